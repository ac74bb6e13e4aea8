/*
 * Skin backed by a plain JavaFX Slider, synced in both directions. Slider moves are written to the
 * control, and changes to the control's value and orientation are written back to the slider. The
 * inherited mouse-drag handler is not attached here, so user input arrives through the slider
 * itself.
 */
package com.evberen.common.javafx.components.controls.skins;

import com.evberen.common.javafx.components.controls.KnobControl;

import javafx.beans.value.ChangeListener;
import javafx.scene.control.Slider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleSliderControlSkin extends ControlKnobSkin {

    private final static Logger LOGGER = LoggerFactory.getLogger(SimpleSliderControlSkin.class);

    private ChangeListener<Number> sliderListener;

    private Slider slider;

    public SimpleSliderControlSkin(KnobControl control, Slider slider) {
        super(control);
        this.slider = slider;
        this.sliderListener = (o, ov, nv) -> handleSliderPropertyChanged("value");
        initGraphics();
        // These calls are repeated here because the slider field was still null during the super
        // constructor, so both methods skipped their work then.
        registerListeners();
    }

    private void handleSliderPropertyChanged(String property) {
        if ("value".equals(property)) {
            control.setCurrentValue(slider.getValue());
        }
    }

    @Override
    protected void handleControlPropertyChanged(final String property) {
        if ("value".equals(property)) {
            LOGGER.debug(String.format("Handling change of property %s", property));
            slider.setValue(control.getCurrentValue());
        } else if ("orientation".equals(property)) {
            LOGGER.debug(String.format("Handling change of property %s", property));
            slider.setOrientation(control.getOrientation());
        }
    }

    @Override
    protected void initGraphics() {
        if (slider != null) {
            getChildren().addAll(slider);
        }
    }

    @Override
    protected void registerListeners() {
        if (slider != null) {
            control.currentValueProperty().addListener(valueListener);
            control.orientationProperty().addListener(orientationListener);
            slider.valueProperty().addListener(sliderListener);
        }
    }

    @Override
    public void dispose() {
        // Removes the three listeners that registerListeners added.
        super.dispose();
        control.currentValueProperty().removeListener(valueListener);
        control.orientationProperty().removeListener(orientationListener);
        slider.valueProperty().removeListener(sliderListener);
    }
}
