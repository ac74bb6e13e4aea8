package com.evberen.common.preset.xsd.slice.recpoints;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Recording points extracted from a room slice.
 *          
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="tag" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="sourcePos" type="Point2DType"/>
 *         &lt;element name="covStart" type="Point2DType"/>
 *         &lt;element name="covStop" type="Point2DType"/>
 *         &lt;element name="mixPos" type="Point2DType"/>
 *         &lt;element name="audienceDefParams" type="AudienceDefParamsType"/>
 *         &lt;element name="avoidDefParams" type="AvoidDefParamsType"/>
 *         &lt;element name="hardAvoidDefParams" type="HardAvoidDefParamsType"/>
 *         &lt;element name="dontCareDefParams" type="DontCareDefParamsType"/>
 *         &lt;element name="lineSegments">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="segment" type="LineSegmentType" maxOccurs="unbounded" minOccurs="0"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "tag",
    "sourcePos",
    "covStart",
    "covStop",
    "mixPos",
    "audienceDefParams",
    "avoidDefParams",
    "hardAvoidDefParams",
    "dontCareDefParams",
    "lineSegments"
})
@XmlRootElement(name = "SliceRecPoints")
public class SliceRecPoints {

    // Only field without required; the schema marks tag with minOccurs 0, so null simply omits it.
    protected String tag;
    // The four positions are all required by the schema, but unmarshalling without a schema leaves
    // any missing one null.
    @XmlElement(required = true)
    protected Point2DType sourcePos;
    @XmlElement(required = true)
    protected Point2DType covStart;
    @XmlElement(required = true)
    protected Point2DType covStop;
    @XmlElement(required = true)
    protected Point2DType mixPos;
    // Each zone field holds its own subclass of BaseSamplingChoiceType, so the element keeps the
    // schema type of that zone.
    @XmlElement(required = true)
    protected AudienceDefParamsType audienceDefParams;
    @XmlElement(required = true)
    protected AvoidDefParamsType avoidDefParams;
    @XmlElement(required = true)
    protected HardAvoidDefParamsType hardAvoidDefParams;
    @XmlElement(required = true)
    protected DontCareDefParamsType dontCareDefParams;
    // The wrapper itself is required, even when it holds no segments; a null value omits the
    // lineSegments element entirely.
    @XmlElement(required = true)
    protected SliceRecPoints.LineSegments lineSegments;

    /**
     * Gets the value of the tag property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTag() {
        // Null both when the element was absent and when it was never set.
        return tag;
    }

    /**
     * Sets the value of the tag property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTag(String value) {
        this.tag = value;
    }

    /**
     * Gets the value of the sourcePos property.
     * 
     * @return
     *     possible object is
     *     {@link Point2DType }
     *     
     */
    public Point2DType getSourcePos() {
        // Returned by reference; changes to the returned point show up in this object.
        return sourcePos;
    }

    /**
     * Sets the value of the sourcePos property.
     * 
     * @param value
     *     allowed object is
     *     {@link Point2DType }
     *     
     */
    public void setSourcePos(Point2DType value) {
        this.sourcePos = value;
    }

    /**
     * Gets the value of the covStart property.
     * 
     * @return
     *     possible object is
     *     {@link Point2DType }
     *     
     */
    public Point2DType getCovStart() {
        return covStart;
    }

    /**
     * Sets the value of the covStart property.
     * 
     * @param value
     *     allowed object is
     *     {@link Point2DType }
     *     
     */
    public void setCovStart(Point2DType value) {
        this.covStart = value;
    }

    /**
     * Gets the value of the covStop property.
     * 
     * @return
     *     possible object is
     *     {@link Point2DType }
     *     
     */
    public Point2DType getCovStop() {
        return covStop;
    }

    /**
     * Sets the value of the covStop property.
     * 
     * @param value
     *     allowed object is
     *     {@link Point2DType }
     *     
     */
    public void setCovStop(Point2DType value) {
        this.covStop = value;
    }

    /**
     * Gets the value of the mixPos property.
     * 
     * @return
     *     possible object is
     *     {@link Point2DType }
     *     
     */
    public Point2DType getMixPos() {
        return mixPos;
    }

    /**
     * Sets the value of the mixPos property.
     * 
     * @param value
     *     allowed object is
     *     {@link Point2DType }
     *     
     */
    public void setMixPos(Point2DType value) {
        this.mixPos = value;
    }

    /**
     * Gets the value of the audienceDefParams property.
     * 
     * @return
     *     possible object is
     *     {@link AudienceDefParamsType }
     *     
     */
    public AudienceDefParamsType getAudienceDefParams() {
        // The returned object may have any one of the three sampling options set, or none if the
        // document had none.
        return audienceDefParams;
    }

    /**
     * Sets the value of the audienceDefParams property.
     * 
     * @param value
     *     allowed object is
     *     {@link AudienceDefParamsType }
     *     
     */
    public void setAudienceDefParams(AudienceDefParamsType value) {
        this.audienceDefParams = value;
    }

    /**
     * Gets the value of the avoidDefParams property.
     * 
     * @return
     *     possible object is
     *     {@link AvoidDefParamsType }
     *     
     */
    public AvoidDefParamsType getAvoidDefParams() {
        return avoidDefParams;
    }

    /**
     * Sets the value of the avoidDefParams property.
     * 
     * @param value
     *     allowed object is
     *     {@link AvoidDefParamsType }
     *     
     */
    public void setAvoidDefParams(AvoidDefParamsType value) {
        this.avoidDefParams = value;
    }

    /**
     * Gets the value of the hardAvoidDefParams property.
     * 
     * @return
     *     possible object is
     *     {@link HardAvoidDefParamsType }
     *     
     */
    public HardAvoidDefParamsType getHardAvoidDefParams() {
        return hardAvoidDefParams;
    }

    /**
     * Sets the value of the hardAvoidDefParams property.
     * 
     * @param value
     *     allowed object is
     *     {@link HardAvoidDefParamsType }
     *     
     */
    public void setHardAvoidDefParams(HardAvoidDefParamsType value) {
        this.hardAvoidDefParams = value;
    }

    /**
     * Gets the value of the dontCareDefParams property.
     * 
     * @return
     *     possible object is
     *     {@link DontCareDefParamsType }
     *     
     */
    public DontCareDefParamsType getDontCareDefParams() {
        return dontCareDefParams;
    }

    /**
     * Sets the value of the dontCareDefParams property.
     * 
     * @param value
     *     allowed object is
     *     {@link DontCareDefParamsType }
     *     
     */
    public void setDontCareDefParams(DontCareDefParamsType value) {
        this.dontCareDefParams = value;
    }

    /**
     * Gets the value of the lineSegments property.
     * 
     * @return
     *     possible object is
     *     {@link SliceRecPoints.LineSegments }
     *     
     */
    public SliceRecPoints.LineSegments getLineSegments() {
        // Can be null after unmarshalling a document without lineSegments; check before calling
        // getSegment.
        return lineSegments;
    }

    /**
     * Sets the value of the lineSegments property.
     * 
     * @param value
     *     allowed object is
     *     {@link SliceRecPoints.LineSegments }
     *     
     */
    public void setLineSegments(SliceRecPoints.LineSegments value) {
        // Replacing the wrapper drops any segments held by the previous one.
        this.lineSegments = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="segment" type="LineSegmentType" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "segment"
    })
    public static class LineSegments {

        // Holds the segments in document order; JAXB fills this field directly on unmarshal, and
        // repeated segment elements become list entries.
        protected List<LineSegmentType> segment;

        /**
         * Gets the value of the segment property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the segment property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getSegment().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link LineSegmentType }
         * 
         * 
         */
        public List<LineSegmentType> getSegment() {
            // Created on first access, so this getter never returns null; a null list and an empty
            // list both marshal with no segment elements.
            if (segment == null) {
                segment = new ArrayList<LineSegmentType>();
            }
            // The live list is returned, so adding, removing or reordering entries changes what is
            // marshalled.
            return this.segment;
        }

    }

}
