/*
 * Tests the geometry helpers, the ShortStraw corner finder and the colour, FXML, node, effect,
 * debug and model-viewer utilities. The pure math checks run on the test thread, while the scene
 * checks run inside Fx.run because they create nodes, windows and a popup. Strokes are built by
 * stroke, which samples a polyline at a near-fixed spacing. Their corners are checked by
 * assertNear, which lets each found corner lie within 6 pixels of its expected place.
 */
package com.evberen.common.javafx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evberen.common.javafx.shortstraw.ShortStraw;
import com.evberen.common.javafx.utils.ColorFxUtils;
import com.evberen.common.javafx.utils.DebugFxUtils;
import com.evberen.common.javafx.utils.EffectUtils;
import com.evberen.common.javafx.utils.Fx3DUtils;
import com.evberen.common.javafx.utils.FxmlLoaderUtils;
import com.evberen.common.javafx.utils.GeometryMath;
import com.evberen.common.javafx.utils.ModelViewerPopup;
import com.evberen.common.javafx.utils.NodeFxUtils;
import com.evberen.common.javafx.utils.SvgIconUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Point2D;
import javafx.geometry.Point3D;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeView;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Cylinder;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.apache.commons.math3.linear.RealMatrix;
import org.junit.jupiter.api.Test;

class FxUtilsTest {

    /**
     * Each segment gets round(length / step) evenly spaced points, leaving out its end so the next
     * segment's start is not doubled; the last corner is appended once. Example: a 200-long
     * segment at step 1 gives points 0 to 199, and a segment shorter than half a step gets none.
     */
    private static List<Point2D> stroke(double[][] corners, double step) {
        List<Point2D> points = new ArrayList<>();
        for (int c = 0; c + 1 < corners.length; c++) {
            Point2D from = new Point2D(corners[c][0], corners[c][1]);
            Point2D to = new Point2D(corners[c + 1][0], corners[c + 1][1]);
            int n = (int) Math.round(from.distance(to) / step);
            for (int i = 0; i < n; i++) {
                points.add(from.add(to.subtract(from).multiply((double) i / n)));
            }
        }
        points.add(new Point2D(corners[corners.length - 1][0], corners[corners.length - 1][1]));
        return points;
    }

    private static void assertNear(double[][] expected, List<Point2D> corners) {
        // The corner count must match exactly, and the corners must come in stroke order; the
        // found list is printed on failure.
        assertEquals(expected.length, corners.size(), corners.toString());
        for (int i = 0; i < expected.length; i++) {
            assertTrue(corners.get(i).distance(expected[i][0], expected[i][1]) < 6, corners.toString());
        }
    }

    @Test
    void shortStrawFindsTheCornersOfStrokes() {
        double[][] l = {{0, 0}, {0, 200}, {150, 200}};
        // An L made of two straight segments has its start, its bend and its end as corners.
        assertNear(l, new ShortStraw().getCornerPoints(stroke(l, 1)));
        // Drawn by hand, a square's corners are slightly round: here a 3-point bevel each.
        double[][] drawn = {{100, 0}, {197, 0}, {200, 3}, {200, 197}, {197, 200}, {3, 200}, {0, 197}, {0, 3}, {3, 0}, {100, 0}};
        // Each bevel is about 4.2 pixels long (sqrt 18) and must be reported as one corner at the
        // square's true corner. The stroke's start and end at (100, 0) count as corners too.
        assertNear(new double[][] {{100, 0}, {200, 0}, {200, 200}, {0, 200}, {0, 0}, {100, 0}}, new ShortStraw().getCornerPoints(stroke(drawn, 1)));

        // A shallow bend is missed at first and added half way between its neighbours, once.
        List<Point2D> corners = new ShortStraw().getCornerPoints(stroke(new double[][] {{0, 0}, {100, 0}, {200, 20}, {300, 0}, {300, 200}}, 1));
        // Counting the points near (200, 20) checks both that the 20-pixel rise is found and that
        // it is not reported twice.
        assertEquals(1, corners.stream().filter(corner -> corner.distance(200, 20) < 10).count(), corners.toString());
    }

    @Test
    void geometryIntersectsAndTransforms() {
        // The arguments act as plane point, plane normal, direction and start: going from the
        // origin along z, the line meets the plane z = 5 at (0, 0, 5).
        Point3D hit = GeometryMath.computeIntersection(new Point3D(0, 0, 5), new Point3D(0, 0, 1), new Point3D(0, 0, 1), Point3D.ZERO);
        assertEquals(new Point3D(0, 0, 5), hit);
        // From (0, 0, 1) along (1, 0, 1) the plane is 4 steps away, so the hit is (4, 0, 5).
        Point3D slanted = GeometryMath.computeIntersection(new Point3D(0, 0, 5), new Point3D(0, 0, 1), new Point3D(1, 0, 1), new Point3D(0, 0, 1));
        assertEquals(new Point3D(4, 0, 5), slanted);
        // Null is returned when the plane lies behind the direction (t = -5) and when the
        // direction runs parallel to the plane.
        assertNull(GeometryMath.computeIntersection(new Point3D(0, 0, 5), new Point3D(0, 0, 1), new Point3D(0, 0, -1), Point3D.ZERO));
        assertNull(GeometryMath.computeIntersection(new Point3D(0, 0, 5), new Point3D(0, 0, 1), new Point3D(1, 0, 0), Point3D.ZERO));

        // The foot of the perpendicular from (5, 3) to the segment from (0, 0) to (10, 0) is (5,
        // 0).
        assertEquals(new Point2D(5, 0), GeometryMath.findClosestPoint(new Point2D(0, 0), new Point2D(10, 0), new Point2D(5, 3)));
        // A zero-length segment gives its one point, whatever the query point is.
        assertEquals(new Point2D(3, 4), GeometryMath.findClosestPoint(new Point2D(3, 4), new Point2D(3, 4), new Point2D(9, 9)));
        // Three vertices flattened as x, y, z triples, (0,0,0), (1,0,0) and (0,1,0), must give the
        // normal +z.
        assertEquals(new Point3D(0, 0, 1), GeometryMath.computeNormalVector(new double[] {0, 0, 0, 1, 0, 0, 0, 1, 0}));
        RealMatrix move = GeometryMath.createTranslate(1, 2, 3);
        assertEquals(new Point3D(1, 2, 3), GeometryMath.multiply(move, Point3D.ZERO));
        Point3D turned = GeometryMath.multiply(GeometryMath.createRotation(0, 0, 90), new Point3D(1, 0, 0));
        // A 90-degree turn about the third axis sends (1, 0, 0) to (0, ±1, 0); either sign passes,
        // so the direction of rotation is left open.
        assertEquals(0, turned.distance(0, 1, 0) < 1e-9 || turned.distance(0, -1, 0) < 1e-9 ? 0 : 1);

        // A cylinder between two points gets their distance, 10, as its height.
        Cylinder cylinder = Fx3DUtils.updateCylinder(new Point3D(0, 0, 0), new Point3D(0, 10, 0), new Cylinder());
        assertEquals(10, cylinder.getHeight(), 1e-9);
        // (1, 1, 1) is about 1.7 from (2, 2, 2) and (9, 9, 9) about 12.1, so the nearer (1, 1, 1)
        // is returned.
        assertEquals(new Point3D(1, 1, 1), Fx3DUtils.findClosest(List.of(new Point3D(9, 9, 9), new Point3D(1, 1, 1)), new Point3D(2, 2, 2)));
        float[] array = Fx3DUtils.toArray(new Point3D(1, 2, 3), new Point3D(4, 5, 6));
        // toArray and toPoints round-trip through float triples, and these small integers survive
        // the float conversion exactly.
        assertEquals(List.of(new Point3D(1, 2, 3), new Point3D(4, 5, 6)), Fx3DUtils.toPoints(array));
        // The translation's z of 3 must land in the JavaFX matrix's Tz.
        assertEquals(3, Fx3DUtils.toFxMatrix(move).getTz(), 1e-9);
    }

    /** A caller's component, defined by its FXML. */
    public static class CallerPane extends VBox {
        @FXML
        Label title;
    }

    @Test
    void fxUtilitiesWorkOnALiveScene() throws Exception {
        Fx.run(() -> {
            // Red at opacity 0.5 gives an alpha of 127.5, written as 7F (127), so the fraction is
            // dropped.
            assertEquals("#FF00007F", ColorFxUtils.toRGB(Color.rgb(255, 0, 0, 0.5)));
            assertEquals(1.0, ColorFxUtils.removeTransparency(Color.rgb(0, 0, 255, 0.2)).getOpacity());
            // White's luminance is expected on a 0 to 255 scale, not 0 to 1.
            assertEquals(255, ColorFxUtils.luminance(Color.WHITE), 1e-3);
            assertTrue(ColorFxUtils.allColors().contains(Color.CORAL));

            CallerPane pane = new CallerPane();
            // Loading into an existing pane must inject title and also add the label as the pane's
            // first child, so the pane serves as both root and controller.
            FxmlLoaderUtils.loadFxml(new FXMLLoader(), "CallerPane.fxml", pane, "com.evberen.common.javafx.caller");
            assertEquals("Speakers", pane.title.getText());
            assertSame(pane.title, pane.getChildren().get(0));

            Label deep = new Label("deep");
            deep.setId("deep");
            deep.setUserData("key");
            deep.getStyleClass().add("marked");
            Pane inner = new Pane(deep);
            VBox root = new VBox(inner, SvgIconUtils.createSvgIcon("icon-speaker", "icon-blue"));
            // Each search must reach the label two levels down, through the Pane inside the VBox.
            assertSame(deep, NodeFxUtils.findChildById(root, "deep"));
            assertSame(deep, NodeFxUtils.findChildByUserDataAndCssClass(root, "key", "marked"));
            assertEquals(List.of(deep), NodeFxUtils.findChildByCssClass(root, "marked"));
            assertSame(deep, NodeFxUtils.findChildByUserDataAndClass(root, "key", Label.class));
            List<Node> visited = new ArrayList<>();
            NodeFxUtils.visitDepthFirstNodes(root, visited::add);
            // Depth-first visiting leaves out the start node and lists each child before that
            // child's own children, then moves to the next sibling.
            assertEquals(List.of(inner, deep, root.getChildren().get(1)), visited);
            List<Node> parents = new ArrayList<>();
            NodeFxUtils.visitAllParents(deep, parents::add);
            // Parents are visited from the nearest outward and end at root, which has no parent
            // because it is in no scene.
            assertEquals(List.of(inner, root), parents);
            assertTrue(root.getChildren().get(1).getStyleClass().containsAll(List.of("icon-speaker", "icon-blue")));

            TextField field = new TextField();
            EffectUtils.acceptanceEffect(field);
            // Only the presence of an effect is checked after each call.
            assertNotNull(field.getEffect());
            EffectUtils.refusalEffect(field);
            assertNotNull(field.getEffect());

            assertEquals(10, DebugFxUtils.showPoint(10, 20, Color.RED).getLayoutX());
            assertNotNull(DebugFxUtils.getBoundingBox(deep));
            // dump only has to run without throwing.
            DebugFxUtils.dump(root);

            Map<String, Object> model = new HashMap<>(Map.of("speaker", List.of("box", 12)));
            // The null key needs a HashMap, since Map.of rejects nulls, and the viewer must still
            // list that entry.
            model.put(null, "unnamed");
            new ModelViewerPopup().viewObject(model);
            // The popup's window is found among all open windows by its title.
            Stage viewer = (Stage) Window.getWindows().stream().filter(window -> window instanceof Stage stage
                    && "Model Viewer".equals(stage.getTitle())).findFirst().orElseThrow();
            TreeView<?> tree = (TreeView<?>) viewer.getScene().getRoot().lookup(".tree-view");
            assertTrue(tree.getRoot().getValue().toString().startsWith("Root"));
            // An entry is shown as key=value with a string value in quotes, and the null key is
            // shown as null.
            assertTrue(tree.getRoot().getChildren().stream().anyMatch(item -> "null=\"unnamed\"".equals(item.getValue())));
            viewer.close();
        });
    }
}
