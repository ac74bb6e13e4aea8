package com.evberen.common.preset.xsd.slice.linearray;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigInteger;

/**
 * <p>Java class for sliceOptimDataType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sliceOptimDataType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="invBandwidth" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="audTargetGain" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="nonAudSpec" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="nonAudReduction" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="regFilterType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="beta" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="inverseMethod" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="maxThresholdGain" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="reBalanceLowShelfF" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="reBalanceLowShelfG" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="targetFilterName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="nTaps" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="startdB" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="stopdB" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="environment" type="{}environmentType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sliceOptimDataType", propOrder = {
    "invBandwidth",
    "audTargetGain",
    "nonAudSpec",
    "nonAudReduction",
    "regFilterType",
    "beta",
    "inverseMethod",
    "maxThresholdGain",
    "reBalanceLowShelfF",
    "reBalanceLowShelfG",
    "targetFilterName",
    "nTaps",
    "startdB",
    "stopdB",
    "environment"
})
public class SliceOptimDataType {

    // Because of propOrder, elements are always written in this fixed order. Required strings
    // still read as null when missing; required is only checked when the unmarshaller has a
    // schema.
    @XmlElement(required = true)
    protected String invBandwidth;
    // Primitive doubles have no required flag and no null. A missing audTargetGain reads as 0.0
    // and is always written back on marshalling.
    protected double audTargetGain;
    @XmlElement(required = true)
    protected String nonAudSpec;
    protected double nonAudReduction;
    // Kept as free text; no set of allowed filter types is enforced here.
    @XmlElement(required = true)
    protected String regFilterType;
    protected double beta;
    @XmlElement(required = true)
    protected String inverseMethod;
    // Like every double here, defaults to 0.0 when absent, which a caller cannot tell apart from
    // an explicit zero.
    protected double maxThresholdGain;
    // reBalanceLowShelfF and reBalanceLowShelfG are separate elements and are written in this
    // order.
    protected double reBalanceLowShelfF;
    protected double reBalanceLowShelfG;
    @XmlElement(required = true)
    protected String targetFilterName;
    // BigInteger maps xs:integer without a range limit. Its intValue keeps only the low 32 bits,
    // so a count of 2^32 + 5 would read as 5.
    @XmlElement(required = true)
    protected BigInteger nTaps;
    // startdB and stopdB are independent; nothing here requires startdB to be below stopdB.
    protected double startdB;
    protected double stopdB;
    // Required nested environment, but null if the element is missing, so check it before reading
    // temperature or pressure.
    @XmlElement(required = true)
    protected EnvironmentType environment;

    /**
     * Gets the value of the invBandwidth property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInvBandwidth() {
        return invBandwidth;
    }

    /**
     * Sets the value of the invBandwidth property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInvBandwidth(String value) {
        this.invBandwidth = value;
    }

    /**
     * Gets the value of the audTargetGain property.
     * 
     */
    public double getAudTargetGain() {
        return audTargetGain;
    }

    /**
     * Sets the value of the audTargetGain property.
     * 
     */
    public void setAudTargetGain(double value) {
        this.audTargetGain = value;
    }

    /**
     * Gets the value of the nonAudSpec property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNonAudSpec() {
        return nonAudSpec;
    }

    /**
     * Sets the value of the nonAudSpec property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNonAudSpec(String value) {
        this.nonAudSpec = value;
    }

    /**
     * Gets the value of the nonAudReduction property.
     * 
     */
    public double getNonAudReduction() {
        return nonAudReduction;
    }

    /**
     * Sets the value of the nonAudReduction property.
     * 
     */
    public void setNonAudReduction(double value) {
        this.nonAudReduction = value;
    }

    /**
     * Gets the value of the regFilterType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRegFilterType() {
        return regFilterType;
    }

    /**
     * Sets the value of the regFilterType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRegFilterType(String value) {
        this.regFilterType = value;
    }

    /**
     * Gets the value of the beta property.
     * 
     */
    public double getBeta() {
        return beta;
    }

    /**
     * Sets the value of the beta property.
     * 
     */
    public void setBeta(double value) {
        this.beta = value;
    }

    /**
     * Gets the value of the inverseMethod property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInverseMethod() {
        return inverseMethod;
    }

    /**
     * Sets the value of the inverseMethod property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInverseMethod(String value) {
        this.inverseMethod = value;
    }

    /**
     * Gets the value of the maxThresholdGain property.
     * 
     */
    public double getMaxThresholdGain() {
        return maxThresholdGain;
    }

    /**
     * Sets the value of the maxThresholdGain property.
     * 
     */
    public void setMaxThresholdGain(double value) {
        this.maxThresholdGain = value;
    }

    /**
     * Gets the value of the reBalanceLowShelfF property.
     * 
     */
    public double getReBalanceLowShelfF() {
        return reBalanceLowShelfF;
    }

    /**
     * Sets the value of the reBalanceLowShelfF property.
     * 
     */
    public void setReBalanceLowShelfF(double value) {
        this.reBalanceLowShelfF = value;
    }

    /**
     * Gets the value of the reBalanceLowShelfG property.
     * 
     */
    public double getReBalanceLowShelfG() {
        return reBalanceLowShelfG;
    }

    /**
     * Sets the value of the reBalanceLowShelfG property.
     * 
     */
    public void setReBalanceLowShelfG(double value) {
        this.reBalanceLowShelfG = value;
    }

    /**
     * Gets the value of the targetFilterName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTargetFilterName() {
        return targetFilterName;
    }

    /**
     * Sets the value of the targetFilterName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTargetFilterName(String value) {
        this.targetFilterName = value;
    }

    /**
     * Gets the value of the nTaps property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getNTaps() {
        // The element and property are both named nTaps; the accessor name getNTaps follows from
        // that field name.
        return nTaps;
    }

    /**
     * Sets the value of the nTaps property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setNTaps(BigInteger value) {
        this.nTaps = value;
    }

    /**
     * Gets the value of the startdB property.
     * 
     */
    public double getStartdB() {
        return startdB;
    }

    /**
     * Sets the value of the startdB property.
     * 
     */
    public void setStartdB(double value) {
        this.startdB = value;
    }

    /**
     * Gets the value of the stopdB property.
     * 
     */
    public double getStopdB() {
        return stopdB;
    }

    /**
     * Sets the value of the stopdB property.
     * 
     */
    public void setStopdB(double value) {
        this.stopdB = value;
    }

    /**
     * Gets the value of the environment property.
     * 
     * @return
     *     possible object is
     *     {@link EnvironmentType }
     *     
     */
    public EnvironmentType getEnvironment() {
        return environment;
    }

    /**
     * Sets the value of the environment property.
     * 
     * @param value
     *     allowed object is
     *     {@link EnvironmentType }
     *     
     */
    public void setEnvironment(EnvironmentType value) {
        this.environment = value;
    }

}
