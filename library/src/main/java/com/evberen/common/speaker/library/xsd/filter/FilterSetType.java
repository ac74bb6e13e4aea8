/*
 * Wraps a repeated item element whose entries are FilterSetItemType objects, and FilterContainer
 * exposes one of these as its FILTERSET.
 */
package com.evberen.common.speaker.library.xsd.filter;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "filterSetType", propOrder = {
    "item"
})
public class FilterSetType {

    @XmlElement(required = true)
    protected List<FilterSetItemType> item;

    // Creates the list lazily and returns the live list, so with no setter callers add items
    // through it.
    public List<FilterSetItemType> getItem() {
        if (item == null) {
            item = new ArrayList<FilterSetItemType>();
        }
        return this.item;
    }

}
