package com.evberen.common.javafx.components.unitsspinner;

import com.evberen.common.javafx.units.HzUnits;
import com.evberen.common.utils.LocaleSafeNumbers;

import javafx.util.StringConverter;

import javax.measure.Unit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Assumes base physical unit is Hz.
 */
public class HzValueFactory extends LogarithmicValueFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(HzValueFactory.class);

    /**
     * Text shown in place of a number at or below outOfCircuitFrequency; null turns it off.
     */
    private String outOfCircuitLabel;
    private double outOfCircuitFrequency;

    /**
     * If set, the label is shown whenever the frequency is less than or equal to the {@code
     * frequency} parameter.
     * @param label The label (or {@code null} to disable).
     * @param frequency The frequency at or below which the label should be shown.
     */
    public void setOutOfCircuitLabel(String label, double frequency) {
        outOfCircuitLabel = label;
        outOfCircuitFrequency = frequency;
    }

    private boolean showsOutOfCircuitLabel(double value) {
        return outOfCircuitLabel != null && value <= outOfCircuitFrequency;
    }

    @Override
    protected StringConverter<Double> getStringConverter() {
        return new StringConverter<Double>() {
            @Override
            public String toString(Double value) {
                if (value == null) {
                    return null;
                }

                // The label replaces both the number and the unit.
                if (showsOutOfCircuitLabel(value)) {
                    return outOfCircuitLabel;
                }

                double convertedValue = convertToDisplayValue(value.doubleValue());

                String result = converterFormat.format(convertedValue);

                result = cutToMaxLength(result);

                String unitString = "";

                if (unit.isNotNull().get() && unitVisible) {
                    unitString = unit.getValue().toString();
                    result = result + " " + unitString;
                }

                LOGGER.trace("unitString={}, value={}, convertedValue={}, result={}", unitString,
                        value, convertedValue, result);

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

                    if ((outOfCircuitLabel != null) && value.equalsIgnoreCase(
                            outOfCircuitLabel)) {
                        // The label is matched ignoring case and maps back to the threshold
                        // frequency.
                        return outOfCircuitFrequency;
                    }

                    // assume the entry is in Hz, or, with the unit hidden, in the unit it is shown in
                    Unit<?> enteredUnit = unitVisible ? HzUnits.HZ : getUnit();

                    if (unit.isNotNull().get() && unitVisible) {
                        // determine the entered unit from the text rather than the
                        // current unit
                        final String unitString;
                        // kHz is checked first. If its text contains the Hz text, checking Hz
                        // first would treat kHz entries as Hz.
                        if (value.contains(HzUnits.KHZ.toString())) {
                            unitString = HzUnits.KHZ.toString();
                            enteredUnit = HzUnits.KHZ;
                        } else if (value.contains(HzUnits.HZ.toString())) {
                            unitString = HzUnits.HZ.toString();
                            enteredUnit = HzUnits.HZ;
                        } else {
                            unitString = "";
                        }

                        // The typed unit becomes the factory's unit, which rebuilds the converter.
                        // Text with no unit is taken as Hz.
                        setUnit(enteredUnit);

                        value = value.replace(unitString, "").trim();

                        LOGGER.trace("enteredUnit={}, unitString={}, value={}", enteredUnit,
                                unitString, value);
                    }

                    if (value.isEmpty()) {
                        return HzValueFactory.this.getValue();
                    }

                    double doubleValue = LocaleSafeNumbers.parseLeadingDouble(value);
                    // Converted here rather than through convertToModelValue. For example, "2.5
                    // kHz" gives 2500 Hz.
                    return enteredUnit == HzUnits.KHZ ?
                            HzUnits.KHZ.getConverterTo(HzUnits.HZ).convert(doubleValue) :
                            doubleValue;
                } catch (NumberFormatException ex) {
                    return HzValueFactory.this.getValue();
                }
            }
        };
    }

    /**
     * @param min          the minimum frequency in Hz
     * @param max          the maximum frequency in Hz
     * @param initialValue the initial frequency in Hz
     */
    public HzValueFactory(double min, double max, double initialValue) {
        super(min, max, initialValue);

        // set the unit/format for the initial value
        updateDisplayUnits(initialValue);
    }

    private static final double KHZ_THRESHOLD = 1000d;

    /**
     * Decided on the Hz model value: 999 shows in Hz, 1000 in kHz.
     */
    private static boolean isDisplayedInKiloHertz(double modelValue) {
        return modelValue >= KHZ_THRESHOLD;
    }

    private boolean updatingDisplayUnits;

    private void updateDisplayUnits(Double value) {
        // setUnit rebuilds the converter, and that can format the value again and re-enter here;
        // the flag stops the nesting.
        if (updatingDisplayUnits) {
            return;
        }
        updatingDisplayUnits = true;
        try {
            if (isDisplayedInKiloHertz(value)) {
                setUnit(HzUnits.KHZ);
                // Fewer decimals as the number grows: 15000 Hz shows as "15 kHz", 1500 Hz as "1.5
                // kHz", 250 Hz as "250 Hz", 50.5 Hz as "50.5 Hz".
                if (value >= 10_000d) {
                    setFormat("#.#");
                } else {
                    setFormat("#.##");
                }
            } else {
                setUnit(HzUnits.HZ);
                if (value >= 100d) {
                    setFormat("#");
                } else {
                    setFormat("#.#");
                }
            }
        } finally {
            updatingDisplayUnits = false;
        }
        LOGGER.trace("getUnit={}, converterFormat={}, value={}", getUnit(), converterFormat, value);
    }

    @Override
    public void setUnit(Unit<?> unit) {
        super.setUnit(unit);
    }

    @Override
    protected double convertToDisplayValue(double modelValue) {
        // hack to set the format for display
        updateDisplayUnits(modelValue);

        if (isDisplayedInKiloHertz(modelValue)) {
            return HzUnits.HZ.getConverterTo(HzUnits.KHZ).convert(modelValue);
        } else {
            return modelValue;
        }
    }

    @Override
    protected double convertToModelValue(double displayValue) {
        // Uses the factory's current unit, which a kHz entry or a displayed value of 1000 Hz or
        // more sets to kHz.
        if (getUnit() == HzUnits.KHZ) {
            return HzUnits.KHZ.getConverterTo(HzUnits.HZ).convert(displayValue);
        } else {
            return displayValue;
        }
    }
}
