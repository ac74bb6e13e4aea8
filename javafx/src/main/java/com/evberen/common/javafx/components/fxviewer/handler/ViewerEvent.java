package com.evberen.common.javafx.components.fxviewer.handler;

import com.evberen.common.javafx.components.fxviewer.FXViewer;

import javafx.scene.input.MouseEvent;

/**
 * 
 * An event related to a 3D model within a viewer
 * 
 * 
 */
public class ViewerEvent {
	
	private final EventType type;

	/**
	 * Untyped, so handlers must check and cast the target themselves.
	 */
	private final Object target;
	
	private MouseEvent mouseEvent;
	
	/**
	 * The constructor does not set this, so it stays null until setViewer is called.
	 */
	private FXViewer viewer;

	/**
	 * Constructor
	 * 
	 * @param type - the type of event
	 * @param target - the target of the event
	 * @param mouseEvent - the mouse event that caused this event
	 */
	public ViewerEvent(EventType type, Object target, MouseEvent mouseEvent) {
		this.type = type;
		this.target = target;
		this.mouseEvent = mouseEvent;
	}

	/**
	 * @return the type
	 */
	public EventType getType() {
		return type;
	}

	/**
	 * @return the target of the event e.g. the object clicked etc
	 */
	public Object getTarget() {
		return target;
	}

	/**
	 * Can be null, because the constructor stores whatever it is given.
	 */
	public MouseEvent getMouseEvent() {
		return mouseEvent;
	}

	/**
	 * @return the viewer
	 */
	public FXViewer getViewer() {
		return viewer;
	}

	/**
	 * @param viewer the viewer to set
	 */
	public void setViewer(FXViewer viewer) {
		this.viewer = viewer;
	}
}
