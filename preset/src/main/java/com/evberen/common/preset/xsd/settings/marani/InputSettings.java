package com.evberen.common.preset.xsd.settings.marani;

import com.evberen.common.preset.xsd.Channels;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for InputSettings complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InputSettings", namespace = "http://www.martin-audio.com/program-settings-marani", propOrder = {
    "channels"
})
public class InputSettings {

    // No element annotation, so this binds to a child named "channels". When null, the element is
    // left out on marshalling.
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
