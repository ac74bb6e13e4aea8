/*
 * Holds a complex matrix as two parallel float grids, indexed [row][column], one for real and one
 * for imaginary parts, and converts it to an ojalgo complex store. The arrays passed in, set or
 * returned are the very objects held here. Changing them from outside therefore changes this
 * matrix, and also its equals and hashCode results.
 */
package com.evberen.common.utils.math;

import java.util.Arrays;

import org.ojalgo.matrix.store.GenericStore;
import org.ojalgo.matrix.store.PhysicalStore;
import org.ojalgo.scalar.ComplexNumber;

public final class ComplexMatrix{
	
	private float[][] real;
	private float[][] imag;

	/**
	 * Leaves both grids null until setReal and setImag supply them.
	 */
	public ComplexMatrix() {
	}

	public ComplexMatrix(int[] dimensions) {
		real = new float[dimensions[0]][dimensions[1]];
		imag = new float[dimensions[0]][dimensions[1]];
	}
	
	public ComplexMatrix(int width, int length) {
		real = new float[width][length];
		imag = new float[width][length];
	}
	
	public ComplexMatrix(float[][] real, float[][] imag) {
		this.real = real;
		this.imag = imag;
	}

	public float[][] getReal() {
		return real;
	}

	public void setReal(float[][] real) {
		this.real = real;
	}

	public float[][] getImag() {
		return imag;
	}

	public void setImag(float[][] imag) {
		this.imag = imag;
	}
	
	/**
	 * The size comes from real and its first row, so both grids must be rectangular and at least
	 * that large, and an empty real array throws. For a 2x3 grid this makes a 2x3 store and fills
	 * each cell with real[i][j] + imag[i][j]i.
	 */
	public GenericStore<ComplexNumber> toGenericStore(){
		PhysicalStore.Factory<ComplexNumber, GenericStore<ComplexNumber>> complexStoreFactory = GenericStore.COMPLEX;
		int dim1 = real.length;
		int dim2 = real[0].length;
		GenericStore<ComplexNumber> result = complexStoreFactory.make(dim1, dim2);
		for(int i = 0; i < dim1; i++){
			for(int j = 0; j < dim2; j++){
				result.set(i, j, ComplexNumber.of(real[i][j], imag[i][j]));
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Arrays.deepHashCode(imag);
		result = prime * result + Arrays.deepHashCode(real);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ComplexMatrix other = (ComplexMatrix) obj;
		return Arrays.deepEquals(imag, other.imag) && Arrays.deepEquals(real, other.real);
	}

}
