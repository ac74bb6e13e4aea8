/*
 * Maps the AMPSTACK root element to an object holding a required VERSION string followed by a
 * FILTERSETS block, read and written through direct field access in that order.
 */
package com.evberen.common.speaker.library.xsd.filter;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "version",
    "filtersets"
})
@XmlRootElement(name = "AMPSTACK")
public class AmpStack {

    // Required VERSION element, which stays null until it is set or unmarshalled.
    @XmlElement(name = "VERSION", required = true)
    protected String version;
    @XmlElement(name = "FILTERSETS", required = true)
    protected FilterSetsType filtersets;

    public String getVERSION() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVERSION(String value) {
        this.version = value;
    }

    // The getter is named after the element, not the field, and returns the nested filter-set
    // groups or null when they are absent.
    public FilterSetsType getFILTERSETS() {
        return filtersets;
    }

    public void setFILTERSETS(FilterSetsType value) {
        this.filtersets = value;
    }

}
