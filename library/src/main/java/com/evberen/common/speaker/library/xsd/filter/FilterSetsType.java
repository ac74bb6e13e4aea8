/*
 * Holds the FILTERSETS content as two nested item levels: an outer list of Item groups, each with
 * its own list of FilterSetItemType.
 */
package com.evberen.common.speaker.library.xsd.filter;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "filterSetsType", propOrder = {
    "item"
})
public class FilterSetsType {

    @XmlElement(required = true)
    protected List<Item> item;

    // Creates an empty list on the first call and returns that same list afterwards, so additions
    // go straight into this object.
    public List<Item> getItem() {
        if (item == null) {
            item = new ArrayList<Item>();
        }
        return this.item;
    }


    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "item"
    })
    public static class Item {

        @XmlElement(required = true)
        protected List<FilterSetItemType> item;

        // Uses the same lazy pattern for the inner list of filter sets.
        public List<FilterSetItemType> getItem() {
            if (item == null) {
                item = new ArrayList<FilterSetItemType>();
            }
            return this.item;
        }

    }

}
