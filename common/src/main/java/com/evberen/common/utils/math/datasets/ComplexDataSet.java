/*
 * Pairs a Double x with an Apache Commons Math Complex y as one data point, with a copy
 * constructor that duplicates y.
 */
package com.evberen.common.utils.math.datasets;

import com.evberen.common.utils.Formatters;

import org.apache.commons.math3.complex.Complex;

public class ComplexDataSet extends DataSet<Double, Complex> {

	public ComplexDataSet(Double x, Complex y) {
		super();
		this.x = x;
		this.y = y;
	}
	
	public ComplexDataSet(ComplexDataSet original) {
		this.x = original.x;
		// Builds a new Complex from the parts; a null y stays null.
		if(original.y != null) {
			this.y = new Complex(original.y.getReal(), original.y.getImaginary());
		}
	}

	@Override
	public String toString() {
		return "ComplexDataSet [x=" + String.valueOf(x) + ", y=" + Formatters.formatComplex(y) + "]";
	}

}
