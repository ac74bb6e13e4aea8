/*
 * Per-point payload for chart data. copy gives each point its own instance.
 */
package com.evberen.common.core.config.types.charts.data;

public interface ChartDataExtraValue {
	public ChartDataExtraValue copy();
	public String getName();
	public void setName(String name);
}
