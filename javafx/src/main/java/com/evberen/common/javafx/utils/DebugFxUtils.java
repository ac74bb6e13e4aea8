/*
 * Debug helpers for JavaFX scenes. Some print a node tree, style classes, stack traces or pressed
 * nodes to the console; others build visual markers that the caller adds to a scene itself. The 2D
 * marker is a small circle placed by layout position. The 3D markers are groups of thin,
 * mouse-transparent cylinders made by get3DTube and positioned from a node's bounds in its parent.
 * Every helper is static and keeps no state; the only shared member is the logger that traces each
 * created 3D group.
 */
package com.evberen.common.javafx.utils;

import com.evberen.common.javafx.material.MaterialFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javafx.collections.ObservableList;
import javafx.geometry.Bounds;
import javafx.geometry.Point2D;
import javafx.geometry.Point3D;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.paint.Material;
import javafx.scene.paint.PhongMaterial;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Cylinder;
import javafx.scene.shape.Shape3D;
import javafx.scene.transform.Rotate;
import javafx.scene.transform.Transform;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DebugFxUtils {
	private static final Logger LOGGER = LoggerFactory.getLogger(DebugFxUtils.class);

	private DebugFxUtils() {

	}

	/**
	 * Maps the local origin (0, 0) through the transform, so the dot marks where the transform
	 * moves that origin; a Translate(5, 7) gives a dot at (5, 7).
	 */
	public static Circle showPoint(Transform transform, Color color) {
		Point2D point = transform.transform(0d, 0d);

		return showPoint(point, color);
	}

	public static Circle showPoint(Point2D point2D, Color color) {
		return showPoint(point2D.getX(), point2D.getY(), color);
	}
	
	/**
	 * The circle's centre stays at its local (0, 0), so layoutX/Y put the centre at (x, y); the
	 * circle comes back unattached for the caller to add.
	 */
	public static Circle showPoint(double x, double y, Color color) {
		Circle ci = new Circle(2, color);
		ci.setLayoutX(x);
		ci.setLayoutY(y);

		return ci;
	}

	/**
	 * Sprays tree structure of node with different background colors.
	 */
	public static void colorizeNodeTree(Node node) { //NOSONAR
		try {
			// The copied queue is consumed by poll below and refilled from the full list whenever
			// it runs empty, so in trees larger than the palette the colours repeat in the same
			// cycle.
			List<Color> colors = ColorFxUtils.allColors();
			LinkedList<Color> colorList = new LinkedList<>(colors);
			
			// The root takes the first colour with get, which leaves it in the queue, so the next
			// visited node polls that same colour.
			node.setStyle("-fx-background-color: " + ColorFxUtils.toRGB(colorList.get(0)));
			
			// Each visited node takes the next colour from the queue, in the depth-first order in
			// which NodeFxUtils visits the nodes.
			NodeFxUtils.visitDepthFirstNodes(node, visitedNode -> {
				if (colorList.isEmpty()) {
					colorList.addAll(colors);
				}
				
				Color color = colorList.poll();
				visitedNode.setStyle("-fx-background-color: " + ColorFxUtils.toRGB(color));
			});
		} catch (ClassNotFoundException e) {
			e.printStackTrace(); // NOSONAR:OK, for debug methods this is OK
		} catch (IllegalAccessException e) {
			e.printStackTrace(); // NOSONAR:OK, for debug methods this is OK
		}
	}

	/**
	 * Dumps all style classes of the node into the System.out.
	 */
	public static void printStyleClasses(Node node)	{
		ObservableList<String> styleClass = node.getStyleClass();
		String styles = "";

		// Joins the names with ", " and no trailing separator: ["button", "primary"] gives
		// "button, primary", and a node with no classes prints nothing after the "=".
		for (int i = 0; i < styleClass.size(); i++) {
			String style = styleClass.get(i);
			
			styles += style;
			if (styleClass.size() - 1 != i) {
				styles += ", ";
			}
		}

		System.out.println(node.toString() + " = " + styles);
	}
	
	/**
	 * Creates Exception instance and prints stack trace to the System.err
	 */
	public static void printStackTrace() {
		// The exception is never thrown; it only captures the current call stack, so the printed
		// trace starts here and shows who called this method.
		Exception exception = new Exception();
		exception.printStackTrace(); // NOSONAR:OK, for debug and test methods this is OK
	}
	
	/**
	 * Add event filter to the node (recursively) and when clicked prints to the console.
	 */
	public static void printClickedNode(Node node) {
		// Only Parents recurse. Each child of a Parent gets a filter that prints that Parent, not
		// the child, and the recursive call then handles the child itself. A leaf therefore prints
		// both its parent and itself on a press, while a root that is a Parent gets no filter of
		// its own. Filters go only on the children present now, and each call adds new filters
		// beside any left by an earlier call.
		if (Parent.class.isAssignableFrom(node.getClass())) {
			Parent parent = (Parent) node;
			
			for (Node child : parent.getChildrenUnmodifiable()) {
				child.addEventFilter(MouseEvent.MOUSE_PRESSED, event -> {
					DebugFxUtils.printNodeInfo(node);
				});
				
				printClickedNode(child);
			}
		} else {
			// A node that isn't a Parent gets a filter printing itself; as a filter it runs in the
			// capture phase, before handlers on the node.
			node.addEventFilter(MouseEvent.MOUSE_PRESSED, event -> {
				DebugFxUtils.printNodeInfo(node);
			});
		}
	}
	
	/**
	 * Prints collection to the system console.
	 */
	public static void printCollection(List<?> list) {
		// One line per element with its index, for example "Object at 0 position = a"; an empty
		// list prints nothing.
		for (int i = 0; i < list.size(); i++) {
			Object o = list.get(i);
			System.out.println("Object at " + i + " position = " + o);
		}
	}
	
	public static void printNodeInfo(Node node) {
		System.out.println("JavaFX Node Info = " + node.toString());
	}
	
	public static void dump(Node n) {
		dump(n, 0);
	}

	/**
	 * Pre-order walk: each node is printed with two spaces per depth level, then its children one
	 * level deeper. A Group holding a Box prints the Group at column 0 and the Box indented by two
	 * spaces.
	 */
	public static void dump(Node n, int depth) {
		for (int i = 0; i < depth; i++) {
			System.out.print("  ");
		}
		System.out.println(n);

		if (n instanceof Parent) {
			for (Node c : ((Parent) n).getChildrenUnmodifiable()) {
				dump(c, depth + 1);
			}
		}
	}
	
	private static Material getCylinderMaterial(Color color) {
		// Only the diffuse colour is set; the other material properties stay as MaterialFactory
		// made them.
		PhongMaterial material = MaterialFactory.createPhongMaterial();
		material.setDiffuseColor(color);

		return material;
	}

	private static Node get3DTube(double height, Color color) {
		// A JavaFX Cylinder is centred on its local origin with its axis along Y, so callers
		// rotate and translate the returned tube to place it. Mouse transparency keeps the marker
		// from catching picks meant for the nodes beneath it.
		Shape3D line = new Cylinder(0.0025f, height);
		line.setMaterial(getCylinderMaterial(color));
		line.setMouseTransparent(true);

		return line;
	}

	private static Node get3DDashedTube(double height, Color color) {
		Node line = get3DTube(height, color); // TODO implement dashed tube
		return line;
	}

	private static Node get3DLine(List<Point3D> points, Color color) {
		// Only the first two points are read, and their distance becomes the tube length; the
		// tube's position and direction come from the caller's translate and rotate.
		return get3DTube(points.get(0).distance(points.get(1)), color);
	}

	private static Node getDashed3DLine(List<Point3D> points, Color color) {
		return get3DDashedTube(points.get(0).distance(points.get(1)), color);
	}

	public static Group getBoundingBox(Node node) {
		// Bounds are in the parent's coordinates, so the box lines up with the node when the group
		// is added to that same parent.
		Bounds bounds = node.getBoundsInParent();
		List<Point3D> points = new ArrayList<>();

		// X edges: the Y-aligned tube is turned 90° about Z to lie along X and moved to the middle
		// of the edge. For minX 0 and maxX 10 the tube is 10 long and centred at x 5, covering 0
		// to 10.
		points.add(new Point3D(bounds.getMinX(), bounds.getMinY(), bounds.getMinZ()));
		points.add(new Point3D(bounds.getMaxX(), bounds.getMinY(), bounds.getMinZ()));
		Node xLineTopFront = getDashed3DLine(points, Color.RED);
		xLineTopFront.setTranslateX(bounds.getCenterX());
		xLineTopFront.setTranslateY(bounds.getMinY());
		xLineTopFront.setTranslateZ(bounds.getMinZ());
		xLineTopFront.setRotationAxis(Rotate.Z_AXIS);
		xLineTopFront.setRotate(90d);

		points.clear();
		points.add(new Point3D(bounds.getMinX(), bounds.getMaxY(), bounds.getMinZ()));
		points.add(new Point3D(bounds.getMaxX(), bounds.getMaxY(), bounds.getMinZ()));
		Node xLineBottomFront = getDashed3DLine(points, Color.RED);
		xLineBottomFront.setTranslateX(bounds.getCenterX());
		xLineBottomFront.setTranslateY(bounds.getMaxY());
		xLineBottomFront.setTranslateZ(bounds.getMinZ());
		xLineBottomFront.setRotationAxis(Rotate.Z_AXIS);
		xLineBottomFront.setRotate(90d);

		points.clear();
		points.add(new Point3D(bounds.getMinX(), bounds.getMinY(), bounds.getMaxZ()));
		points.add(new Point3D(bounds.getMaxX(), bounds.getMinY(), bounds.getMaxZ()));
		Node xLineTopBack = getDashed3DLine(points, Color.RED);
		xLineTopBack.setTranslateX(bounds.getCenterX());
		xLineTopBack.setTranslateY(bounds.getMinY());
		xLineTopBack.setTranslateZ(bounds.getMaxZ());
		xLineTopBack.setRotationAxis(Rotate.Z_AXIS);
		xLineTopBack.setRotate(90d);

		points.clear();
		points.add(new Point3D(bounds.getMinX(), bounds.getMaxY(), bounds.getMaxZ()));
		points.add(new Point3D(bounds.getMaxX(), bounds.getMaxY(), bounds.getMaxZ()));
		Node xLineBottomBack = getDashed3DLine(points, Color.RED);
		xLineBottomBack.setTranslateX(bounds.getCenterX());
		xLineBottomBack.setTranslateY(bounds.getMaxY());
		xLineBottomBack.setTranslateZ(bounds.getMaxZ());
		xLineBottomBack.setRotationAxis(Rotate.Z_AXIS);
		xLineBottomBack.setRotate(90d);

		points.clear();
		// Y edges need no rotation because the cylinder already lies along Y; each sits at the
		// centre Y of its vertical edge.
		points.add(new Point3D(bounds.getMinX(), bounds.getMinY(), bounds.getMinZ()));
		points.add(new Point3D(bounds.getMinX(), bounds.getMaxY(), bounds.getMinZ()));
		Node yLineFrontLeft = getDashed3DLine(points, Color.GREEN);
		yLineFrontLeft.setTranslateX(bounds.getMinX());
		yLineFrontLeft.setTranslateY(bounds.getCenterY());
		yLineFrontLeft.setTranslateZ(bounds.getMinZ());

		points.clear();
		points.add(new Point3D(bounds.getMaxX(), bounds.getMinY(), bounds.getMinZ()));
		points.add(new Point3D(bounds.getMaxX(), bounds.getMaxY(), bounds.getMinZ()));
		Node yLineFrontRight = getDashed3DLine(points, Color.GREEN);
		yLineFrontRight.setTranslateX(bounds.getMaxX());
		yLineFrontRight.setTranslateY(bounds.getCenterY());
		yLineFrontRight.setTranslateZ(bounds.getMinZ());

		points.clear();
		points.add(new Point3D(bounds.getMinX(), bounds.getMinY(), bounds.getMaxZ()));
		points.add(new Point3D(bounds.getMinX(), bounds.getMaxY(), bounds.getMaxZ()));
		Node yLineBackLeft = getDashed3DLine(points, Color.GREEN);
		yLineBackLeft.setTranslateX(bounds.getMinX());
		yLineBackLeft.setTranslateY(bounds.getCenterY());
		yLineBackLeft.setTranslateZ(bounds.getMaxZ());

		points.clear();
		points.add(new Point3D(bounds.getMaxX(), bounds.getMinY(), bounds.getMaxZ()));
		points.add(new Point3D(bounds.getMaxX(), bounds.getMaxY(), bounds.getMaxZ()));
		Node yLineBackRight = getDashed3DLine(points, Color.GREEN);
		yLineBackRight.setTranslateX(bounds.getMaxX());
		yLineBackRight.setTranslateY(bounds.getCenterY());
		yLineBackRight.setTranslateZ(bounds.getMaxZ());

		points.clear();
		// Z edges turn the tube 90° about X so it lies along Z, centred on the box's centre Z.
		points.add(new Point3D(bounds.getMinX(), bounds.getMinY(), bounds.getMinZ()));
		points.add(new Point3D(bounds.getMinX(), bounds.getMinY(), bounds.getMaxZ()));
		Node zLineTopLeft = getDashed3DLine(points, Color.BLUE);
		zLineTopLeft.setTranslateX(bounds.getMinX());
		zLineTopLeft.setTranslateY(bounds.getMinY());
		zLineTopLeft.setTranslateZ(bounds.getCenterZ());
		zLineTopLeft.setRotationAxis(Rotate.X_AXIS);
		zLineTopLeft.setRotate(90d);

		points.clear();
		points.add(new Point3D(bounds.getMaxX(), bounds.getMinY(), bounds.getMinZ()));
		points.add(new Point3D(bounds.getMaxX(), bounds.getMinY(), bounds.getMaxZ()));
		Node zLineTopRight = getDashed3DLine(points, Color.BLUE);
		zLineTopRight.setTranslateX(bounds.getMaxX());
		zLineTopRight.setTranslateY(bounds.getMinY());
		zLineTopRight.setTranslateZ(bounds.getCenterZ());
		zLineTopRight.setRotationAxis(Rotate.X_AXIS);
		zLineTopRight.setRotate(90d);

		points.clear();
		points.add(new Point3D(bounds.getMinX(), bounds.getMaxY(), bounds.getMinZ()));
		points.add(new Point3D(bounds.getMinX(), bounds.getMaxY(), bounds.getMaxZ()));
		Node zLineBottomLeft = getDashed3DLine(points, Color.BLUE);
		zLineBottomLeft.setTranslateX(bounds.getMinX());
		zLineBottomLeft.setTranslateY(bounds.getMaxY());
		zLineBottomLeft.setTranslateZ(bounds.getCenterZ());
		zLineBottomLeft.setRotationAxis(Rotate.X_AXIS);
		zLineBottomLeft.setRotate(90d);

		points.clear();
		points.add(new Point3D(bounds.getMaxX(), bounds.getMaxY(), bounds.getMinZ()));
		points.add(new Point3D(bounds.getMaxX(), bounds.getMaxY(), bounds.getMaxZ()));
		Node zLineBottomRight = getDashed3DLine(points, Color.BLUE);
		zLineBottomRight.setTranslateX(bounds.getMaxX());
		zLineBottomRight.setTranslateY(bounds.getMaxY());
		zLineBottomRight.setTranslateZ(bounds.getCenterZ());
		zLineBottomRight.setRotationAxis(Rotate.X_AXIS);
		zLineBottomRight.setRotate(90d);

		// The anonymous subclass only changes toString, so the trace log and any dump name the
		// node the box was built for.
		Group boundsBox = new Group() {

			@Override
			public String toString() {
				return "3D Bounding Box for node " + node;
			}
		};
		boundsBox.getChildren().addAll(xLineTopFront, xLineBottomFront, xLineTopBack, xLineBottomBack,
				yLineFrontLeft, yLineFrontRight, yLineBackLeft, yLineBackRight,
				zLineTopLeft, zLineTopRight, zLineBottomLeft, zLineBottomRight);

		LOGGER.trace("Created {}", boundsBox);
		return boundsBox;
	}

	public static Group getAxes(Node node) {
		Bounds bounds = node.getBoundsInParent();
		List<Point3D> points = new ArrayList<>();

		// Each half-axis runs from the centre to one face, so its length is half the extent and
		// its midpoint sits a quarter of the extent from the centre. Width 8 with centre x 4 gives
		// a tube 4 long at x 6, spanning 4 to 8.
		points.add(new Point3D(bounds.getCenterX(), bounds.getCenterY(), bounds.getCenterZ()));
		points.add(new Point3D(bounds.getMaxX(), bounds.getCenterY(), bounds.getCenterZ()));
		Node xPlusLine = get3DLine(points, Color.RED);
		xPlusLine.setTranslateX(bounds.getCenterX() + bounds.getWidth() * 0.25d);
		xPlusLine.setTranslateY(bounds.getCenterY());
		xPlusLine.setTranslateZ(bounds.getCenterZ());
		xPlusLine.setRotationAxis(Rotate.Z_AXIS);
		xPlusLine.setRotate(90d);

		points.clear();
		points.add(new Point3D(bounds.getCenterX(), bounds.getCenterY(), bounds.getCenterZ()));
		points.add(new Point3D(bounds.getMinX(), bounds.getCenterY(), bounds.getCenterZ()));
		// The negative halves go through the dashed helper and the positive halves through the
		// solid one, with the same length and a mirrored offset.
		Node xMinLine = getDashed3DLine(points, Color.RED);
		xMinLine.setTranslateX(bounds.getCenterX() - bounds.getWidth() * 0.25d);
		xMinLine.setTranslateY(bounds.getCenterY());
		xMinLine.setTranslateZ(bounds.getCenterZ());
		xMinLine.setRotationAxis(Rotate.Z_AXIS);
		xMinLine.setRotate(90d);

		points.clear();
		points.add(new Point3D(bounds.getCenterX(), bounds.getCenterY(), bounds.getCenterZ()));
		points.add(new Point3D(bounds.getCenterX(), bounds.getMaxY(), bounds.getCenterZ()));
		// Y halves stay unrotated since the tube already lies along Y; in JavaFX positive Y points
		// down the screen, so this half extends toward maxY.
		Node yPlusLine = get3DLine(points, Color.GREEN);
		yPlusLine.setTranslateX(bounds.getCenterX());
		yPlusLine.setTranslateY(bounds.getCenterY() + bounds.getHeight() * 0.25d);
		yPlusLine.setTranslateZ(bounds.getCenterZ());

		points.clear();
		points.add(new Point3D(bounds.getCenterX(), bounds.getCenterY(), bounds.getCenterZ()));
		points.add(new Point3D(bounds.getCenterX(), bounds.getMinY(), bounds.getCenterZ()));
		Node yMinLine = getDashed3DLine(points, Color.GREEN);
		yMinLine.setTranslateX(bounds.getCenterX());
		yMinLine.setTranslateY(bounds.getCenterY() - bounds.getHeight() * 0.25d);
		yMinLine.setTranslateZ(bounds.getCenterZ());

		points.clear();
		points.add(new Point3D(bounds.getCenterX(), bounds.getCenterY(), bounds.getCenterZ()));
		points.add(new Point3D(bounds.getCenterX(), bounds.getCenterY(), bounds.getMaxZ()));
		// Z halves turn 90° about X, as the bounding-box Z edges do.
		Node zPlusLine = get3DLine(points, Color.BLUE);
		zPlusLine.setTranslateX(bounds.getCenterX());
		zPlusLine.setTranslateY(bounds.getCenterY());
		zPlusLine.setTranslateZ(bounds.getCenterZ() + bounds.getDepth() * 0.25d);
		zPlusLine.setRotationAxis(Rotate.X_AXIS);
		zPlusLine.setRotate(90d);

		points.clear();
		points.add(new Point3D(bounds.getCenterX(), bounds.getCenterY(), bounds.getCenterZ()));
		points.add(new Point3D(bounds.getCenterX(), bounds.getCenterY(), bounds.getMinZ()));
		Node zMinLine = getDashed3DLine(points, Color.BLUE);
		zMinLine.setTranslateX(bounds.getCenterX());
		zMinLine.setTranslateY(bounds.getCenterY());
		zMinLine.setTranslateZ(bounds.getCenterZ() - bounds.getDepth() * 0.25d);
		zMinLine.setRotationAxis(Rotate.X_AXIS);
		zMinLine.setRotate(90d);

		Group axes = new Group() {

			@Override
			public String toString() {
				return "3D Axes for node " + node;
			}
		};
		axes.getChildren().addAll(xPlusLine, xMinLine, yPlusLine, yMinLine, zPlusLine, zMinLine);

		LOGGER.trace("Created {}", axes);
		return axes;
	}
}
