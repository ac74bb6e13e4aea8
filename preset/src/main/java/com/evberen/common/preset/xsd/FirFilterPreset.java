package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlList;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FirFilterPreset", propOrder = {
    "enabled",
    "coefficients"
})
public class FirFilterPreset extends AbstractFilterPreset {

    // Reads false when the element is absent.
    protected boolean enabled;
    // XmlList writes all coefficients as one whitespace-separated element, e.g. "0.5 0.25 -0.1",
    // and splits it on read.
    @XmlList
    @XmlElement(type = Double.class)
    protected List<Double> coefficients;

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
     * Gets the value of the coefficients property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the coefficients property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCoefficients().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Double }
     * 
     * 
     */
    public List<Double> getCoefficients() {
        // Created on first access, so this never returns null. Callers fill the list in place.
        if (coefficients == null) {
            coefficients = new ArrayList<Double>();
        }
        return this.coefficients;
    }

}
