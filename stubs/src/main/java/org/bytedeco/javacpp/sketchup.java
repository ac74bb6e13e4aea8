// Stand-in for the JavaCPP binding of the SketchUp C SDK (no registry serves it; SketchUp is a CAD
// program, so this is not a rebuild of it). Only the members the SketchUp part calls, in pure Java
// on the real org.bytedeco.javacpp: references point into an in-memory model of faces (an outer
// loop plus holes), groups, component definitions and instances, layers and attribute
// dictionaries. It computes face areas, triangulates faces (holes respected) for meshes, and saves
// and reads models in a small text format of its own; it cannot read real .skp files.
package org.bytedeco.javacpp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.triangulate.polygon.PolygonTriangulator;

public class sketchup {

    public static final int SU_ERROR_NONE = 0;
    public static final int SU_ERROR_NULL_POINTER_INPUT = 1;
    public static final int SU_ERROR_INVALID_INPUT = 2;
    public static final int SU_ERROR_NULL_POINTER_OUTPUT = 3;
    public static final int SU_ERROR_INVALID_OUTPUT = 4;
    public static final int SU_ERROR_OVERWRITE_VALID = 5;
    public static final int SU_ERROR_GENERIC = 6;
    public static final int SU_ERROR_SERIALIZATION = 7;
    public static final int SU_ERROR_OUT_OF_RANGE = 8;
    public static final int SU_ERROR_NO_DATA = 9;
    public static final int SU_ERROR_INSUFFICIENT_SIZE = 10;
    public static final int SU_ERROR_UNKNOWN_EXCEPTION = 11;
    public static final int SU_ERROR_MODEL_INVALID = 12;
    public static final int SU_ERROR_MODEL_VERSION = 13;
    public static final int SU_ERROR_LAYER_LOCKED = 14;
    public static final int SU_ERROR_DUPLICATE = 15;
    public static final int SU_ERROR_PARTIAL_SUCCESS = 16;
    public static final int SU_ERROR_UNSUPPORTED = 17;
    public static final int SU_ERROR_INVALID_ARGUMENT = 18;
    public static final int SU_ERROR_ENTITY_LOCKED = 19;

    /** Points closer than this (inches) to a face's plane count as on it. */
    private static final double PLANE_TOLERANCE = 1e-3;
    private static final String FILE_HEADER = "sketchup-stand-in 1";

    // ---------------------------------------------------------------- references

    /**
     * A reference, or an array of references, to objects of the in-memory model. As with native
     * memory, an array of size 0 holds no reference, and writing one into it fails.
     */
    public abstract static class SURef extends Pointer {
        Object[] objects;

        SURef(long size) {
            objects = new Object[(int) size];
            limit = capacity = size;
        }

        /** A single reference to the object at the other reference's position. */
        SURef(Pointer other) {
            super(other);
            // Unlike a JavaCPP cast constructor, which keeps the other pointer's position, limit
            // and capacity over the same memory, this copies out only the reference at the other's
            // position into an array of its own, so a later set on either ref does not reach the
            // other.
            objects = new Object[] {other == null ? null : ((SURef) other).get()};
            position = 0;
            limit = capacity = 1;
        }

        Object get() {
            return objects[(int) position];
        }

        void set(Object object) {
            objects[(int) position] = object;
        }
    }

    public static class SUModelRef extends SURef {
        public SUModelRef() { super(1); }
        public SUModelRef(Pointer p) { super(p); }
    }

    public static class SUEntitiesRef extends SURef {
        public SUEntitiesRef() { super(1); }
        public SUEntitiesRef(Pointer p) { super(p); }
    }

    public static class SUGroupRef extends SURef {
        public SUGroupRef() { super(1); }
        public SUGroupRef(long size) { super(size); }
        public SUGroupRef(Pointer p) { super(p); }
    }

    public static class SUComponentDefinitionRef extends SURef {
        public SUComponentDefinitionRef() { super(1); }
        public SUComponentDefinitionRef(Pointer p) { super(p); }
    }

    public static class SUComponentInstanceRef extends SURef {
        public SUComponentInstanceRef() { super(1); }
        public SUComponentInstanceRef(long size) { super(size); }
        public SUComponentInstanceRef(Pointer p) { super(p); }
    }

    public static class SUFaceRef extends SURef {
        public SUFaceRef() { super(1); }
        public SUFaceRef(long size) { super(size); }
        public SUFaceRef(Pointer p) { super(p); }
    }

    public static class SULayerRef extends SURef {
        public SULayerRef(long size) { super(size); }
        public SULayerRef(Pointer p) { super(p); }
    }

    public static class SULoopInputRef extends SURef {
        public SULoopInputRef() { super(1); }
    }

    public static class SUMeshHelperRef extends SURef {
        public SUMeshHelperRef() { super(1); }
    }

    public static class SUAttributeDictionaryRef extends SURef {
        public SUAttributeDictionaryRef() { super(1); }
        public SUAttributeDictionaryRef(Pointer p) { super(p); }
    }

    public static class SUStringRef extends SURef {
        public SUStringRef() { super(1); }
    }

    /** A point, or an array of points, in inches. */
    public static class SUPoint3D extends Pointer {
        final double[] xyz;

        public SUPoint3D() {
            this(1);
        }

        public SUPoint3D(long size) {
            xyz = new double[3 * (int) size];
            limit = capacity = size;
        }

        @Override
        public SUPoint3D position(long position) {
            return (SUPoint3D) super.position(position);
        }

        public double x() { return xyz[3 * (int) position]; }
        public double y() { return xyz[3 * (int) position + 1]; }
        public double z() { return xyz[3 * (int) position + 2]; }
        public SUPoint3D x(double value) { xyz[3 * (int) position] = value; return this; }
        public SUPoint3D y(double value) { xyz[3 * (int) position + 1] = value; return this; }
        public SUPoint3D z(double value) { xyz[3 * (int) position + 2] = value; return this; }
    }

    // ---------------------------------------------------------------- the in-memory model

    static final class Entities {
        final List<Face> faces = new ArrayList<>();
        final List<Group> groups = new ArrayList<>();
        final List<Instance> instances = new ArrayList<>();
    }

    static final class Model {
        final Entities entities = new Entities();
        final List<Definition> definitions = new ArrayList<>();
    }

    static final class Group {
        final Entities entities = new Entities();
    }

    static final class Definition {
        final Entities entities = new Entities();
    }

    static final class Instance {
        final Definition definition;

        Instance(Definition definition) {
            this.definition = definition;
        }
    }

    static final class Layer {
        final String name;

        Layer(String name) {
            this.name = name;
        }
    }

    static final class AttributeDictionary {
        final String name;

        AttributeDictionary(String name) {
            this.name = name;
        }
    }

    static final class Face {
        final double[][] outer;
        final List<double[][]> holes = new ArrayList<>();
        Layer layer;

        Face(double[][] outer) {
            this.outer = outer;
        }
    }

    /** A face's plane: its unit normal and two unit axes in it. */
    private static final class Plane {
        final double[] normal;
        final double[] u;
        final double[] v;

        Plane(double[][] points) {
            // Newell's method: the normal follows the loop's winding, its length is twice the area.
            double[] n = new double[3];
            for (int i = 0; i < points.length; i++) {
                double[] a = points[i];
                double[] b = points[(i + 1) % points.length];
                n[0] += (a[1] - b[1]) * (a[2] + b[2]);
                n[1] += (a[2] - b[2]) * (a[0] + b[0]);
                n[2] += (a[0] - b[0]) * (a[1] + b[1]);
            }
            normal = unit(n);
            double[] axis = Math.abs(normal[0]) < 0.9 ? new double[] {1, 0, 0} : new double[] {0, 1, 0};
            u = unit(cross(axis, normal));
            v = cross(normal, u);
        }

        boolean degenerate() {
            return Double.isNaN(normal[0]);
        }

        double[] project(double[] point) {
            return new double[] {dot(point, u), dot(point, v)};
        }
    }

    static final class MeshHelper {
        double[][] vertices;
        double[][] stq;
        int[] indices;
    }

    static final class LoopInput {
        final List<Integer> indices = new ArrayList<>();
    }

    // ---------------------------------------------------------------- vector helpers

    private static double dot(double[] a, double[] b) {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }

    private static double[] cross(double[] a, double[] b) {
        return new double[] {a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
    }

    private static double[] unit(double[] a) {
        double length = Math.sqrt(dot(a, a));
        return length < 1e-12 ? new double[] {Double.NaN, Double.NaN, Double.NaN} : new double[] {a[0] / length, a[1] / length, a[2] / length};
    }

    private static double[][] points(SUPoint3D array, long count) {
        double[][] points = new double[(int) count][];
        for (int i = 0; i < count; i++) {
            points[i] = new double[] {array.xyz[3 * i], array.xyz[3 * i + 1], array.xyz[3 * i + 2]};
        }
        return points;
    }

    private static boolean onPlane(Plane plane, double[] origin, double[][] points) {
        for (double[] point : points) {
            double[] d = {point[0] - origin[0], point[1] - origin[1], point[2] - origin[2]};
            if (Math.abs(dot(d, plane.normal)) > PLANE_TOLERANCE) {
                return false;
            }
        }
        return true;
    }

    private static Polygon projected(Face face, Plane plane, Map<String, Integer> indexByPoint) {
        GeometryFactory factory = new GeometryFactory();
        List<double[][]> loops = new ArrayList<>();
        loops.add(face.outer);
        loops.addAll(face.holes);
        LinearRing[] rings = new LinearRing[loops.size()];
        int index = 0;
        for (int loop = 0; loop < loops.size(); loop++) {
            double[][] points = loops.get(loop);
            Coordinate[] ring = new Coordinate[points.length + 1];
            for (int i = 0; i < points.length; i++) {
                double[] uv = plane.project(points[i]);
                ring[i] = new Coordinate(uv[0], uv[1]);
                if (indexByPoint != null) {
                    indexByPoint.put(uv[0] + " " + uv[1], index++);
                }
            }
            ring[points.length] = ring[0];
            rings[loop] = factory.createLinearRing(ring);
        }
        LinearRing[] holes = new LinearRing[rings.length - 1];
        System.arraycopy(rings, 1, holes, 0, holes.length);
        return factory.createPolygon(rings[0], holes);
    }

    // ---------------------------------------------------------------- functions

    public static void SUInitialize() {
    }

    /**
     * SUInitialize and SUTerminate do nothing in this stub, while the SketchUp SDK needs
     * SUInitialize before any other API call and SUTerminate after the last one.
     */
    public static void SUTerminate() {
    }

    public static int SUModelCreate(SUModelRef model) {
        if (model == null) {
            return SU_ERROR_NULL_POINTER_OUTPUT;
        }
        model.set(new Model());
        return SU_ERROR_NONE;
    }

    public static int SUModelRelease(SUModelRef model) {
        if (model == null || model.get() == null) {
            return SU_ERROR_INVALID_INPUT;
        }
        model.set(null);
        return SU_ERROR_NONE;
    }

    public static int SUModelGetEntities(SUModelRef model, SUEntitiesRef entities) {
        if (!(model.get() instanceof Model m)) {
            return SU_ERROR_INVALID_INPUT;
        }
        entities.set(m.entities);
        return SU_ERROR_NONE;
    }

    /** The stand-in's model is always consistent, so there is nothing to fix. */
    public static int SUModelFixErrors(SUModelRef model) {
        return model.get() instanceof Model ? SU_ERROR_NONE : SU_ERROR_INVALID_INPUT;
    }

    /** Faces are kept as they were made; coplanar neighbours are not merged. */
    public static int SUModelMergeCoplanarFaces(SUModelRef model) {
        return model.get() instanceof Model ? SU_ERROR_NONE : SU_ERROR_INVALID_INPUT;
    }

    public static int SUGroupCreate(SUGroupRef group) {
        group.set(new Group());
        return SU_ERROR_NONE;
    }

    public static int SUGroupGetEntities(SUGroupRef group, SUEntitiesRef entities) {
        if (!(group.get() instanceof Group g)) {
            return SU_ERROR_INVALID_INPUT;
        }
        entities.set(g.entities);
        return SU_ERROR_NONE;
    }

    public static int SUComponentDefinitionGetEntities(SUComponentDefinitionRef definition, SUEntitiesRef entities) {
        if (!(definition.get() instanceof Definition d)) {
            return SU_ERROR_INVALID_INPUT;
        }
        entities.set(d.entities);
        return SU_ERROR_NONE;
    }

    public static int SUComponentInstanceGetDefinition(SUComponentInstanceRef instance, SUComponentDefinitionRef definition) {
        if (!(instance.get() instanceof Instance i)) {
            return SU_ERROR_INVALID_INPUT;
        }
        definition.set(i.definition);
        return SU_ERROR_NONE;
    }

    public static int SULayerCreate(SULayerRef layer) {
        layer.set(new Layer("Layer"));
        return SU_ERROR_NONE;
    }

    /** A face from count points; they must span a plane and lie on it. */
    public static int SUFaceCreateSimple(SUFaceRef face, SUPoint3D vertices, long count) {
        if (vertices == null) {
            return SU_ERROR_NULL_POINTER_INPUT;
        }
        if (count < 3) {
            return SU_ERROR_INVALID_INPUT;
        }
        double[][] outer = points(vertices, count);
        Plane plane = new Plane(outer);
        if (plane.degenerate() || !onPlane(plane, outer[0], outer)) {
            return SU_ERROR_GENERIC;
        }
        face.set(new Face(outer));
        return SU_ERROR_NONE;
    }

    public static int SULoopInputCreate(SULoopInputRef loop) {
        loop.set(new LoopInput());
        return SU_ERROR_NONE;
    }

    public static int SULoopInputAddVertexIndex(SULoopInputRef loop, long index) {
        if (!(loop.get() instanceof LoopInput l)) {
            return SU_ERROR_INVALID_INPUT;
        }
        l.indices.add((int) index);
        return SU_ERROR_NONE;
    }

    /** A hole from the loop's points; it must lie on the face's plane. */
    public static int SUFaceAddInnerLoop(SUFaceRef face, SUPoint3D vertices, SULoopInputRef loop) {
        if (!(face.get() instanceof Face f) || !(loop.get() instanceof LoopInput l) || l.indices.size() < 3) {
            return SU_ERROR_INVALID_INPUT;
        }
        double[][] hole = new double[l.indices.size()][];
        for (int i = 0; i < hole.length; i++) {
            int index = l.indices.get(i);
            if (index < 0 || 3 * index + 2 >= vertices.xyz.length) {
                return SU_ERROR_OUT_OF_RANGE;
            }
            hole[i] = new double[] {vertices.xyz[3 * index], vertices.xyz[3 * index + 1], vertices.xyz[3 * index + 2]};
        }
        if (!onPlane(new Plane(f.outer), f.outer[0], hole)) {
            return SU_ERROR_INVALID_INPUT;
        }
        f.holes.add(hole);
        return SU_ERROR_NONE;
    }

    /** The face's area in square inches, holes taken off. */
    public static int SUFaceGetArea(SUFaceRef face, double[] area) {
        if (!(face.get() instanceof Face f)) {
            return SU_ERROR_INVALID_INPUT;
        }
        area[0] = projected(f, new Plane(f.outer), null).getArea();
        return SU_ERROR_NONE;
    }

    public static int SUFaceGetLayer(SUFaceRef face, SULayerRef layer) {
        if (!(face.get() instanceof Face f)) {
            return SU_ERROR_INVALID_INPUT;
        }
        if (f.layer == null) {
            return SU_ERROR_NO_DATA;
        }
        layer.set(f.layer);
        return SU_ERROR_NONE;
    }

    public static int SUFaceSetLayer(SUFaceRef face, SULayerRef layer) {
        if (!(face.get() instanceof Face f) || !(layer.get() instanceof Layer l)) {
            return SU_ERROR_INVALID_INPUT;
        }
        f.layer = l;
        return SU_ERROR_NONE;
    }

    public static int SUEntitiesAddFaces(SUEntitiesRef entities, long length, SUFaceRef faces) {
        if (!(entities.get() instanceof Entities e)) {
            return SU_ERROR_INVALID_INPUT;
        }
        for (int i = 0; i < length; i++) {
            e.faces.add((Face) faces.objects[(int) faces.position + i]);
        }
        return SU_ERROR_NONE;
    }

    public static int SUEntitiesGetNumFaces(SUEntitiesRef entities, SizeTPointer count) {
        return count(entities, e -> e.faces, count);
    }

    public static int SUEntitiesGetFaces(SUEntitiesRef entities, long length, SUFaceRef faces, SizeTPointer count) {
        return fill(entities, e -> e.faces, length, faces, count);
    }

    public static int SUEntitiesGetNumGroups(SUEntitiesRef entities, SizeTPointer count) {
        return count(entities, e -> e.groups, count);
    }

    public static int SUEntitiesGetGroups(SUEntitiesRef entities, long length, SUGroupRef groups, SizeTPointer count) {
        return fill(entities, e -> e.groups, length, groups, count);
    }

    public static int SUEntitiesGetNumInstances(SUEntitiesRef entities, SizeTPointer count) {
        return count(entities, e -> e.instances, count);
    }

    public static int SUEntitiesGetInstances(SUEntitiesRef entities, long length, SUComponentInstanceRef instances, SizeTPointer count) {
        return fill(entities, e -> e.instances, length, instances, count);
    }

    private static int count(SUEntitiesRef entities, java.util.function.Function<Entities, List<?>> list, SizeTPointer count) {
        if (!(entities.get() instanceof Entities e)) {
            return SU_ERROR_INVALID_INPUT;
        }
        count.put(list.apply(e).size());
        return SU_ERROR_NONE;
    }

    private static int fill(SUEntitiesRef entities, java.util.function.Function<Entities, List<?>> list, long length, SURef refs,
            SizeTPointer count) {
        if (!(entities.get() instanceof Entities e)) {
            return SU_ERROR_INVALID_INPUT;
        }
        List<?> items = list.apply(e);
        int n = (int) Math.min(length, items.size());
        for (int i = 0; i < n; i++) {
            // References are written from index 0 whatever the position of refs, whereas JavaCPP
            // hands native code the address at the pointer's position.
            refs.objects[i] = items.get(i);
        }
        count.put(n);
        return SU_ERROR_NONE;
    }

    /** Triangulates the face (holes respected): its vertices, front texture coordinates and triangles. */
    public static int SUMeshHelperCreate(SUMeshHelperRef mesh, SUFaceRef face) {
        if (!(face.get() instanceof Face f)) {
            return SU_ERROR_INVALID_INPUT;
        }
        Plane plane = new Plane(f.outer);
        Map<String, Integer> indexByPoint = new HashMap<>();
        Geometry triangles = PolygonTriangulator.triangulate(projected(f, plane, indexByPoint));
        MeshHelper helper = new MeshHelper();
        List<double[]> vertices = new ArrayList<>(List.of(f.outer));
        f.holes.forEach(hole -> vertices.addAll(List.of(hole)));
        helper.vertices = vertices.toArray(new double[0][]);
        helper.stq = new double[helper.vertices.length][];
        for (int i = 0; i < helper.vertices.length; i++) {
            double[] uv = plane.project(helper.vertices[i]);
            // With no materials in this stub, the front STQ coordinates are the point's
            // coordinates in the face's plane, in inches, with q fixed at 1. In SketchUp they come
            // from the texture mapping of the front material.
            helper.stq[i] = new double[] {uv[0], uv[1], 1};
        }
        helper.indices = new int[3 * triangles.getNumGeometries()];
        for (int t = 0; t < triangles.getNumGeometries(); t++) {
            Coordinate[] corners = triangles.getGeometryN(t).getCoordinates();
            int[] triangle = new int[3];
            for (int c = 0; c < 3; c++) {
                triangle[c] = indexByPoint.get(corners[c].x + " " + corners[c].y);
            }
            // Front side: counter-clockwise seen along the face's normal.
            double signedArea = (corners[1].x - corners[0].x) * (corners[2].y - corners[0].y) - (corners[2].x - corners[0].x) * (corners[1].y - corners[0].y);
            if (signedArea < 0) {
                int swap = triangle[1];
                triangle[1] = triangle[2];
                triangle[2] = swap;
            }
            System.arraycopy(triangle, 0, helper.indices, 3 * t, 3);
        }
        mesh.set(helper);
        return SU_ERROR_NONE;
    }

    public static int SUMeshHelperRelease(SUMeshHelperRef mesh) {
        mesh.set(null);
        return SU_ERROR_NONE;
    }

    public static int SUMeshHelperGetNumTriangles(SUMeshHelperRef mesh, SizeTPointer count) {
        if (!(mesh.get() instanceof MeshHelper m)) {
            return SU_ERROR_INVALID_INPUT;
        }
        count.put(m.indices.length / 3);
        return SU_ERROR_NONE;
    }

    public static int SUMeshHelperGetNumVertices(SUMeshHelperRef mesh, SizeTPointer count) {
        if (!(mesh.get() instanceof MeshHelper m)) {
            return SU_ERROR_INVALID_INPUT;
        }
        count.put(m.vertices.length);
        return SU_ERROR_NONE;
    }

    public static int SUMeshHelperGetVertices(SUMeshHelperRef mesh, long length, SUPoint3D vertices, SizeTPointer count) {
        return mesh.get() instanceof MeshHelper m ? copyPoints(m.vertices, length, vertices, count) : SU_ERROR_INVALID_INPUT;
    }

    public static int SUMeshHelperGetFrontSTQCoords(SUMeshHelperRef mesh, long length, SUPoint3D stq, SizeTPointer count) {
        return mesh.get() instanceof MeshHelper m ? copyPoints(m.stq, length, stq, count) : SU_ERROR_INVALID_INPUT;
    }

    /** Three vertex indices a triangle, from 0. */
    public static int SUMeshHelperGetVertexIndices(SUMeshHelperRef mesh, long length, SizeTPointer indices, SizeTPointer count) {
        if (!(mesh.get() instanceof MeshHelper m)) {
            return SU_ERROR_INVALID_INPUT;
        }
        int n = (int) Math.min(length, m.indices.length);
        for (int i = 0; i < n; i++) {
            indices.put(i, m.indices[i]);
        }
        count.put(n);
        return SU_ERROR_NONE;
    }

    private static int copyPoints(double[][] source, long length, SUPoint3D target, SizeTPointer count) {
        int n = (int) Math.min(length, source.length);
        for (int i = 0; i < n; i++) {
            // As in fill, points are written from the start of target.xyz whatever the target's
            // position.
            System.arraycopy(source[i], 0, target.xyz, 3 * i, 3);
        }
        count.put(n);
        return SU_ERROR_NONE;
    }

    public static int SUAttributeDictionaryCreate(SUAttributeDictionaryRef dictionary, String name) {
        if (name == null) {
            return SU_ERROR_NULL_POINTER_INPUT;
        }
        dictionary.set(new AttributeDictionary(name));
        return SU_ERROR_NONE;
    }

    public static int SUAttributeDictionaryGetName(SUAttributeDictionaryRef dictionary, SUStringRef name) {
        if (!(dictionary.get() instanceof AttributeDictionary d) || !(name.get() instanceof StringBuilder text)) {
            return SU_ERROR_INVALID_INPUT;
        }
        text.setLength(0);
        text.append(d.name);
        return SU_ERROR_NONE;
    }

    public static int SUStringCreate(SUStringRef string) {
        string.set(new StringBuilder());
        return SU_ERROR_NONE;
    }

    public static int SUStringRelease(SUStringRef string) {
        if (!(string.get() instanceof StringBuilder)) {
            return SU_ERROR_INVALID_INPUT;
        }
        string.set(null);
        return SU_ERROR_NONE;
    }

    public static int SUStringGetUTF8Length(SUStringRef string, SizeTPointer length) {
        if (!(string.get() instanceof StringBuilder text)) {
            return SU_ERROR_INVALID_INPUT;
        }
        length.put(text.toString().getBytes(StandardCharsets.UTF_8).length);
        return SU_ERROR_NONE;
    }

    public static int SUStringGetUTF8(SUStringRef string, long outLength, byte[] out, SizeTPointer returnedLength) {
        if (!(string.get() instanceof StringBuilder text)) {
            return SU_ERROR_INVALID_INPUT;
        }
        byte[] utf8 = text.toString().getBytes(StandardCharsets.UTF_8);
        int n = (int) Math.min(utf8.length, outLength - 1);
        System.arraycopy(utf8, 0, out, 0, n);
        out[n] = 0;
        returnedLength.put(n);
        return SU_ERROR_NONE;
    }

    // ---------------------------------------------------------------- files

    public static int SUModelSaveToFile(SUModelRef model, BytePointer path) {
        if (!(model.get() instanceof Model m)) {
            return SU_ERROR_INVALID_INPUT;
        }
        try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(Path.of(path.getString(StandardCharsets.UTF_8))))) {
            out.println(FILE_HEADER);
            out.println("definitions " + m.definitions.size());
            for (Definition definition : m.definitions) {
                write(out, m, definition.entities);
            }
            write(out, m, m.entities);
            return SU_ERROR_NONE;
        } catch (IOException e) {
            return SU_ERROR_SERIALIZATION;
        }
    }

    public static int SUModelCreateFromFile(SUModelRef model, BytePointer path) {
        try (BufferedReader in = Files.newBufferedReader(Path.of(path.getString(StandardCharsets.UTF_8)))) {
            if (!FILE_HEADER.equals(in.readLine())) {
                return SU_ERROR_MODEL_INVALID;
            }
            Model m = new Model();
            int definitions = Integer.parseInt(in.readLine().split(" ")[1]);
            for (int i = 0; i < definitions; i++) {
                m.definitions.add(new Definition());
            }
            for (Definition definition : m.definitions) {
                read(in, m, definition.entities);
            }
            read(in, m, m.entities);
            model.set(m);
            return SU_ERROR_NONE;
        } catch (IOException | RuntimeException e) {
            return SU_ERROR_SERIALIZATION;
        }
    }

    /**
     * "entities F G I", then F face lines ("face LAYER N x y z ... HOLES [N x y z ...]..."), G
     * nested entities blocks, one a group, and I lines "instance DEFINITION".
     */
    private static void write(PrintWriter out, Model model, Entities entities) {
        out.println("entities " + entities.faces.size() + " " + entities.groups.size() + " " + entities.instances.size());
        for (Face face : entities.faces) {
            StringBuilder line = new StringBuilder("face ").append(face.layer == null ? "-" : face.layer.name.replace(' ', '_'));
            appendLoop(line, face.outer);
            line.append(' ').append(face.holes.size());
            face.holes.forEach(hole -> appendLoop(line, hole));
            out.println(line);
        }
        for (Group group : entities.groups) {
            write(out, model, group.entities);
        }
        for (Instance instance : entities.instances) {
            out.println("instance " + model.definitions.indexOf(instance.definition));
        }
    }

    private static void appendLoop(StringBuilder line, double[][] loop) {
        line.append(' ').append(loop.length);
        for (double[] point : loop) {
            line.append(String.format(Locale.ROOT, " %s %s %s", point[0], point[1], point[2]));
        }
    }

    private static void read(BufferedReader in, Model model, Entities entities) throws IOException {
        String[] counts = in.readLine().split(" ");
        Map<String, Layer> layers = new HashMap<>();
        for (int i = 0; i < Integer.parseInt(counts[1]); i++) {
            String[] fields = in.readLine().split(" ");
            int[] at = {2};
            Face face = new Face(readLoop(fields, at));
            if (!"-".equals(fields[1])) {
                face.layer = layers.computeIfAbsent(fields[1], name -> new Layer(name.replace('_', ' ')));
            }
            int holes = Integer.parseInt(fields[at[0]++]);
            for (int h = 0; h < holes; h++) {
                face.holes.add(readLoop(fields, at));
            }
            entities.faces.add(face);
        }
        for (int i = 0; i < Integer.parseInt(counts[2]); i++) {
            Group group = new Group();
            read(in, model, group.entities);
            entities.groups.add(group);
        }
        for (int i = 0; i < Integer.parseInt(counts[3]); i++) {
            entities.instances.add(new Instance(model.definitions.get(Integer.parseInt(in.readLine().split(" ")[1]))));
        }
    }

    private static double[][] readLoop(String[] fields, int[] at) {
        double[][] loop = new double[Integer.parseInt(fields[at[0]++])][];
        for (int i = 0; i < loop.length; i++) {
            loop[i] = new double[] {Double.parseDouble(fields[at[0]++]), Double.parseDouble(fields[at[0]++]), Double.parseDouble(fields[at[0]++])};
        }
        return loop;
    }
}
