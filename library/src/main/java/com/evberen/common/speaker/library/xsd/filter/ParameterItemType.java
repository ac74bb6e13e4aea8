/*
 * Binds one parameter element: its text content becomes value, and its required name attribute is
 * a ParameterNames constant.
 */
package com.evberen.common.speaker.library.xsd.filter;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "parameterItemType", propOrder = {
    "value"
})
public class ParameterItemType {

    // Keeps the element's text as a raw string, with no parsing into numbers here.
    @XmlValue
    protected String value;
    @XmlAttribute(name = "name", required = true)
    protected ParameterNames name;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ParameterNames getName() {
        return name;
    }

    public void setName(ParameterNames value) {
        this.name = value;
    }

}
