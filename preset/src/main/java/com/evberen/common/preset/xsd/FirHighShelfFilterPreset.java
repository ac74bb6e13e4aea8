package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the element order as enabled, frequency, gain.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FirHighShelfFilterPreset", propOrder = {
    "enabled",
    "frequency",
    "gain"
})
public class FirHighShelfFilterPreset
    extends AbstractFilterPreset
{

    // Primitives read false or 0.0 when their element is absent, and they are always written.
    protected boolean enabled;
    protected double frequency;
    protected double gain;

    /**
     * Gets the value of the enabled property.
     * 
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the value of the enabled property.
     * 
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Gets the value of the frequency property.
     * 
     */
    public double getFrequency() {
        return frequency;
    }

    /**
     * Sets the value of the frequency property.
     * 
     */
    public void setFrequency(double value) {
        this.frequency = value;
    }

    /**
     * Gets the value of the gain property.
     * 
     */
    public double getGain() {
        return gain;
    }

    /**
     * Sets the value of the gain property.
     * 
     */
    public void setGain(double value) {
        this.gain = value;
    }

}
