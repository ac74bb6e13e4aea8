package com.evberen.common.javafx.components.fxviewer.handler;

import java.util.Arrays;
import java.util.List;

/**
 * Handles aspects of viewer events, such as mouse entered, clicked etc.
 * 
 *
 */
public abstract class AbstractViewerHandler implements ViewerHandler {

	private final List<EventType> eventTypes;

	/**
	 * Constructor
	 * 
	 * @param eventTypes
	 */
	public AbstractViewerHandler(EventType... eventTypes) {
		// Arrays.asList gives a fixed-size list backed by the varargs array, so add or remove
		// throws. With no arguments the list is empty.
		this.eventTypes = Arrays.asList(eventTypes);
	}

	@Override
	public List<EventType> getEventTypes() {
		return eventTypes;
	}
}
