package com.evberen.common.javafx.components.unitsspinner;

import javafx.beans.NamedArg;
import javafx.util.StringConverter;

import javax.measure.Unit;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.util.Strings;

import tech.units.indriya.format.SimpleUnitFormat;

/**
 * Extends the built-in SpinnerValueFactory and Spinner classes so that it's more convenient for us.
 *
 *
 *
 */
public class UnitsSpinner extends AbstractSpinner<Double> {

    /*
     * The default amount of amount to step by, in either direction.
     */
    public static final double DEFAULT_STEP_AMOUNT = 0.1;

    public UnitsSpinner() {
        // No units, a range of 0 to 1, and the starting value and step size of the two-argument
        // constructor.
        this(null, 0, 1);
    }

    public UnitsSpinner(@NamedArg("units") String units, @NamedArg("min") double min, @NamedArg("max") double max) {
        // Runs first so the value factory exists before a unit is set on it.
        this(min, max);
        // Null or blank units skip parsing, so no unit is set here.
        if (StringUtils.isNotBlank(units)) {
            Unit<?> parsed = SimpleUnitFormat.getInstance().parse(units);
            getDoubleValueFactory().setUnit(parsed);
        }
    }

    public UnitsSpinner(double min, double max) {
        getStyleClass().add("units-spinner");
        // Starts at 0 and steps by DEFAULT_STEP_AMOUNT (0.1) in either direction.
        DoubleValueFactory f = new DoubleValueFactory(min, max, 0, DEFAULT_STEP_AMOUNT);
        this.setValueFactory(f);
        this.setEditable(true);
    }

    /**
     * When pressing return, or losing focus, this is called: Assume it's a number and just parse it out,
     * clamping it to the min/max.
     */
    @Override
    protected void doCommit() {
        String text = this.getEditor().getText();
        if (Strings.isBlank(text)) {
            // We really DO want a blank string to NOT commit, instead reverting to the old value.
            // If we don't had this check, it would go to min value when empty
            return;
        }

        DoubleValueFactory valueFactory = getDoubleValueFactory();
        if (valueFactory != null) {
            StringConverter<Double> converter = valueFactory.getConverter();
            if (converter != null) {
                Double newValue = converter.fromString(text);
                if (newValue >= valueFactory.getMin() && newValue <= valueFactory.getMax()) {
                    valueFactory.setValue(newValue);
                } else {
                    // Out-of-range input is clamped rather than rejected; with min 0 and max 1,
                    // typing 2.5 commits 1 and typing -3 commits 0.
                    valueFactory.setValue(Math.max(Math.min(valueFactory.getMax(), newValue), valueFactory.getMin()));
                }

                // Reformats from the stored value so the editor shows the clamped,
                // converter-formatted text instead of what was typed.
                this.getEditor().setText(converter.toString(valueFactory.getValue()));
            }
        }
    }

    public void setUnitVisible(boolean visible) {
        getDoubleValueFactory().setUnitVisible(visible);
    }

    public Unit<?> getUnit() {
        return getDoubleValueFactory().getUnit();
    }

    public void setUnit(Unit<?> unit) {
        getDoubleValueFactory().setUnit(unit);
    }

    public double getMinValue() {
        return getDoubleValueFactory().getMin();
    }

    public void setMinValue(double minValue) {
        getDoubleValueFactory().setMin(minValue);
    }

    public double getMaxValue() {
        return getDoubleValueFactory().getMax();
    }

    public void setMaxValue(double maxValue) {
        getDoubleValueFactory().setMax(maxValue);
    }

    public double getAmountToStepBy() {
        return getDoubleValueFactory().getAmountToStepBy();
    }

    public void setAmountToStepBy(double amountToStepBy) {
        getDoubleValueFactory().setAmountToStepBy(amountToStepBy);
    }

    /**
     * Returns null if no factory is set, and throws ClassCastException for another factory type;
     * all the accessors above rely on this cast.
     */
    public DoubleValueFactory getDoubleValueFactory() {
        return (DoubleValueFactory) this.getValueFactory();
    }

}
