/*
 * Keeps a map from group name to a ComplexDataGroup of complex data sets with a
 * FilterEQParamsExtraValue attached, and serves it to the chart. Push methods store groups;
 * lookups by name read them back. getModuli and getArguments turn each complex Y value into a real
 * one through a caller-supplied converter, and exportData writes the visible groups to files.
 * Pushing total data reuses the name of an existing total group, so the new data replaces that
 * group instead of adding a second one. The map is the only state, and clearData empties it.
 */
package com.evberen.common.core.components.charts.model.filtereq;

import com.evberen.common.core.components.charts.data.filtereq.FilterEQParamsExtraValue;
import com.evberen.common.model.base.exceptions.ChartModelException;
import com.evberen.common.model.spl.fr.data.matlab.MatlabFileExportException;
import com.evberen.common.model.spl.fr.data.matlab.MatlabTwoRowExportFile;
import com.evberen.common.utils.math.datasets.ComplexDataGroup;
import com.evberen.common.utils.math.datasets.ComplexDataSet;
import com.evberen.common.utils.math.datasets.RealDataSet;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import org.apache.commons.math3.complex.Complex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class FilterEQChartDataModel {
	private static final Logger LOGGER = LoggerFactory.getLogger(FilterEQChartDataModel.class);	
	
	/**
	 * HashMap keyed by group name, so iteration order in export, visible-group listing and total
	 * lookup is unspecified; putting an existing name replaces the old group.
	 */
	private Map<String,ComplexDataGroup<FilterEQParamsExtraValue>> complexDataGroups = new HashMap<>();
	
	/**
	 * Writes one ".csv" file per visible group into destinationDirectory, named after its group
	 * key, e.g. key "k" gives destinationDirectory/k.csv. The first failed export ends the loop
	 * with a ChartModelException, and files already written stay.
	 */
	void exportData (String destinationDirectory) throws ChartModelException {
		
		String groupName;
		ComplexDataGroup<FilterEQParamsExtraValue> complexDataGroup;
		String groupKey, destinationFileName;
		
		for (Iterator<String> it = complexDataGroups.keySet().iterator(); it.hasNext();) {
			
			groupName = it.next();
			complexDataGroup = complexDataGroups.get(groupName);
			groupKey = complexDataGroup.getGroupKey();
			
			destinationFileName = destinationDirectory + File.separator + groupKey + ".csv";			

			if (complexDataGroup.isVisible()) {
				
				// Looks up by groupKey rather than the map key; the two match because
				// pushComplexData builds the group and its map entry from the same name.
				exportData(groupKey,destinationFileName);
			}
		}
	}
	
	
	/**
	 * groupName must exist in the map, since there is no null check before getComplexData.
	 * MatlabFileExportException is wrapped so callers only handle ChartModelException.
	 */
	void exportData (String groupName, String destinationFileName) throws ChartModelException {
		MatlabTwoRowExportFile destinationFile;
		try {
			destinationFile = new MatlabTwoRowExportFile(destinationFileName);
			destinationFile.export(complexDataGroups.get(groupName).getComplexData());
		} catch (MatlabFileExportException e) {
			throw new ChartModelException(e);
		}
	}
	
	/**
	 * Returns null both for an unknown group and for a group whose user data is null.
	 */
	FilterEQParamsExtraValue getGroupExtraData (String groupName) {
		FilterEQParamsExtraValue userData = null;
		ComplexDataGroup<FilterEQParamsExtraValue> complexDataGroup = complexDataGroups.get(groupName);;
		if (complexDataGroup != null) {			
			userData = complexDataGroup.getUserData();
		}
		return userData;
	}
	
	/**
	 * Unknown groups count as not editable.
	 */
	boolean isEditable (String groupName) {
		boolean isEditable = false;
		ComplexDataGroup<FilterEQParamsExtraValue> complexDataGroup = complexDataGroups.get(groupName);
		if (complexDataGroup != null) {			
			isEditable = complexDataGroup.isEditable();
		}
		return isEditable;
	}
	
	/**
	 * Builds a fresh list on each call, so callers can change it without affecting the map; the
	 * order follows the HashMap.
	 */
	public List<ComplexDataGroup<FilterEQParamsExtraValue>> getVisibleGroups () {
		List<ComplexDataGroup<FilterEQParamsExtraValue>> visibleGroups = new ArrayList<ComplexDataGroup<FilterEQParamsExtraValue>>();
		ComplexDataGroup<FilterEQParamsExtraValue> group;
		for (Iterator<ComplexDataGroup<FilterEQParamsExtraValue>> it = complexDataGroups.values().iterator(); it.hasNext();) {
			group = it.next();
			if (group.isVisible()) {
				LOGGER.trace(String.format("Adding %s to list of visible groups...",group.getGroupKey()));
				visibleGroups.add(group);
			}
		}
		return visibleGroups;		
	}

	void clearData () {		
		complexDataGroups.clear();
	}
	
	/**
	 * groupName must exist, since the lookup result is used without a null check.
	 */
	void toggleVisibilityFlag (String groupName, boolean visible) {		
		complexDataGroups.get(groupName).setVisible(visible);
	}
	
	List<ComplexDataSet> getComplexData(String groupName) {
		return complexDataGroups.get(groupName).getComplexData();
	}
	
	/**
	 * Returns the first group flagged total, or null if there is none; if several are flagged, the
	 * HashMap order decides which one wins.
	 */
	private String getTotalGroupName () {
		String groupName;
		String totalGroupName = null;
		
		for (Iterator<String> it = complexDataGroups.keySet().iterator(); it.hasNext();) {
			groupName = it.next();
			if (complexDataGroups.get(groupName).isTotal()) {
				totalGroupName = groupName;
				break;
			}
		}		
		
		return totalGroupName;		
	}
	
	/**
	 * For total data, reuses the existing total group's name so the put replaces it; otherwise, or
	 * if no total group exists, uses a random UUID string. The returned name is the key callers
	 * use afterwards.
	 */
	String pushComplexData(List<ComplexDataSet> complexData, boolean editable, boolean isTotal, FilterEQParamsExtraValue extraValue) {

		String totalGroupName;
		String groupName = null;
		
		if (isTotal) {
			totalGroupName = getTotalGroupName();
			if (totalGroupName != null) {
				groupName = totalGroupName;
			}
		}
	
		if (groupName == null) {
			groupName = UUID.randomUUID().toString();
		}
		
		pushComplexData (groupName, complexData, editable, isTotal, extraValue);
		
		return groupName;
	}
	
	/**
	 * Writes groupName into extraValue, so extraValue must be non-null and is changed in place;
	 * put replaces any group already under that name.
	 */
	void pushComplexData (String groupName, List<ComplexDataSet> complexData, boolean editable, boolean isTotal, FilterEQParamsExtraValue extraValue) {
		ComplexDataGroup<FilterEQParamsExtraValue> complexDataGroup = new ComplexDataGroup<FilterEQParamsExtraValue>(groupName,complexData,editable,isTotal,extraValue);
		extraValue.setName(groupName);
		complexDataGroups.put(groupName,complexDataGroup);		
	}
	
	/**
	 * Keeps each X and maps |Y| through unitConverter, giving a list parallel to the input; e.g. Y
	 * = 3+4i has modulus 5, and toDecibels turns that into about 13.98.
	 */
	List<RealDataSet> getModuli (List<ComplexDataSet> complexDataSets, Function<Double,Double> unitConverter) {
		List<RealDataSet> modulusData = new ArrayList<RealDataSet>();
		RealDataSet realDataSet;
		for (Iterator<ComplexDataSet> it = complexDataSets.iterator(); it.hasNext();) {
			ComplexDataSet complexDataSet = it.next();
			realDataSet = new RealDataSet(complexDataSet.getX(),unitConverter.apply(complexDataSet.getY().abs()));
			modulusData.add(realDataSet);
		}
		return modulusData;
	}
	
	List<RealDataSet> getModuli (String groupName, Function<Double,Double> unitConverter) {		
		List<ComplexDataSet> complexDataSets = complexDataGroups.get(groupName).getComplexData();
		return getModuli(complexDataSets, unitConverter);
	}
	
	/**
	 * Uses the argument of Y in radians, in the range -π to π; e.g. Y = i gives π/2, and toDegrees
	 * turns that into 90.
	 */
	List<RealDataSet> getArguments (List<ComplexDataSet> complexDataSets, Function<Double,Double> unitConverter) {
		List<RealDataSet> argumentData = new ArrayList<RealDataSet>();
		RealDataSet realDataSet;
		for (Iterator<ComplexDataSet> it = complexDataSets.iterator(); it.hasNext();) {
			ComplexDataSet complexData = it.next();
			realDataSet = new RealDataSet(complexData.getX(),unitConverter.apply(complexData.getY().getArgument()));
			argumentData.add(realDataSet);
		}
		return argumentData;
	}
	
	List<RealDataSet> getArguments (String groupName, Function<Double,Double> unitConverter) {		
		List<ComplexDataSet> complexDataSets = complexDataGroups.get(groupName).getComplexData();
		return getArguments(complexDataSets, unitConverter);
	}	
}
