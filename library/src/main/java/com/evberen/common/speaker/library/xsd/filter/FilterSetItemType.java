/*
 * Represents one named filter set: its required FILTERS element wraps the filter list, and its
 * required name and type attributes label the set and give its OutputType.
 */
package com.evberen.common.speaker.library.xsd.filter;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "filterSetItemType", propOrder = {
    "filters"
})
public class FilterSetItemType {

    @XmlElement(name = "FILTERS", required = true)
    protected FiltersType filters;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // Required attribute bound to OutputType rather than to a plain string.
    @XmlAttribute(name = "type", required = true)
    protected OutputType type;

    // Returns null until FILTERS is set or unmarshalled, and the filters inside are reached
    // through two getItem calls.
    public FiltersType getFILTERS() {
        return filters;
    }

    public void setFILTERS(FiltersType value) {
        this.filters = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public OutputType getType() {
        return type;
    }

    public void setType(OutputType value) {
        this.type = value;
    }

}
