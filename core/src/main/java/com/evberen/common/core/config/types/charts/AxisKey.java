/*
 * Names the two chart value axes, each with the label text that toString returns.
 */
package com.evberen.common.core.config.types.charts;

public enum AxisKey {
	MAG("Level (dB)"),
	PHS("Phase (Degrees)");

	private String axisLabel;

	private AxisKey(String axisLabel) {
		this.axisLabel = axisLabel;
	}

	@Override
	public String toString() {
		return axisLabel;
	}
}
