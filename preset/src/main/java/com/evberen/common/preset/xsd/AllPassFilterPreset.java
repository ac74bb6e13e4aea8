package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the child elements as frequency then q.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AllPassFilterPreset", propOrder = {
    "frequency",
    "q"
})
public class AllPassFilterPreset
    extends AbstractFilterPreset
{

    // Primitive fields stay 0.0 when the element is absent, and they are always written.
    protected double frequency;
    protected double q;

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
     * Gets the value of the q property.
     * 
     */
    public double getQ() {
        return q;
    }

    /**
     * Sets the value of the q property.
     * 
     */
    public void setQ(double value) {
        this.q = value;
    }

}
