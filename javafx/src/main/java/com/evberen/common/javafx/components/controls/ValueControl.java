/*
 * Contract shared by KnobControl and ValueSpinner: a minimum, a maximum and a current value
 * exposed as an observable DoubleProperty.
 */
package com.evberen.common.javafx.components.controls;

import javafx.beans.property.DoubleProperty;

public interface ValueControl {
    public double getMinValue();

    public void setMinValue(double minValue);

    public double getMaxValue();

    public void setMaxValue(double maxValue);

    public double getCurrentValue();

    public void setCurrentValue(double currentValue);

    public DoubleProperty currentValueProperty();
}
