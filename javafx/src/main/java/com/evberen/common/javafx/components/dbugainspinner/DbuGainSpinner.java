/*
 * Units spinner for gain whose value factory stores dBu values and converts them for display in
 * the chosen unit.
 */
package com.evberen.common.javafx.components.dbugainspinner;

import com.evberen.common.javafx.components.unitsspinner.UnitsSpinner;
import com.evberen.common.javafx.units.DbUnits;

import javax.measure.Unit;

public class DbuGainSpinner extends UnitsSpinner {
	public DbuGainSpinner() {
	}

	public DbuGainSpinner(double min, double max) {
		initialise(min, max);
	}

	public void initialise(double min, double max) {
		DbuGainValueFactory factory = new DbuGainValueFactory(min, max, 0.0, 0.1);
		
		setValueFactory(factory);
		setUnit(DbUnits.DBU);
	}

	/**
	 * Casts the installed factory, so it works only after initialise has set one; the no-argument
	 * constructor leaves that step to the caller.
	 */
	@Override
	public void setUnit(Unit<?> unit) {
		((DbuGainValueFactory)getValueFactory()).setUnit(unit);		
	}
	
}
