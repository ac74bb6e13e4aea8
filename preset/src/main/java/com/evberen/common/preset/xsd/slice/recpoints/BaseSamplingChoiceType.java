package com.evberen.common.preset.xsd.slice.recpoints;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Definition of an agent coverage type, the method by which points are sampled, and the relevant parameters.
 *          
 * 
 * <p>Java class for BaseSamplingChoiceType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="BaseSamplingChoiceType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice>
 *         &lt;element name="uniformSamplingParams" type="UniformSamplingParamsType"/>
 *         &lt;element name="distanceBasedSamplingParams" type="DistanceBasedSamplingParamsType"/>
 *         &lt;element name="adaptiveSamplingParams" type="AdaptiveSamplingParamsType"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BaseSamplingChoiceType", propOrder = {
    "uniformSamplingParams",
    "distanceBasedSamplingParams",
    "adaptiveSamplingParams"
})
@XmlSeeAlso({
    // Lists the subclasses so a context built from this class also knows them; each adds no fields
    // and differs only in its schema type name.
    AudienceDefParamsType.class,
    AvoidDefParamsType.class,
    HardAvoidDefParamsType.class,
    DontCareDefParamsType.class
})
public class BaseSamplingChoiceType {

    // The schema makes these three a choice, exactly one present; the class does not enforce it,
    // so callers set one and leave the other two null.
    protected UniformSamplingParamsType uniformSamplingParams;
    protected DistanceBasedSamplingParamsType distanceBasedSamplingParams;
    protected AdaptiveSamplingParamsType adaptiveSamplingParams;

    /**
     * Gets the value of the uniformSamplingParams property.
     * 
     * @return
     *     possible object is
     *     {@link UniformSamplingParamsType }
     *     
     */
    public UniformSamplingParamsType getUniformSamplingParams() {
        // Null whenever another option of the choice was used; callers test each getter to find
        // which sampling scheme applies.
        return uniformSamplingParams;
    }

    /**
     * Sets the value of the uniformSamplingParams property.
     * 
     * @param value
     *     allowed object is
     *     {@link UniformSamplingParamsType }
     *     
     */
    public void setUniformSamplingParams(UniformSamplingParamsType value) {
        // Setting this does not clear the other two fields; if more than one is non-null, all are
        // written in propOrder order and the output breaks the choice.
        this.uniformSamplingParams = value;
    }

    /**
     * Gets the value of the distanceBasedSamplingParams property.
     * 
     * @return
     *     possible object is
     *     {@link DistanceBasedSamplingParamsType }
     *     
     */
    public DistanceBasedSamplingParamsType getDistanceBasedSamplingParams() {
        return distanceBasedSamplingParams;
    }

    /**
     * Sets the value of the distanceBasedSamplingParams property.
     * 
     * @param value
     *     allowed object is
     *     {@link DistanceBasedSamplingParamsType }
     *     
     */
    public void setDistanceBasedSamplingParams(DistanceBasedSamplingParamsType value) {
        this.distanceBasedSamplingParams = value;
    }

    /**
     * Gets the value of the adaptiveSamplingParams property.
     * 
     * @return
     *     possible object is
     *     {@link AdaptiveSamplingParamsType }
     *     
     */
    public AdaptiveSamplingParamsType getAdaptiveSamplingParams() {
        return adaptiveSamplingParams;
    }

    /**
     * Sets the value of the adaptiveSamplingParams property.
     * 
     * @param value
     *     allowed object is
     *     {@link AdaptiveSamplingParamsType }
     *     
     */
    public void setAdaptiveSamplingParams(AdaptiveSamplingParamsType value) {
        this.adaptiveSamplingParams = value;
    }

}
