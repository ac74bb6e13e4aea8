package com.evberen.common.javafx.components.unitsspinner;

import java.util.Objects;

import javafx.scene.control.SpinnerValueFactory.IntegerSpinnerValueFactory;
import javafx.util.StringConverter;

/**
 * Spinner for integers.
 * Falls back to the current value on unparsable input and clamps committed values to the bounds.
 */
public class IntSpinner extends AbstractSpinner<Integer> {

	public IntSpinner() {
		// Range 0 to Integer.MAX_VALUE, starting at 0; negative input commits as 0.
		this(0,Integer.MAX_VALUE, 0);
	}
	
	public IntSpinner(int min, int max, int value) {
		IntegerSpinnerValueFactory f = new IntegerSpinnerValueFactory(min, max, value);
		// Wraps the factory's default converter so bad input falls back instead of throwing.
		wrapConverterSafe(f);
		this.setValueFactory(f);
		this.setEditable(true);
	}
	
	/**
	 * Wraps the converter so that it doesn't go to min if a non-parseable string
	 * is entered. Instead, it discards the change.
	 * 
	 * @param f
	 */
	private void wrapConverterSafe(IntegerSpinnerValueFactory f) {
		final StringConverter<Integer> original = f.getConverter();
		f.setConverter(new StringConverter<Integer>() {
			@Override
			public String toString(Integer integer) {
				return original.toString(integer);
			}

			@Override
			public Integer fromString(String s) {
				Integer parsed;
				try {
					parsed = original.fromString(s);
				} catch (NumberFormatException nfe) {
					// Unparsable text keeps the current value, or min when there is none.
					parsed = null;
				}
				// Empty text parses to null; it is treated like invalid input.
				// A bad parse keeps the current value rather than jumping to min, falling back to
				// min only when there is no value yet; typing "abc" while showing 7 leaves 7.
				return parsed != null ? parsed : Objects.requireNonNullElse(f.getValue(), f.getMin());
			}
		});
	}

	@Override
	protected void doCommit() {
		String text = getEditor().getText();
		IntegerSpinnerValueFactory valueFactory = (IntegerSpinnerValueFactory) getValueFactory();
		if (valueFactory != null) {
			StringConverter<Integer> converter = valueFactory.getConverter();
			if (converter != null) {
				Integer newValue = converter.fromString(text);
				if (newValue == null) {
					// A converter set later may return null, so the same keep-current-or-min
					// fallback is applied here.
					newValue = Objects.requireNonNullElse(valueFactory.getValue(), valueFactory.getMin());
				}
				// Clamps into [min, max]; with min 0 and max 10, typing 15 commits 10 and typing
				// -4 commits 0.
				newValue = Math.max(valueFactory.getMin(), Math.min(valueFactory.getMax(), newValue));

				valueFactory.setValue(newValue);
				// Rewrites the editor so it shows the clamped value, not the raw text that was
				// typed: when the clamped value equals the current value, setValue fires no change,
				// so the editor would keep showing "150".
				getEditor().setText(converter.toString(newValue));
			}
		}
	}

	public int getMinValue() {
		return getIntegerValueFactory().getMin();
	}

	public void setMinValue(int minValue) {
		getIntegerValueFactory().setMin(minValue);
	}
	public int getMaxValue() {
		return getIntegerValueFactory().getMax();
	}

	public void setMaxValue(int maxValue) {
		getIntegerValueFactory().setMax(maxValue);
	}

	public int getAmountToStepBy() {
		return getIntegerValueFactory().getAmountToStepBy();
	}

	public void setAmountToStepBy(int amountToStepBy) {
		getIntegerValueFactory().setAmountToStepBy(amountToStepBy);
	}

	/**
	 * Throws ClassCastException if a factory of another type was set, and every accessor above
	 * delegates through this cast.
	 */
	public IntegerSpinnerValueFactory getIntegerValueFactory() {
		return (IntegerSpinnerValueFactory) this.getValueFactory();
	}

}
