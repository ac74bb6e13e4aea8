/*
 * Hosts 3D content in a depth-buffered SubScene that follows this pane's size, and turns its mouse
 * events into ViewerEvents for registered handlers. Clicks, moves and shape enter or exit each map
 * to one EventType. Every path ends in the three-argument fire, which builds one event per mouse
 * event and offers it to the handlers in the order they were added. The handler list is read on
 * every event, so a handler added later sees only the events that come after it.
 */
package com.evberen.common.javafx.components.fxviewer;

import com.evberen.common.javafx.components.fxviewer.handler.EventType;
import com.evberen.common.javafx.components.fxviewer.handler.ViewerEvent;
import com.evberen.common.javafx.components.fxviewer.handler.ViewerHandler;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.PerspectiveCamera;
import javafx.scene.SceneAntialiasing;
import javafx.scene.SubScene;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.shape.Shape3D;

/**
 * Shows a 3D node and turns mouse events on it into ViewerEvents (type, picked node or the shape
 * entered or left, mouse event, this viewer), handed to each handler that lists the event's type.
 */
public class FXViewer extends Pane {

    private final List<ViewerHandler> handlers = new ArrayList<>();
    private final SubScene subScene;

    public FXViewer(Node content) {
        // The SubScene starts at 0 x 0 and takes its real size from the bindings below. The true
        // flag asks for a depth buffer, so nearer shapes hide farther ones.
        subScene = new SubScene(new Group(content), 0, 0, true, SceneAntialiasing.BALANCED);
        subScene.setCamera(new PerspectiveCamera());
        subScene.widthProperty().bind(widthProperty());
        subScene.heightProperty().bind(heightProperty());
        getChildren().add(subScene);

        subScene.addEventHandler(MouseEvent.MOUSE_CLICKED, event -> {
            // JavaFX delivers a double click as a click with count 1 followed by one with count 2,
            // so the single-click type fires first. A third quick click has count 3 and is
            // reported as a single click.
            boolean twice = event.getClickCount() == 2;
            // Only the primary and secondary buttons fire; the middle button and any others are
            // ignored.
            if (event.getButton() == MouseButton.PRIMARY) {
                fire(twice ? EventType.PRIMARY_BUTTON_DOUBLE_CLICKED : EventType.PRIMARY_BUTTON_CLICKED, event);
            } else if (event.getButton() == MouseButton.SECONDARY) {
                fire(twice ? EventType.SECONDARY_BUTTON_DOUBLE_CLICKED : EventType.SECONDARY_BUTTON_CLICKED, event);
            }
        });
        // Entering a shape also enters its groups; only the shape entered or left is told of.
        subScene.addEventHandler(MouseEvent.MOUSE_ENTERED_TARGET, event -> fireOnShape(EventType.MOUSE_ENTERED, event));
        subScene.addEventHandler(MouseEvent.MOUSE_EXITED_TARGET, event -> fireOnShape(EventType.MOUSE_EXITED, event));
        // A move reports the node under the pointer, which is null over empty space.
        subScene.addEventHandler(MouseEvent.MOUSE_MOVED, event -> fire(EventType.MOUSE_MOVED, event));
    }

    public SubScene getSubScene() {
        return subScene;
    }

    public void addHandler(ViewerHandler handler) {
        handlers.add(handler);
    }

    private void fireOnShape(EventType type, MouseEvent mouseEvent) {
        // Groups and the SubScene receive these target events too; only a Shape3D target is passed
        // on.
        if (mouseEvent.getTarget() instanceof Shape3D shape) {
            fire(type, shape, mouseEvent);
        }
    }

    private void fire(EventType type, MouseEvent mouseEvent) {
        fire(type, mouseEvent.getPickResult().getIntersectedNode(), mouseEvent);
    }

    private void fire(EventType type, Node target, MouseEvent mouseEvent) {
        // One ViewerEvent is shared by every matching handler, so a change one handler makes to it
        // is seen by the next.
        ViewerEvent event = new ViewerEvent(type, target, mouseEvent);
        event.setViewer(this);
        for (ViewerHandler handler : handlers) {
            // A handler whose type set lacks this type is skipped, and a handler added twice is
            // called twice.
            if (handler.getEventTypes().contains(type)) {
                handler.handle(event);
            }
        }
    }
}
