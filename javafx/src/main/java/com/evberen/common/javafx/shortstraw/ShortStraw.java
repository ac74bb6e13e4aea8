package com.evberen.common.javafx.shortstraw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javafx.geometry.Point2D;

/**
 * <p> Classe de detección de áreas de aceleración máxima mediante el método ShortStraw.</p>
 * <p> El método acepta una lista de puntos (x, y) que configuran el trazo del usuario y 
 * un valor entero de aceleración (interspacingConstant). Con estos datos se determinan y 
 * retornan los puntos de aceleración mediante el método getCornerPoints():</p>
 *  
 * 
 */
public class ShortStraw {

	/**
	 * Resample spacing is the bounding-box diagonal over interspacingConstant: a 300 by 400 box
	 * gives 500 / 40 = 12.5.
	 */
	private int INTERSPACING_CONSTANT = 40;

	private int STRAW_WINDOW = 3;

	private double MEDIAN_THRESHOLD = 0.999;

	private double LINE_THRESHOLD = 0.998;

	private List<Point2D> resampledPoints = new ArrayList<>();

	private int interspacingConstant = INTERSPACING_CONSTANT;

	public ShortStraw() {
	}

	public ShortStraw(int interspacingConstant) {
		this.interspacingConstant = interspacingConstant;
	}

	/**
	 * <p> Determina puntos que definen las áreas de aceleración máxima del trazo.</p> 
	 * <p> Recibe por parámetro una lista con los punto que configuran el trazo y  
	 * determina los puntos que definen las áreas de aceleración máxima del trazo.</p>
	 * 
	 * @param pList Lista de objetos {@link Point2D} con datos (x, y) del trazo a analizar.
	 */
	public List<Point2D> getCornerPoints(List<Point2D> pList) {
		// Fewer than two points yield an empty list, and resampledPoints keeps its previous value.
		if (pList.isEmpty() || pList.size() < 2)
			return new ArrayList<>();

		double interSpacingDistance = determineResamplingSpacing(pList);
		resampledPoints = resampling(pList, interSpacingDistance);
		// Get corner indices
		List<Integer> indicesPoints = getCorners(resampledPoints);

		List<Point2D> cornerPoints = new ArrayList<>();
		for (int i = 0; i < indicesPoints.size(); i++) {
			Point2D p = resampledPoints.get(indicesPoints.get(i));
			cornerPoints.add(new Point2D(p.getX(), p.getY()));
		}
		return cornerPoints;
	}

	
	/**
	 * <p> Determina índices de la lista de puntos que definen las áreas de aceleración máxima.</p> 
	 * <p> Recibe por parámetro una lista con los punto que configuran el trazo y 
	 * retorna una nueva lista de enteros en los que se encuentran los índices de los puntos 
	 * que definen las áreas de máxima aceleración.</p>
	 * 
	 * @param pList Lista de objetos {@link Point2D} con datos (x, y) del trazo a analizar.
	 */
	public List<Integer> getCornersIndices(List<Point2D> pList) {
		List<Integer> result = new ArrayList<>();

		List<Point2D> corners = getCornerPoints(pList);
		for (Point2D corner : corners) {
			int index = 0;
			double min = Double.MAX_VALUE;
			for (int i = 0; i < pList.size(); i++) {
				Point2D point = pList.get(i);
				double dist = point.distance(corner);
				if (dist < min) {
					min = dist;
					index = i;
				}
			}
			result.add(index);
		}
		return result;
	}

	private double determineResamplingSpacing(List<Point2D> pList) {
		/*
		 * Find the bound box of the path, determine the diagonal length
		 * threshold = diagonal / INTERSPACING_CONSTANT
		 */
		Point2D[] points = getPointsBoundingBox(pList);
		Point2D topLeftPoint = points[0];
		Point2D bottomRightPoint = points[1];
		double boundingBoxDiagonal = topLeftPoint.distance(bottomRightPoint);
		return boundingBoxDiagonal / interspacingConstant;
	}

	private List<Point2D> resampling(List<Point2D> pointList, double interSpacingDistance) {

		// Copied because interpolated points are inserted below, which leaves the caller's list
		// unchanged.
		List<Point2D> points = new ArrayList<>(pointList);

		double distance = 0.0;

		List<Point2D> resamplePointList = new ArrayList<>(points.size());

		resamplePointList.add(points.get(0));

		for (int i = 1; i < points.size(); i++) {
			Point2D point1 = points.get(i - 1);
			Point2D point2 = points.get(i);
			double d = point1.distance(point2);
			// Inserting the new point makes the next segment start there, so a long segment yields
			// several points: spacing 10 on a 25-long segment gives points at 10 and 20, carrying
			// 5.
			if (distance + d >= interSpacingDistance) {
				double x = point1.getX() + ((interSpacingDistance - distance) / d) * (point2.getX() - point1.getX());
				double y = point1.getY() + ((interSpacingDistance - distance) / d) * (point2.getY() - point1.getY());
				Point2D newPoint = new Point2D(x, y);
				resamplePointList.add(newPoint);
				points.add(i, newPoint);
				distance = 0.0;
			} else {
				distance += d;
			}

		}
		return resamplePointList;
	}

	private List<Integer> getCorners(List<Point2D> resampledPList) {

		/*
		 * Compute the straw lengths for segments represented by point i and i + w
		 *  Create an ArrayList to hold them
		 */
		List<Integer> corners = new ArrayList<>();

		// Index 0 is always the first corner, and no later step removes it.
		corners.add(0);

		double t;

		List<Double> straws = new ArrayList<>();

		// With six or fewer resampled points, only index 0 is returned.
		if (resampledPList.size() > 2 * STRAW_WINDOW) {
			// straws.get(k) spans points k to k + 2*STRAW_WINDOW and belongs to index k +
			// STRAW_WINDOW; short straws mark tight bends.
			for (int i = STRAW_WINDOW; i < resampledPList.size() - STRAW_WINDOW; i++) {
				Point2D point1 = resampledPList.get(i - STRAW_WINDOW);
				Point2D point2 = resampledPList.get(i + STRAW_WINDOW);
				straws.add(point1.distance(point2));
			}
			/*
			 * Short Straws are those with distance less than the threshold,
			 * some factor of the median straw distance
			 */
			t = median(new ArrayList<>(straws)) * MEDIAN_THRESHOLD;

			for (int i = 0; i < straws.size(); i++) {
				double s = straws.get(i);
				if (s < t) {
					/*
					 * Corners are local minima amongst groups of short straws
					 */
					double localMin = Double.MAX_VALUE;
					// Each run of straws below t yields one corner at its shortest straw; i is
					// advanced to the first straw after the run, which is not short.
					int cornerIndex = i + STRAW_WINDOW;
					while (i < straws.size() && straws.get(i) < t) {
						s = straws.get(i);
						if (s < localMin) {
							localMin = s;
							cornerIndex = i + STRAW_WINDOW;
						}
						i++;
					}
					corners.add(cornerIndex);
				}
			}

			corners.add(resampledPList.size() - 1);

			corners = postProcessCorners(resampledPList, corners, straws);
		}

		// Remove weird spikes
		removeSpikes(resampledPList, corners, straws);
		// The second pass sees the list after the first pass's removals, with new pairs inside the
		// window.
		removeSpikes(resampledPList, corners, straws);

		return corners;
	}

	/**
	 * Sorts in place. An even size averages the middle two: [1, 2, 3, 4] gives 2.5.
	 */
	private double median(List<Double> values) {
		double m;
		Collections.sort(values);
		if (values.size() % 2 == 0) {
			m = values.size() / 2;
			m = (values.get((int) (m - 1)) + values.get((int) m)) / 2.0;

		} else {
			m = (values.size() + 1) / 2;
			m = values.get((int) (m - 1));
		}
		return m;
	}

	private List<Integer> postProcessCorners(List<Point2D> pList, List<Integer> corners, List<Double> straws) {

		// step through the list of corner indices, looking for long lines
		boolean go;
		do {
			go = false;
			/*
			 *  The first step is to look for missing corners on long
			 *  straight segments
			 */
			for (int i = 1; i < corners.size(); i++) {
				int c1 = corners.get(i - 1);
				int c2 = corners.get(i);

				// if the two corners makes a line, continue
				if (isLine(pList, c1, c2))
					continue;

				// Pairs reaching within STRAW_WINDOW of either stroke end are never split.
				if (c1 <= STRAW_WINDOW || c2 >= straws.size() + STRAW_WINDOW)
					continue;
				int newCorner = halfWayCorner(straws, c1, c2);

				// halfWayCorner returns 0 when its range is empty, and 0 is always present;
				// skipping duplicates also lets the do-while end.
				if (corners.contains(newCorner)) {
					continue;
				}

				// Inserted between c1 and c2, keeping indices ascending; the pair c1 and newCorner
				// is only checked on the next pass.
				corners.add(i, newCorner);
				go = true;
			}
		} while (go);
		/*
		 * The second step is to remove extra corners on curved lines
		 */
		for (int i = 1; i < corners.size() - 1; i++) {
			int c1 = corners.get(i - 1);
			int c2 = corners.get(i + 1);

			// Drops the middle corner when its neighbours already form a line; i-- rechecks the
			// shifted entry.
			if (isLine(pList, c1, c2)) {
				corners.remove(i);
				i--;
			}
		}

		return corners;
	}

	private void removeSpikes(List<Point2D> pList, List<Integer> corners, List<Double> straws) {

		for (int i = 1; i < corners.size(); i++) {
			// get the i-th corner and compare it with the following corners to see
			// if there is a spike
			// remove any spikes found

			Set<Integer> cornersToRemove = new HashSet<>();

			int c1 = corners.get(i);
			for (int j = i + 1; j < i + 5 && j < corners.size(); j++) {
				int c2 = corners.get(j);
				double distance = pList.get(c1).distance(pList.get(c2));
				double pathDistance = pathDistance(pList, c1, c2);
				double diff = pathDistance / distance;
				// Path over chord above 11 marks a spike, for example path 120 over chord 10. The
				// first and last corners are never removed.
				if (diff > 11.0) {
					cornersToRemove.add(corners.get(j - 1));
				}
			}
			corners.removeAll(cornersToRemove);
		}
	}

	private boolean isLine(List<Point2D> pList, int c1, int c2) {
		double distance = pList.get(c1).distance(pList.get(c2));
		double pathDistance = pathDistance(pList, c1, c2);
		// Straight when chord over path exceeds 0.998; equal indices give NaN, which is never a
		// line.
		return distance / pathDistance > LINE_THRESHOLD;
	}

	private double pathDistance(List<Point2D> pList, int c1, int c2) {
		double d = 0;
		for (int i = c1; i < c2; i++) {
			d = d + pList.get(i).distance(pList.get(i + 1));
		}
		return d;
	}

	private int halfWayCorner(List<Double> straws, int c1, int c2) {
		/*
		 * We don't want to put a new corner at the very ends of a line 
		 * (thus the n/4 threshold) or a new corner might get put at the
		 * end of a line segment that curves into another line
		 * (eg the end of an ellipse or the head of an arrow).
		 */
		int quarter = (c2 - c1) / 4;
		double minValue = Double.POSITIVE_INFINITY;
		int minIndex = 0;
		try {
			for (int i = c1 + quarter; i < c2 - quarter; i++) {
				double s = straws.get(i - STRAW_WINDOW);
				if (s < minValue) {
					minValue = s;
					minIndex = i;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return minIndex;
	}

	private Point2D[] getPointsBoundingBox(List<Point2D> pointList) {
		double minX = pointList.get(0).getX(), maxX = pointList.get(0).getX(), minY = pointList.get(0).getY(), maxY = pointList
				.get(0).getY();

		for (Point2D p : pointList) {
			if (p.getX() < minX) {
				minX = p.getX();
			}
			if (p.getX() > maxX) {
				maxX = p.getX();
			}
			if (p.getY() < minY) {
				minY = p.getY();
			}
			if (p.getY() > maxY) {
				maxY = p.getY();
			}
		}

		return new Point2D[] { new Point2D(minX, minY), new Point2D(maxX, maxY) };
	}

	public void setInterspacingConstant(int interspacingConstant) {
		this.interspacingConstant = interspacingConstant;
	}

	public List<Point2D> getResampledPoints() {
		return resampledPoints;
	}

	public void setResampledPoints(List<Point2D> resampledPoints) {
		this.resampledPoints = resampledPoints;
	}
}
