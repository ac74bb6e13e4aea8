package com.evberen.common.preset.xsd.slice.linearray;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for environmentType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="environmentType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Temp" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="AtmPress" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="RelHum" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "environmentType", propOrder = {
    "temp",
    "atmPress",
    "relHum"
})
public class EnvironmentType {

    // Element names are capitalized (Temp, AtmPress, RelHum), while propOrder uses the field
    // names. Renaming a field means updating propOrder, not the element name.
    @XmlElement(name = "Temp")
    protected double temp;
    // Primitive doubles read as 0.0 when an element is missing, so an absent pressure or humidity
    // cannot be told from zero.
    @XmlElement(name = "AtmPress")
    protected double atmPress;
    @XmlElement(name = "RelHum")
    protected double relHum;

    /**
     * Gets the value of the temp property.
     * 
     */
    public double getTemp() {
        return temp;
    }

    /**
     * Sets the value of the temp property.
     * 
     */
    public void setTemp(double value) {
        this.temp = value;
    }

    /**
     * Gets the value of the atmPress property.
     * 
     */
    public double getAtmPress() {
        return atmPress;
    }

    /**
     * Sets the value of the atmPress property.
     * 
     */
    public void setAtmPress(double value) {
        this.atmPress = value;
    }

    /**
     * Gets the value of the relHum property.
     * 
     */
    public double getRelHum() {
        return relHum;
    }

    /**
     * Sets the value of the relHum property.
     * 
     */
    public void setRelHum(double value) {
        this.relHum = value;
    }

}
