package com.evberen.common.javafx.components.fxviewer.handler;

import java.util.List;

/**
 * Handles some aspect of viewer behaviour e.g. mouse entered, clicked etc.
 * 
 * 
 */
public interface ViewerHandler {

	/**
	 * @return The types of events to handle
	 */
	List<EventType> getEventTypes();
	
	/**
	 * Act on the event
	 * @param event
	 */
	void handle(ViewerEvent event);
}
