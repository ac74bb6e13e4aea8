package com.evberen.common.javafx.components.controls;

import com.evberen.common.javafx.components.unitsspinner.AbstractSpinner;
import com.evberen.common.javafx.components.unitsspinner.DoubleValueFactory;

import javafx.beans.NamedArg;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.DoublePropertyBase;
import javafx.beans.value.ChangeListener;
import javafx.scene.control.SpinnerValueFactory;
import javafx.util.StringConverter;

import javax.measure.Unit;
import javax.measure.quantity.Dimensionless;

import org.apache.logging.log4j.util.Strings;

/**
 * Keeps currentValue and the value factory's value in step in both directions.
 */
public class ValueSpinner extends AbstractSpinner<Double> implements ValueControl {

    public static final String VALUE_PROPERTY = "value";

    // The current value of the control
    private final DoubleProperty currentValue;

    private ChangeListener<? super Number> currentValueChangeListener;
    private ChangeListener<? super Double> editorChangeListener;

    private DoublePropertyBase getValueProperty(double initialValue) {
        return new DoublePropertyBase(initialValue) {
            @Override protected void invalidated() {
            }

            @Override
            public Object getBean() {
                return ValueSpinner.this;
            }

            @Override
            public String getName() {
                return VALUE_PROPERTY;
            }

        };
    }

    private void initialise() {
        this.getStyleClass().addAll("value-spinner");
        this.setEditable(true);

        // We listen to changes in the current value, pushing those updates to the editor.
        currentValueChangeListener = (observable, oldValue, newValue) -> {
            setEditorValue(newValue);
        };
        currentValueProperty().addListener(currentValueChangeListener);

        // We listen to changes in the value factory, pushing those changes to our property.
        editorChangeListener = (observable, oldValue, newValue) -> {
            setCurrentValue(newValue);
        };
        // The value factory must already be set, so every constructor calls setValueFactory before
        // initialise.
        this.getValueFactory().valueProperty().addListener(editorChangeListener);
    }

    public ValueSpinner(double min, double max, double value) {
        // min and max live in the value factory, which getMinValue and getMaxValue read.
        setValueFactory(new DoubleValueFactory(min, max, value));
        currentValue = getValueProperty(value);
        initialise();
    }

    public ValueSpinner(@NamedArg("units") Unit<?> units, @NamedArg("min") double min, @NamedArg("max") double max, @NamedArg("value") double value) {
        DoubleValueFactory valueFactory = new DoubleValueFactory(min, max, value);
        if(units != null) {
            valueFactory.setUnit(units);
        }
        setValueFactory(valueFactory);
        currentValue = getValueProperty(value);
        initialise();
    }

    public ValueSpinner(SpinnerValueFactory<Double> factory) {
        setValueFactory(factory);
        // The factory's value is unboxed here, so a factory holding null throws.
        currentValue = getValueProperty(factory.getValue());
        initialise();
    }

    private void setEditorValue(Number newValue) {
        // A null value leaves the factory unchanged.
        if(null != newValue) {
            if(newValue != this.getValueFactory().getValue()) {
                this.getValueFactory().setValue(newValue.doubleValue());
            }
        }
    }

    @Override
    public double getMinValue() { return getDoubleValueFactory().getMin(); }

    @Override
    public void setMinValue(double minValue) { getDoubleValueFactory().setMin(minValue); }

    @Override
    public double getMaxValue() { return getDoubleValueFactory().getMax(); }

    @Override
    public void setMaxValue(double maxValue) { getDoubleValueFactory().setMax(maxValue); }

    @Override
    public double getCurrentValue() { return currentValue.get(); }

    @Override
    public void setCurrentValue(double value) {
        // No clamping to the minimum or maximum happens here.
        if (currentValue.get() != value) {
            currentValue.set(value);
        }
    }

    @Override
    public DoubleProperty currentValueProperty() { return currentValue; }

    /**
     * Toggle the visibility of the unit label on the spinner
     * @param visible true = visible, false = hidden
     */
    public void setUnitVisible(boolean visible) {
        this.getDoubleValueFactory().setUnitVisible(visible);
    }

    /**
     * Get the units of measurement that the default converter can use
     * @return units of measurement
     */
    public Unit<?> getUnit() {
        return this.getDoubleValueFactory().getUnit();
    }

    /**
     * Set the units of measurement that the default converter can use
     * @param unit the default units of measurement
     */
    public void setUnit(Unit<Dimensionless> unit) {
        this.getDoubleValueFactory().setUnit(unit);
    }

    /**
     * Get the size of the step change applied by the spinner when the user presses an increment or
     * decrement arrow button
     * @return the double-number step value
     */
    public double getAmountToStepBy() {
        return this.getDoubleValueFactory().getAmountToStepBy();
    }

    /**
     * Set the size of the step change applied by the spinner when the user presses an increment or
     * decrement arrow button
     * @param step the double-number step value
     */
    public void setAmountToStepBy(double step) {
        this.getDoubleValueFactory().setAmountToStepBy(step);
    }

    public DoubleValueFactory getDoubleValueFactory() {
        // The unit and step methods need a DoubleValueFactory; any other factory passed to the
        // third constructor makes this cast throw.
        return (DoubleValueFactory)getValueFactory();
    }

    public void dispose() {
        // After removal the property and the factory no longer update each other.
        currentValueProperty().removeListener(currentValueChangeListener);
        this.getValueFactory().valueProperty().removeListener(editorChangeListener);
    }

    @Override
    protected void doCommit() {
        // Convert the editor text and clamp it to the value factory's range
        final String valueAsString = getEditor().getText();
        // Blank text leaves both the value and the editor text unchanged.
        if (Strings.isBlank(valueAsString)) {
            return;
        }
        final DoubleValueFactory valueFactory = getDoubleValueFactory();
        if (valueFactory != null) {
            final StringConverter<Double> converter = valueFactory.getConverter();
            if (converter != null) {
                Double newValue = converter.fromString(valueAsString);

                // Out-of-range input is clamped, e.g. with range 0 to 10, "15" becomes 10 and "-2"
                // becomes 0. Setting the factory value also updates currentValue through
                // editorChangeListener.
                if (newValue >= valueFactory.getMin() && newValue <= valueFactory.getMax()) {
                    valueFactory.setValue(newValue);
                } else {
                    valueFactory.setValue(Math.max(Math.min(valueFactory.getMax(), newValue), valueFactory.getMin()));
                }
                // The editor is rewritten from the factory value so that it shows the clamped,
                // reformatted number.
                getEditor().setText(converter.toString(valueFactory.getValue()));
            }
        }
    }
}
