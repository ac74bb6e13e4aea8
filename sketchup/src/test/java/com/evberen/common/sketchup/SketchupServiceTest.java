/*
 * Exercises SketchupService end to end against the native SketchUp SDK. It covers building faces
 * from metres and inches, saving and reading models, meshing, planarity checks and splitting,
 * loading .skp files into a JavaFX TriangleMesh, and the SketchupUtils helpers. Every test gets
 * its own injector-built service, disposed after the test. Areas come back from the SDK in square
 * inches, so values given in square metres are scaled by M2_TO_IN2 before they are compared.
 */
package com.evberen.common.sketchup;

import static org.bytedeco.javacpp.sketchup.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evberen.common.sketchup.model.SkpFace;
import com.evberen.common.sketchup.model.SkpModel;
import com.evberen.common.sketchup.model.SkpPolygonMesh;
import com.evberen.common.sketchup.util.SketchupUtils;
import com.google.inject.Guice;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import javafx.scene.shape.TriangleMesh;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SketchupServiceTest {

    /**
     * The reciprocal of INCH_TO_METER_POW2 turns square metres into square inches, so a 2 m² face
     * is expected at 2 * M2_TO_IN2.
     */
    private static final double M2_TO_IN2 = 1 / SketchupService.INCH_TO_METER_POW2;

    /**
     * The injector has no modules, so SketchupService must be buildable by Guice's just-in-time
     * binding.
     */
    private final SketchupService service = Guice.createInjector().getInstance(SketchupService.class);

    /**
     * JUnit runs this after every test, failing ones included, so native state from one test never
     * reaches the next.
     */
    @AfterEach
    void dispose() {
        service.dispose();
    }

    private static double areaOf(SkpFace face) {
        // Fails the test with NoSuchElementException when the SDK cannot report an area.
        return face.getArea().orElseThrow();
    }

    @Test
    void modelsSaveAndReadBackTheirFaces(@TempDir Path dir) throws Exception {
        service.initialize();
        SkpModel model = service.createModel();
        // Twelve values give four corners of a 2 m by 1 m rectangle at z = 0, an area of 2 m².
        model.addFace(service.createFaceInMeters(new double[] {0, 0, 0, 2, 0, 0, 2, 1, 0, 0, 1, 0}));
        // Three corners of a right triangle with 10-inch legs at z = 10, so its area is 10 * 10 /
        // 2 = 50 in².
        model.addFace(service.createFaceInInches(new double[] {0, 0, 10, 10, 0, 10, 0, 10, 10}));
        File file = dir.resolve("room.skp").toFile();
        service.saveModelToFile(model, file);
        // The model is released before reading, so the checks below see only what the file holds.
        model.dispose();

        SkpModel read = service.readModelFromFile(file);
        List<SkpFace> faces = read.getFaces();
        assertEquals(2, faces.size());
        assertEquals(2 * M2_TO_IN2, areaOf(faces.get(0)), 1e-6);
        // Faces are expected back in the order they were added.
        assertEquals(50, areaOf(faces.get(1)), 1e-9);
        // A file that does not exist must raise IOException rather than give a model.
        assertThrows(IOException.class, () -> service.readModelFromFile(dir.resolve("missing.skp").toFile()));
    }

    @Test
    void facesAreBuiltWithHolesAndCheckedForPlanarity() {
        double[] square = {0, 0, 0, 4, 0, 0, 4, 4, 0, 0, 4, 0};
        // The 1 m square hole inside the 4 m square leaves 16 - 1 = 15 m².
        SkpFace withHole = service.createFaceInMeters(square, List.of(new double[] {1, 1, 0, 2, 1, 0, 2, 2, 0, 1, 2, 0}));
        assertEquals(15 * M2_TO_IN2, areaOf(withHole), 1e-6);
        SkpPolygonMesh mesh = withHole.getMesh();
        // The outer and inner loops have four corners each, so the triangulation uses 8 vertices.
        assertEquals(8, mesh.getVertices().length / 3);
        float[] vertices = mesh.getVertices();
        int[] indices = mesh.getVertexIndices();
        double meshArea = 0;
        for (int t = 0; t < mesh.getNumTriangles(); t++) {
            // Summing the triangle areas must give the face's area, which shows the triangles
            // leave the hole uncovered; both sides are in square inches.
            meshArea += triangleArea(vertices, indices[3 * t], indices[3 * t + 1], indices[3 * t + 2]);
        }
        assertEquals(areaOf(withHole), meshArea, 1e-3);
        // Two texture coordinates per vertex.
        assertEquals(2 * vertices.length / 3, mesh.getFrontSTQCoords().length);

        assertTrue(service.isValidFace(square));
        // Raising one corner by 1 makes the four points non-planar.
        assertFalse(service.isValidFace(new double[] {0, 0, 0, 4, 0, 0, 4, 4, 0, 0, 4, 1}));
        // Three collinear points along (1, 1, 1) span no plane.
        assertFalse(service.isValidFace(new double[] {0, 0, 0, 1, 1, 1, 2, 2, 2}));
    }

    /**
     * Half the length of the cross product AB × AC; a, b and c are vertex numbers, each taking
     * three floats in v. Example: (0,0,0), (2,0,0), (0,1,0) give the cross product (0,0,2) and an
     * area of 1.
     */
    private static double triangleArea(float[] v, int a, int b, int c) {
        double[] ab = {v[3 * b] - v[3 * a], v[3 * b + 1] - v[3 * a + 1], v[3 * b + 2] - v[3 * a + 2]};
        double[] ac = {v[3 * c] - v[3 * a], v[3 * c + 1] - v[3 * a + 1], v[3 * c + 2] - v[3 * a + 2]};
        double x = ab[1] * ac[2] - ab[2] * ac[1];
        double y = ab[2] * ac[0] - ab[0] * ac[2];
        double z = ab[0] * ac[1] - ab[1] * ac[0];
        return Math.sqrt(x * x + y * y + z * z) / 2;
    }

    @Test
    void aFaceBecomesADoubleSidedMeshInMetres() {
        SkpFace face = service.createFaceInMeters(new double[] {0, 0, 0, 2, 0, 0, 2, 1, 0, 0, 1, 0});
        TriangleMesh mesh = service.skpFaceToMesh(face);
        // Both sides share the points: 4 corners times 3 coordinates give 12 floats.
        assertEquals(12, mesh.getPoints().size());
        float maxX = 0;
        for (int i = 0; i < mesh.getPoints().size(); i += 3) {
            maxX = Math.max(maxX, mesh.getPoints().get(i));
        }
        // A largest x of 2 shows the points are in metres, not inches.
        assertEquals(2.0f, maxX, 1e-5f);
        // Two triangles, each on both sides, six indices (point and texture) a triangle side.
        assertEquals(2 * 2 * 6, mesh.getFaces().size());
        // 4 points times a (u, v) pair each.
        assertEquals(8, mesh.getTexCoords().size());
        // A null face gives null rather than an exception.
        assertNull(service.skpFaceToMesh(null));
    }

    @Test
    void splittingKeepsPiecesUnderTheMaximumAndCoversTheFace() {
        // A right triangle, 3 m by 4 m: its longest edge, the hypotenuse, is split first.
        SkpFace triangle = service.createFaceInMeters(new double[] {0, 0, 0, 3, 0, 0, 0, 4, 0});
        // The 3 by 4 triangle has 6 m², so a maximum of 5.9 forces exactly one split into two 3 m²
        // halves.
        List<SkpFace> halves = service.splitSkpFace(triangle, 5.9);
        assertEquals(2, halves.size());
        for (SkpFace half : halves) {
            assertEquals(3 * M2_TO_IN2, areaOf(half), 1e-3);
            // Halves cut at the hypotenuse's midpoint keep the 5 m edge out of both.
            assertTrue(longestEdge(half) < 4.01 / SketchupService.INCH_TO_METER, String.valueOf(longestEdge(half)));
        }

        SkpFace rectangle = service.createFaceInMeters(new double[] {0, 0, 0, 4, 0, 0, 4, 2, 0, 0, 2, 0});
        // 8 m² with a 1.5 m² maximum; the number of pieces is not fixed, so only each piece's
        // bound and the total are checked.
        List<SkpFace> pieces = service.splitSkpFace(rectangle, 1.5);
        double total = 0;
        for (SkpFace piece : pieces) {
            // The 1e-6 slack allows for rounding in square inches.
            assertTrue(areaOf(piece) <= 1.5 * M2_TO_IN2 + 1e-6);
            total += areaOf(piece);
        }
        assertEquals(8 * M2_TO_IN2, total, 1e-3);
    }

    private static double longestEdge(SkpFace face) {
        // Only the first three mesh vertices are read, so the result is meaningful for a
        // triangular face such as a split half; lengths are in inches.
        float[] v = face.getMesh().getVertices();
        double longest = 0;
        for (int i = 0; i < 3; i++) {
            // (i + 1) % 3 closes the loop from the third vertex back to the first.
            int j = (i + 1) % 3;
            longest = Math.max(longest, Math.hypot(Math.hypot(v[3 * i] - v[3 * j], v[3 * i + 1] - v[3 * j + 1]), v[3 * i + 2] - v[3 * j + 2]));
        }
        return longest;
    }

    @Test
    void savedModelsLoadAsOneMeshWithGroupsAndComponents() throws Exception {
        File nested = new File(SketchupServiceTest.class.getClassLoader().getResource("nested.skp").toURI());
        TriangleMesh mesh = (TriangleMesh) service.loadMeshFromSkpFile(nested, false, true);
        // The square (2 triangles, 4 points), the group's and the component's triangle (3 points each).
        assertEquals(10 * 3, mesh.getPoints().size());
        assertEquals(4 * 6, mesh.getFaces().size());
        // Index 3 is the x of the second point, expected at 10 inches converted to metres.
        assertEquals(10 * SketchupService.INCH_TO_METER, mesh.getPoints().get(3), 1e-6);

        // A missing file and a null file both give an empty mesh, not an exception.
        assertEquals(0, ((TriangleMesh) service.loadMeshFromSkpFile(new File(nested.getParentFile(), "missing.skp"), true, true)).getPoints().size());
        assertEquals(0, ((TriangleMesh) service.loadMeshFromSkpFile(null, true, true)).getPoints().size());
    }

    @Test
    void groupsLayersDictionariesAndSdkResults() {
        service.initialize();
        assertNotNull(service.createGroup());
        assertNotNull(service.createAttributeDictionary("speaker"));
        SkpFace face = service.createFaceInMeters(new double[] {0, 0, 0, 1, 0, 0, 0, 1, 0});
        // A freshly built face has no layer.
        assertNull(face.getLayer());
        face.setLayer(service.createLayer());
        // The 0.5 m² triangle with a 0.1 m² maximum must split, and every piece must carry the
        // layer set above.
        List<SkpFace> pieces = service.splitSkpFace(face, 0.1);
        pieces.forEach(piece -> assertNotNull(piece.getLayer()));

        assertTrue(SketchupUtils.isOK(SU_ERROR_NONE));
        // Only SU_ERROR_NONE counts as success; even NO_DATA fails.
        assertFalse(SketchupUtils.isOK(SU_ERROR_NO_DATA));
        assertFalse(SketchupUtils.isOK(SU_ERROR_GENERIC));

        SUAttributeDictionaryRef dictionary = new SUAttributeDictionaryRef();
        SUAttributeDictionaryCreate(dictionary, "Größe");
        // A name with non-ASCII letters must come back unchanged through getString.
        assertEquals("Größe", SketchupUtils.getString(name -> SUAttributeDictionaryGetName(dictionary, name)));
        // A failing SDK call gives an empty string, not null.
        assertEquals("", SketchupUtils.getString(name -> SU_ERROR_INVALID_INPUT));

        SkpModel model = service.createModel();
        model.addFace(face);
        model.addFace(service.createFaceInMeters(new double[] {0, 0, 1, 1, 0, 1, 0, 1, 1}));
        SUEntitiesRef entities = new SUEntitiesRef();
        // The raw entities are fetched directly so getChildren can be called with an unusual
        // wrapper class.
        SUModelGetEntities(model.getSuModelRef(), entities);
        // A child class without a constructor for the ref gives null, not an exception.
        assertNull(SketchupUtils.getChildren(count -> SUEntitiesGetNumFaces(entities, count), size -> new SUFaceRef(size),
                (count, refs) -> SUEntitiesGetFaces(entities, count.get(), refs, count), String.class));
    }
}
