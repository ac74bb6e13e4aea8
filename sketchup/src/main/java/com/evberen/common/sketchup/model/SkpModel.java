/*
 * Wraps a SketchUp model ref supplied by the caller. Its top-level entities are listed through
 * SkpEntityContainer, and the raw ref stays exposed for direct SDK calls.
 */
package com.evberen.common.sketchup.model;

import static org.bytedeco.javacpp.sketchup.*;

/**
 * A SketchUp model. dispose releases it; it must not be used afterwards.
 */
public class SkpModel extends SkpEntityContainer {

	private final SUModelRef suModelRef;

	public SkpModel(SUModelRef suModelRef) {
		// The ref is stored as given, not copied, so the caller's pointer and this model share it.
		this.suModelRef = suModelRef;
	}

	public SUModelRef getSuModelRef() {
		return suModelRef;
	}

	@Override
	protected SUEntitiesRef getSuEntitiesRef() {
		SUEntitiesRef entities = new SUEntitiesRef();
		SUModelGetEntities(suModelRef, entities);
		return entities;
	}

	public void dispose() {
		SUModelRelease(suModelRef);
	}
}
