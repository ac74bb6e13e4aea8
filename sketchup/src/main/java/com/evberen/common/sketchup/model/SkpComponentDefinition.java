/*
 * Wraps a SketchUp component definition so that SkpEntityContainer can list and add to its
 * contents, asking getSuEntitiesRef for the entities ref each time.
 */
package com.evberen.common.sketchup.model;

import static org.bytedeco.javacpp.sketchup.*;

public class SkpComponentDefinition extends SkpEntityContainer {

	private final SUComponentDefinitionRef suComponentDefinitionRef;

	SkpComponentDefinition(SUComponentDefinitionRef suComponentDefinitionRef) {
		this.suComponentDefinitionRef = suComponentDefinitionRef;
	}

	@Override
	protected SUEntitiesRef getSuEntitiesRef() {
		// A fresh ref is filled on every call, so each listing reads the definition's current
		// entities.
		SUEntitiesRef entities = new SUEntitiesRef();
		SUComponentDefinitionGetEntities(suComponentDefinitionRef, entities);
		return entities;
	}
}
