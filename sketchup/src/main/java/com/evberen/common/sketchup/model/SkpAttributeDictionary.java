/*
 * Holds a SketchUp attribute dictionary ref exactly as given, without copying it; only classes in
 * this package can construct one.
 */
package com.evberen.common.sketchup.model;

import static org.bytedeco.javacpp.sketchup.*;

public class SkpAttributeDictionary {

	private final SUAttributeDictionaryRef suAttributeDictionaryRef;

	SkpAttributeDictionary(SUAttributeDictionaryRef suAttributeDictionaryRef) {
		this.suAttributeDictionaryRef = suAttributeDictionaryRef;
	}
}
