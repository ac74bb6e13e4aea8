/*
 * Describes one filter as an element carrying a required PARAMETER block plus name, type and
 * optional hide attributes, with JAXB filling the fields directly and PARAMETER as the only child
 * element.
 */
package com.evberen.common.speaker.library.xsd.filter;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "filterItemType", propOrder = {
    "parameter"
})
public class FilterItemType {

    @XmlElement(name = "PARAMETER", required = true)
    protected ParameterType parameter;
    // Optional attribute, so it is null when the XML omits hide.
    @XmlAttribute(name = "hide")
    protected String hide;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // Bound by FilterType's constant names, so type="LOW_PASS" maps to FilterType.LOW_PASS.
    @XmlAttribute(name = "type", required = true)
    protected FilterType type;

    // Returns null until PARAMETER is unmarshalled or set.
    public ParameterType getPARAMETER() {
        return parameter;
    }

    public void setPARAMETER(ParameterType value) {
        this.parameter = value;
    }

    public String getHide() {
        return hide;
    }

    public void setHide(String value) {
        this.hide = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public FilterType getType() {
        return type;
    }

    public void setType(FilterType value) {
        this.type = value;
    }

}
