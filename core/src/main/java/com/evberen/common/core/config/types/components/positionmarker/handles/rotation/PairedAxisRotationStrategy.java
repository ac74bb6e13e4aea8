package com.evberen.common.core.config.types.components.positionmarker.handles.rotation;

/**
 * Strategy to handle how secondary axis rotation affects paired axes
 */
public enum PairedAxisRotationStrategy {
	/**
	 * Only the main axis rotates, paired axes stay fixed in place
	 */
	NONE,

	/**
	 * Only the main axis and the paired axis immediately below rotate together (maintaining V symmetry)
	 */
	VERTICAL,

	/**
	 * All axes in the group rotate while maintaining their relative spacing
	 */
	ALL
}
