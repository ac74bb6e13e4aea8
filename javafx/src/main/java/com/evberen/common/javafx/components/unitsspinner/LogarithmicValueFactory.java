package com.evberen.common.javafx.components.unitsspinner;

import javafx.util.StringConverter;

/**
 * A value factory for the Spinner class that calculates currValue * 10^amountToStepBy upon increment, and
 * currValue / 10^amountToStepBy upon decrement.
 *
 * It relies on the converter from the superclass to round the new value to a valid value based on amount of precision we're showing.
 *
 */
public class LogarithmicValueFactory extends DoubleValueFactory {

    public LogarithmicValueFactory(double min, double max, double value, double amountToStep) {
        super(min, max, value, amountToStep);
    }

    public LogarithmicValueFactory(double min, double max, double value) {
        super(min, max, value);
    }

    @Override
    public void increment(int steps) {
        // Formula is currValue * 10 ^ amountToStepBy
        // However, in order to avoid numerical instabilities creating some funky values, just take linear steps of the logarithm
        double lnew = Math.log10(getValue()) + steps * getAmountToStepBy();
        // Example: a value of 100 with a step of 1 gives log 2 + 1 = 3, so 1000; decrement gives
        // 10. Two steps at once give 10000 and 1.
        double newValue = Math.pow(10, lnew);
        setValue(roundTripThroughDisplay(newValue));
    }

    @Override
    public void decrement(int steps) {
        // Formula is currValue / 10 ^ amountToStepBy
        double lnew = Math.log10(getValue()) - steps * getAmountToStepBy();
        double newValue = Math.pow(10, lnew);
        setValue(roundTripThroughDisplay(newValue));
    }

    /**
     * Makes the stored value match what is displayed, so float noise from pow never sticks. If
     * there is no converter, or it can't parse its own output, the unrounded value is kept.
     */
    private double roundTripThroughDisplay(double newValue) {
        StringConverter<Double> converter = getConverter();
        if (converter != null) {
            String newDisplayedString = converter.toString(newValue);
            Double displayedParsedValue = converter.fromString(newDisplayedString);

            if (displayedParsedValue != null) {
                return displayedParsedValue;
            }
        }
        return newValue;
    }
}
