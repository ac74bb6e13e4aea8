package com.evberen.common.javafx.components.unitsspinner;

import java.util.Objects;

import javafx.scene.control.SpinnerValueFactory;
import javafx.util.StringConverter;

/**
 * Spinner for integers.
 * Falls back to the current value on unparsable input and clamps committed values to the bounds.
 */
public class IntSpinner extends AbstractSpinner<Integer> {

    public IntSpinner() {
        // Range 0 to Integer.MAX_VALUE, starting at 0; negative input commits as 0.
        this(0, Integer.MAX_VALUE, 0);
    }

    public IntSpinner(int min, int max, int value) {
        SpinnerValueFactory.IntegerSpinnerValueFactory factory = new SpinnerValueFactory.IntegerSpinnerValueFactory(min, max, value);
        // Wraps the factory's default converter so bad input falls back instead of throwing.
        wrapConverterSafe(factory);
        setValueFactory(factory);
        setEditable(true);
    }

    private void wrapConverterSafe(SpinnerValueFactory.IntegerSpinnerValueFactory factory) {
        StringConverter<Integer> original = factory.getConverter();
        factory.setConverter(new StringConverter<>() {
            @Override
            public String toString(Integer value) {
                return original.toString(value);
            }

            @Override
            public Integer fromString(String text) {
                try {
                    Integer parsed = original.fromString(text);
                    // Empty text parses to null; treat it like invalid input
                    return parsed != null ? parsed : Objects.requireNonNullElse(factory.getValue(), factory.getMin());
                } catch (NumberFormatException e) {
                    // Unparsable text keeps the current value, or min when there is none.
                    return Objects.requireNonNullElse(factory.getValue(), factory.getMin());
                }
            }
        });
    }

    @Override
    protected void doCommit() {
        String text = getEditor().getText();
        SpinnerValueFactory.IntegerSpinnerValueFactory valueFactory = (SpinnerValueFactory.IntegerSpinnerValueFactory) getValueFactory();
        if (valueFactory == null) {
            return;
        }
        StringConverter<Integer> converter = valueFactory.getConverter();
        if (converter == null) {
            return;
        }
        // Convert and clamp
        Integer newValue = converter.fromString(text);
        // Relies on fromString never returning null, which the wrapped converter ensures. Typing
        // 150 with max 100 commits 100.
        int clamped = Math.max(valueFactory.getMin(), Math.min(valueFactory.getMax(), newValue));
        valueFactory.setValue(clamped);
        // Set the text explicitly: when the clamped value equals the current value, setValue fires
        // no change, so the editor would keep showing "150".
        getEditor().setText(converter.toString(clamped));
    }

    public int getMinValue() {
        return getIntegerValueFactory().getMin();
    }

    public void setMinValue(int min) {
        getIntegerValueFactory().setMin(min);
    }

    public int getMaxValue() {
        return getIntegerValueFactory().getMax();
    }

    public void setMaxValue(int max) {
        getIntegerValueFactory().setMax(max);
    }

    public int getAmountToStepBy() {
        return getIntegerValueFactory().getAmountToStepBy();
    }

    public void setAmountToStepBy(int step) {
        getIntegerValueFactory().setAmountToStepBy(step);
    }

    public SpinnerValueFactory.IntegerSpinnerValueFactory getIntegerValueFactory() {
        // Assumes the factory installed by the constructor has not been replaced with another
        // type.
        return (SpinnerValueFactory.IntegerSpinnerValueFactory) getValueFactory();
    }
}
