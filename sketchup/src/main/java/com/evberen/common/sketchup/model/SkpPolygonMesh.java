/*
 * Copies a SketchUp mesh helper's triangulation into plain Java arrays: vertex positions, triangle
 * indices and front texture coordinates. Each array is sized from the counts the helper reports
 * before the fetch. An unreadable count becomes 0, and a failed fetch leaves the array zero-filled
 * at its full size.
 */
package com.evberen.common.sketchup.model;

import static org.bytedeco.javacpp.sketchup.*;

import com.evberen.common.sketchup.util.SketchupUtils;

import org.bytedeco.javacpp.SizeTPointer;

/**
 * A face's triangles. The vertices are in inches, x,y,z each; every call returns a fresh array.
 */
public class SkpPolygonMesh {

	private final SUMeshHelperRef suMeshHelperRef;

	SkpPolygonMesh(SUMeshHelperRef suMeshHelperRef) {
		this.suMeshHelperRef = suMeshHelperRef;
	}

	public long getNumTriangles() {
		SizeTPointer count = new SizeTPointer(1);
		// 0 also stands for failure, so an empty mesh and an unreadable one look the same.
		return SketchupUtils.isOK(SUMeshHelperGetNumTriangles(suMeshHelperRef, count)) ? count.get() : 0;
	}

	private long getNumVertices() {
		SizeTPointer count = new SizeTPointer(1);
		return SketchupUtils.isOK(SUMeshHelperGetNumVertices(suMeshHelperRef, count)) ? count.get() : 0;
	}

	public float[] getVertices() {
		long numVertices = getNumVertices();
		SUPoint3D points = new SUPoint3D(numVertices);
		SizeTPointer count = new SizeTPointer(1);
		// Sized before the fetch, so if the SDK copies fewer points the tail stays 0; 8 vertices
		// give 24 floats.
		float[] vertices = new float[3 * (int) numVertices];
		if (SketchupUtils.isOK(SUMeshHelperGetVertices(suMeshHelperRef, numVertices, points, count))) {
			for (int i = 0; i < count.get(); i++) {
				// position(i) moves the native pointer so that x(), y() and z() read the i-th
				// point.
				points.position(i);
				vertices[3 * i] = (float) points.x();
				vertices[3 * i + 1] = (float) points.y();
				vertices[3 * i + 2] = (float) points.z();
			}
		}
		return vertices;
	}

	/** Three vertex indices a triangle, from 0. */
	public int[] getVertexIndices() {
		long numIndices = 3 * getNumTriangles();
		// Allocates at least one slot, so the native buffer exists even for a mesh with no
		// triangles; 2 triangles give 6 indices.
		SizeTPointer indices = new SizeTPointer(Math.max(1, numIndices));
		SizeTPointer count = new SizeTPointer(1);
		int[] result = new int[(int) numIndices];
		if (SketchupUtils.isOK(SUMeshHelperGetVertexIndices(suMeshHelperRef, numIndices, indices, count))) {
			for (int i = 0; i < count.get(); i++) {
				// get(i) reads the i-th size_t without moving the pointer, and each value is
				// narrowed to int.
				result[i] = (int) indices.get(i);
			}
		}
		return result;
	}

	/** The front texture coordinates, one (u, v) pair a vertex. */
	public float[] getFrontSTQCoords() {
		long numVertices = getNumVertices();
		SUPoint3D stq = new SUPoint3D(numVertices);
		SizeTPointer count = new SizeTPointer(1);
		float[] coords = new float[2 * (int) numVertices];
		if (SketchupUtils.isOK(SUMeshHelperGetFrontSTQCoords(suMeshHelperRef, numVertices, stq, count))) {
			for (int i = 0; i < count.get(); i++) {
				stq.position(i);
				// Dividing by q turns homogeneous STQ into u, v, so (2, 1, 2) gives (1, 0.5); a q
				// of 0 gives infinity or NaN.
				coords[2 * i] = (float) (stq.x() / stq.z());
				coords[2 * i + 1] = (float) (stq.y() / stq.z());
			}
		}
		return coords;
	}
}
