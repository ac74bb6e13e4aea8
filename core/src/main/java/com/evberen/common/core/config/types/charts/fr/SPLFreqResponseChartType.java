/*
 * Lists the frequency response chart layouts, each displayed by its description string, with an
 * equals overload that compares by identity.
 */
package com.evberen.common.core.config.types.charts.fr;

public enum SPLFreqResponseChartType {
	NO_PHASE("No Phase"),
	DUAL_PLOT("Dual Plot"),
	OVER_PLOT("Over Plot");

	private String description;

	SPLFreqResponseChartType(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return description;
	}

	public int getItemOrdinal() {
		return ordinal();
	}

	public boolean equals(SPLFreqResponseChartType other) {
		return other == this;
	}
}
