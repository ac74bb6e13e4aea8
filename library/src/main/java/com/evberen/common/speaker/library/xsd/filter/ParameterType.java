/*
 * Collects the parameter entries of one filter as a list of ParameterItemType, reached through the
 * PARAMETER element of FilterItemType.
 */
package com.evberen.common.speaker.library.xsd.filter;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "parameterType", propOrder = {
    "item"
})
public class ParameterType {

    @XmlElement(required = true)
    protected List<ParameterItemType> item;

    // Returns the same lazily created list on each call, so callers fill it directly.
    public List<ParameterItemType> getItem() {
        if (item == null) {
            item = new ArrayList<ParameterItemType>();
        }
        return this.item;
    }

}
