/*
 * Each constant pairs a schema resource path under schemas/ with the package name of the generated
 * classes for that document kind.
 */
package com.evberen.common.speaker.library.xsd;

import com.evberen.common.utils.xml.Schema;

public class SpeakerLibrarySchema {
	public static final Schema SPEAKER = new Schema("schemas/Speaker.xsd", "com.evberen.common.speaker.library.xsd.speaker");
	public static final Schema GEOMETRY = new Schema("schemas/Geometry.xsd", "com.evberen.common.speaker.library.xsd.geometry");
	public static final Schema FILTER = new Schema("schemas/FilterContainer.xsd", "com.evberen.common.speaker.library.xsd.filter");
	/**
	 * Points at the filter package, like FILTER, because AmpStack lives in that package.
	 */
	public static final Schema AMPSTACK = new Schema("schemas/AmpStack.xsd", "com.evberen.common.speaker.library.xsd.filter");
}
