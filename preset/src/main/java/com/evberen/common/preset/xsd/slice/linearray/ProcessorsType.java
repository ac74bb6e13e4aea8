package com.evberen.common.preset.xsd.slice.linearray;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for processorsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="processorsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="elemGroups" type="{}elemGroupsType" minOccurs="0"/>
 *         &lt;element name="sliceOptim" type="{}sliceOptimType" minOccurs="0"/>
 *         &lt;element name="splayAnalytic" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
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
@XmlType(name = "processorsType", propOrder = {
    "elemGroups",
    "sliceOptim",
    "splayAnalytic"
})
public class ProcessorsType {

    // All three children are optional and stay null when absent. Null fields are omitted on
    // marshalling.
    protected ElemGroupsType elemGroups;
    protected SliceOptimType sliceOptim;
    // Typed Object because the schema declares splayAnalytic as an element with no content; only
    // whether it is null carries information.
    protected Object splayAnalytic;

    /**
     * Gets the value of the elemGroups property.
     * 
     * @return
     *     possible object is
     *     {@link ElemGroupsType }
     *     
     */
    public ElemGroupsType getElemGroups() {
        return elemGroups;
    }

    /**
     * Sets the value of the elemGroups property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElemGroupsType }
     *     
     */
    public void setElemGroups(ElemGroupsType value) {
        this.elemGroups = value;
    }

    /**
     * Gets the value of the sliceOptim property.
     * 
     * @return
     *     possible object is
     *     {@link SliceOptimType }
     *     
     */
    public SliceOptimType getSliceOptim() {
        return sliceOptim;
    }

    /**
     * Sets the value of the sliceOptim property.
     * 
     * @param value
     *     allowed object is
     *     {@link SliceOptimType }
     *     
     */
    public void setSliceOptim(SliceOptimType value) {
        this.sliceOptim = value;
    }

    /**
     * Gets the value of the splayAnalytic property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getSplayAnalytic() {
        // Null when the element was absent from the document.
        return splayAnalytic;
    }

    /**
     * Sets the value of the splayAnalytic property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setSplayAnalytic(Object value) {
        this.splayAnalytic = value;
    }

}
