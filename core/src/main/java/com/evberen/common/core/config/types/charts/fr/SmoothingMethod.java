/*
 * Lists the smoothing choices, each pairing a display label with n, the octave divisor: 3 for "1/3
 * oct", 12 for "1/12 oct", and 0 for no smoothing. The equals overload compares by identity.
 */
package com.evberen.common.core.config.types.charts.fr;

public enum SmoothingMethod {
	NONE("None", 0),
	OCTAVE("1 oct", 1),
	THIRD_OCTAVE("1/3 oct", 3),
	SIXTH_OCTAVE("1/6 oct", 6),
	TWELFTH_OCTAVE("1/12 oct", 12);


	private String description;
	private int n;

	SmoothingMethod(String description, int n) {
		this.description = description;
		this.n = n;
	}

	@Override
	public String toString() {
		return description;
	}

	public int getN() {
		return n;
	}

	public int getItemOrdinal() {
		return ordinal();
	}

	public boolean equals(SmoothingMethod other) {
		return other == this;
	}
}
