/*
 * Builds filter sets in one representation from another: it converts between MATLAB and Linea
 * filter sets and builds Linea sets from an XML-bound filter container. The set-to-set conversions
 * are delegated to the injected MATLAB conversion service. A list of filter data is first turned
 * into a MATLAB set and then passed through convert. For the container path, a named set item is
 * looked up, then each filter item becomes a typed Linea filter created by the model factory, with
 * its string parameters parsed into doubles, booleans, enum constants or float arrays. Filters are
 * added in item order, and any missing or unmatched input stops the whole conversion with a
 * ConversionException.
 */
package com.evberen.common.speaker.library.services.filter;

import com.evberen.common.model.factory.linea.LineaModelFactory;
import com.evberen.common.model.filters.base.Filter;
import com.evberen.common.model.filters.base.FilterSet;
import com.evberen.common.model.filters.base.FilterSetType;
import com.evberen.common.model.filters.linea.DelayFilter;
import com.evberen.common.model.filters.linea.FIRFilter;
import com.evberen.common.model.filters.linea.GainFilter;
import com.evberen.common.model.filters.linea.HighPassFilter;
import com.evberen.common.model.filters.linea.HighShelfFilter;
import com.evberen.common.model.filters.linea.LowPassFilter;
import com.evberen.common.model.filters.linea.LowShelfFilter;
import com.evberen.common.model.filters.linea.MeasuredFilter;
import com.evberen.common.model.filters.linea.PeakFilter;
import com.evberen.common.model.filters.linea.PhaseFilter;
import com.evberen.common.model.filters.linea.base.LineaFIRSampleRate;
import com.evberen.common.model.filters.linea.base.LineaFilterShape;
import com.evberen.common.model.filters.linea.base.LineaFilterType;
import com.evberen.common.model.services.conversions.LineaFilterConversionService;
import com.evberen.common.speaker.library.matlab.FilterData;
import com.evberen.common.speaker.library.xsd.filter.FilterContainer;
import com.evberen.common.speaker.library.xsd.filter.FilterItemType;
import com.evberen.common.speaker.library.xsd.filter.FilterSetItemType;
import com.evberen.common.speaker.library.xsd.filter.ParameterNames;
import com.evberen.common.utils.exceptions.ConversionException;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class FilterConversionService {
    /**
     * Handles both directions of the MATLAB/Linea set conversion and also builds MATLAB sets from
     * raw filter data.
     */
    @Inject
    private MatlabFilterConversionService matlabFilterConversionService;
    /**
     * Used here only to turn an ALL_PASS item's Q value into a Linea bandwidth.
     */
    @Inject
    private LineaFilterConversionService lineaFilterConversionService;

    /**
     * Creates the empty Linea set and each typed filter; its result is assigned straight to the
     * concrete filter class, so the branch's filter type must match the LineaFilterType passed in.
     */
    @Inject
    private LineaModelFactory lineaModelFactory;

    /**
     * Only two pairs are supported, MATLAB to LINEA and LINEA to MATLAB; a same-type request such
     * as LINEA to LINEA, or any source of type LEGACY, throws ConversionException.
     */
    public FilterSet convert(FilterSet filterSet, FilterSetType targetType) {
        // As an enum switch expression without a default, this must list every FilterSetType
        // constant, so adding a constant fails compilation until it gets a case here.
        return switch (filterSet.getFilterSetType()) {
            case MATLAB -> {
                switch (targetType) {
                    case LINEA -> {
                        yield matlabFilterConversionService.convertToLineaFilterSet(filterSet);
                    }
                    default -> {
                        throw new ConversionException("Undefined filter set conversion from " + filterSet.getFilterSetType() + " to " + targetType);
                    }
                }
            }
            case LINEA -> {
                switch (targetType) {
                    case MATLAB -> {
                        yield matlabFilterConversionService.convertToMatlabFilterSet(filterSet);
                    }
                    default -> {
                        throw new ConversionException("Undefined filter set conversion from " + filterSet.getFilterSetType() + " to " + targetType);
                    }
                }
            }
            // LEGACY sets have no conversion target at all, so every target type throws.
            case LEGACY -> {
                throw new ConversionException("Undefined filter set conversion from " + filterSet.getFilterSetType() + " to " + targetType);
            }
        };
    }

    public FilterSet convertToMatlabFilterSet(List<FilterData> filterDataList) {
        return matlabFilterConversionService.convertToMatlabFilterSet(filterDataList);

    }

    /**
     * The intermediate MATLAB set exists only to reuse the MATLAB-to-Linea conversion and is not
     * returned.
     */
    public FilterSet convertToLineaFilterSet(List<FilterData> filterDataList) {
        FilterSet matlabFilterSet = convertToMatlabFilterSet(filterDataList);
        FilterSet lineaFilterSet = convert(matlabFilterSet, FilterSetType.LINEA);
        return lineaFilterSet;
    }

    /**
     * Set names are matched ignoring case and the first match wins, but the result is named with
     * filterSetId as given: a request for "main" matching item "MAIN" yields a set named "main".
     */
    public FilterSet convertToLineaFilterSet(FilterContainer filterContainer, String filterSetId) {
        FilterSetItemType filterSetItem = filterContainer.getFILTERSET().getItem().stream()
                .filter(item -> item.getName().equalsIgnoreCase(filterSetId))
                .findFirst().orElseThrow(() -> new ConversionException("FilterSet not found: " + filterSetId));

        FilterSet lineaFilterSet = lineaModelFactory.createFilterSet(FilterSetType.LINEA);
        lineaFilterSet.setName(filterSetId);

        // Filters are added in the order of the container's items; an empty item list gives an
        // empty, named set.
        for (FilterItemType filterItem : filterSetItem.getFILTERS().getItem().getItem()) {
            Filter filter;
            // A switch on a null enum would throw NullPointerException, so a null type is rejected
            // first with a ConversionException.
            if (filterItem.getType() == null) {
                throw new ConversionException("Undefined filter item type");
            }
            switch (filterItem.getType()) {
                case GAIN -> {
                    GainFilter gainFilter = lineaModelFactory.createFilter(LineaFilterType.GAIN);
                    String gain = getParameterValue(filterItem, ParameterNames.GAIN);
                    gainFilter.setGain(Double.parseDouble(gain));
                    filter = gainFilter;
                }
                case PHASE -> {
                    PhaseFilter phaseFilter = lineaModelFactory.createFilter(LineaFilterType.PHASE);
                    String inverted = getParameterValue(filterItem, ParameterNames.INVERTED);
                    // The flag is stored as an integer where any nonzero value means inverted: "1"
                    // and "-1" give true, "0" gives false, and "true" throws
                    // NumberFormatException.
                    phaseFilter.setInverted(Integer.parseInt(inverted) != 0);
                    filter = phaseFilter;
                }
                case DELAY -> {
                    DelayFilter delayFilter = lineaModelFactory.createFilter(LineaFilterType.DELAY);
                    String time = getParameterValue(filterItem, ParameterNames.TIME);
                    delayFilter.setTime(Double.parseDouble(time));
                    filter = delayFilter;
                }
                case HIGH_PASS -> {
                    HighPassFilter highPassFilter = lineaModelFactory.createFilter(LineaFilterType.HIGH_PASS);
                    String frequency = getParameterValue(filterItem, ParameterNames.FREQUENCY);
                    highPassFilter.setFrequency(Double.parseDouble(frequency));
                    String shape = getParameterValue(filterItem, ParameterNames.SHAPE);
                    // The shape string must equal a LineaFilterShape short name exactly, case
                    // included; the first matching constant is used.
                    LineaFilterShape lShape = Arrays.stream(LineaFilterShape.values()).filter(lSh -> lSh.getShortName().equals(shape))
                            .findFirst().orElseThrow(() -> new ConversionException("Undefined Filter Shape Conversion: " + shape));
                    highPassFilter.setShape(lShape);
                    filter = highPassFilter;
                }
                case LOW_PASS -> {
                    LowPassFilter lowPassFilter = lineaModelFactory.createFilter(LineaFilterType.LOW_PASS);
                    String frequency = getParameterValue(filterItem, ParameterNames.FREQUENCY);
                    lowPassFilter.setFrequency(Double.parseDouble(frequency));
                    String shape = getParameterValue(filterItem, ParameterNames.SHAPE);
                    LineaFilterShape lShape = Arrays.stream(LineaFilterShape.values()).filter(lSh -> lSh.getShortName().equals(shape))
                            .findFirst().orElseThrow(() -> new ConversionException("Undefined Filter Shape Conversion: " + shape));
                    lowPassFilter.setShape(lShape);
                    filter = lowPassFilter;
                }
                // An all-pass item is modelled as a PeakFilter created with type ALL_PASS; it
                // reads no gain, and its bandwidth is derived from the item's Q rather than read
                // directly.
                case ALL_PASS -> {
                    PeakFilter peakFilter = lineaModelFactory.createFilter(LineaFilterType.ALL_PASS);
                    String frequency = getParameterValue(filterItem, ParameterNames.FREQUENCY);
                    peakFilter.setFrequency(Double.parseDouble(frequency));
                    String q = getParameterValue(filterItem, ParameterNames.Q);
                    double bandwidth = lineaFilterConversionService.convertLineaQToLineaBandwidth(Double.parseDouble(q));
                    peakFilter.setBandwidth(bandwidth);
                    filter = peakFilter;
                }
                case HIGH_SHELF -> {
                    HighShelfFilter highShelfFilter = lineaModelFactory.createFilter(LineaFilterType.HIGH_SHELF);
                    String frequency = getParameterValue(filterItem, ParameterNames.FREQUENCY);
                    highShelfFilter.setFrequency(Double.parseDouble(frequency));
                    String gain = getParameterValue(filterItem, ParameterNames.GAIN);
                    highShelfFilter.setGain(Double.parseDouble(gain));
                    String slope = getParameterValue(filterItem, ParameterNames.SLOPE);
                    highShelfFilter.setSlope(Double.parseDouble(slope));
                    filter = highShelfFilter;
                }
                case LOW_SHELF -> {
                    LowShelfFilter lowShelfFilter = lineaModelFactory.createFilter(LineaFilterType.LOW_SHELF);
                    String frequency = getParameterValue(filterItem, ParameterNames.FREQUENCY);
                    lowShelfFilter.setFrequency(Double.parseDouble(frequency));
                    String gain = getParameterValue(filterItem, ParameterNames.GAIN);
                    lowShelfFilter.setGain(Double.parseDouble(gain));
                    String slope = getParameterValue(filterItem, ParameterNames.SLOPE);
                    lowShelfFilter.setSlope(Double.parseDouble(slope));
                    filter = lowShelfFilter;
                }
                // Unlike ALL_PASS, a peak item carries its bandwidth directly and also reads a
                // gain.
                case PEAK -> {
                    PeakFilter peakFilter = lineaModelFactory.createFilter(LineaFilterType.PEAK);
                    String frequency = getParameterValue(filterItem, ParameterNames.FREQUENCY);
                    peakFilter.setFrequency(Double.parseDouble(frequency));
                    String gain = getParameterValue(filterItem, ParameterNames.GAIN);
                    peakFilter.setGain(Double.parseDouble(gain));
                    String bandwidth = getParameterValue(filterItem, ParameterNames.BANDWIDTH);
                    peakFilter.setBandwidth(Double.parseDouble(bandwidth));
                    filter = peakFilter;
                }
                case FIR -> {
                    FIRFilter firFilter = lineaModelFactory.createFilter(LineaFilterType.FIR);
                    String enabled = getParameterValue(filterItem, ParameterNames.ENABLED);
                    firFilter.setEnabled(Integer.parseInt(enabled) != 0);
                    String sampleRate = getParameterValue(filterItem, ParameterNames.SAMPLE_RATE);
                    // The rate is parsed as a double and mapped to a supported rate constant; the
                    // null check covers rates with no matching constant.
                    LineaFIRSampleRate lSampleRate = LineaFIRSampleRate.get(Double.parseDouble(sampleRate));
                    if (lSampleRate == null) {
                        throw new ConversionException("Undefined Sample Rate: " + sampleRate);
                    }
                    firFilter.setSampleRate(lSampleRate);
                    String coefficients = getParameterValue(filterItem, ParameterNames.COEFFICIENTS);
                    // Coefficients arrive as one space-separated string of numbers.
                    float[] coeffFloatArray = stringValuesToFloatArray(coefficients);
                    firFilter.setCoefficients(coeffFloatArray);
                    filter = firFilter;
                }
                // The frequency list and the real and imaginary transfer-function parts are three
                // separate space-separated strings, each parsed on its own.
                case MEASURED -> {
                    MeasuredFilter measuredFilter = lineaModelFactory.createFilter(LineaFilterType.MEASURED);
                    String enabled = getParameterValue(filterItem, ParameterNames.ENABLED);
                    measuredFilter.setEnabled(Integer.parseInt(enabled) != 0);
                    String frequencies = getParameterValue(filterItem, ParameterNames.FREQUENCIES);
                    float[] freqFloatArray = stringValuesToFloatArray(frequencies);
                    measuredFilter.setFrequencies(freqFloatArray);
                    String realTf = getParameterValue(filterItem, ParameterNames.REAL_TF);
                    float[] realTfFloatArray = stringValuesToFloatArray(realTf);
                    measuredFilter.setRealTf(realTfFloatArray);
                    String imagTf = getParameterValue(filterItem, ParameterNames.IMAG_TF);
                    float[] imagTfFloatArray = stringValuesToFloatArray(imagTf);
                    measuredFilter.setImagTf(imagTfFloatArray);
                    filter = measuredFilter;
                }
                // Covers any item type without a Linea mapping above.
                default -> {
                    throw new ConversionException("Undefined filter conversion for filter item type: " + filterItem.getType());
                }
            }
            // Every case either assigns filter or throws, which is what lets the compiler accept
            // filter as definitely assigned here.
            lineaFilterSet.addFilter(filter);
        }
        return lineaFilterSet;
    }

    /**
     * Returns the value of the first parameter whose name equals paramName; a missing parameter
     * throws ConversionException, and any later duplicates are ignored.
     */
    private String getParameterValue(FilterItemType itemType, ParameterNames paramName) {
        String value = itemType.getPARAMETER().getItem().stream()
                .filter(param -> param.getName().equals(paramName)).map(param -> param.getValue())
                .findFirst().orElseThrow(() -> new ConversionException("Undefined Filter Parameter: " + paramName));
        return value;
    }

    /**
     * Only the ends are trimmed and the split is on single spaces: " 1.0 2.5 3 " gives [1.0f,
     * 2.5f, 3.0f], while a double space or a blank string produces an empty token that makes
     * Float.parseFloat throw NumberFormatException.
     */
    private float[] stringValuesToFloatArray(String values) {
        String[] stringArray = values.trim().split(" ");
        float[] floatArray = new float[stringArray.length];
        for (int i = 0; i < stringArray.length; i++) {
            floatArray[i] = Float.parseFloat(stringArray[i]);
        }
        return floatArray;
    }
}
