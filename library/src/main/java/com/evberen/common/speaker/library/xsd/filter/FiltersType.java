/*
 * Wraps a filter list one level deep: a single Item element holds the repeated FilterItemType
 * entries of a filter set.
 */
package com.evberen.common.speaker.library.xsd.filter;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "filtersType", propOrder = {
    "item"
})
public class FiltersType {

    @XmlElement(required = true)
    protected Item item;

    // Unlike the inner list, this returns null until an Item is set or unmarshalled.
    public Item getItem() {
        return item;
    }

    public void setItem(Item value) {
        this.item = value;
    }


    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "item"
    })
    public static class Item {

        @XmlElement(required = true)
        protected List<FilterItemType> item;

        // Lazily creates the list of filters and returns it live.
        public List<FilterItemType> getItem() {
            if (item == null) {
                item = new ArrayList<FilterItemType>();
            }
            return this.item;
        }

    }

}
