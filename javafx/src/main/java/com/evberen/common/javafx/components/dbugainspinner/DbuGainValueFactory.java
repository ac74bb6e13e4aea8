/*
 * Value factory that keeps model values in dBu and converts them to and from dBV or VU for
 * display, depending on the current unit.
 */
package com.evberen.common.javafx.components.dbugainspinner;

import com.evberen.common.javafx.components.unitsspinner.DoubleValueFactory;
import com.evberen.common.javafx.units.DbUnits;

import javax.measure.Unit;

public class DbuGainValueFactory extends DoubleValueFactory {
	public DbuGainValueFactory(double min, double max, double initialValue, double amountToStepBy) {
		super(min, max, initialValue, amountToStepBy);
		setAmountToStepBy(amountToStepBy);
	}

	@Override
	public void setUnit(Unit unit) {
		super.setUnit(unit);
	}
	
	public void displayUnit(boolean displayUnit) {
		setUnitVisible(displayUnit);
	}
	
	@Override
	protected double convertToDisplayValue(double modelValue) {
		// Units are compared by identity, so only the exact DBV and VU instances trigger a
		// conversion. Any other unit, including DBU, shows the model value unchanged.
		if (getUnit() == DbUnits.DBV) {
			return DbUnits.DBU.getConverterTo(DbUnits.DBV).convert(modelValue);			
		} else if (getUnit() == DbUnits.VU) {
			return DbUnits.DBU.getConverterTo(DbUnits.VU).convert(modelValue);			
		}
		return modelValue;
	}

	@Override
	protected double convertToModelValue(double displayValue) {
		// Mirrors the display conversion, so a value typed in dBV or VU is stored back as dBu.
		if (getUnit() == DbUnits.DBV) {
			return DbUnits.DBV.getConverterTo(DbUnits.DBU).convert(displayValue);			
		} else if (getUnit() == DbUnits.VU) {
			return DbUnits.VU.getConverterTo(DbUnits.DBU).convert(displayValue);			
		}
		return displayValue;
	}
}
