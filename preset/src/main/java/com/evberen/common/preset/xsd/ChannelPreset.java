package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlElements;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel of a preset. Name, type and filters are child elements in that order, while index
 * and bridged are attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChannelPreset", propOrder = {
    "name",
    "type",
    "filters"
})
public class ChannelPreset {

    // The name is required by the schema. toString returns it as is, so that can be null.
    @XmlElement(required = true)
    protected String name;
    // Written as the enum constant's name string.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected ChannelType type;
    // Required attribute. As a primitive it holds 0 until set.
    @XmlAttribute(name = "index", required = true)
    protected int index;
    // Boolean, so it stays null when the attribute is absent.
    @XmlAttribute(name = "bridged")
    protected Boolean bridged;
    // Filters sit inside a filters wrapper element. Each child element name picks the subclass,
    // e.g. peak-filter becomes PeakFilterPreset, and list order follows document order both ways.
    // lp, hp, loshelf and hishelf types are registered here, not in the base class XmlSeeAlso.
    @XmlElementWrapper(name = "filters", required = true)
    @XmlElements({
        @XmlElement(name = "mute-filter", namespace = "http://www.martin-audio.com/preset", type = MuteFilterPreset.class, required = false),
        @XmlElement(name = "gain-filter", namespace = "http://www.martin-audio.com/preset", type = GainFilterPreset.class, required = false),
        @XmlElement(name = "phase-filter", namespace = "http://www.martin-audio.com/preset", type = PhaseFilterPreset.class, required = false),
        @XmlElement(name = "delay-filter", namespace = "http://www.martin-audio.com/preset", type = DelayFilterPreset.class, required = false),
        @XmlElement(name = "lp-filter", namespace = "http://www.martin-audio.com/preset", type = LowPassFilterPreset.class, required = false),
        @XmlElement(name = "hp-filter", namespace = "http://www.martin-audio.com/preset", type = HighPassFilterPreset.class, required = false),
        @XmlElement(name = "loshelf-filter", namespace = "http://www.martin-audio.com/preset", type = LowShelfFilterPreset.class, required = false),
        @XmlElement(name = "hishelf-filter", namespace = "http://www.martin-audio.com/preset", type = HighShelfFilterPreset.class, required = false),
        @XmlElement(name = "peak-filter", namespace = "http://www.martin-audio.com/preset", type = PeakFilterPreset.class, required = false),
        @XmlElement(name = "allpass-filter", namespace = "http://www.martin-audio.com/preset", type = AllPassFilterPreset.class, required = false),
        @XmlElement(name = "fir-filter", namespace = "http://www.martin-audio.com/preset", type = FirFilterPreset.class, required = false),
        @XmlElement(name = "fir-hishelf-filter", namespace = "http://www.martin-audio.com/preset", type = FirHighShelfFilterPreset.class, required = false),
        @XmlElement(name = "vxlimiter-filter", namespace = "http://www.martin-audio.com/preset", type = VxLimiterFilterPreset.class, required = false),
        @XmlElement(name = "measured-filter", namespace = "http://www.martin-audio.com/preset", type = MeasuredFilterPreset.class, required = false)
    })
    protected List<AbstractFilterPreset> filters = new ArrayList<AbstractFilterPreset>();

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link ChannelType }
     *     
     */
    public ChannelType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link ChannelType }
     *     
     */
    public void setType(ChannelType value) {
        this.type = value;
    }

    /**
     * Gets the value of the filters property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFilters().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AbstractFilterPreset }
     * {@link AbstractFilterPreset }
     * {@link AbstractFilterPreset }
     * {@link HighShelfFilterPreset }
     * {@link FirHighShelfFilterPreset }
     * {@link HighPassFilterPreset }
     * {@link MuteFilterPreset }
     * {@link FirFilterPreset }
     * {@link LowShelfFilterPreset }
     * {@link LowPassFilterPreset }
     * {@link GainFilterPreset }
     * {@link DelayFilterPreset }
     * {@link PeakFilterPreset }
     * {@link AllPassFilterPreset }
     * {@link MeasuredFilterPreset }
     * {@link PhaseFilterPreset }
     * {@link VxLimiterFilterPreset }
     * 
     * 
     */
    public List<AbstractFilterPreset> getFilters() {

        // Returns the live list, and conversions edit its elements in place.
        return this.filters;
    }
    public void setFilters(List<AbstractFilterPreset> filters) {

        // Stores the given reference without copying, so the caller's list and this channel share
        // changes.
        this.filters = filters;
    }
    
    /**
     * Gets the value of the index property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets the value of the index property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setIndex(int value) {
        this.index = value;
    }
    
    /**
     * Gets the value of the bridged property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isBridged() {
        return bridged;
    }

    /**
     * Sets the value of the bridged property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setBridged(Boolean value) {
        this.bridged = value;
    }


    @Override
    public String toString() {
    	// Returns the name, so this can be null before a name is set.
    	return getName();
    }
    
}
