/*
 * Models a bounded numeric value shown as either a rotating knob or a slider. setCurrentValue
 * clamps into [minValue, maxValue] before writing the observable currentValue property, which
 * skins and listeners read. The skin type picks both the skin, built by the supplied
 * ControlsFactory in createDefaultSkin, and the user-agent stylesheet, whose URL
 * getUserAgentStylesheet resolves once and caches in a static field shared by all instances.
 * Orientation is a lazily created styleable property that CSS can set through -fx-orientation.
 */
package com.evberen.common.javafx.components.controls;

import com.evberen.common.javafx.components.controls.utils.ControlsFactory;

import java.util.List;
import java.util.stream.Stream;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.DoublePropertyBase;
import javafx.beans.property.ObjectProperty;
import javafx.css.CssMetaData;
import javafx.css.StyleConverter;
import javafx.css.Styleable;
import javafx.css.StyleableObjectProperty;
import javafx.css.StyleableProperty;
import javafx.css.converter.EnumConverter;
import javafx.geometry.Orientation;
import javafx.scene.control.Control;
import javafx.scene.control.Skin;

public class KnobControl extends Control implements ValueControl {
    public enum SkinType {KNOB, SLIDER}
    public enum ScaleType {LINEAR, LOG}

    public static final String VALUE_PROPERTY = "value";
    public static final String ORIENTATION_PROPERTY = "orientation";

    private ControlsFactory factory;

    // Minimum value represented by the control
    private double minValue;

    // Maximum value represented by the control
    private double maxValue;

    // The current value of the control
    private final DoubleProperty currentValue;

    // Orientation here is VERTICAL or HORIZONTAL
    private ObjectProperty<Orientation> orientation;

    /**
     * Filled on the first call to getUserAgentStylesheet for the matching skin type and then
     * reused by every KnobControl; createDefaultSkin adds and removes these same URLs.
     */
    private static String knobStyleSheet;
    private static String sliderStyleSheet;

    private SkinType skinType;
    private ScaleType scaleType;
    private String[] cssClasses;

    /**
     * The property has no bounds of its own, so a value written straight through
     * currentValueProperty() skips the clamping in setCurrentValue.
     */
    private DoublePropertyBase getValueProperty(double initialValue) {
        return new DoublePropertyBase(initialValue) {
            @Override
            protected void invalidated() {
            }

            @Override
            public Object getBean() {
                return KnobControl.this;
            }

            @Override
            public String getName() {
                return VALUE_PROPERTY;
            }
        };
    }

    public KnobControl(double min, double max, double value, SkinType skinType, ScaleType scaleType,
                       ControlsFactory factory, String... cssClasses) {
        getStyleClass().add("knob-control");
        this.skinType = skinType;
        this.scaleType = scaleType;
        this.factory = factory;
        minValue = min;
        maxValue = max;
        currentValue = getValueProperty(value);
        this.cssClasses = cssClasses;
    }

    public SkinType getSkinType() { return skinType; }
    /**
     * Only assigns the field; a skin that has already been built is not replaced here.
     */
    public void setSkinType(SkinType skinType) { this.skinType = skinType; }
    public ScaleType getScaleType() { return scaleType; }

    @Override
    public double getMinValue() { return minValue; }

    @Override
    public void setMinValue(double minValue) { this.minValue = minValue; }

    @Override
    public double getMaxValue() { return maxValue; }

    @Override
    public void setMaxValue(double maxValue) { this.maxValue = maxValue; }

    @Override
    public double getCurrentValue() { return currentValue.get(); }

    @Override
    public void setCurrentValue(double value) {
        if (value > maxValue) {
            value = maxValue;
        } else if (value < minValue) {
            value = minValue;
        }
        currentValue.set(value);
    }

    @Override
    public DoubleProperty currentValueProperty() { return currentValue; }

    /**
     * Ties -fx-orientation to the orientation property, with VERTICAL as the default. isSettable
     * refuses CSS while the property is bound, so a stylesheet cannot overwrite a binding;
     * getInitialValue reads the node's current orientation, which creates the property if it is
     * absent.
     */
    private static final CssMetaData<KnobControl, Orientation> ORIENTATION =
            new CssMetaData<KnobControl, Orientation>("-fx-orientation",
                    (StyleConverter) new EnumConverter<>(Orientation.class), Orientation.VERTICAL) {

                @Override
                public Orientation getInitialValue(KnobControl node) {
                    return node.getOrientation();
                }

                @Override
                public boolean isSettable(KnobControl n) {
                    return n.orientation == null || !n.orientation.isBound();
                }

                @Override
                public StyleableProperty<Orientation> getStyleableProperty(KnobControl n) {
                    return (StyleableProperty<Orientation>) n.orientationProperty();
                }
            };

    /**
     * Control's own CSS metadata followed by ORIENTATION, built once per class and returned for
     * every instance.
     */
    private static final List<CssMetaData<? extends Styleable, ?>> CSS_META_DATA =
            Stream.concat(Control.getClassCssMetaData().stream(), Stream.of(ORIENTATION)).toList();

    @Override
    protected List<CssMetaData<? extends Styleable, ?>> getControlCssMetaData() {
        return CSS_META_DATA;
    }

    public final ObjectProperty<Orientation> orientationProperty() {
        // Created on first access; any change requests a layout pass.
        if (orientation == null) {
            orientation = new StyleableObjectProperty<Orientation>(Orientation.VERTICAL) {

                @Override
                public void invalidated() {
                    requestLayout();
                }

                @Override
                public CssMetaData<KnobControl, Orientation> getCssMetaData() {
                    return ORIENTATION;
                }

                @Override
                public Object getBean() {
                    return KnobControl.this;
                }

                @Override
                public String getName() {
                    return ORIENTATION_PROPERTY;
                }
            };
        }
        return orientation;
    }

    /**
     * Sets the horizontal or vertical orientation of this control.
     *
     * @param value {@code Orientation.HORIZONTAL} or {@code Orientation.VERTICAL}
     */
    public final void setOrientation(Orientation value) {
        orientationProperty().set(value);
    }

    /**
     * Returns the horizontal or vertical orientation of this control.
     *
     * @return {@code Orientation.HORIZONTAL} or {@code Orientation.VERTICAL}
     */
    public final Orientation getOrientation() {
        return orientationProperty().get();
    }

    @Override
    protected Skin<KnobControl> createDefaultSkin() {
        // Any type other than SLIDER, that is KNOB, takes the default branch. The other type's
        // stylesheet is removed before this one is added, so a rebuilt skin does not carry both
        // sheets.
        switch(skinType) {
            case SLIDER -> {
                getStylesheets().remove(knobStyleSheet);
                getStylesheets().add(sliderStyleSheet);
                return factory.getSlider(this, cssClasses);
            }

            default -> {
                getStylesheets().remove(sliderStyleSheet);
                getStylesheets().add(knobStyleSheet);
                // LINEAR passes true and LOG passes false to the factory.
                return factory.getRotatingKnob(this, scaleType.equals(ScaleType.LINEAR), cssClasses);
            }
        }
    }

    @Override
    public String getUserAgentStylesheet() {
        switch(skinType) {
            case SLIDER -> {
                // The resource is looked up relative to the runtime class's package, and whichever
                // instance asks first fills the shared field for all.
                if(null == sliderStyleSheet) {
                    sliderStyleSheet = getClass().getResource("slider-control.css").toExternalForm();
                }
                return sliderStyleSheet;
            }

            default -> {
                if(null == knobStyleSheet) {
                    knobStyleSheet = getClass().getResource("knob-control.css").toExternalForm();
                }
                return knobStyleSheet;
            }
        }
    }
}
