/*
 * Skin that shows a Medusa gauge as the knob. Changes to the control's value and orientation are
 * copied onto the gauge. Mouse events on the gauge go to the inherited drag handling, which writes
 * the control's value.
 */
package com.evberen.common.javafx.components.controls.skins;

import com.evberen.common.javafx.components.controls.KnobControl;

import eu.hansolo.medusa.Gauge;

import javafx.scene.input.MouseEvent;

public class MedusaRotatingKnobControlSkin extends ControlKnobSkin {

    private Gauge gauge;

    public MedusaRotatingKnobControlSkin(KnobControl control, Gauge gauge) {
        super(control);
        // The gauge is set here, after the super constructor's calls found it null, so the calls
        // below add it and register the listeners.
        this.gauge = gauge;
        initGraphics();
        registerListeners();
    }

    @Override
    protected void initGraphics() {
        if (gauge != null) {
            getChildren().add(gauge);
        }
    }

    @Override
    protected void registerListeners() {
        if (gauge != null) {
            control.currentValueProperty().addListener(valueListener);
            control.orientationProperty().addListener(orientationListener);
            gauge.addEventHandler(MouseEvent.ANY, mouseEventHandler);
        }
    }

    @Override
    protected void handleControlPropertyChanged(String property) {
        if ("value".equals(property)) {
            gauge.setValue(control.getCurrentValue());
        } else if ("orientation".equals(property)) {
            gauge.setOrientation(control.getOrientation());
        }
    }

    @Override
    public void dispose() {
        control.currentValueProperty().removeListener(valueListener);
        control.orientationProperty().removeListener(orientationListener);
        gauge.removeEventHandler(MouseEvent.ANY, mouseEventHandler);
        // Runs after all listeners and the mouse handler registered above have been removed.
        control = null;
    }
}
