package com.evberen.common.preset.xsd.settings.marani;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ProgramSettingsMarani complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ProgramSettingsMarani">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="input-settings" type="InputSettings" minOccurs="0"/>
 *         &lt;element name="output-settings" type="OutputSettings" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProgramSettingsMarani", namespace = "http://www.martin-audio.com/program-settings-marani", propOrder = {
    "inputSettings",
    "outputSettings"
})
public class ProgramSettingsMarani {

    // Both children are optional. They stay null when a document lacks them and are omitted on
    // marshalling when null, so callers must check before use.
    @XmlElement(name = "input-settings")
    protected InputSettings inputSettings;
    // Because of propOrder, input-settings is always written before output-settings, whatever
    // order the setters were called in.
    @XmlElement(name = "output-settings")
    protected OutputSettings outputSettings;

    /**
     * Gets the value of the inputSettings property.
     * 
     * @return
     *     possible object is
     *     {@link InputSettings }
     *     
     */
    public InputSettings getInputSettings() {
        return inputSettings;
    }

    /**
     * Sets the value of the inputSettings property.
     * 
     * @param value
     *     allowed object is
     *     {@link InputSettings }
     *     
     */
    public void setInputSettings(InputSettings value) {
        this.inputSettings = value;
    }

    /**
     * Gets the value of the outputSettings property.
     * 
     * @return
     *     possible object is
     *     {@link OutputSettings }
     *     
     */
    public OutputSettings getOutputSettings() {
        return outputSettings;
    }

    /**
     * Sets the value of the outputSettings property.
     * 
     * @param value
     *     allowed object is
     *     {@link OutputSettings }
     *     
     */
    public void setOutputSettings(OutputSettings value) {
        this.outputSettings = value;
    }

}
