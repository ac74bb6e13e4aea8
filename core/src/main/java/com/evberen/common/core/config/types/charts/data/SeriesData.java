/*
 * Wraps a JavaFX chart series together with its display settings (axis, colour, fill, stroke
 * width, visibility, editability) and the x and y extents of its points. The constructors turn a
 * list of RealDataSet points into chart Data items, tracking minimum and maximum as each point is
 * added. setData and setSeries replace the series and recompute the extents from scratch. When an
 * extra value is supplied, each point gets its own copy of it. Instances sort by axis key, then by
 * name.
 */
package com.evberen.common.core.config.types.charts.data;

import com.evberen.common.core.config.types.charts.AxisKey;
import com.evberen.common.utils.math.datasets.RealDataSet;

import java.util.List;

import javafx.scene.chart.XYChart.Data;
import javafx.scene.chart.XYChart.Series;
import javafx.scene.paint.Color;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SeriesData<T extends ChartDataExtraValue> implements Comparable<SeriesData<T>> {
	public static final Double DEFAULT_STROKEWIDTH = 0.5;

	private static final Logger LOGGER = LoggerFactory.getLogger(SeriesData.class);

	private AxisKey axisKey;

	private String name;

	private Color color;

	private boolean opaqueFill;

	private double strokewidth = DEFAULT_STROKEWIDTH;

	private boolean visible = true;

	private boolean editable = false;

	/**
	 * Minimums start at Double.MAX_VALUE and maximums at -Double.MAX_VALUE, so the first point
	 * sets both. For an empty list they stay at these values, leaving minX greater than maxX.
	 */
	private Double minX = Double.MAX_VALUE;
	private Double maxX = -Double.MAX_VALUE;

	private Double minY = Double.MAX_VALUE;
	private Double maxY = -Double.MAX_VALUE;

	private Series<Number, Number> series;

	private T extraValue;

	/**
	 * Convenience form with no opaque fill, not editable and no extra value.
	 */
	public SeriesData(String groupName, AxisKey axisKey, Color color, double strokewidth, List<RealDataSet> realData) {
		this(groupName, axisKey, color, false, strokewidth, realData, false, null);
	}

	public SeriesData(String groupName, AxisKey axisKey, Color color, boolean opaqueFill, List<RealDataSet> realData, boolean editable, T extraValue) {
		this(groupName, axisKey, color, opaqueFill, DEFAULT_STROKEWIDTH, realData, editable, extraValue);
	}

	/**
	 * extraValue must be assigned before populateSeries runs, because that method reads the field
	 * to attach copies to each point.
	 */
	public SeriesData(String groupName, AxisKey axisKey, Color color, boolean opaqueFill, double strokewidth, List<RealDataSet> realData, boolean editable, T extraValue) {
		this.name = groupName;
		this.axisKey = axisKey;
		this.color = color;
		this.opaqueFill = opaqueFill;
		this.strokewidth = strokewidth;
		this.editable = editable;
		this.extraValue = extraValue;
		this.series = populateSeries(groupName, axisKey, realData);
		LOGGER.trace(String.format("Created new %s", this.toString()));
	}

	private Series<Number, Number> populateSeries(String groupName, AxisKey axisKey, List<RealDataSet> realData) {
		Series<Number, Number> series = new Series<>();
		series.setName(groupName);

		for (RealDataSet dataSet : realData) {
			Double x = dataSet.getX();
			Double y = dataSet.getY();

			// Example: points (1,5) and (3,2) give minX 1, maxX 3, minY 2, maxY 5.
			if (x < minX) {
				minX = x;
			}
			if (x > maxX) {
				maxX = x;
			}
			if (y < minY) {
				minY = y;
			}
			if (y > maxY) {
				maxY = y;
			}

			LOGGER.trace(String.format("Added new Data(%s, %s) to Series %s, %s", x, y, groupName, axisKey));
			Data<Number, Number> data = new Data<>(x, y);
			// Each point gets a separate copy, so changing one point's extra value does not affect
			// the others.
			if (extraValue != null) {
				ChartDataExtraValue dataExtraValue = extraValue.copy();
				data.setExtraValue(dataExtraValue);
				LOGGER.trace(String.format("Added Extra Data %s to data item %s", dataExtraValue, data));
			}
			series.getData().add(data);
		}
		return series;
	}

	public String getName() {
		return name;
	}

	public AxisKey getAxisKey() {
		return axisKey;
	}

	public Color getColor() {
		return color;
	}

	public boolean isOpaqueFill() {
		return opaqueFill;
	}

	public void setOpaqueFill(boolean opaqueFill) {
		this.opaqueFill = opaqueFill;
	}

	public double getStrokewidth() {
		return strokewidth;
	}

	public void setStrokewidth(double strokewidth) {
		this.strokewidth = strokewidth;
	}

	/**
	 * Replaces the series with a new Series object of the same name. Unlike the constructor path,
	 * no extra values are attached to the new points.
	 */
	public void setData(List<RealDataSet> realData) {
		this.series = new Series<>();
		this.series.setName(name);
		// As in setSeries, the extents describe only the new data.
		minX = Double.MAX_VALUE;
		maxX = -Double.MAX_VALUE;
		minY = Double.MAX_VALUE;
		maxY = -Double.MAX_VALUE;

		for (RealDataSet dataSet : realData) {
			Double x = dataSet.getX();
			Double y = dataSet.getY();

			if (x < minX) {
				minX = x;
			}
			if (x > maxX) {
				maxX = x;
			}
			if (y < minY) {
				minY = y;
			}
			if (y > maxY) {
				maxY = y;
			}

			LOGGER.trace(String.format("Repopulated Data(%s, %s) in Series %s, %s", x, y, name, axisKey));
			this.series.getData().add(new Data<>(x, y));
		}
	}

	/**
	 * Adopts the given series object itself and recomputes the extents from its Number values
	 * through doubleValue.
	 */
	public void setSeries(Series<Number, Number> series) {
		// Reset data
		this.series = series;
		minX = Double.MAX_VALUE;;
		maxX = -Double.MAX_VALUE;;
		minY = Double.MAX_VALUE;;
		maxY = -Double.MAX_VALUE;;

		for (Data<Number, Number> data : series.getData()) {
			Double x = data.getXValue().doubleValue();
			Double y = data.getYValue().doubleValue();

			if (x < minX) {
				minX = x;
			}
			if (x > maxX) {
				maxX = x;
			}
			if (y < minY) {
				minY = y;
			}
			if (y > maxY) {
				maxY = y;
			}
		}
	}

	public Series<Number, Number> getSeries() {
		return series;
	}

	/**
	 * Extent getters return the sentinel values while the series has no points.
	 */
	public Number getMinX() {
		return minX;
	}

	public Number getMaxX() {
		return maxX;
	}

	public Number getMinY() {
		return minY;
	}

	public Number getMaxY() {
		return maxY;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	@Override
	public int compareTo(SeriesData<T> other) {
		// Orders by enum declaration order, so MAG comes before PHS, then by name. For example,
		// (MAG, "b") sorts before (PHS, "a").
		int byAxis = this.axisKey.compareTo(other.getAxisKey());
		return byAxis != 0 ? byAxis : name.compareTo(other.getName());
	}

	@Override
	public String toString() {
		// Includes the whole series, so trace output grows with the number of points.
		return "SeriesData [axisKey=" + axisKey + ", groupName=" + name + ", color=" + color + ", opaqueFill=" + opaqueFill + ", strokewidth=" + strokewidth + ", visible=" + visible
				+ ", editable=" + editable + ", minX=" + minX + ", maxX=" + maxX + ", minY=" + minY + ", maxY=" + maxY + ", extraValue=" + extraValue + ", series=" + series + "]";
	}
}
