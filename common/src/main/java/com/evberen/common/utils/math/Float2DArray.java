/*
 * Views a flat float array as a 2D grid with x varying fastest: (x, y) sits at x + y * xDim, so in
 * a 3-wide grid (2, 1) maps to index 5.
 */
package com.evberen.common.utils.math;

public class Float2DArray {

	private final int xDim;
	private final int yDim;
	private final float[] data;

	public Float2DArray(int xDim, int yDim) {
		this.xDim = xDim;
		this.yDim = yDim;
		data = new float[xDim * yDim];
	}

	/**
	 * Wraps inputData without copying it, and its length is not checked against xDim * yDim.
	 */
	public Float2DArray(float[] inputData, int xDim, int yDim) {
		this.data = inputData;
		this.xDim = xDim;
		this.yDim = yDim;
	}

	public void set(int x, int y, float value) {
		data[index(x, y)] = value;
	}

	public float get(int x, int y) {
		return data[index(x, y)];
	}

	private int index(int x, int y) {
		return x + y * xDim;
	}

	public float[] getData() {
		return data;
	}

	public int[] getDimensions() {
		return new int[] { xDim, yDim };
	}

	public int getDimensionX() {
		return xDim;
	}

	public int getDimensionY() {
		return yDim;
	}
}
