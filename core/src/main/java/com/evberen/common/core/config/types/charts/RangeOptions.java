/*
 * Holds one chart axis's range settings: auto-range flag, lower and upper bound and tick spacing,
 * with shared dB limit constants.
 */
package com.evberen.common.core.config.types.charts;

public class RangeOptions {

	/**
	 * Default dB window, 60 to 115.
	 */
	public static final Double DEFAULT_MIN_DB = 60.0;
	public static final Double DEFAULT_MAX_DB = 115.0;

	/**
	 * Outer dB limits, -60 to 140. This class stores bounds as given and does not check them
	 * against these.
	 */
	public static final Double MIN_DB = -60.0;
	public static final Double MAX_DB = 140.0;

	private AxisKey axisKey;

	private boolean autoRange;
	/**
	 * These initial values are always overwritten by the only constructor.
	 */
	private Double lowerBound = 0.0;
	private Double upperBound = 0.0;
	private Double tickUnit = 1.0;

	/**
	 * Primitive arguments are boxed into the Double fields, so the getters never return null
	 * unless setTickUnit is given null.
	 */
	public RangeOptions(AxisKey axisKey, boolean autoRange, double lowerBound, double upperBound, double tickUnit) {
		this.axisKey = axisKey;
		this.autoRange = autoRange;
		this.lowerBound = lowerBound;
		this.upperBound = upperBound;
		this.tickUnit = tickUnit;
	}

	public AxisKey getAxisKey() {
		return axisKey;
	}

	public void setAxisKey(AxisKey axisKey) {
		this.axisKey = axisKey;
	}

	public Double getLowerBound() {
		return lowerBound;
	}

	public boolean isAutoRange() {
		return autoRange;
	}

	public void setAutoRange(boolean autoRange) {
		this.autoRange = autoRange;
	}

	public void setLowerBound(double minDb) {
		this.lowerBound = minDb;
	}

	public Double getUpperBound() {
		return upperBound;
	}

	public void setUpperBound(double maxDb) {
		this.upperBound = maxDb;
	}

	public Double getTickUnit() {
		return tickUnit;
	}

	public void setTickUnit(Double tickUnit) {
		this.tickUnit = tickUnit;
	}

	@Override
	public String toString() {
		return "RangeOptions [axisKey=" + axisKey + ", autoRange=" + autoRange + ", lowerBound=" + lowerBound + ", upperBound=" + upperBound + ", tickUnit=" + tickUnit + "]";
	}
}
