/*
 * A Spinner value factory for doubles that keeps the value within min and max, steps it with
 * decimal arithmetic, and converts between the value and its text. Text is built by running the
 * value through convertToDisplayValue, DecimalFormat, cutToMaxLength and an optional unit suffix.
 * Parsing reverses this through LocaleSafeNumbers and convertToModelValue, so subclasses change
 * display scaling by overriding the two convert methods. The min, max and value listeners share
 * the job of keeping the value in range.
 */
package com.evberen.common.javafx.components.unitsspinner;

import com.evberen.common.utils.LocaleSafeNumbers;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.SpinnerValueFactory;
import javafx.util.StringConverter;

import javax.measure.Unit;

public class DoubleValueFactory extends SpinnerValueFactory<Double> {

    public static final double DEFAULT_STEP_AMOUNT = 0.1;
    protected static final int MAX_STRING_VALUE_LENGTH = 6;
    /**
     * Replaced by setFormat; the converter reads this field on each call, so a new pattern applies
     * from the next conversion.
     */
    protected DecimalFormat converterFormat = new DecimalFormat("0.00");

    /**
     * Read on each conversion; when false, the unit is neither appended nor stripped.
     */
    protected boolean unitVisible;

    private DoubleProperty amountToStepBy = new SimpleDoubleProperty(this, "amountToStepBy");

    private DoubleProperty min = new SimpleDoubleProperty(this, "min") {
        @Override
        protected void invalidated() {
            // There is nothing to clamp while the value is still null, which is the case during
            // the constructor's setMin and setMax, so those two are not checked against each
            // other.
            Double currentValue = DoubleValueFactory.this.getValue();
            if (currentValue == null) {
                return;
            }

            double newMin = get();
            if (newMin > getMax()) {
                // snap min back to max
                setMin(getMax());
                return;
            }

            if (currentValue < newMin) {
                DoubleValueFactory.this.setValue(newMin);
            }
        }
    };

    private DoubleProperty max = new SimpleDoubleProperty(this, "max") {
        @Override
        protected void invalidated() {
            Double currentValue = DoubleValueFactory.this.getValue();
            if (currentValue == null) {
                return;
            }

            double newMax = get();
            if (newMax < getMin()) {
                // snap max back to min
                setMax(getMin());
                return;
            }

            // Mirrors min: a value above the new max is lowered to it.
            if (currentValue > newMax) {
                DoubleValueFactory.this.setValue(newMax);
            }
        }
    };
    protected ObjectProperty<Unit<?>> unit = new SimpleObjectProperty<Unit<?>>() {

        @Override
        protected void invalidated() {
            super.invalidated();
            // Installs a fresh converter instance whenever the unit changes, so listeners on the
            // converter property are notified.
            setConverter(getStringConverter());
        }
    };

    protected StringConverter<Double> getStringConverter() {
        return new StringConverter<Double>() {
            @Override
            public String toString(Double value) {
                if (value == null) {
                    return null;
                }

                double convertedValue = convertToDisplayValue(value.doubleValue());
                String result = converterFormat.format(convertedValue);

                result = cutToMaxLength(result);

                if (unit.isNotNull().get() && unitVisible) {
                    result = result + " " + unit.getValue().toString();
                }

                return result;
            }

            @Override
            public Double fromString(String value) {
                try {
                    // make sure we don't have a null String
                    if (value == null) {
                        return null;
                    }

                    value = value.trim();

                    if (unit.isNotNull().get() && unitVisible) {
                        // Strips the suffix that toString appends, space included, so the unit
                        // text does not reach the parser.
                        value = value.replace(" " + unit.getValue().toString(), "");
                    }

                    // Empty input, and input that throws NumberFormatException below, keep the
                    // current value rather than failing.
                    if (value.isEmpty()) {
                        return DoubleValueFactory.this.getValue();
                    }

                    double doubleValue = LocaleSafeNumbers.parseLeadingDouble(value);
                    // The parsed number is in display terms and is mapped back to the model value
                    // here.
                    return convertToModelValue(doubleValue);
                } catch (NumberFormatException ex) {
                    return DoubleValueFactory.this.getValue();
                }
            }

        };
    }

    public DoubleValueFactory(double min, double max, double initialValue, double amountToStepBy) {
        setConverter(getStringConverter());

        // unitVisible is assigned after the converter is built; it still applies because the
        // converter reads it at call time.
        unitVisible = true;

        setMin(min);
        setMax(max);
        setAmountToStepBy(amountToStepBy);

        // An initial value outside [min, max] falls back to min; for example, new
        // DoubleValueFactory(0, 10, 12) starts at 0.
        setValue(((initialValue >= min) && (initialValue <= max)) ? initialValue : min);

        // Clamp the value to the current range
        valueProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue == null) {
                return;
            } else if (newValue.doubleValue() < getMin()) {
                setValue(getMin());
            } else if (newValue.doubleValue() > getMax()) {
                setValue(getMax());
            }
        });

    }

    public DoubleValueFactory(double min, double max, double value) {
        this(min, max, value, DEFAULT_STEP_AMOUNT);
    }

    /**
     * Sets whether the unit is shown after the value.
     *
     * @param visible - true to show the unit
     */
    public void setUnitVisible(boolean visible) {
        unitVisible = visible;
    }

    /**
     * Cuts a formatted number to 6 characters without leaving a trailing separator, and never cuts
     * its integer digits. With format "0.00", 1234.567 formats as "1234.57" and becomes "1234.5";
     * 12345.678 formats as "12345.68", whose sixth character is '.', so it becomes "12345";
     * 1000000 becomes "1000000".
     */
    protected String cutToMaxLength(String formatted) {
        if (formatted.length() > MAX_STRING_VALUE_LENGTH) {
            // The integer digits end at the first decimal separator of the current format's
            // symbols; -1 means there is no separator.
            int integerEnd = formatted.indexOf(converterFormat.getDecimalFormatSymbols().getDecimalSeparator());
            if (integerEnd < 0 || integerEnd >= MAX_STRING_VALUE_LENGTH - 1) {
                return formatted.substring(0, integerEnd < 0 ? formatted.length() : integerEnd);
            }
            return formatted.substring(0, MAX_STRING_VALUE_LENGTH);
        }
        return formatted;
    }

    /**
     * An identity hook applied before formatting; convertToModelValue must be its inverse for text
     * to round-trip.
     */
    protected double convertToDisplayValue(double modelValue) {
        return modelValue;
    }

    protected double convertToModelValue(double displayValue) {
        return displayValue;
    }

    public final void setMin(double value) {
        min.set(value);
    }

    public final double getMin() {
        return min.get();
    }

    public final DoubleProperty minProperty() {
        return min;
    }

    public final void setMax(double value) {
        max.set(value);
    }

    public final double getMax() {
        return max.get();
    }

    public final DoubleProperty maxProperty() {
        return max;
    }

    public final void setAmountToStepBy(double value) {
        amountToStepBy.set(value);
    }

    public final double getAmountToStepBy() {
        return amountToStepBy.get();
    }

    public final DoubleProperty amountToStepByProperty() {
        return amountToStepBy;
    }

    public Unit<?> getUnit() {
        return unit.get();
    }

    public ObjectProperty<Unit<?>> unitProperty() {
        return unit;
    }

    public void setUnit(Unit<?> unit) {
        this.unit.set(unit);
    }

    public void setFormat(String pattern) {
        converterFormat = new DecimalFormat(pattern);
    }

    public void increment(int steps) {
        // BigDecimal.valueOf uses each double's shortest decimal string, so 0.2 plus 0.1 gives
        // exactly 0.3 rather than 0.30000000000000004.
        final BigDecimal currentValue = BigDecimal.valueOf(getValue());
        final BigDecimal minBigDecimal = BigDecimal.valueOf(getMin());
        final BigDecimal maxBigDecimal = BigDecimal.valueOf(getMax());
        final BigDecimal amountToStepByBigDecimal = BigDecimal.valueOf(getAmountToStepBy());

        // Calculate new value
        final BigDecimal newValue = currentValue.add(amountToStepByBigDecimal.multiply(
                BigDecimal.valueOf(steps)));
        // Within max, the sum is used as is; above it, wrap-around gives min and otherwise max.
        // With min 0, max 1, step 0.1 and value 0.95, increment(1) gives 0 when wrapping and 1
        // when not. A result below min, from negative steps, is left to the value listener.
        setValue(
                newValue.compareTo(maxBigDecimal) <= 0 ? newValue.doubleValue() : isWrapAround() ?
                        wrapValue(newValue, minBigDecimal, maxBigDecimal).doubleValue() : getMax());
    }

    public void decrement(int steps) {
        final BigDecimal currentValue = BigDecimal.valueOf(getValue());
        final BigDecimal minBigDecimal = BigDecimal.valueOf(getMin());
        final BigDecimal maxBigDecimal = BigDecimal.valueOf(getMax());
        final BigDecimal amountToStepByBigDecimal = BigDecimal.valueOf(getAmountToStepBy());

        // Calculate new value
        final BigDecimal newValue = currentValue.subtract(amountToStepByBigDecimal.multiply(
                BigDecimal.valueOf(steps)));
        // The mirror case: from 0.05 with the same settings, decrement(1) reaches -0.05 and yields
        // max 1 when wrapping and min 0 when not.
        setValue(newValue.compareTo(minBigDecimal) >= 0 ? newValue.doubleValue() : isWrapAround() ?
                wrapValue(newValue, minBigDecimal, maxBigDecimal).doubleValue() : getMin());
    }

    private BigDecimal wrapValue(BigDecimal value, BigDecimal min, BigDecimal max) {
        if (value.compareTo(min) < 0) {
            return max;
        } else if (value.compareTo(max) > 0) {
            return min;
        } else {
            return value;
        }
    }

}
