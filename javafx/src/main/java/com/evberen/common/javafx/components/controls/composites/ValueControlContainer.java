/*
 * Base box for the composite value controls that holds the controls factory and optional units.
 * Its getValueSpinner maps those units to a matching small spinner from the factory. Subclasses
 * call it while building their children, after the super constructor has stored both fields.
 */
package com.evberen.common.javafx.components.controls.composites;

import com.evberen.common.javafx.components.controls.ValueControl;
import com.evberen.common.javafx.components.controls.ValueSpinner;
import com.evberen.common.javafx.components.controls.utils.ControlsFactory;
import com.evberen.common.javafx.units.DbUnits;
import com.evberen.common.javafx.units.MultiplesOfUnits;

import javafx.scene.layout.VBox;

import javax.measure.MetricPrefix;
import javax.measure.Quantity;
import javax.measure.Unit;

import si.uom.NonSI;

import tech.units.indriya.unit.Units;

public abstract class ValueControlContainer extends VBox implements ValueControl {

    /**
     * Number of default steps across the full range, used when no unit-specific step applies.
     */
    private final static double MAX_SCROLL_COUNT = 30.0;

    protected ControlsFactory factory;
    protected Unit<? extends Quantity<?>> units;

    public ValueControlContainer(Unit<? extends Quantity<?>> units, ControlsFactory factory) {
        super();
        this.factory = factory;
        this.units = units;
        getStyleClass().add("value-control-container");
    }

    private double getDefaultStepAmount(double min, double max) {
        // For example, min 0 and max 300 give a step of 10.
        return (max - min) / MAX_SCROLL_COUNT;
    }


    protected ValueSpinner getValueSpinner(double min, double max, double value) {

        ValueSpinner valueSpinner = null;

        // Null units and any unit not matched below both get a plain spinner with the default
        // step. Each test uses equals, so only these exact units pick a specialised spinner.
        // Decibel, seconds and multiple units step by 0.5, milliseconds and volts step by 10, and
        // the frequency spinner gets no explicit step.
        if (units == null) {
            valueSpinner = factory.createSmallValueSpinner(min, max, value, getDefaultStepAmount(min, max));
        } else if (units.equals(NonSI.BEL)) {
            valueSpinner = factory.createSmallLevelDBSpinner(min, max, value, 0.5);
        } else if (units.equals(DbUnits.DBR)) {
            valueSpinner = factory.createSmallValueSpinner(DbUnits.DBR, min, max, value, 0.5);
        } else if (units.equals(DbUnits.DBU)) {
            valueSpinner = factory.createSmallValueSpinner(DbUnits.DBU, min, max, value, 0.5);
        } else if (units.equals(MetricPrefix.MILLI(Units.SECOND))) {
            valueSpinner = factory.createSmallTimeMsSpinner(min, max, value, 10f);
        } else if (units.equals(Units.SECOND)) {
            valueSpinner = factory.createSmallValueSpinner(Units.SECOND, min, max, value, 0.5);
        } else if (units.equals(Units.HERTZ)) {
            valueSpinner = factory.createSmallFreqSpinner(min, max, value);
        } else if (units.equals(Units.VOLT)) {
            valueSpinner = factory.createSmallVoltageSpinner(min, max, value, 10f);
        } else if (units.equals(MultiplesOfUnits.TIMES)) {
            valueSpinner = factory.createSmallValueSpinner(MultiplesOfUnits.TIMES, min, max, value, 0.5);
        } else {
            valueSpinner = factory.createSmallValueSpinner(min, max, value, getDefaultStepAmount(min, max));
        }

        return valueSpinner;
    }
}
