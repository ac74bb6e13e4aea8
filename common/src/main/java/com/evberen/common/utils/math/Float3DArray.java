/*
 * Views a flat float array as a 3D grid with x varying fastest, then y, then z, and caches the
 * x-by-y plane size in xyDim.
 */
package com.evberen.common.utils.math;

public class Float3DArray {

	private final int xDim;
	private final int yDim;
	private final int zDim;
	private final int xyDim;
	private final float[] data;

	public Float3DArray(int xDim, int yDim, int zDim) {
		this.xDim = xDim;
		this.yDim = yDim;
		this.zDim = zDim;
		this.xyDim = xDim * yDim;
		data = new float[xyDim * zDim];
	}

	public Float3DArray(float[] inputData, int xDim, int yDim, int zDim) {
		this.data = inputData;
		this.xDim = xDim;
		this.yDim = yDim;
		this.zDim = zDim;
		this.xyDim = xDim * yDim;
	}

	public void set(int x, int y, int z, float value) {
		data[index(x, y, z)] = value;
	}

	public float get(int x, int y, int z) {
		return data[index(x, y, z)];
	}

	/**
	 * With xDim 4 and yDim 3, xyDim is 12, so (1, 2, 1) maps to 1 + 8 + 12 = 21. Coordinates are
	 * not range-checked, so an out-of-range x or y lands on another cell instead of throwing.
	 */
	private int index(int x, int y, int z) {
		return x + y * xDim + z * xyDim;
	}

	public float[] getData() {
		return data;
	}

	public int[] getDimensions() {
		return new int[] { xDim, yDim, zDim };
	}

	public int getDimensionX() {
		return xDim;
	}

	public int getDimensionY() {
		return yDim;
	}

	public int getDimensionZ() {
		return zDim;
	}
}
