/*
 * Groups a keyed list of ComplexDataSet points with display flags (visible, editable, total) and a
 * user payload of type T. The copy constructor deep-copies the data list, so the copy's points can
 * change independently. getComplexData, by contrast, hands out the live list, so clear and outside
 * edits reach this group.
 */
package com.evberen.common.utils.math.datasets;

import java.util.ArrayList;
import java.util.List;

public class ComplexDataGroup<T> {

	public static final String PROP_GROUPKEY = "groupKey";
	public static final String PROP_VISIBLE = "visible";
	public static final String PROP_EDITABLE = "editable";
	public static final String PROP_TOTAL = "total";
	public static final String PROP_COMPLEXDATA = "complexData";

	private String groupKey;
	/**
	 * Defaults to true; among the constructors, only the copy constructor sets it, from the
	 * original.
	 */
	boolean visible = true;
	boolean editable;
	private boolean total;
	private T userData;
	List<ComplexDataSet> complexData;

	public ComplexDataGroup(String groupKey, List<ComplexDataSet> complexData) {
		// Not editable, not total, and no user data.
		this(groupKey, complexData, false, false, null);
	}

	public ComplexDataGroup(String groupKey, List<ComplexDataSet> complexData, boolean editable, boolean total,
			T userData) {
		super();
		this.groupKey = groupKey;
		this.complexData = complexData;
		this.editable = editable;
		this.total = total;
		this.userData = userData;
	}

	public ComplexDataGroup(ComplexDataGroup<T> original) {
		this.groupKey = original.groupKey;
		this.visible = original.visible;
		this.editable = original.editable;
		this.total = original.total;
		// The user data object is shared with the original, not copied.
		this.userData = original.userData;

		// A null list stays null in the copy; otherwise each set is copied through
		// ComplexDataSet's copy constructor.
		if (original.complexData != null) {
			this.complexData = new ArrayList<>();
			for (ComplexDataSet dataSet : original.complexData) {
				this.complexData.add(new ComplexDataSet(dataSet));
			}
		}
	}

	public String getGroupKey() {
		return groupKey;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean isTotal() {
		return total;
	}

	public void setTotal(boolean total) {
		this.total = total;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public T getUserData() {
		return userData;
	}

	public void setUserData(T userData) {
		this.userData = userData;
	}

	public List<ComplexDataSet> getComplexData() {
		return complexData;
	}

	/**
	 * Empties the list in place, so anyone holding it from getComplexData sees it emptied; does
	 * nothing when the list is null.
	 */
	public void clear() {
		if (complexData != null) {
			complexData.clear();
		}
	}

	@Override
	public String toString() {
		return "ComplexDataGroup [groupKey=" + groupKey + ", visible=" + visible + ", editable=" + editable + ", total="
				+ total + ", userData=" + userData + ", complexData=" + complexData + "]";
	}

}
