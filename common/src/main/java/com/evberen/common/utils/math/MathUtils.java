package com.evberen.common.utils.math;

import com.google.common.math.DoubleMath;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

public final class MathUtils {

	private MathUtils() {
	}

	/**
	 * With no values, getAsDouble throws NoSuchElementException. The same applies to min.
	 */
	public static double max(double... values) {
		return Arrays.stream(values).max().getAsDouble();
	}

	public static double min(double... values) {
		return Arrays.stream(values).min().getAsDouble();
	}

	/**
	 * Rounds a double number
	 * 
	 * @param value  Value to be rounded
	 * @param places Number of decimal places
	 * @return Rounded value
	 */
	public static double round(double value, int places) {
		if (places < 0)
			throw new IllegalArgumentException();

		// valueOf goes through the shortest decimal string, so 2.675 to 2 places gives 2.68. The
		// raw binary value would round down. NaN or infinity throws NumberFormatException.
		BigDecimal bd = BigDecimal.valueOf(value);
		bd = bd.setScale(places, RoundingMode.HALF_UP);
		return bd.doubleValue();
	}

	/**
	 * Keeps a value in certain bounds
	 * 
	 * @param minValue Minimum accepted value
	 * @param maxValue Maximum accepted value
	 * @param value    Value to be checked
	 * @return If the value is in bounds it returns the same value, otherwise it
	 *         returns the maximum or minimum to be kept into bounds.
	 */
	public static double keepInBounds(double minValue, double maxValue, double value) {
		// If minValue exceeds maxValue, maxValue always wins. For example, bounds 10 and 5 return
		// 5.
		return min(maxValue, max(minValue, value));
	}

	@Deprecated
	public static boolean areEqualDouble(double a, double b, int precision) {
		// Precision 3 means an absolute tolerance of 0.001, inclusive.
		return Math.abs(a - b) <= Math.pow(10, -precision);
	}

	public static boolean areEqual(double a, double b, double tolerance) {
		return DoubleMath.fuzzyEquals(a, b, tolerance);
	}

	public static boolean areEqual(double[] a, double[] b, double tolerance) {
		if (a == null || b == null) {
			return false;
		}
		if (a.length != b.length) {
			return false;
		}
		for (int i = 0; i < a.length; i++) {
			if (!DoubleMath.fuzzyEquals(a[i], b[i], tolerance)) {
				return false;
			}
		}

		return true;
	}

	public static double getClosestValue(double value, double[] values) {
		int index = getClosestValueIndex(value, values);
		return values[index];
	}

	/**
	 * The strict comparison keeps the first index on ties. An empty array returns 0, so
	 * getClosestValue then throws.
	 */
	public static int getClosestValueIndex(double value, double[] values) {
		int index = 0;
		double minDif = Double.MAX_VALUE;
		for (int i = 0; i < values.length; i++) {
			double dif = Math.abs(values[i] - value);
			if (dif < minDif) {
				minDif = dif;
				index = i;
			}
		}
		return index;
	}

}
