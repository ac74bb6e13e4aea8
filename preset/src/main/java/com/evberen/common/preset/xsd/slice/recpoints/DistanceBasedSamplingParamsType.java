package com.evberen.common.preset.xsd.slice.recpoints;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Parameters for a distance-based sampling scheme.
 *          
 * 
 * <p>Java class for DistanceBasedSamplingParamsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DistanceBasedSamplingParamsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="referencePoint" type="Point2DType"/>
 *         &lt;element name="startDensity" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="endDensity" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DistanceBasedSamplingParamsType", propOrder = {
    "referencePoint",
    "startDensity",
    "endDensity"
})
public class DistanceBasedSamplingParamsType {

    // The reference point is required; a null value omits the element on marshal.
    @XmlElement(required = true)
    protected Point2DType referencePoint;
    // Densities are primitives, so an absent element reads as 0.0 and both are always written.
    protected double startDensity;
    protected double endDensity;

    /**
     * Gets the value of the referencePoint property.
     * 
     * @return
     *     possible object is
     *     {@link Point2DType }
     *     
     */
    public Point2DType getReferencePoint() {
        return referencePoint;
    }

    /**
     * Sets the value of the referencePoint property.
     * 
     * @param value
     *     allowed object is
     *     {@link Point2DType }
     *     
     */
    public void setReferencePoint(Point2DType value) {
        this.referencePoint = value;
    }

    /**
     * Gets the value of the startDensity property.
     * 
     */
    public double getStartDensity() {
        // No range or ordering is checked; startDensity may be larger, smaller or equal to
        // endDensity, and negative values are kept.
        return startDensity;
    }

    /**
     * Sets the value of the startDensity property.
     * 
     */
    public void setStartDensity(double value) {
        this.startDensity = value;
    }

    /**
     * Gets the value of the endDensity property.
     * 
     */
    public double getEndDensity() {
        return endDensity;
    }

    /**
     * Sets the value of the endDensity property.
     * 
     */
    public void setEndDensity(double value) {
        this.endDensity = value;
    }

}
