/*
 * Wraps a SketchUp group so its contents can be listed and added to like a model's, fetching the
 * group's entities ref on each call.
 */
package com.evberen.common.sketchup.model;

import static org.bytedeco.javacpp.sketchup.*;

public class SkpGroup extends SkpEntityContainer {

	private final SUGroupRef suGroupRef;

	/** The ref may point into an array of refs; the group keeps the one at its position. */
	SkpGroup(SUGroupRef suGroupRef) {
		this.suGroupRef = new SUGroupRef(suGroupRef);
	}

	@Override
	protected SUEntitiesRef getSuEntitiesRef() {
		SUEntitiesRef entities = new SUEntitiesRef();
		SUGroupGetEntities(suGroupRef, entities);
		return entities;
	}
}
