package com.evberen.common.preset.xsd.settings.marani;

import com.evberen.common.preset.xsd.Channels;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OutputSettings complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OutputSettings", namespace = "http://www.martin-audio.com/program-settings-marani", propOrder = {
    "channels"
})
public class OutputSettings {

    // Same layout as InputSettings: binds to a "channels" child and is omitted when null.
    protected Channels channels;

    /**
     * Gets the value of the channels property.
     * 
     * @return
     *     possible object is
     *     {@link Channels }
     *     
     */
    public Channels getChannels() {
        return channels;
    }

    /**
     * Sets the value of the channels property.
     * 
     * @param value
     *     allowed object is
     *     {@link Channels }
     *     
     */
    public void setChannels(Channels value) {
        this.channels = value;
    }

}
