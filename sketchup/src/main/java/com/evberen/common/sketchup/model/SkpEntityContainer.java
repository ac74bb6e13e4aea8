/*
 * Base for every SketchUp object that owns an entities collection. Subclasses supply the entities
 * ref, and the listing methods turn its faces, groups and component instances into wrapper lists
 * through SketchupUtils.getChildren. getChildren is given a count call, an array allocator, a
 * fetch call and the wrapper class. Every method asks the subclass for the ref again, so nothing
 * is cached between calls.
 */
package com.evberen.common.sketchup.model;

import static org.bytedeco.javacpp.sketchup.*;

import com.evberen.common.sketchup.util.SketchupUtils;

import java.util.List;

/**
 * What a model, a group or a component definition holds: faces, groups and component instances.
 */
public abstract class SkpEntityContainer {

	protected abstract SUEntitiesRef getSuEntitiesRef();

	public List<SkpFace> getFaces() {
		SUEntitiesRef entities = getSuEntitiesRef();
		// The fetch passes count.get() as the capacity and the same count as the out parameter, so
		// the SDK writes back how many refs it copied.
		return SketchupUtils.getChildren(count -> SUEntitiesGetNumFaces(entities, count), size -> new SUFaceRef(size),
				(count, refs) -> SUEntitiesGetFaces(entities, count.get(), refs, count), SkpFace.class);
	}

	public List<SkpGroup> getGroups() {
		SUEntitiesRef entities = getSuEntitiesRef();
		return SketchupUtils.getChildren(count -> SUEntitiesGetNumGroups(entities, count), size -> new SUGroupRef(size),
				(count, refs) -> SUEntitiesGetGroups(entities, count.get(), refs, count), SkpGroup.class);
	}

	public List<SkpComponentInstance> getComponentInstances() {
		SUEntitiesRef entities = getSuEntitiesRef();
		return SketchupUtils.getChildren(count -> SUEntitiesGetNumInstances(entities, count), size -> new SUComponentInstanceRef(size),
				(count, refs) -> SUEntitiesGetInstances(entities, count.get(), refs, count), SkpComponentInstance.class);
	}

	public boolean addFace(SkpFace face) {
		// Adds exactly one face and reports the SDK status through isOK, so any error gives false.
		return SketchupUtils.isOK(SUEntitiesAddFaces(getSuEntitiesRef(), 1, face.getSuFaceRef()));
	}
}
