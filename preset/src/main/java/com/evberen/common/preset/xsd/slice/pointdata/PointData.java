package com.evberen.common.preset.xsd.slice.pointdata;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Point data that is extracted from a room slice for each zone.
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
 *         &lt;element name="points2D" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="coverage">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="audience" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="avoid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="hardAvoid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="dontCare" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="metadata">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="numPoints" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *                   &lt;element name="numAudience" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *                   &lt;element name="numAvoid" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *                   &lt;element name="numHardAvoid" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *                   &lt;element name="numDontCare" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *                   &lt;element name="exportTime" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
    "points2D",
    "coverage",
    "metadata"
})
@XmlRootElement(name = "PointData")
public class PointData {

    // required only marks the element as mandatory in the schema; unmarshalling without a schema
    // set does not check it, so a missing points2D leaves this null.
    @XmlElement(required = true)
    protected String points2D;
    // Field names must match the propOrder entries exactly; renaming one without the other makes
    // JAXBContext creation fail.
    @XmlElement(required = true)
    protected PointData.Coverage coverage;
    // Elements are written in propOrder order (points2D, coverage, metadata), and a validating
    // reader expects that order.
    @XmlElement(required = true)
    protected PointData.Metadata metadata;

    /**
     * Gets the value of the points2D property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPoints2D() {
        // Returns the raw text as read; nothing here parses it or checks it against the counts in
        // metadata.
        return points2D;
    }

    /**
     * Sets the value of the points2D property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPoints2D(String value) {
        // A null value drops the element on marshal, which gives a document the schema rejects
        // because points2D is required.
        this.points2D = value;
    }

    /**
     * Gets the value of the coverage property.
     * 
     * @return
     *     possible object is
     *     {@link PointData.Coverage }
     *     
     */
    public PointData.Coverage getCoverage() {
        // Can be null after unmarshalling a document without a coverage element, so callers check
        // before reading the zone strings.
        return coverage;
    }

    /**
     * Sets the value of the coverage property.
     * 
     * @param value
     *     allowed object is
     *     {@link PointData.Coverage }
     *     
     */
    public void setCoverage(PointData.Coverage value) {
        // The object is stored by reference, so later changes to it show up in this PointData.
        this.coverage = value;
    }

    /**
     * Gets the value of the metadata property.
     * 
     * @return
     *     possible object is
     *     {@link PointData.Metadata }
     *     
     */
    public PointData.Metadata getMetadata() {
        // Can be null after unmarshalling, like coverage; check before reading counts or
        // exportTime.
        return metadata;
    }

    /**
     * Sets the value of the metadata property.
     * 
     * @param value
     *     allowed object is
     *     {@link PointData.Metadata }
     *     
     */
    public void setMetadata(PointData.Metadata value) {
        // A null value omits the metadata element on marshal, breaking the required rule in the
        // schema.
        this.metadata = value;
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
     *         &lt;element name="audience" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="avoid" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="hardAvoid" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="dontCare" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
        "audience",
        "avoid",
        "hardAvoid",
        "dontCare"
    })
    public static class Coverage {

        // Each zone is kept as plain text in one string; the four are written in the order
        // audience, avoid, hardAvoid, dontCare, and all four are required by the schema.
        @XmlElement(required = true)
        protected String audience;
        @XmlElement(required = true)
        protected String avoid;
        @XmlElement(required = true)
        protected String hardAvoid;
        @XmlElement(required = true)
        protected String dontCare;

        /**
         * Gets the value of the audience property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getAudience() {
            // Null when the element was absent and no schema was set on the unmarshaller.
            return audience;
        }

        /**
         * Sets the value of the audience property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setAudience(String value) {
            // An empty string still writes an empty element, while null omits it.
            this.audience = value;
        }

        /**
         * Gets the value of the avoid property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getAvoid() {
            return avoid;
        }

        /**
         * Sets the value of the avoid property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setAvoid(String value) {
            this.avoid = value;
        }

        /**
         * Gets the value of the hardAvoid property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getHardAvoid() {
            return hardAvoid;
        }

        /**
         * Sets the value of the hardAvoid property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setHardAvoid(String value) {
            this.hardAvoid = value;
        }

        /**
         * Gets the value of the dontCare property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDontCare() {
            return dontCare;
        }

        /**
         * Sets the value of the dontCare property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDontCare(String value) {
            this.dontCare = value;
        }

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
     *         &lt;element name="numPoints" type="{http://www.w3.org/2001/XMLSchema}int"/>
     *         &lt;element name="numAudience" type="{http://www.w3.org/2001/XMLSchema}int"/>
     *         &lt;element name="numAvoid" type="{http://www.w3.org/2001/XMLSchema}int"/>
     *         &lt;element name="numHardAvoid" type="{http://www.w3.org/2001/XMLSchema}int"/>
     *         &lt;element name="numDontCare" type="{http://www.w3.org/2001/XMLSchema}int"/>
     *         &lt;element name="exportTime" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
        "numPoints",
        "numAudience",
        "numAvoid",
        "numHardAvoid",
        "numDontCare",
        "exportTime"
    })
    public static class Metadata {

        // Counts are primitives, so an absent element reads as 0 and cannot be told apart from a
        // real zero; they are always written on marshal.
        protected int numPoints;
        protected int numAudience;
        protected int numAvoid;
        protected int numHardAvoid;
        protected int numDontCare;
        // Kept as a string, not a date type, so no format is checked when reading or writing.
        @XmlElement(required = true)
        protected String exportTime;

        /**
         * Gets the value of the numPoints property.
         * 
         */
        public int getNumPoints() {
            return numPoints;
        }

        /**
         * Sets the value of the numPoints property.
         * 
         */
        public void setNumPoints(int value) {
            // Nothing checks these counts against the coverage strings or each other; numAudience
            // + numAvoid + numHardAvoid + numDontCare need not equal numPoints here.
            this.numPoints = value;
        }

        /**
         * Gets the value of the numAudience property.
         * 
         */
        public int getNumAudience() {
            return numAudience;
        }

        /**
         * Sets the value of the numAudience property.
         * 
         */
        public void setNumAudience(int value) {
            this.numAudience = value;
        }

        /**
         * Gets the value of the numAvoid property.
         * 
         */
        public int getNumAvoid() {
            return numAvoid;
        }

        /**
         * Sets the value of the numAvoid property.
         * 
         */
        public void setNumAvoid(int value) {
            this.numAvoid = value;
        }

        /**
         * Gets the value of the numHardAvoid property.
         * 
         */
        public int getNumHardAvoid() {
            return numHardAvoid;
        }

        /**
         * Sets the value of the numHardAvoid property.
         * 
         */
        public void setNumHardAvoid(int value) {
            this.numHardAvoid = value;
        }

        /**
         * Gets the value of the numDontCare property.
         * 
         */
        public int getNumDontCare() {
            return numDontCare;
        }

        /**
         * Sets the value of the numDontCare property.
         * 
         */
        public void setNumDontCare(int value) {
            this.numDontCare = value;
        }

        /**
         * Gets the value of the exportTime property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getExportTime() {
            return exportTime;
        }

        /**
         * Sets the value of the exportTime property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setExportTime(String value) {
            this.exportTime = value;
        }

    }

}
