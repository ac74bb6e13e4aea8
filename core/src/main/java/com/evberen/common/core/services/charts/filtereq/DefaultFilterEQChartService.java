/*
 * Builds the chart data for an equalizer view from a filter set. For each charted filter it
 * computes the complex frequency response through the EQ channel service and pushes it into the
 * chart model as a named group. It then pushes one combined response for all of those filters. It
 * also turns filter parameters into chart parameters (a FilterEQParam map on an extra value),
 * optionally showing Bandwidth as Q, and updateFilter writes edited values back into the filter,
 * turning Q back into Bandwidth. The chart model, frequency vector and bandwidthInQ flag are
 * mutable fields shared by every call; chartModel must be set before any compute method runs.
 */
package com.evberen.common.core.services.charts.filtereq;

import com.evberen.common.core.components.charts.data.filtereq.FilterEQParam;
import com.evberen.common.core.components.charts.data.filtereq.FilterEQParamsExtraValue;
import com.evberen.common.core.components.charts.model.filtereq.FilterEQChartModel;
import com.evberen.common.core.config.types.charts.data.SeriesData;
import com.evberen.common.core.services.filter.DefaultEqChannelService;
import com.evberen.common.model.factory.CommonModelFactory;
import com.evberen.common.model.filters.base.Filter;
import com.evberen.common.model.filters.base.FilterParameter;
import com.evberen.common.model.filters.base.FilterSet;
import com.evberen.common.model.filters.base.FilterSetType;
import com.evberen.common.model.filters.base.FilterType;
import com.evberen.common.model.filters.linea.HighPassFilter;
import com.evberen.common.model.filters.linea.base.LineaFilterParameter;
import com.evberen.common.model.filters.linea.base.LineaFilterShape;
import com.evberen.common.model.filters.linea.base.LineaFilterType;
import com.evberen.common.model.filters.matlab.base.MatlabFilterType;
import com.evberen.common.model.range.BoundedIntervalRange;
import com.evberen.common.model.range.NominalValueRange;
import com.evberen.common.model.range.Range;
import com.evberen.common.model.services.LineaFilterService;
import com.evberen.common.model.services.conversions.LineaFilterConversionService;
import com.evberen.common.model.spl.FreqVector;
import com.evberen.common.utils.math.ComplexMatrix;
import com.evberen.common.utils.math.datasets.ComplexDataSet;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import javafx.collections.FXCollections;
import javafx.collections.ObservableMap;
import javafx.scene.paint.Color;

import javax.inject.Inject;

import org.apache.commons.math3.complex.Complex;
import org.ojalgo.matrix.store.ElementsSupplier;
import org.ojalgo.matrix.store.MatrixStore;
import org.ojalgo.scalar.ComplexNumber;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultFilterEQChartService implements FilterEQChartService {

	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultFilterEQChartService.class);

	/**
	 * Used only for the Bandwidth-to-Q and Q-to-Bandwidth conversions.
	 */
	@Inject
	private LineaFilterConversionService lineaFilterConversionService;

	/**
	 * Series of these types are pushed with the editable flag set; membership is tested with
	 * List.contains, so it depends on FilterType equality.
	 */
	private static final FilterType[] EDITABLE_FILTER_TYPES_ARRAY = {
			LineaFilterType.MUTE, LineaFilterType.GAIN, LineaFilterType.DELAY, LineaFilterType.PHASE, 
			LineaFilterType.LOW_SHELF, LineaFilterType.LOW_PASS, LineaFilterType.PEAK, 
			LineaFilterType.ALL_PASS, LineaFilterType.HIGH_PASS, LineaFilterType.HIGH_SHELF, 
			LineaFilterType.FIR_HIGH_SHELF, LineaFilterType.VXLIMITER,
	};
	/**
	 * Arrays.asList gives a fixed-size view of the array, so add or remove on this public list
	 * throws UnsupportedOperationException.
	 */
	public static final List<FilterType> EDITABLE_FILTER_TYPES = Arrays.asList(EDITABLE_FILTER_TYPES_ARRAY);


	/**
	 * Filters of these types are never charted: computeTransferFunctions and
	 * computeSingleTransferFunction skip them, and withoutHiddenFilters drops them from the total.
	 */
	private static final FilterType[] HIDDEN_FILTER_TYPES_ARRAY = {
			MatlabFilterType.MEASURED, 
			MatlabFilterType.PEQ, 
	};
	public static final List<FilterType> HIDDEN_FILTER_TYPES = Arrays.asList(HIDDEN_FILTER_TYPES_ARRAY);

	private static final boolean IS_TOTAL = true;

	/**
	 * Produces the complex response matrix that computeFilterSetTransferFunction copies into chart
	 * data.
	 */
	@Inject
	private DefaultEqChannelService eqChannelService;

	/**
	 * Creates the new FilterSets for single filters, the total and the filtered copies, so the
	 * FilterSet passed by the caller is never changed here.
	 */
	@Inject
	private CommonModelFactory modelFactory;

	/**
	 * Supplies the allowed Range for a given parameter of a given filter.
	 */
	@Inject
	private LineaFilterService lineaFilterService;

	/**
	 * Receives every pushed series and also decides which filters are hidden; it is null until
	 * setChartModel is called.
	 */
	private FilterEQChartModel chartModel;

	/**
	 * Null means getFreqVector will build the built-in table and keep it here.
	 */
	private FreqVector freqVector;

	@Override
	public void setFreqVector(FreqVector freqVector) {
		this.freqVector = freqVector;
	}

	/**
	 * When true, Bandwidth is shown to the chart as Q and converted back in updateFilter; it must
	 * not be null, because the if tests unbox it.
	 */
	private Boolean bandwidthInQ;

	public DefaultFilterEQChartService() {
		this.bandwidthInQ = false;
	}

	public void setChartModel(FilterEQChartModel chartModel) {
		this.chartModel = chartModel;
	}

	/**
	 * Keep this unchanged between computeTransferFunctions and updateFilter for the same chart, or
	 * edited Q values will be read back as Bandwidth (or the reverse).
	 */
	public void setBandwidthInQ(Boolean bandwidthInQ) {
		this.bandwidthInQ = bandwidthInQ;
	}

	/**
	 * Builds text for trace logs only, one line per filter, in the form "Type: X, Params: a=1,
	 * b=2".
	 */
	private String getFilterListString(FilterSet filters) {
		String filterListString = "";
		for (Filter filter : filters.getFilters()) {
			filterListString += "Type: "+String.valueOf(filter.getType())+", ";
			filterListString += "Params: ";
			int paramCount = 0;
			for (FilterParameter param : filter.getParameters()) {
				if (paramCount != 0) {
					filterListString += ", ";
				}
				// The Object cast selects String.valueOf(Object), which prints a null value as
				// "null".
				filterListString += param.getName()+"="+String.valueOf((Object) filter.getValue(param));
				paramCount++;
			}
			filterListString += "\n";
		}
		return filterListString;
	}

	/**
	 * Returns the same instance when nothing is hidden. Otherwise it returns a new set with the
	 * same type and name that holds only the visible filters, in their original order. A filter is
	 * hidden when its type is in HIDDEN_FILTER_TYPES or chartModel.isHiddenFilter says so, so
	 * chartModel must be non-null.
	 */
	private FilterSet withoutHiddenFilters(FilterSet filterSet) {
		Predicate<Filter> hidden = filter -> HIDDEN_FILTER_TYPES.contains(filter.getType()) || chartModel.isHiddenFilter(filter);
		if (filterSet.getFilters().stream().noneMatch(hidden)) {
			return filterSet;
		}
		FilterSet visibleFilterSet = modelFactory.createFilterSet(filterSet.getFilterSetType(), filterSet.getName());
		filterSet.getFilters().stream()
				.filter(hidden.negate())
				.forEach(visibleFilterSet::addFilter);

		return visibleFilterSet;
	}

	/**
	 * Uses the same copy-on-need pattern as withoutHiddenFilters, and a null set passes through
	 * unchanged. For example, a set holding an out-of-circuit high pass and a PEAK filter becomes
	 * a new set holding only the PEAK filter.
	 */
	private FilterSet withoutFiltersOutOfCircuit(FilterSet filterSet) {
		if(filterSet == null ||filterSet.getFilters().stream().noneMatch(HighPassFilter::isOutOfCircuitHighPass)) {
			return filterSet;
		}

		FilterSet inCircuit = modelFactory.createFilterSet(filterSet.getFilterSetType(), filterSet.getName());
		filterSet.getFilters().stream()
				.filter(filter -> !HighPassFilter.isOutOfCircuitHighPass(filter))
				.forEach(inCircuit::addFilter);

		return inCircuit;
	}

	/**
	 * First drops out-of-circuit high-pass filters, then asks the EQ channel service for the
	 * response and reads row 0 of that matrix. The result has one ComplexDataSet for each
	 * frequency, in frequency-vector order, so the point at index i pairs getValue(i) with the
	 * response at column i.
	 */
	private List<ComplexDataSet> computeFilterSetTransferFunction(FilterSet filterSet, FreqVector freqVector, boolean useMatlab) {
        filterSet = withoutFiltersOutOfCircuit(filterSet);

		LOGGER.trace("Calculating filter transfer function with filterSet:\n{}", getFilterListString(filterSet));

		int numFreqs = freqVector.length();

	    // Real and imaginary parts are stored as float, so the values lose any precision beyond
	    // float before they are widened again into a Complex.
	    ComplexMatrix resultMatrix = new ComplexMatrix(1, numFreqs);
	    // calculateEQChannel returns a supplier; get() builds the store, and row 0 must have at
	    // least numFreqs columns for the copy loop below.
	    ElementsSupplier<ComplexNumber> eqSup = eqChannelService.calculateEQChannel(filterSet, freqVector);
	    MatrixStore<ComplexNumber> eqMat = eqSup.get();

	  	for (int j = 0; j < numFreqs; j++) {
            resultMatrix.getReal()[0][j] = (float) eqMat.get(0L, j).getReal();
            resultMatrix.getImag()[0][j] = (float) eqMat.get(0L, j).getImaginary();
         }


        List<ComplexDataSet> complexData = new ArrayList<>();
		// For example, if index 0 has frequency f0 and the response there is re + i·im, the first
		// entry is ComplexDataSet(f0, re + i·im).
		for(int freqBandIndex = 0; freqBandIndex < freqVector.length(); freqBandIndex++){
	    	ComplexDataSet complexDataSet = new ComplexDataSet(freqVector.getValue(freqBandIndex), new Complex(resultMatrix.getReal()[0][freqBandIndex], resultMatrix.getImag()[0][freqBandIndex]));
	    	complexData.add(complexDataSet);
	    }

	    return complexData;

	}

	private Double bandwidthToQ(Double currentValue) {
		return lineaFilterConversionService.convertLineaBandwidthToLineaQ(currentValue);
	}

	private Double qToBandwidth(Double currentValue) {
		return lineaFilterConversionService.convertLineaQToLineaBandwidth(currentValue);
	}

	/**
	 * Writes the new value only when it differs by equals from the current one, so unchanged
	 * parameters are neither set nor logged. The current value must be non-null, because equals is
	 * called on it.
	 */
	private void updateFilterParameter(Filter filter, FilterParameter param, FilterEQParam updatedParameter) {
		if (updatedParameter != null) {
			Object originalValue = filter.getValue(param);
			if (!originalValue.equals(updatedParameter.getCurrentValue())) {
				filter.setValue(param, updatedParameter.getCurrentValue());
				LOGGER.trace("Updated filter {} - parameter {} updated from {} to {}", filter.getName(), param.getName(), originalValue, updatedParameter.getCurrentValue());
			}
		} else {
			LOGGER.warn("Unknown parameter {} added to filter {}!", param.getName(), filter.getName());
		}
	}

	/**
	 * When bandwidthInQ is true, the chart map holds the value under "Q", because it was renamed
	 * when the chart was built. This method converts that Q to a bandwidth and wraps it, with the
	 * Bandwidth parameter's own range, in a new FilterEQParam, so the filter gets a bandwidth
	 * value. The map must contain "Q", otherwise getCurrentValue is called on null. If Q's value
	 * is null, or bandwidthInQ is false, the method returns whatever is stored under the
	 * parameter's own name, which may be null.
	 */
	private FilterEQParam reverseBandwidthOrQ(Filter filter, FilterParameter param, FilterEQParamsExtraValue extraValue) {
		FilterEQParam filterEQParam;
		if (bandwidthInQ) {
			Double currentQValue = (Double) extraValue.getParams().get("Q").getCurrentValue();
			if(currentQValue != null) {
				Double bandwidth = qToBandwidth(currentQValue);
				LOGGER.trace("(Reverse) Converted Q value {} to Bandwidth value {}", currentQValue, bandwidth);
				Range<?> range = lineaFilterService.getRange(filter, param);
				LOGGER.trace("Range for parameter {} = {}", param.getName(), range);
				filterEQParam = new FilterEQParam(param, range, bandwidth);
				LOGGER.trace("Created new filterEQParam with Q converted to Bandwidth: {}", filterEQParam);
			}
			else {
				filterEQParam = extraValue.getParams().get(param.getName());
			}
		} else {
			filterEQParam = extraValue.getParams().get(param.getName());
		}
		return filterEQParam;
	}

	/**
	 * Walks the filter's own parameters, so chart entries that match no filter parameter are
	 * ignored. Bandwidth is matched case-insensitively and may take its value from the Q entry.
	 */
	@Override
    public void updateFilter(SeriesData<FilterEQParamsExtraValue> seriesData, FilterEQParamsExtraValue extraValue) {
        Filter filter = extraValue.getFilter();
        LOGGER.trace("Updating filter {} with extraValue {}", filter, extraValue);
        for (FilterParameter param : filter.getParameters()) {
        	LOGGER.trace("Updating filter parameter {} on filter {} with extraValue params {}", param.getName(), filter.getName(), extraValue.getParams());
        	FilterEQParam filterEQParam;
			if ("Bandwidth".equalsIgnoreCase(param.getName())) {
				LOGGER.trace("Checking whether Q value needs converting: param.getName()={}, extraValue.getParams()={}", param.getName(), extraValue.getParams());
				filterEQParam = reverseBandwidthOrQ(filter, param, extraValue);
			}
			else {
				// This is an exact-case lookup. computeTransferFunctions stores keys under
				// param.getName(), so the keys match, except for Bandwidth when it was renamed to
				// Q.
				filterEQParam = extraValue.getParams().get(param.getName());	
			}
        	// Null means the parameter was never put in the chart map (for example HID-prefixed
        	// parameters, or the Gain of ALL_PASS), so the filter's value is left as it is.
        	if (filterEQParam != null) {
        		updateFilterParameter(filter, param, filterEQParam);
        	}
        }
	}

	/**
	 * Filters of a hidden type, and those hidden by chartModel's test, are removed first, so
	 * chartModel must be set before this is called.
	 */
	@Override
	public String computeTotalTransferFunction(FilterSet filterSet, boolean useMatlab) {
		FilterSet visibleFilterSet = withoutHiddenFilters(filterSet);
		LOGGER.trace("Calculating total filter transfer function with filterSet:\n{}", getFilterListString(visibleFilterSet));

		// The start and end times are taken only for the trace timing log.
		LocalDateTime startTime = LocalDateTime.now();
		List<ComplexDataSet> complexData = computeFilterSetTransferFunction(visibleFilterSet, getFreqVector(), useMatlab);

		LocalDateTime endTime = LocalDateTime.now();
		Duration duration = Duration.between(startTime, endTime);
		long durationMillis = duration.toMillis();
		LOGGER.trace("(Total) Computing transfer function for {} filter(s) took {} ms.", visibleFilterSet.getFilters().size(), durationMillis);

		// The total curve belongs to no single filter, so its extra value carries no filter and is
		// drawn transparent and non-opaque.
		FilterEQParamsExtraValue extraValue = new FilterEQParamsExtraValue(null);
		extraValue.setColor(Color.TRANSPARENT);
		extraValue.setOpaque(false);

		// Unlike the per-filter overload, this overload lets the chart model choose the group name
		// and return it; the caller uses that name as its last result.
		String groupName = chartModel.pushComplexData(complexData, false, true, extraValue);
		LOGGER.trace("Added complex data for {} (isEditableFilterType={})", groupName, false);

		return groupName;
	}

	@Override
	public void computeSingleTransferFunction(Filter filter, String groupName, FilterEQParamsExtraValue extraValue, boolean useMatlab) {
		LOGGER.trace("Calculating filter {}'s transfer function with filterSet {}", groupName, filter);
		// The fresh LINEA set, named after the group, holds only this filter, so the response
		// covers that filter alone. A hidden type pushes nothing and returns quietly.
		FilterSet activeFilterSet = modelFactory.createFilterSet(FilterSetType.LINEA, groupName);
		FilterType filterType = filter.getType();

		if (!HIDDEN_FILTER_TYPES.contains(filterType)) {
			activeFilterSet.addFilter(filter);
			LocalDateTime startTime = LocalDateTime.now();
			List<ComplexDataSet> complexData = computeFilterSetTransferFunction(activeFilterSet, getFreqVector(), useMatlab);
			LocalDateTime endTime = LocalDateTime.now();
			Duration duration = Duration.between(startTime, endTime);
			long durationMillis = duration.toMillis();
			LOGGER.trace("Computing transfer function for {} filter(s) took {} ms.", activeFilterSet.getFilters().size(), durationMillis);
			// Editability comes only from the filter type here, just as in
			// computeTransferFunctions.
			boolean isEditableFilterType = EDITABLE_FILTER_TYPES.contains(filterType);
			LOGGER.trace("Adding complex data for {} (isEditableFilterType={})", groupName, isEditableFilterType);
			chartModel.pushComplexData(groupName, complexData, isEditableFilterType, extraValue);
		}
	}

	/**
	 * First tries the value as a Double and truncates it to int, so 1.0 and -2.0 give true, while
	 * 0.0 and 0.7 give false. A non-Double value (ClassCastException) or null
	 * (NullPointerException on intValue) falls through to a Boolean cast. Null therefore returns
	 * null, and any other type, such as a String, also returns null.
	 */
	private Boolean getBooleanValue(Object currentValue) {
		Boolean booleanValue = null;
		try {
			Double doubleValue = (Double) currentValue;
			int integerValue = doubleValue.intValue();
			booleanValue = (integerValue != 0);
		}
		catch (Exception e) {
			LOGGER.trace("Boolean Value {} is not numeric, will attempt to parse textual value", currentValue);
		}

		if(booleanValue == null) {
			try {
				booleanValue = (Boolean) currentValue;
			}
			catch (Exception e) {
				LOGGER.trace("Boolean Value {} is not boolean, will return null", currentValue);
			}
		}

		return booleanValue;
	}

	/*
	 * If bandwidthInQ AND the Filter Parameter is Bandwidth, converts the value and associated Range
	 * to a Q value and updates the FilterEQParam (and removes the extraValue.bandwidth param)
	 */
	public void setBandwidthOrQ(FilterEQParam filterEQParam, FilterEQParamsExtraValue extraValue) {
		if (bandwidthInQ) {
			if (filterEQParam.getName().equalsIgnoreCase("Bandwidth")) {
				// Renaming and revaluing happen in place on the same FilterEQParam object, so the
				// map entry that already refers to it sees Q.
				Double q = bandwidthToQ((Double) filterEQParam.getCurrentValue());
				LOGGER.trace("Converted Bandwidth value {} to Q value {}", filterEQParam.getCurrentValue(), q);
				filterEQParam.setCurrentValue(q);
				filterEQParam.setName("Q");

				// getParameter still returns the original Bandwidth parameter after the rename, so
				// this is the bandwidth range, which is converted point by point below.
				Range<?> range = lineaFilterService.getRange(extraValue.getFilter(), filterEQParam.getParameter());
				List<Double> values = new ArrayList<>();
				for (Object obj : range.getValues()) {
					Double convertedValue = bandwidthToQ((Double) obj);
					values.add(convertedValue);
				}
				// Sorting means the bounded interval takes its low and high ends from the smallest
				// and largest converted values, whether or not the conversion keeps the order of
				// the values.
				Collections.sort(values);

				Range<?> convertedRange = null;
				if (range instanceof NominalValueRange) {
					// A nominal range keeps every converted value. A bounded interval keeps the
					// first and last values after sorting, which needs at least one value.
					convertedRange = new NominalValueRange(values.toArray());
				} else if (range instanceof BoundedIntervalRange) {
					convertedRange = new BoundedIntervalRange(values.get(0), values.get(values.size() - 1));
				} else {
					// Any other kind of Range keeps the bandwidth range unconverted.
					LOGGER.warn("Unexpected implementation of Range<?> - {} (skipping conversion)", range.getClass());
					convertedRange = range;
				}

				LOGGER.trace("Range for parameter {} = {}", filterEQParam.getParameter().getName(), range);
				filterEQParam.setRange(convertedRange);

				// In computeTransferFunctions the params map is attached to extraValue only after
				// this call, so the Q key in that map comes from getParameterName rather than from
				// this swap.
				extraValue.getParams().remove("Bandwidth");
				extraValue.getParams().put("Q", filterEQParam);
				// The extra value then exposes Q and clears bandwidth, so the chart sees only one
				// of the two.
				extraValue.setBandwidth(null);
				extraValue.setQ(q);
			}
		} else {
			// Without Q mode, only the dedicated bandwidth field is filled; the parameter's name,
			// value and range stay as they are.
			if (filterEQParam.getName().equalsIgnoreCase("Bandwidth")) {
				extraValue.setBandwidth((Double) filterEQParam.getCurrentValue());	
			}
		}
	}

	/**
	 * For example, with bandwidthInQ true, "BANDWIDTH" becomes "Q" while "Gain" is returned
	 * unchanged. With it false, every name is returned as given.
	 */
	private String getParameterName(String originalParamName) {
		String parameterName = originalParamName;
		if (bandwidthInQ && originalParamName.equalsIgnoreCase("Bandwidth")) {
			parameterName = "Q";
			LOGGER.trace("Swapped parameter name from {} to {}", originalParamName, parameterName);
		}
		return parameterName;
	}

	@Override
	public List<String> computeTransferFunctions(FilterSet filterSet, boolean useMatlab) {
		List<String> groupNames = new ArrayList<String>();
		// Collects every non-hidden-type filter; computeTotalTransferFunction then also removes
		// the filters that chartModel reports as hidden.
		FilterSet totalActiveFilterSet = modelFactory.createFilterSet(FilterSetType.LINEA, null);

		for (Filter filter : filterSet.getFilters()) {
			FilterType filterType = filter.getType();
			String filterTypeName = filterType.getTypeName();

			if (HIDDEN_FILTER_TYPES.contains(filterType)) {
				continue;
			}

			FilterEQParamsExtraValue extraValue = new FilterEQParamsExtraValue(filter);
			LOGGER.trace("Evaluating filter {}", filter.getName());
			ObservableMap<String, FilterEQParam> filterParams = FXCollections.observableHashMap();
			for (FilterParameter param : filter.getParameters()) {
				if (param instanceof LineaFilterParameter) {
					// The prefix test ignores case, so names like "hidLevel" and "HIDLevel" are
					// both left out of the map, and updateFilter never writes them.
					if (param.getName().toUpperCase().startsWith("HID")) {
						// Parameters prefixed with "HID" are skipped.
						continue;
					}
					else {
						Range<?> range = lineaFilterService.getRange(filter, param);
						LOGGER.trace("Range for parameter {} = {}", param.getName(), range);
						// Holds the raw filter value and range; for Bandwidth, setBandwidthOrQ may
						// then change it in place into Q.
						FilterEQParam extraValueFilterEQParam = new FilterEQParam(param, range, filter.getValue(param));
						// Each name test is independent and ignores case. The casts below assume
						// Double values (or a LineaFilterShape for Shape) and throw
						// ClassCastException for any other type.
						if ("Bypass".equalsIgnoreCase(param.getName())) {
							extraValue.setBypass(getBooleanValue(filter.getValue(param)));
						}
						if ("Frequency".equalsIgnoreCase(param.getName())) {
							extraValue.setFrequency((Double) filter.getValue(param));
						}
						if ("Slope".equalsIgnoreCase(param.getName())) {
							extraValue.setSlope((Double) filter.getValue(param));
						}
						if ("Q".equalsIgnoreCase(param.getName())) {
							extraValue.setQ((Double) filter.getValue(param));
						}
						// Sets the bandwidth (or Q, if bandwidthInQ) in the filterEQParam and in the dedicated extra value field.
						if ("Bandwidth".equalsIgnoreCase(param.getName())) {
							setBandwidthOrQ(extraValueFilterEQParam, extraValue);
						}
						if ("Gain".equalsIgnoreCase(param.getName())) {
							extraValue.setGain((Double) filter.getValue(param));
						}
						if ("Shape".equalsIgnoreCase(param.getName())) {
							extraValue.setShape((LineaFilterShape) filter.getValue(param));
						}
						// The Gain parameter of ALL_PASS filters is not listed
						if (filter.getType() == LineaFilterType.ALL_PASS && "Gain".equalsIgnoreCase(param.getName())) {
							continue;
						}

						// Bandwidth is stored under "Q" when bandwidthInQ is true, which is the
						// key reverseBandwidthOrQ reads back.
						filterParams.put(getParameterName(param.getName()), extraValueFilterEQParam);
					}
				}
				else {
					// Non-Linea parameters get no range and keep their own name; only Bypass is
					// mirrored into the extra value.
					FilterEQParam extraValueFilterEQParam = new FilterEQParam(param, null, filter.getValue(param));
					if ("Bypass".equalsIgnoreCase(param.getName())) {
						extraValue.setBypass(getBooleanValue(filter.getValue(param)));
					}
					filterParams.put(param.getName(), extraValueFilterEQParam);
				}
			}

		    // The single-filter set copies the input set's type and name, whereas the total set is
		    // LINEA with a null name.
		    FilterSet currentActiveFilterSet = modelFactory.createFilterSet(filterSet.getFilterSetType(), filterSet.getName());

			currentActiveFilterSet.addFilter(filter);
			totalActiveFilterSet.addFilter(filter);
			
			LocalDateTime startTime = LocalDateTime.now();

			List<ComplexDataSet> complexData = computeFilterSetTransferFunction(currentActiveFilterSet, getFreqVector(), useMatlab);

			LocalDateTime endTime = LocalDateTime.now();
			Duration duration = Duration.between(startTime, endTime);
			long durationMillis = duration.toMillis();
			LOGGER.trace("Computing transfer function for {} filter(s) took {} ms.", currentActiveFilterSet.getFilters().size(), durationMillis);

			// The map is attached only now, after the response has been computed, replacing
			// whatever params the extra value held.
			extraValue.setParams(filterParams);

			// For example, a filter with type name T and id 7 gives "T_7". Two filters with the
			// same type name and id get the same name, and both appear in the returned list.
			String groupName = filterTypeName + "_" + String.valueOf(filter.getId());
			boolean isEditableFilterType = EDITABLE_FILTER_TYPES.contains(filterType);
			chartModel.pushComplexData(groupName, complexData, isEditableFilterType, extraValue);
			LOGGER.trace("Added complex data for filterName={} (isEditableFilterType={}) with chartDataExtraValue={}", 
				groupName, isEditableFilterType, extraValue);
			groupNames.add(groupName);
		}

		// The total is pushed after every per-filter series, and its group name is chosen by the
		// chart model.
		String groupName = computeTotalTransferFunction(totalActiveFilterSet, useMatlab);
		groupNames.add(groupName);
		
		return groupNames;
	}

	
	/**
	 * Returns the vector set through setFreqVector if there is one. Otherwise it builds a fixed
	 * ascending table once and keeps it in the field, so later calls, and a later null check,
	 * reuse it.
	 */
	private FreqVector getFreqVector() {
		if (freqVector != null) {
			return freqVector;
		}
		double[] freqVectorValues = {
		    20.0689800956049, 20.459133987109, 20.8568727214068, 21.2623437527246,
		    21.6756974018939, 22.0970869120796, 22.5266685055927, 22.9646014418062, 23.4110480761982,
		    23.8661739205413, 24.330147704264, 24.8031414370031, 25.2853304723738, 25.7768935729782,
		    26.2780129766786, 26.7888744641585, 27.3096674277977, 27.8405849418856, 28.3818238342001,
		    28.9335847589778, 29.4960722713029, 30.069494902942, 30.6540652396536, 31.25, 31.857520115692,
		    32.4768508134951, 33.108221698728, 33.7518668403846, 34.4080248579107, 35.0769390096679,
		    35.7588572831167, 36.4540324867536, 37.162722343835, 37.8851895879233, 38.6217020602903,
		    39.3725328092148, 40.1379601912097, 40.9182679742179, 41.7137454428136, 42.5246875054493,
		    43.3513948037878, 44.1941738241592, 45.0533370111854, 45.9292028836125, 46.8220961523963,
		    47.7323478410826, 48.6602954085279, 49.6062828740062, 50.5706609447476, 51.5537871459564,
		    52.5560259533572, 53.577748928317, 54.6193348555954, 55.6811698837712, 56.7636476684002,
		    57.8671695179557, 58.9921445426058, 60.1389898058841, 61.3081304793072, 62.5, 63.7150402313841,
		    64.9537016269902, 66.216443397456, 67.5037336807691, 68.8160497158215, 70.1538780193358,
		    71.5177145662335, 72.9080649735073, 74.3254446876701, 75.7703791758466, 77.2434041205806,
		    78.7450656184296, 80.2759203824195, 81.8365359484359, 83.4274908856272, 85.0493750108986,
		    86.7027896075756, 88.3883476483184, 90.1066740223707, 91.8584057672249, 93.6441923047926,
		    95.4646956821652, 97.3205908170559, 99.2125657480125, 101.141321889495, 103.107574291913,
		    105.112051906714, 107.155497856634, 109.238669711191, 111.362339767542, 113.5272953368,
		    115.734339035911, 117.984289085212, 120.277979611768, 122.616260958614, 125.0, 127.430080462768,
		    129.90740325398, 132.432886794912, 135.007467361538, 137.632099431643, 140.307756038672,
		    143.035429132467, 145.816129947015, 148.65088937534, 151.540758351693, 154.486808241161,
		    157.490131236859, 160.551840764839, 163.673071896872, 166.854981771254, 170.098750021797,
		    173.405579215151, 176.776695296637, 180.213348044741, 183.71681153445, 187.288384609585,
		    190.92939136433, 194.641181634112, 198.425131496025, 202.28264377899, 206.215148583826,
		    210.224103813429, 214.310995713268, 218.477339422382, 222.724679535085, 227.054590673601,
		    231.468678071823, 235.968578170423, 240.555959223536, 245.232521917229, 250.0, 254.860160925536,
		    259.814806507961, 264.865773589824, 270.014934723077, 275.264198863286, 280.615512077343,
		    286.070858264934, 291.632259894029, 297.30177875068, 303.081516703386, 308.973616482322,
		    314.980262473718, 321.103681529678, 327.346143793743, 333.709963542509, 340.197500043594,
		    346.811158430302, 353.553390593274, 360.426696089483, 367.4336230689, 374.57676921917, 381.858782728661,
		    389.282363268223, 396.85026299205, 404.565287557981, 412.430297167651, 420.448207626857,
		    428.621991426536, 436.954678844763, 445.44935907017, 454.109181347202, 462.937356143645,
		    471.937156340847, 481.111918447073, 490.465043834458, 500.0, 509.720321851072, 519.629613015922,
		    529.731547179648, 540.029869446153, 550.528397726572, 561.231024154687, 572.141716529868,
		    583.264519788058, 594.603557501361, 606.163033406772, 617.947232964645, 629.960524947437,
		    642.207363059356, 654.692287587487, 667.419927085017, 680.395000087188, 693.622316860604,
		    707.106781186547, 720.853392178966, 734.867246137799, 749.153538438341, 763.717565457322,
		    778.564726536447, 793.7005259841, 809.130575115962, 824.860594335302, 840.896415253715,
		    857.243982853073, 873.909357689527, 890.898718140339, 908.218362694403, 925.87471228729,
		    943.874312681693, 962.223836894145, 980.930087668915, 1000.0, 1019.44064370214, 1039.25922603184,
		    1059.4630943593, 1080.05973889231, 1101.05679545314, 1122.46204830937, 1144.28343305974,
		    1166.52903957612, 1189.20711500272, 1212.32606681354, 1235.89446592929, 1259.92104989487,
		    1284.41472611871, 1309.38457517497, 1334.83985417003, 1360.79000017438, 1387.24463372121,
		    1414.2135623731, 1441.70678435793, 1469.7344922756, 1498.30707687668, 1527.43513091464,
		    1557.12945307289, 1587.4010519682, 1618.26115023192, 1649.7211886706, 1681.79283050743,
		    1714.48796570615, 1747.81871537905, 1781.79743628068, 1816.43672538881, 1851.74942457458,
		    1887.74862536339, 1924.44767378829, 1961.86017533783, 2000.0, 2038.88128740429, 2078.51845206369,
		    2118.92618871859, 2160.11947778461, 2202.11359090629, 2244.92409661875, 2288.56686611947,
		    2333.05807915223, 2378.41423000544, 2424.65213362709, 2471.78893185858, 2519.84209978975,
		    2568.82945223742, 2618.76915034995, 2669.67970834007, 2721.58000034875, 2774.48926744242,
		    2828.42712474619, 2883.41356871586, 2939.4689845512, 2996.61415375336, 3054.87026182929,
		    3114.25890614579, 3174.8021039364, 3236.52230046385, 3299.44237734121, 3363.58566101486,
		    3428.97593141229, 3495.63743075811, 3563.59487256136, 3632.87345077761, 3703.49884914916,
		    3775.49725072677, 3848.89534757658, 3923.72035067566, 4000.0, 4077.76257480858, 4157.03690412737,
		    4237.85237743718, 4320.23895556922, 4404.22718181257, 4489.84819323749, 4577.13373223894,
		    4666.11615830447, 4756.82846001088, 4849.30426725418, 4943.57786371716, 5039.68419957949,
		    5137.65890447485, 5237.53830069989, 5339.35941668014, 5443.16000069751, 5548.97853488483,
		    5656.85424949238, 5766.82713743173, 5878.93796910239, 5993.22830750672, 6109.74052365857,
		    6228.51781229157, 6349.6042078728, 6473.04460092769, 6598.88475468242, 6727.17132202972,
		    6857.95186282458, 6991.27486151621, 7127.18974512271, 7265.74690155523, 7406.99769829832,
		    7550.99450145355, 7697.79069515316, 7847.44070135132, 8000.0, 8155.52514961716, 8314.07380825475,
		    8475.70475487436, 8640.47791113845, 8808.45436362514, 8979.69638647498, 9154.26746447788,
		    9332.23231660893, 9513.65692002177, 9698.60853450836, 9887.15572743431, 10079.368399159,
		    10275.3178089497, 10475.0766013998, 10678.7188333603, 10886.320001395, 11097.9570697697,
		    11313.7084989848, 11533.6542748635, 11757.8759382048, 11986.4566150134, 12219.4810473171,
		    12457.0356245831, 12699.2084157456, 12946.0892018554, 13197.7695093648, 13454.3426440594,
		    13715.9037256492, 13982.5497230324, 14254.3794902454, 14531.4938031104, 14813.9953965966,
		    15101.9890029071, 15395.5813903063, 15694.8814027026, 16000.0, 16311.0502992343, 16628.1476165095,
		    16951.4095097487, 17280.9558222769, 17616.9087272503, 17959.39277295, 18308.5349289558,
		    18664.4646332179, 19027.3138400435, 19397.2170690167, 19774.3114548686, 20158.736798318
		};
		// Caching this means a later setFreqVector(null) is the only way to have the table
		// rebuilt.
		freqVector = new FreqVector(freqVectorValues);
		return freqVector;
	}

}
