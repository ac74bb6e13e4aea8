package com.evberen.common.javafx.utils;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javafx.geometry.Point3D;
import javafx.scene.shape.Cylinder;
import javafx.scene.transform.Affine;
import javafx.scene.transform.MatrixType;
import javafx.scene.transform.Rotate;
import javafx.scene.transform.Transform;
import javafx.scene.transform.Translate;

import org.apache.commons.math3.linear.RealMatrix;

public final class Fx3DUtils {
	private Fx3DUtils() {

	}

	/**
	 * Sets Cylinder at specified position.
	 */
	public static Cylinder updateCylinder(Point3D from, Point3D to, Cylinder cyl) {
		// Rotates the cylinder's built-in Y axis onto to minus from. For example, from (0,0,0) to
		// (0,0,4) gives height 4, midpoint (0,0,2), axis (-4,0,0) and angle 90, i.e. +90 about X,
		// turning Y into Z.
		final Point3D yAxis = new Point3D(0, 1, 0); // "old" axis (where cylinder was originally "pointing")
		Point3D diff = to.subtract(from); // the new way (subtract the two new end points for difference vector)
		double height = diff.magnitude(); // magnitude of difference vector is the height of the cylinder ...

		Point3D mid = to.midpoint(from); // ... also I translate it to the halfway point
		Translate moveToMidpoint = new Translate(mid.getX(), mid.getY(), mid.getZ());
		Point3D axisOfRotation = diff.crossProduct(yAxis);
		double angle = Math.acos(diff.normalize().dotProduct(yAxis));
		Rotate rotateAroundCenter = new Rotate(-Math.toDegrees(angle), axisOfRotation);

		// A null cylinder is created with radius 1. An existing cylinder keeps its radius.
		if (cyl == null) {
			cyl = new Cylinder(1d, height);
		}

		cyl.setHeight(height);
		// setAll replaces earlier transforms so repeated calls don't accumulate. The rotation,
		// listed last, acts first about the cylinder's centre.
		cyl.getTransforms().setAll(moveToMidpoint, rotateAroundCenter);

		return cyl;
	}

	/**
	 * Find coordinate of points which is closest to Point3D.ZERO.
	 */
	public static Point3D findClosestToZero(List<Point3D> points) {
		return findClosest(points, Point3D.ZERO);
	}

	/**
	 * An empty list returns null. On ties the first point wins, because the comparison is strict.
	 */
	public static Point3D findClosest(List<Point3D> points, Point3D pivot) { // NOSONAR - for-loop
		Point3D result = null;
		double resultDistance = Double.MAX_VALUE;

		for (Point3D point : points) {
			double distance = pivot.distance(point);

			if (distance < resultDistance) {
				result = point;
				resultDistance = distance;
			}
		}

		return result;
	}
	
	/**
	 * Merges points into array of floats in format [x0, y0, z0, x1, y1, z1, ...].
	 */
	public static float[] toArray(Point3D... points) {
		// Each coordinate is narrowed from double to float.
		float[] result = new float[points.length * 3];
		int index = 0;
		
		for (Point3D point : points) {
			result[index++] = (float) point.getX();
			result[index++] = (float) point.getY();
			result[index++] = (float) point.getZ();
		}
		
		return result;
	}
	
	public static List<Point3D> toPoints(float[] array) {
		// A length that is not a multiple of 3 throws IllegalArgumentException. An empty array
		// gives an empty list.
		Preconditions.checkArgument(array.length % 3 == 0, "Illegal input array length!");
		List<Point3D> result = new ArrayList<>();
		
		for (int i = 0; i < array.length; i += 3) {
			float x = array[i];
			float y = array[i + 1];
			float z = array[i + 2];
			
			result.add(new Point3D(x, y, z));
		}
		
		return result;
	}
	
	/**
	 * Converts apache RealMatrix to JavaFX Affine transform. Elements are copied one by one.
	 */
	public static Transform toFxMatrix(RealMatrix matrix) {
		// TODO optimization
		
		Affine result = new Affine();
		// Affine element (i, j) receives matrix(j, i). The input must fit within 4x4.
		RealMatrix transpose = matrix.transpose();
		
		final double[][] data = transpose.getData();
		for (int i = 0; i < data.length; i++) {
			double[] row = data[i];
			
			for (int j = 0; j < row.length; j++) {
				double value = row[j];
				
				result.setElement(MatrixType.MT_3D_4x4, i, j, value);
			}
		}
		
		return result;
	}
}
