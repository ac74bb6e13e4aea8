/*
 * Makes a group of registered nodes act as a single selection shown through style classes. A click
 * removes the toggled class from every target and puts it on the clicked node, while hovering adds
 * the highlight class to unselected nodes and leaving removes it. One handler instance is shared
 * by all targets and reads the node from each event's source.
 */
package com.evberen.common.javafx.eventhandlers;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;

import org.apache.commons.lang3.StringUtils;

public class ToggleStyleClassOnClick<T extends Node> implements EventHandler<MouseEvent> {

	private List<T> targetNodes;
	private String toggledStyleClass;
	private String highlightStyleClass;

	/**
	 * Create a new click listener that adds and removes given style classes when the node is clicked
	 * 
	 * @param toggledStyleClass
	 * @param highlightStyleClass
	 */
	public ToggleStyleClassOnClick(String toggledStyleClass, String highlightStyleClass) {
		// Null or blank class names throw IllegalArgumentException here.
		Preconditions.checkArgument(StringUtils.isNotBlank(toggledStyleClass));
		Preconditions.checkArgument(StringUtils.isNotBlank(highlightStyleClass));
		this.toggledStyleClass = toggledStyleClass;
		this.highlightStyleClass = highlightStyleClass;
		targetNodes = new ArrayList<>();
	}

	public void addTarget(T node) {
		// Clicks are caught as a handler but enter and exit as filters, so hover highlighting
		// still runs if a child consumes those events.
		node.addEventHandler(MouseEvent.MOUSE_CLICKED, this);
		node.addEventFilter(MouseEvent.MOUSE_ENTERED, this);
		node.addEventFilter(MouseEvent.MOUSE_EXITED, this);
		targetNodes.add(node);
	}
	public void removeTarget(T node) {
		node.removeEventHandler(MouseEvent.MOUSE_CLICKED, this);
		node.removeEventFilter(MouseEvent.MOUSE_ENTERED, this);
		node.removeEventFilter(MouseEvent.MOUSE_EXITED, this);
		// Only unregisters the node; style classes already on it stay.
		targetNodes.remove(node);
	}
	
	public void select(T node) {
		setClickedStyle(node);
	}

	/**
	 * @return the targetNodes
	 */
	public List<T> getTargetNodes() {
		// The internal list itself is returned, so changes to it skip the listener registration
		// that addTarget and removeTarget perform.
		return targetNodes;
	}

	/**
	 * @return the toggledStyleClass
	 */
	public String getToggledStyleClass() {
		return toggledStyleClass;
	}

	/**
	 * Clear the selection toggling in all target nodes, and remove them all from the internal list
	 */
	public void clear() {
		// Styles are cleared first, while the nodes are still listed, because clearing walks the
		// target list.
		clearToggleStyleClass();		
		// Index 0 is taken each pass because removeTarget shrinks the list; iterating it directly
		// would fail with a concurrent modification.
		while (targetNodes.size() > 0) {
			removeTarget(targetNodes.get(0));
		}
	}

	@Override
	public void handle(MouseEvent event) {
		EventType<? extends MouseEvent> eventType = event.getEventType();
		// The cast holds because this handler is only registered on nodes passed to addTarget.
		@SuppressWarnings("unchecked")
		T targetNode = (T) event.getSource();
		if (eventType.equals(MouseEvent.MOUSE_CLICKED)) {
			setClickedStyle(targetNode);
		} else if (eventType.equals(MouseEvent.MOUSE_ENTERED)) {
			// A selected node gets no hover highlight.
			if (!targetNode.getStyleClass().contains(toggledStyleClass))
			addHighlightClass(targetNode);
		} else if (eventType.equals(MouseEvent.MOUSE_EXITED)) {
			clearHighlightClass(targetNode);
		}
	}

	private void setClickedStyle(T node) {
		//Clear all styles from all targets
		clearToggleStyleClass();
		
		//Add toggled style
		node.getStyleClass().add(toggledStyleClass);
		
		// The pointer is still over a clicked node, so its hover highlight is removed here or it
		// would stay next to the toggled class.
		clearHighlightClass(node);
	}

	private void addHighlightClass(T targetNode) {
		if (highlightStyleClass != null) {
			targetNode.getStyleClass().add(highlightStyleClass);
		}	
	}

	private void clearHighlightClass(T targetNode) {
		if (highlightStyleClass != null) {
			targetNode.getStyleClass().remove(highlightStyleClass);
		}
	}

	private void clearToggleStyleClass() {
		for (T target : targetNodes) {
			target.getStyleClass().remove(toggledStyleClass);
		}
		
	}


}
