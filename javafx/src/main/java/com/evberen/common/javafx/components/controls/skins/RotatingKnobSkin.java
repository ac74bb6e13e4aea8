/*
 * Renders a Medusa Gauge as a knob built from four shapes held in one Pane. The constructor styles
 * the shapes, fixes both arcs' start angle and redraws whenever the value, minimum or maximum
 * changes. resize sizes and centres everything in the smaller inner side and then calls redraw.
 * redraw reads getPointerAngle to set the value arc's length and the pointer's end points, taking
 * the centre and radius from the knob, so it relies on resize having placed it.
 */
package com.evberen.common.javafx.components.controls.skins;

import eu.hansolo.medusa.Gauge;
import eu.hansolo.medusa.skins.GaugeSkinBase;

import javafx.scene.layout.Pane;
import javafx.scene.shape.Arc;
import javafx.scene.shape.ArcType;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Line;

/**
 * Draws a gauge as a rotating knob: an arc for the range, an arc filled up to the value, and a
 * knob whose pointer turns with the value, from -135 degrees at the minimum to +135 at the maximum.
 */
public class RotatingKnobSkin extends GaugeSkinBase {

    /**
     * Degrees swept from minimum to maximum; half of it, 135, lies on each side of straight up.
     */
    public static final double ANGLE_RANGE = 270;

    private final Arc rangeArc = new Arc();
    private final Arc valueArc = new Arc();
    private final Circle knob = new Circle();
    private final Line pointer = new Line();
    private final Pane pane = new Pane(rangeArc, valueArc, knob, pointer);

    public RotatingKnobSkin(Gauge gauge) {
        super(gauge);
        rangeArc.getStyleClass().add("knob-range");
        valueArc.getStyleClass().add("knob-value");
        knob.getStyleClass().add("knob");
        pointer.getStyleClass().add("knob-pointer");
        for (Arc arc : new Arc[] {rangeArc, valueArc}) {
            arc.setType(ArcType.OPEN);
            // JavaFX measures arc angles counter-clockwise from 3 o'clock, so 90 + 135 = 225 puts
            // the start at the minimum, down and to the left of the centre.
            arc.setStartAngle(90 + ANGLE_RANGE / 2);
        }
        // A negative length sweeps clockwise, so the range arc covers all 270 degrees, from the
        // start round to the maximum at -45, down and to the right.
        rangeArc.setLength(-ANGLE_RANGE);
        getChildren().setAll(pane);
        // Each change of value or limits redraws at once.
        gauge.currentValueProperty().addListener(observable -> redraw());
        gauge.minValueProperty().addListener(observable -> redraw());
        gauge.maxValueProperty().addListener(observable -> redraw());
        registerListeners();
    }

    /** The pointer's angle from straight up, clockwise, for the gauge's current value. */
    public double getPointerAngle() {
        double range = gauge.getMaxValue() - gauge.getMinValue();
        // A zero range would divide by zero, so it is treated as the minimum. Example: min 0, max
        // 10 and value 2.5 give a fraction of 0.25.
        double fraction = range == 0 ? 0 : (gauge.getCurrentValue() - gauge.getMinValue()) / range;
        // The fraction is clamped to 0..1, so a value outside the limits stops the pointer at an
        // end. Example: 0.25 gives -135 + 67.5 = -67.5 degrees, left of straight up.
        return -ANGLE_RANGE / 2 + Math.max(0, Math.min(1, fraction)) * ANGLE_RANGE;
    }

    @Override
    protected void resize() {
        // The knob is square, sized by the smaller of the width and height left after the insets.
        double size = Math.min(gauge.getWidth() - gauge.getInsets().getLeft() - gauge.getInsets().getRight(), gauge.getHeight() - gauge.getInsets().getTop() - gauge.getInsets().getBottom());
        // While the gauge has no room nothing is moved, and the previous geometry stays.
        if (size <= 0) {
            return;
        }
        pane.setPrefSize(size, size);
        double center = size / 2;
        for (Arc arc : new Arc[] {rangeArc, valueArc}) {
            arc.setCenterX(center);
            arc.setCenterY(center);
            // Both arcs sit at 45% of the side and the knob at 35%, which leaves a gap between the
            // knob and the value arc.
            arc.setRadiusX(size * 0.45);
            arc.setRadiusY(size * 0.45);
        }
        knob.setCenterX(center);
        knob.setCenterY(center);
        knob.setRadius(size * 0.35);
        redraw();
    }

    @Override
    protected void redraw() {
        double angle = getPointerAngle();
        // The value arc shares the range arc's start and sweeps clockwise by the angle turned from
        // the minimum: at -67.5 degrees its length is -(-67.5 + 135) = -67.5, a quarter of the
        // range.
        valueArc.setLength(-(angle + ANGLE_RANGE / 2));
        double center = knob.getCenterX();
        double radians = Math.toRadians(angle);
        // Screen Y grows downward, so X uses sin and Y uses minus cos to measure the angle
        // clockwise from straight up. The pointer runs from 40% to 90% of the knob's radius.
        pointer.setStartX(center + Math.sin(radians) * knob.getRadius() * 0.4);
        pointer.setStartY(center - Math.cos(radians) * knob.getRadius() * 0.4);
        pointer.setEndX(center + Math.sin(radians) * knob.getRadius() * 0.9);
        pointer.setEndY(center - Math.cos(radians) * knob.getRadius() * 0.9);
    }
}
