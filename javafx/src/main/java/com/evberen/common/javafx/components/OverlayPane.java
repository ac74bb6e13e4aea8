package com.evberen.common.javafx.components;

import com.evberen.common.javafx.utils.CssFxUtils;

import javafx.scene.Parent;
import javafx.scene.layout.Pane;

/**
 * Custom {@code Pane} used to attach it as sibling of another node in order to
 * simulate a node layering effect in which a node stays in front of another.
 */
public class OverlayPane extends Pane {

    public OverlayPane() {
        getStyleClass().add("overlay-pane");
        CssFxUtils.loadCssFile(this,"OverlayPane.css");

        // Mouse transparency lets clicks pass through to the covered sibling.
        setMouseTransparent(true);
        setFocusTraversable(false);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();

        Parent parent = getParent();
        if(parent != null) {
            // Each layout pass the pane is resized to the parent's bounds at its origin and moved
            // to the last child, so it is painted above its siblings.
            setWidth(parent.getLayoutBounds().getWidth());
            setHeight(parent.getLayoutBounds().getHeight());
            setLayoutX(0);
            setLayoutY(0);
            toFront();
        }
    }
}
