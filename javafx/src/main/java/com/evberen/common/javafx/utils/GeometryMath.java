/*
 * Static helpers for 2D nearest-point queries, polygon normals, ray-plane intersection and 4x4
 * homogeneous transforms built with Commons Math. All transform helpers use one convention: a
 * point is a row vector [x, y, z, 1] multiplied on the left of the matrix. Translations therefore
 * sit in the bottom row, and in a product A·B the transform A is applied first. createRotation,
 * createTranslate and the pivot variant build matrices in that form, and multiply applies them to
 * points.
 */
package com.evberen.common.javafx.utils;

import java.util.List;

import javafx.geometry.Point2D;
import javafx.geometry.Point3D;

import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;

public final class GeometryMath {

    private GeometryMath() {
    }

    public static Point2D findClosestPoint(Point2D lineStartPoint, Point2D lineEndPoint, Point2D pivot) {
        // projects the pivot onto the segment, clamped to its end points; inner points are rounded to integers
        double px = pivot.getX();
        double py = pivot.getY();

        double sx1 = lineStartPoint.getX();
        double sy1 = lineStartPoint.getY();

        double sx2 = lineEndPoint.getX();
        double sy2 = lineEndPoint.getY();

        double xDelta = sx2 - sx1;
        double yDelta = sy2 - sy1;

        // u is the pivot's position along the segment, 0 at the start and 1 at the end. Example:
        // segment (0,0)-(10,0) and pivot (3,5) give u = 30/100 = 0.3 and the result (3,0); pivot
        // (-2,1) gives u = -0.2 and the start point.
        double u = ((px - sx1) * xDelta + (py - sy1) * yDelta) / (xDelta * xDelta + yDelta * yDelta);

        Point2D result;
        // Clamped results keep the end points' exact coordinates; only the inner case is rounded.
        // A segment whose ends coincide gives u = NaN, and its start is the closest point.
        if (u < 0 || Double.isNaN(u)) {
            result = new Point2D(sx1, sy1);
        } else if (u > 1) {
            result = new Point2D(sx2, sy2);
        } else {
            // Example: segment (0,0)-(3,0) and pivot (1.4,2) give u ≈ 0.467 and x = 1.4, which
            // rounds to the result (1,0).
            result = new Point2D(((int) Math.round(sx1 + u * xDelta)), ((int) Math.round(sy1 + u * yDelta)));
        }

        return result;
    }

    public static Point2D findClosestToZero(List<Point2D> points) {
        return findClosest(points, Point2D.ZERO);
    }

    /**
     * Linear scan by Euclidean distance; the strict comparison keeps the first of equally distant
     * points, and an empty list returns null.
     */
    public static Point2D findClosest(List<Point2D> points, Point2D pivot) {
        Point2D result = null;
        double resultDistance = Double.MAX_VALUE;
        for (Point2D point : points) {
            double distance = pivot.distance(point);
            if (distance < resultDistance) {
                result = point;
                resultDistance = distance;
            }
        }
        return result;
    }

    /**
     * Ties on x keep the earliest point; an empty list returns null.
     */
    public static Point2D findMinX(List<Point2D> points) {
        Point2D result = null;
        for (Point2D point : points) {
            if (result == null || point.getX() < result.getX()) {
                result = point;
            }
        }
        return result;
    }

    /**
     * points is a flat x,y,z array read as a closed polygon, and the modulo wraps the last vertex
     * back to the first. Example: triangle (0,0,0),(1,0,0),(0,1,0) sums to (0,0,1), so
     * counter-clockwise order seen from +z gives a +z normal. The assert runs only when assertions
     * are enabled.
     */
    public static Point3D computeNormalVector(double[] points) {
        // implementation of Newell's method
        assert (points.length % 3 == 0);
        double normX = 0;
        double normY = 0;
        double normZ = 0;
        for (int i = 0; i < points.length; i += 3) {
            double currentX = points[i];
            double currentY = points[i + 1];
            double currentZ = points[i + 2];
            int nextIndex = (i + 3) % points.length;
            double nextX = points[nextIndex];
            double nextY = points[nextIndex + 1];
            double nextZ = points[nextIndex + 2];

            normX += (currentY - nextY) * (currentZ + nextZ);
            normY += (currentZ - nextZ) * (currentX + nextX);
            normZ += (currentX - nextX) * (currentY + nextY);
        }

        Point3D normal = new Point3D(normX, normY, normZ);
        return normal.normalize();
    }

    /**
     * Solves n·(origin + t·v) = n·p for the plane through surfacePoint. A zero denominator means
     * the ray is parallel, and a negative t means the plane is behind the origin; both return
     * null. Example: plane z = 5, origin (0,0,0) and ray (0,0,2) give t = 2.5 and (0,0,5).
     */
    public static Point3D computeIntersection(Point3D surfacePoint,
                                              Point3D surfaceNormal,
                                              Point3D rayVector,
                                              Point3D rayOrigin) {
        // line-plane intersection, only accepted in the ray's direction
        double denominator = surfaceNormal.dotProduct(rayVector);
        if (denominator != 0) {
            double d = surfacePoint.dotProduct(surfaceNormal);
            double x = surfaceNormal.dotProduct(rayOrigin);
            double t = (d - x) / denominator;
            if (t >= 0) {
                Point3D vec = rayVector.multiply(t);
                return rayOrigin.add(vec);
            }
        }
        return null;
    }

    public static RealMatrix createInitialMatrix() {
        // With all angles zero every cosine is 1 and every sine 0, so the product is the identity
        // matrix.
        return createRotation(0, 0, 0);
    }

    public static Point3D multiply(RealMatrix matrix, Point3D point) {
        // have to use a row instead of column
        double[] doubles = matrix.preMultiply(new double[]{point.getX(), point.getY(), point.getZ(), 1});
        return new Point3D(doubles[0], doubles[1], doubles[2]);
    }

    public static Point3D[] multiply(RealMatrix matrix, Point3D... points) {
        Point3D[] result = new Point3D[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = multiply(matrix, points[i]);
        }
        return result;
    }

    public static RealVector createVector(double x, double y, double z) {
        // have to use a row instead of column
        return new ArrayRealVector(new double[]{x, y, z, 1});
    }

    public static RealVector createVector(Point3D startPoint, Point3D endPoint) {
        return createVector(endPoint.getX() - startPoint.getX(),
            endPoint.getY() - startPoint.getY(),
            endPoint.getZ() - startPoint.getZ());
    }

    public static RealMatrix createRotation(double angleX, double angleY, double angleZ) {
        double angleXrad = Math.toRadians(angleX);
        double angleYrad = Math.toRadians(angleY);
        double angleZrad = Math.toRadians(angleZ);

        RealMatrix xRotateMatrix = MatrixUtils.createRealMatrix(new double[][]{
            {1, 0, 0, 0},
            {0, Math.cos(angleXrad), -Math.sin(angleXrad), 0},
            {0, Math.sin(angleXrad), Math.cos(angleXrad), 0},
            {0, 0, 0, 1}});

        RealMatrix yRotateMatrix = MatrixUtils.createRealMatrix(new double[][]{
            {Math.cos(angleYrad), 0, Math.sin(angleYrad), 0},
            {0, 1, 0, 0},
            {-Math.sin(angleYrad), 0, Math.cos(angleYrad), 0},
            {0, 0, 0, 1}});

        RealMatrix zRotateMatrix = MatrixUtils.createRealMatrix(new double[][]{
            {Math.cos(angleZrad), -Math.sin(angleZrad), 0, 0},
            {Math.sin(angleZrad), Math.cos(angleZrad), 0, 0},
            {0, 0, 1, 0},
            {0, 0, 0, 1}});

        // For row vectors the X rotation is applied first, then Y, then Z. The axis matrices are
        // laid out for column vectors, so under multiply (0,1,0) rotated 90 degrees about X comes
        // out about (0,0,-1).
        return xRotateMatrix.multiply(yRotateMatrix).multiply(zRotateMatrix);
    }

    public static RealMatrix createRotation(double angleX, double angleY, double angleZ, Point3D pivot) {
        RealVector originVector = createVector(pivot, Point3D.ZERO);
        RealMatrix translateToOrigin = createTranslate(originVector.getEntry(0), originVector.getEntry(1), originVector.getEntry(2));

        RealMatrix rotate = createRotation(angleX, angleY, angleZ);

        RealMatrix translateBack = createTranslate(pivot.getX(), pivot.getY(), pivot.getZ());

        // The first matrix holds the negated pivot. Applied to a row vector, points move to the
        // origin, are rotated, then move back, so the pivot maps to itself.
        return translateToOrigin.multiply(rotate).multiply(translateBack);
    }

    public static RealMatrix createTranslate(Point3D point) {
        return createTranslate(point.getX(), point.getY(), point.getZ());
    }

    public static RealMatrix createTranslate(double newX, double newY, double newZ) {
        // reversed translate
        // have to use a row instead of column
        RealMatrix result = MatrixUtils.createRealMatrix(new double[][]{
            {1, 0, 0, 0},
            {0, 1, 0, 0},
            {0, 0, 1, 0},
            {newX, newY, newZ, 1}});
        return result;
    }
}
