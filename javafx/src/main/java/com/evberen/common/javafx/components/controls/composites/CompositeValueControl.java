/*
 * Pairs a knob control with a numeric spinner under a title and keeps the two in step through a
 * change listener on each, which copies the new value into the other. The knob is the source for
 * the getters, the current-value setter and the value property, while min and max are written to
 * both children. Changing the skin type tears down both children and rebuilds them from the knob's
 * current state, reusing the same listener objects.
 */
package com.evberen.common.javafx.components.controls.composites;

import com.evberen.common.javafx.components.controls.KnobControl;
import com.evberen.common.javafx.components.controls.ValueControl;
import com.evberen.common.javafx.components.controls.ValueSpinner;
import com.evberen.common.javafx.components.controls.utils.ControlsFactory;

import javafx.beans.property.DoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.scene.control.Label;

import javax.measure.Quantity;
import javax.measure.Unit;

public class CompositeValueControl extends ValueControlContainer {

    private KnobControl control;
    private Label label;
    private ValueSpinner editorField;
    private String[] cssClasses;

    /**
     * Fired when the knob moves and pushes its value into the spinner; editorFieldChangeListener
     * does the reverse.
     */
    ChangeListener<Number> controlChangeListener = (o, ov, nv) -> setCurrentValue(nv.doubleValue(), editorField);

    ChangeListener<Number> editorFieldChangeListener = (o, ov, nv) -> setCurrentValue(nv.doubleValue(), control);

    public CompositeValueControl(String title, double min, double max, double value, Unit<? extends Quantity<?>> units, ControlsFactory factory, String... cssClasses) {
        this(title, min, max, value, units, factory, KnobControl.SkinType.KNOB, KnobControl.ScaleType.LINEAR, cssClasses);
    }

    public CompositeValueControl(String title, double min, double max, double value, Unit<? extends Quantity<?>> units, ControlsFactory factory, KnobControl.SkinType skinType, KnobControl.ScaleType scaleType, String... cssClasses) {
        super(units, factory);
        getStyleClass().add("knob-control-container");
        // Keeps the preferred height equal to the width, so the box asks for a square area.
        this.prefHeightProperty().bind(this.widthProperty());

        label = new Label(title);
        label.getStyleClass().addAll("title", "small-text");
        this.cssClasses = cssClasses;
        createControls(min, max, value, skinType, scaleType, cssClasses);
        // Listeners are attached only after both children exist, since createControls assigns the
        // control and editorField fields they observe.
        addListeners();
    }


    private void createControls(double min, double max, double value, KnobControl.SkinType skinType, KnobControl.ScaleType scaleType, String... cssClasses){
        control = new KnobControl(min, max, value, skinType, scaleType, factory, cssClasses);
        editorField = getValueSpinner(min, max, value);
        editorField.getStyleClass().add("editor");
        getChildren().addAll(label, control, editorField);
    }

    private void addListeners(){
        control.currentValueProperty().addListener(controlChangeListener);
        editorField.currentValueProperty().addListener(editorFieldChangeListener);
    }

    private void disposeChildControls(){
        editorField.dispose();
    }

    private void removeListeners(){
        control.currentValueProperty().removeListener(controlChangeListener);
        editorField.currentValueProperty().removeListener(editorFieldChangeListener);
    }

    /**
     * Writes only when the target differs, which ends the echo between the two listeners. For
     * example, the knob moving to 5.0 sets the spinner to 5.0, and the spinner's listener then
     * finds the knob already at 5.0 and stops.
     */
    private void setCurrentValue(double newValue, ValueControl valueControl){
        if (valueControl.getCurrentValue() != newValue){
            valueControl.setCurrentValue(newValue);
        }
    }

    @Override
    public double getMinValue() {
        return control.getMinValue();
    }

    @Override
    public void setMinValue(final double value) {
        control.setMinValue(value);
        editorField.setMinValue(value);
    }

    @Override
    public double getMaxValue() {
        return control.getMaxValue();
    }

    @Override
    public void setMaxValue(final double value) {
        control.setMaxValue(value);
        editorField.setMaxValue(value);
    }

    @Override
    public double getCurrentValue() {
        return control.getCurrentValue();
    }

    @Override
    public void setCurrentValue(final double value) {
        // Only the knob is set here; controlChangeListener then copies the value into the spinner.
        control.setCurrentValue(value);
    }

    @Override
    public DoubleProperty currentValueProperty() {
        return control.currentValueProperty();
    }

    public void setSkinType(KnobControl.SkinType skinType){
        // Min, max, value and scale type are read from the old knob before createControls replaces
        // it. Listeners are taken off the old children first so they do not stay attached, and are
        // then added to the new ones.
        getChildren().clear();
        double min = control.getMinValue();
        double max = control.getMaxValue();
        double value = control.getCurrentValue();
        KnobControl.ScaleType scaleType = control.getScaleType();
        removeListeners();
        disposeChildControls();
        createControls(min, max, value, skinType, scaleType, cssClasses);
        addListeners();
    }

    public void dispose(){
        removeListeners();
        disposeChildControls();
    }
}
