/*
 * Wraps one SketchUp face and reads its triangulation, layer and area through the SDK. A failed
 * SDK call turns into null or an empty Optional instead of an exception.
 */
package com.evberen.common.sketchup.model;

import static org.bytedeco.javacpp.sketchup.*;

import com.evberen.common.sketchup.util.SketchupUtils;

import java.util.Optional;

public class SkpFace {

	private final SUFaceRef suFaceRef;

	/** The ref may point into an array of refs; the face keeps the one at its position. */
	SkpFace(SUFaceRef suFaceRef) {
		this.suFaceRef = new SUFaceRef(suFaceRef);
	}

	SUFaceRef getSuFaceRef() {
		return suFaceRef;
	}

	/** The face's triangles, or null when it cannot be triangulated. */
	public SkpPolygonMesh getMesh() {
		SUMeshHelperRef mesh = new SUMeshHelperRef();
		// Every call builds a new mesh helper from the face, so the mesh shows the face as it is
		// at that moment.
		return SketchupUtils.isOK(SUMeshHelperCreate(mesh, suFaceRef)) ? new SkpPolygonMesh(mesh) : null;
	}

	/** The face's layer, or null when it has none. */
	public SkpLayer getLayer() {
		SULayerRef layer = new SULayerRef(1);
		// A one-element ref array receives the layer, and the SDK status decides between a wrapper
		// and null; a fresh face gives null.
		return SketchupUtils.isOK(SUFaceGetLayer(suFaceRef, layer)) ? new SkpLayer(layer) : null;
	}

	public void setLayer(SkpLayer layer) {
		SketchupUtils.isOK(SUFaceSetLayer(suFaceRef, layer.getSuLayerRef()));
	}

	/** The area in square inches, holes taken off; empty when it cannot be read. */
	public Optional<Double> getArea() {
		double[] area = new double[1];
		// A one-element array is the SDK's out parameter; a 2 m by 1 m face reads back as 2
		// divided by the square-inch-to-square-metre factor.
		return SketchupUtils.isOK(SUFaceGetArea(suFaceRef, area)) ? Optional.of(area[0]) : Optional.empty();
	}
}
