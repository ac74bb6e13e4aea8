/*
 * A point with Double coordinates, set once at construction.
 */
package com.evberen.common.utils.math.datasets;

public class RealDataSet extends DataSet<Double, Double> {

	public RealDataSet(Double x, Double y) {
		this.x = x;
		this.y = y;
	}

}
