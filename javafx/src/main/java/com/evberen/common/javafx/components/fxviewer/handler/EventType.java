package com.evberen.common.javafx.components.fxviewer.handler;

/**
 * Types of events a viewer handler can handle e.g. mouse entered, clicked etc.
 */
public enum EventType {

	/**
	 * Single and double clicks are separate constants for each button, so a handler must list each
	 * one it wants.
	 */
	PRIMARY_BUTTON_CLICKED, PRIMARY_BUTTON_DOUBLE_CLICKED, SECONDARY_BUTTON_CLICKED, SECONDARY_BUTTON_DOUBLE_CLICKED, MOUSE_ENTERED, MOUSE_EXITED, MOUSE_MOVED;
}
