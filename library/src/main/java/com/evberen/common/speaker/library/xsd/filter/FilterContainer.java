package com.evberen.common.speaker.library.xsd.filter;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Root element FILTERCONTAINER holds a single filter set, where AmpStack holds several through
 * FILTERSETS. propOrder writes VERSION before FILTERSET.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "version",
    "filterset"
})
@XmlRootElement(name = "FILTERCONTAINER")
public class FilterContainer {

    // required only shapes the generated schema. Unmarshalling leaves the field null when the
    // element is missing, unless a schema is set for validation.
    @XmlElement(name = "VERSION", required = true)
    protected String version;
    @XmlElement(name = "FILTERSET", required = true)
    protected FilterSetType filterset;

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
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

    /**
     * Gets the value of the filterset property.
     * 
     * @return
     *     possible object is
     *     {@link FilterSetType }
     *     
     */
    public FilterSetType getFILTERSET() {
        return filterset;
    }

    /**
     * Sets the value of the filterset property.
     * 
     * @param value
     *     allowed object is
     *     {@link FilterSetType }
     *     
     */
    public void setFILTERSET(FilterSetType value) {
        this.filterset = value;
    }

}
