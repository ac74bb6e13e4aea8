package com.evberen.common.preset.xsd.slice.linearray;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for elemGroupsDataType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="elemGroupsDataType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="boxResolution" type="{}boxResolutionType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "elemGroupsDataType", propOrder = {
    "boxResolution"
})
public class ElemGroupsDataType {

    // Required single child, but it reads as null when boxResolution is missing, because required
    // is enforced only against a schema.
    @XmlElement(required = true)
    protected BoxResolutionType boxResolution;

    /**
     * Gets the value of the boxResolution property.
     * 
     * @return
     *     possible object is
     *     {@link BoxResolutionType }
     *     
     */
    public BoxResolutionType getBoxResolution() {
        return boxResolution;
    }

    /**
     * Sets the value of the boxResolution property.
     * 
     * @param value
     *     allowed object is
     *     {@link BoxResolutionType }
     *     
     */
    public void setBoxResolution(BoxResolutionType value) {
        this.boxResolution = value;
    }

}
