package com.evberen.common.javafx.components;

import javafx.geometry.Orientation;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;

/**
 * Utility class that can make any region resizable. Attach it to any region
 * and you have a resizable region
 * The only region that cannot be usable is the {@code ListView} which has its
 * own resizing mechanism
 */
public class DragResizer {
    /* Margin at which to start resizing in pixels */
    private static final int RESIZE_MARGIN = 7;

    /* Used to store the parent region to resize */
    private final Region region;
    /* Used to know whether this resizer resizes the region horizontally or vertically */
    private final Orientation orientation;

    /* Helper variables to properly resize the region */
    /* true if the region is being dragged, false otherwise */
    private boolean dragging;
    /* Stores the previous position of the mouse */
    private double pos;
    /* Store total drag delta for resize */
    private double totalDelta;

    /* Helper variables to properly show resize cursor */
    /* true if this resizer is currently using the cursor, false otherwise */
    private boolean usingCursor;
    /* If this resizer is using a cursor, it means that we have to store the
     * previous cursor after we finish resizing */
    private Cursor previousCursor;

    /**
     * @param region the region to resize. Must make sure that {@code region.prefWidth()}
     *               and {@code region.prefHeight()} are set, or furhter operations subsequent
     *               to resizing will be incorrect.
     * @param orientation the {@code Orientation} of the resizer. Used to know whether
     *                    the we should resize the {@code region} horizontally or vertically.
     *                    While their is no need for this parameter to exist (because
     *                    {@code region} is already suffused with all the necessary information
     *                    to understand whether it should be resized horizontally or
     *                    vertically, an explicit parameter is more straight forward and lints
     *                    a better understanding for the user.
     */
    public DragResizer(final Region region, final Orientation orientation) {
        // The event filters below keep this instance reachable for as long as the region is, so
        // callers need not hold a reference.
        this.region = region;
        this.orientation = orientation;

        // Filters run in the capture phase, so presses over child nodes still reach the resizer,
        // with X/Y in the region's own coordinates.
        region.addEventFilter(MouseEvent.MOUSE_PRESSED, this::mousePressed);
        region.addEventFilter(MouseEvent.MOUSE_DRAGGED, this::mouseDragged);
        region.addEventFilter(MouseEvent.MOUSE_RELEASED, this::mouseReleased);
        region.addEventFilter(MouseEvent.MOUSE_MOVED, this::mouseMoved);
        region.addEventFilter(MouseEvent.MOUSE_EXITED, this::mouseExited);
    }

    /**
     * The new instance is kept alive by the filters it registers on the region.
     */
    public static void makeResizable(Region region, Orientation orientation) {
        new DragResizer(region, orientation);
    }

    /**
     * Method called when the drag of the region starts.
     * This means on mouse pressed for the first time.
     * Use this method to initialize any resizing data
     *
     * @param mouseEvent {@code MouseEvent} that originated region dragging
     */
    protected void dragStart(MouseEvent mouseEvent) {}

    /**
     * Method called when the region is being dragged.
     * This briefly means on mouse dragged, everytime.
     * Use this method to update the region layout based on the drag delta
     *
     * @param dragDelta Dragging delta in pixel for the current call
     * @param totalDragDelta Total dragging delta in pixel from the beginning
     */
    protected void dragChange(double dragDelta, double totalDragDelta) {
        if(orientation == Orientation.HORIZONTAL) {
            // The new preferred size is the current rendered size plus this step's delta. Example:
            // width 200 and delta 5 give prefWidth 205.
            region.setPrefWidth(region.getWidth() + dragDelta);
        }
        else {
            region.setPrefHeight(region.getHeight() + dragDelta);
        }
    }

    /**
     * Method called when the drag of the region stops.
     * This means on mouse released.
     * Use this method to postprocess any resizing data
     */
    protected void dragStop() {}

    private void mousePressed(MouseEvent event) {
        /* ignore clicks outside of the resize zone */
        if(isInDraggableZone(event)) {
            dragging = true;

            /* make sure that we initialize it on first increment */
            totalDelta = 0;

            /* Update with location of the mouse */
            pos = getEventPos(event);

            /* Call the protected method to enable any pre-processing features */
            dragStart(event);
        }
    }

    private void mouseDragged(MouseEvent event) {
        if(dragging) {
            double curPos = getEventPos(event);
            // The delta is measured from the previous event, and the total from the press.
            // Example: press at 195, then drags to 198 and 204, give deltas 3 and 6 and a total of
            // 9.
            double delta = curPos - pos;

            totalDelta += delta;
            pos = curPos;

            dragChange(delta, totalDelta);
        }
    }

    private void mouseReleased(MouseEvent event) {
        // This runs on every release, so subclasses get dragStop even when no dragStart preceded
        // it.
        dragging = false;
        dragStop();
    }

    private void mouseMoved(MouseEvent event) {
        // While dragging, the resize cursor is kept even once the pointer leaves the edge zone.
        if(isInDraggableZone(event) || dragging) {
            acquireCursor();
        }
        else {
            releaseCursor();
        }
    }

    private void mouseExited(MouseEvent event) {
        releaseCursor();
    }

    private boolean isInDraggableZone(MouseEvent event) {
        // Only the far edge counts (right for horizontal, bottom for vertical). Example: width 200
        // with margin 7 means positions above 193 start a resize.
        return getEventPos(event) > (getRegionSize() - RESIZE_MARGIN);
    }

    private double getRegionSize() {
        return orientation == Orientation.HORIZONTAL ? region.getWidth() : region.getHeight();
    }

    private double getEventPos(MouseEvent mouseEvent) {
        return orientation == Orientation.HORIZONTAL ? mouseEvent.getX() : mouseEvent.getY();
    }

    private void acquireCursor() {
        // The guard stores the scene cursor only once, so the resize cursor is never saved as the
        // one to restore.
        if(!usingCursor) {
            // The region must be attached to a scene when the mouse moves over it.
            Scene scene = region.getScene();
            previousCursor = scene.getCursor();
            scene.setCursor(orientation == Orientation.HORIZONTAL ? Cursor.H_RESIZE : Cursor.V_RESIZE);
            usingCursor = true;
        }
    }

    private void releaseCursor() {
        // Nothing is restored mid-drag. After release, restoring waits for the next move outside
        // the zone or for an exit.
        if(usingCursor && !dragging) {
            // With no cursor set on the scene before, DEFAULT is put back.
            if(previousCursor == null) {
                region.getScene().setCursor(Cursor.DEFAULT);
            }
            else {
                region.getScene().setCursor(previousCursor);
            }
            usingCursor = false;
            previousCursor = null;
        }
    }
}
