/*
 * Base skin for a knob control that turns mouse drags into values. A press records the start point
 * and the control's value, each drag computes a new value from the distance moved relative to the
 * control's size, and a release clears the start point. Subclasses supply the graphics, register
 * the shared listeners and handle the value and orientation changes those listeners report.
 */
package com.evberen.common.javafx.components.controls.skins;

import com.evberen.common.javafx.components.controls.KnobControl;

import javafx.beans.value.ChangeListener;
import javafx.event.EventHandler;
import javafx.geometry.Orientation;
import javafx.scene.control.SkinBase;
import javafx.scene.input.MouseEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ControlKnobSkin extends SkinBase<KnobControl> {

    private final static Logger LOGGER = LoggerFactory.getLogger(ControlKnobSkin.class);

    protected KnobControl control;

    protected ChangeListener<Number> valueListener;
    protected ChangeListener<Orientation> orientationListener;
    protected EventHandler<MouseEvent> mouseEventHandler;
    protected KnobControl.ScaleType scaleType;
    private double mouseDragStartCoordinateX = 0d;
    private double mouseDragStartCoordinateY = 0d;
    /**
     * Value at the last press; drags are measured from this value, not from min.
     */
    private double mouseDragStartValue;

    protected ControlKnobSkin(KnobControl control) {
        super(control);
        this.control = control;
        this.scaleType = control.getScaleType();
        this.valueListener = (o, ov, nv) -> handleControlPropertyChanged("value");
        this.orientationListener = (o, ov, nv) -> handleControlPropertyChanged("orientation");
        this.mouseEventHandler = e -> handleMouseEvent(control, e);
        // These abstract calls run before a subclass constructor has set its own fields, so
        // subclasses guard against null and call both methods again once their fields are set.
        initGraphics();
        registerListeners();
    }

    protected void setMouseDragCoordinates(MouseEvent e, KnobControl control) {
        mouseDragStartValue = control.getCurrentValue();
        mouseDragStartCoordinateX = e.getX();
        mouseDragStartCoordinateY = e.getY();
    }

    protected void resetMouseDragCoordinates() {
        mouseDragStartCoordinateX = 0d;
        mouseDragStartCoordinateY = 0d;
    }

    /**
     * Horizontal drags raise the value to the right, and vertical drags raise it upward because
     * screen y grows downward. A full width or height moves a linear value by the whole range. For
     * example, start 50, range 100, width 200 and a drag 40 px right give 50 + 0.2 * 100 = 70. The
     * result is not clamped to min and max here.
     */
    protected double getValueFromXyCoords(KnobControl control, double x, double y) {

        double minValue = control.getMinValue();
        double maxValue = control.getMaxValue();
        double range = maxValue - minValue;
        double value = minValue;

        // On a log scale the drag adds to the base-10 exponent, so one full width multiplies the
        // value by ten. A start of 100 dragged half the width gives 10^2.5, about 316.
        if (scaleType == KnobControl.ScaleType.LOG) {
            if (control.getOrientation().equals(Orientation.HORIZONTAL)) {
                double increment = (x - mouseDragStartCoordinateX) / control.getWidth();
                double exponent = Math.log10(mouseDragStartValue) + increment;
                value = Math.pow(10, exponent);
            } else {
                double increment = (y - mouseDragStartCoordinateY) / control.getHeight();
                double exponent = Math.log10(mouseDragStartValue) - increment;
                value = Math.pow(10, exponent);
                LOGGER.trace("scaleType={}, control.getOrientation()={}, mouseDragStartValue={}, increment={} (mouseDragStartCoordinateY={}, y={}, control.getHeight()={}), range={}, exponent={}, value={}", scaleType, control.getOrientation(), mouseDragStartValue, increment, mouseDragStartCoordinateY, y, control.getHeight(), range, exponent, value);
            }
        } else {
            if (control.getOrientation().equals(Orientation.HORIZONTAL)) {
                value = mouseDragStartValue + ((x - mouseDragStartCoordinateX) / control.getWidth()) * range;
            } else {
                value = mouseDragStartValue - ((y - mouseDragStartCoordinateY) / control.getHeight()) * range;
            }
        }

        return value;
    }


    protected void handleMouseEvent(KnobControl control, MouseEvent e) {

        if (e.getEventType().equals(MouseEvent.MOUSE_DRAGGED)) {
            double newValue = getValueFromXyCoords(control, e.getX(), e.getY());
            // The value is written only when it changes. The event is consumed so that parent
            // nodes do not also handle the drag.
            if (control.getCurrentValue() != newValue) {
                control.setCurrentValue(newValue);
            }
            e.consume();
        } else if (e.getEventType().equals(MouseEvent.MOUSE_PRESSED)) {
            setMouseDragCoordinates(e, control);
        } else if (e.getEventType().equals(MouseEvent.MOUSE_RELEASED)) {
            resetMouseDragCoordinates();
        }
    }

    protected abstract void initGraphics();

    protected abstract void registerListeners();

    protected abstract void handleControlPropertyChanged(final String property);
}
