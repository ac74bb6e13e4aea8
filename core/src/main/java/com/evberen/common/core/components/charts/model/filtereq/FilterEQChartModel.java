/*
 * Public front for the filter EQ chart: it creates and owns one FilterEQChartDataModel and passes
 * storage, lookup, export and modulus/argument conversion to it. It adds two unit converters and a
 * switch for hidden filters. toDecibels and toDegrees match the Function<Double,Double> parameter
 * of getModuli and getArguments, so they can be passed as method references.
 */
package com.evberen.common.core.components.charts.model.filtereq;

import com.evberen.common.core.components.charts.data.filtereq.FilterEQParamsExtraValue;
import com.evberen.common.model.base.exceptions.ChartModelException;
import com.evberen.common.model.filters.base.Filter;
import com.evberen.common.model.filters.linea.base.LineaFilter;
import com.evberen.common.utils.math.datasets.ComplexDataGroup;
import com.evberen.common.utils.math.datasets.ComplexDataSet;
import com.evberen.common.utils.math.datasets.RealDataSet;

import java.util.List;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FilterEQChartModel {
	private static final Logger LOGGER = LoggerFactory.getLogger(FilterEQChartModel.class);
	
	public static final int DEFAULT_MAX_FILTER_PLOTS = 10;	    
    
    private static final boolean NOT_TOTAL = false;
    
    private FilterEQChartDataModel dataModel;
    
    /**
     * Defaults to false, so hidden filters are hidden until this is set to true.
     */
    private boolean showHiddenFilters;
    	
	public FilterEQChartModel() {
		
		LOGGER.debug("Initialising FilterEQChartModel...");
		
		dataModel = new FilterEQChartDataModel();
	}
	
	public void exportData (String destinationDirectory) throws ChartModelException {
		dataModel.exportData(destinationDirectory);
	}
	
	public void clearData () {
		dataModel.clearData();
	}
	
	public void toggleVisibilityFlag (String groupName, boolean visible) {
		dataModel.toggleVisibilityFlag(groupName,visible);
	}
	
	public List<ComplexDataSet> getComplexData(String groupName) {
		return dataModel.getComplexData(groupName);
	}
	
	public List<RealDataSet> getModuli (String groupName, Function<Double,Double> unitConverter) {
		return dataModel.getModuli(groupName,unitConverter);
	}
	
	public List<RealDataSet> getModuli (List<ComplexDataSet> complexDataSets, Function<Double,Double> unitConverter) {
		return dataModel.getModuli(complexDataSets,unitConverter);
	}
	
	public List<RealDataSet> getArguments (String groupName, Function<Double,Double> unitConverter) {
		return dataModel.getArguments(groupName,unitConverter);
	}
	
	public List<RealDataSet> getArguments (List<ComplexDataSet> complexDataSets, Function<Double,Double> unitConverter) {
		return dataModel.getArguments(complexDataSets,unitConverter);
	}
		
	/**
	 * Amplitude ratio to decibels as 20·log10: 1 gives 0 dB and 10 gives 20 dB; 0 gives negative
	 * infinity and a negative input gives NaN.
	 */
	public Double toDecibels (Double amplitude) {
		return 20.0*Math.log10(amplitude);
	}
	
	/**
	 * Radians to degrees, e.g. π gives 180 and -π/2 gives -90.
	 */
	public Double toDegrees (Double theta) {
		return (theta*180)/Math.PI;
	}	
	
	public boolean isEditable (String groupName) {
		return dataModel.isEditable(groupName);
	}
	
	public void setShowHiddenFilters (boolean showHiddenFilters) {		
		this.showHiddenFilters = showHiddenFilters;		
	}
	
	/**
	 * True only while hidden filters are not shown and LineaFilter classifies the filter as
	 * hidden; after setShowHiddenFilters(true) it is false for every filter.
	 */
	public boolean isHiddenFilter (Filter filter) {
		return !showHiddenFilters && LineaFilter.isHiddenFilter(filter);
	}	
	
	public List<ComplexDataGroup<FilterEQParamsExtraValue>> getVisibleGroups () {
		return dataModel.getVisibleGroups();
	}
	
	public FilterEQParamsExtraValue getGroupExtraData (String groupName) {
		return dataModel.getGroupExtraData(groupName);
	}
	
	/**
	 * The data model picks the name, either the reused total-group name or a new UUID, and returns
	 * it for later lookups.
	 */
	public String pushComplexData(List<ComplexDataSet> complexData, boolean editable, boolean isTotal, FilterEQParamsExtraValue extraValue) {
		return dataModel.pushComplexData(complexData,editable,isTotal,extraValue);		
	}
	
	/**
	 * A push with a caller-chosen name always stores a non-total group and skips the total-group
	 * reuse; any group already under that name is replaced.
	 */
	public void pushComplexData (String groupName, List<ComplexDataSet> complexData, boolean editable, FilterEQParamsExtraValue extraValue) {		
		dataModel.pushComplexData(groupName, complexData, editable, NOT_TOTAL, extraValue);
	}
		
}
