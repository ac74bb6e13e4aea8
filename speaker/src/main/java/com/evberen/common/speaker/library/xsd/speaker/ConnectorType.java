package com.evberen.common.speaker.library.xsd.speaker;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ConnectorType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConnectorType", propOrder = {
    "upper",
    "lower",
    "angles"
})
public class ConnectorType {

    // Element names come from these field names because no name is given, so renaming a field
    // renames its XML element. The propOrder above fixes the marshalled sequence as upper, lower,
    // angles.
    @XmlElement(required = true)
    protected String upper;
    @XmlElement(required = true)
    protected String lower;
    // Required only declares the element mandatory. Without a schema set on the unmarshaller, a
    // missing element just leaves this field null.
    @XmlElement(required = true)
    protected AnglesType angles;

    /**
     * Gets the value of the upper property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUpper() {
        return upper;
    }

    /**
     * Sets the value of the upper property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUpper(String value) {
        this.upper = value;
    }

    /**
     * Gets the value of the lower property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLower() {
        return lower;
    }

    /**
     * Sets the value of the lower property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLower(String value) {
        this.lower = value;
    }

    /**
     * Gets the value of the angles property.
     * 
     * @return
     *     possible object is
     *     {@link AnglesType }
     *     
     */
    public AnglesType getAngles() {
        return angles;
    }

    /**
     * Sets the value of the angles property.
     * 
     * @param value
     *     allowed object is
     *     {@link AnglesType }
     *     
     */
    public void setAngles(AnglesType value) {
        // Stores the reference as given, so later changes to the AnglesType object show up in this
        // connector.
        this.angles = value;
    }

}
