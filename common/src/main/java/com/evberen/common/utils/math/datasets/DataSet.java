/*
 * Generic x/y point whose fields are protected with no setters, so subclasses such as RealDataSet
 * fill them in their constructors.
 */
package com.evberen.common.utils.math.datasets;

/** One point of a data series: x and its value y. */
public class DataSet<X, Y> {

	protected X x;
	protected Y y;

	public X getX() {
		return x;
	}

	public Y getY() {
		return y;
	}
}
