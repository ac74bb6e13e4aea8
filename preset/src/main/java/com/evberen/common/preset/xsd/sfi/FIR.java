package com.evberen.common.preset.xsd.sfi;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlList;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for FIR complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="FIR">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="samplerate" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="latency" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="taps" minOccurs="0">
 *           &lt;simpleType>
 *             &lt;list itemType="{http://www.w3.org/2001/XMLSchema}float" />
 *           &lt;/simpleType>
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
@XmlType(name = "FIR", propOrder = {
    "samplerate",
    "latency",
    "taps"
})
@XmlRootElement(name = "FIR")
public class FIR {

    // Primitive, so a missing samplerate or latency element reads as 0 rather than null, and 0
    // cannot be told apart from absence.
    protected int samplerate;
    protected int latency;
    // XmlList packs all taps into one element as whitespace-separated floats. For example, three
    // taps become "0.5 -0.25 0.125" inside a single taps element.
    @XmlList
    @XmlElement(type = Float.class)
    protected List<Float> taps;

    /**
     * Gets the value of the samplerate property.
     * 
     */
    public int getSamplerate() {
        return samplerate;
    }

    /**
     * Sets the value of the samplerate property.
     * 
     */
    public void setSamplerate(int value) {
        this.samplerate = value;
    }

    /**
     * Gets the value of the latency property.
     * 
     */
    public int getLatency() {
        return latency;
    }

    /**
     * Sets the value of the latency property.
     * 
     */
    public void setLatency(int value) {
        this.latency = value;
    }

    /**
     * Gets the value of the taps property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the taps property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTaps().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Float }
     * 
     * 
     */
    public List<Float> getTaps() {
        // Created lazily so the getter never returns null. Callers fill the filter by adding to
        // the returned list.
        if (taps == null) {
            taps = new ArrayList<Float>();
        }
        return this.taps;
    }

}
