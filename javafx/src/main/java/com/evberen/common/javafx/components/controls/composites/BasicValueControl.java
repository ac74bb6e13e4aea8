/*
 * Wraps a titled single spinner as a ValueControl. The constructor builds a label and a spinner
 * that the parent chooses from the units. Every min, max and current value call is forwarded to
 * that spinner, and dispose releases only the spinner.
 */
package com.evberen.common.javafx.components.controls.composites;

import com.evberen.common.javafx.components.controls.ValueSpinner;
import com.evberen.common.javafx.components.controls.utils.ControlsFactory;

import javafx.beans.property.DoubleProperty;
import javafx.scene.control.Label;

import javax.measure.Quantity;
import javax.measure.Unit;

public class BasicValueControl extends ValueControlContainer {

    private Label label;
    private ValueSpinner editorField;

    public BasicValueControl(String title, double min, double max, double value, ControlsFactory factory) {
        // Passing null units makes the parent pick a plain spinner whose step is one thirtieth of
        // the range.
        this(title, min, max, value, null, factory);
    }

    public BasicValueControl(String title, double min, double max, double value, Unit<? extends Quantity<?>> units, ControlsFactory factory) {
        super(units, factory);

        label = new Label(title);
        label.getStyleClass().addAll("title", "small-text");
        // NEGATIVE_INFINITY is JavaFX's USE_PREF_SIZE, so the label keeps its preferred height and
        // is not squeezed by the box.
        label.setMinHeight(Double.NEGATIVE_INFINITY);
        // The label must exist before this call, because createControls adds it as the first
        // child, above the spinner.
        createControls(min, max, value);
    }

    private void createControls(double min, double max, double value){
        editorField = getValueSpinner(min, max, value);
        editorField.getStyleClass().add("editor");
        getChildren().addAll(label, editorField);
    }


    public ValueSpinner getEditorField() {
        return editorField;
    }

    private void disposeChildControls(){
        editorField.dispose();
    }

    @Override
    public double getMinValue() {
        return editorField.getMinValue();
    }

    @Override
    public void setMinValue(final double value) {
        editorField.setMinValue(value);
    }

    @Override
    public double getMaxValue() {
        return editorField.getMaxValue();
    }

    @Override
    public void setMaxValue(final double value) {
        editorField.setMaxValue(value);
    }

    @Override
    public double getCurrentValue() {
        return editorField.getCurrentValue();
    }

    @Override
    public void setCurrentValue(final double value) {
        editorField.setCurrentValue(value);
    }

    @Override
    public DoubleProperty currentValueProperty() {
        return editorField.currentValueProperty();
    }

    public void dispose(){
        disposeChildControls();
    }
}
