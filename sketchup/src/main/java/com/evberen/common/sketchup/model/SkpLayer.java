/*
 * Carries a SketchUp layer ref between faces; only this package can create one or read its ref.
 */
package com.evberen.common.sketchup.model;

import static org.bytedeco.javacpp.sketchup.*;

public class SkpLayer {

	private final SULayerRef suLayerRef;

	SkpLayer(SULayerRef suLayerRef) {
		this.suLayerRef = suLayerRef;
	}

	SULayerRef getSuLayerRef() {
		return suLayerRef;
	}
}
