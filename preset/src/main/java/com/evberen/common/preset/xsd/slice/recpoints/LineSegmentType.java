package com.evberen.common.preset.xsd.slice.recpoints;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Definition of agent coverage along a line, as well as the associated sampling scheme parameters.
 *          
 * 
 * <p>Java class for LineSegmentType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LineSegmentType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="startPoint" type="Point2DType"/>
 *         &lt;element name="endPoint" type="Point2DType"/>
 *         &lt;element name="coverageType" type="CoverageTypeEnum"/>
 *         &lt;element name="heightOffsetType" type="HeightOffsetTypeEnum"/>
 *         &lt;element name="heightOffsetValue" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="uniformSamplingParams" type="UniformSamplingParamsType" minOccurs="0"/>
 *         &lt;element name="distanceBasedSamplingParams" type="DistanceBasedSamplingParamsType" minOccurs="0"/>
 *         &lt;element name="adaptiveSamplingParams" type="AdaptiveSamplingParamsType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineSegmentType", propOrder = {
    "startPoint",
    "endPoint",
    "coverageType",
    "heightOffsetType",
    "heightOffsetValue",
    "uniformSamplingParams",
    "distanceBasedSamplingParams",
    "adaptiveSamplingParams"
})
public class LineSegmentType {

    // Start and end points are required by the schema but not checked by the class; a zero-length
    // segment with equal points is accepted.
    @XmlElement(required = true)
    protected Point2DType startPoint;
    @XmlElement(required = true)
    protected Point2DType endPoint;
    // Bound as a schema string restricted to the enum values; reading text outside
    // CoverageTypeEnum does not give a valid constant.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected CoverageTypeEnum coverageType;
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected HeightOffsetTypeEnum heightOffsetType;
    // Always written because it is a primitive, even when heightOffsetType is not Custom; an
    // absent element reads as 0.0.
    protected double heightOffsetValue;
    // Unlike BaseSamplingChoiceType, these three are a sequence of optional elements, so any
    // number of them, from none to all three, may be present at once.
    protected UniformSamplingParamsType uniformSamplingParams;
    protected DistanceBasedSamplingParamsType distanceBasedSamplingParams;
    protected AdaptiveSamplingParamsType adaptiveSamplingParams;

    /**
     * Gets the value of the startPoint property.
     * 
     * @return
     *     possible object is
     *     {@link Point2DType }
     *     
     */
    public Point2DType getStartPoint() {
        // Null after unmarshalling a segment without startPoint when no schema was set.
        return startPoint;
    }

    /**
     * Sets the value of the startPoint property.
     * 
     * @param value
     *     allowed object is
     *     {@link Point2DType }
     *     
     */
    public void setStartPoint(Point2DType value) {
        this.startPoint = value;
    }

    /**
     * Gets the value of the endPoint property.
     * 
     * @return
     *     possible object is
     *     {@link Point2DType }
     *     
     */
    public Point2DType getEndPoint() {
        return endPoint;
    }

    /**
     * Sets the value of the endPoint property.
     * 
     * @param value
     *     allowed object is
     *     {@link Point2DType }
     *     
     */
    public void setEndPoint(Point2DType value) {
        this.endPoint = value;
    }

    /**
     * Gets the value of the coverageType property.
     * 
     * @return
     *     possible object is
     *     {@link CoverageTypeEnum }
     *     
     */
    public CoverageTypeEnum getCoverageType() {
        return coverageType;
    }

    /**
     * Sets the value of the coverageType property.
     * 
     * @param value
     *     allowed object is
     *     {@link CoverageTypeEnum }
     *     
     */
    public void setCoverageType(CoverageTypeEnum value) {
        // A null value omits the required coverageType element on marshal.
        this.coverageType = value;
    }

    /**
     * Gets the value of the heightOffsetType property.
     * 
     * @return
     *     possible object is
     *     {@link HeightOffsetTypeEnum }
     *     
     */
    public HeightOffsetTypeEnum getHeightOffsetType() {
        return heightOffsetType;
    }

    /**
     * Sets the value of the heightOffsetType property.
     * 
     * @param value
     *     allowed object is
     *     {@link HeightOffsetTypeEnum }
     *     
     */
    public void setHeightOffsetType(HeightOffsetTypeEnum value) {
        // A null value omits the required element, while heightOffsetValue is still written.
        this.heightOffsetType = value;
    }

    /**
     * Gets the value of the heightOffsetValue property.
     * 
     */
    public double getHeightOffsetValue() {
        return heightOffsetValue;
    }

    /**
     * Sets the value of the heightOffsetValue property.
     * 
     */
    public void setHeightOffsetValue(double value) {
        this.heightOffsetValue = value;
    }

    /**
     * Gets the value of the uniformSamplingParams property.
     * 
     * @return
     *     possible object is
     *     {@link UniformSamplingParamsType }
     *     
     */
    public UniformSamplingParamsType getUniformSamplingParams() {
        // Null when the segment does not give uniform sampling; the three getters are checked
        // separately.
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
