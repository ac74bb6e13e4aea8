/*
 * Wraps one SketchUp component instance, usually taken from an entities listing, and leads from it
 * to the component definition that it places.
 */
package com.evberen.common.sketchup.model;

import static org.bytedeco.javacpp.sketchup.*;

import com.evberen.common.sketchup.util.SketchupUtils;

public class SkpComponentInstance {

	private final SUComponentInstanceRef suComponentInstanceRef;

	/** The ref may point into an array of refs; the instance keeps the one at its position. */
	SkpComponentInstance(SUComponentInstanceRef suComponentInstanceRef) {
		// With a separate Pointer object, later position moves on the caller's ref do not change
		// which element this wrapper reads.
		this.suComponentInstanceRef = new SUComponentInstanceRef(suComponentInstanceRef);
	}

	/** The definition this instance places, or null when it cannot be read. */
	public SkpComponentDefinition getDefinition() {
		SUComponentDefinitionRef definition = new SUComponentDefinitionRef();
		// The definition is wrapped only when isOK accepts the SDK status, so callers must handle
		// null.
		return SketchupUtils.isOK(SUComponentInstanceGetDefinition(suComponentInstanceRef, definition))
				? new SkpComponentDefinition(definition) : null;
	}
}
