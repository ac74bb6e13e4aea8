/*
 * Binds one layout entry to XML, with the device name as an attribute and its position as a nested
 * element.
 */
package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

/**
 * One device of a preset's layout: which device and where it stands.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceLayoutPreset", propOrder = {"position"})
public class DeviceLayoutPreset
{

    // Field access maps this unannotated field as a child element. It stays null when the document
    // has no position element.
    protected Position position;
    @XmlAttribute(name = "name")
    protected String name;

    public Position getPosition()
    {
        return position;
    }

    public void setPosition(Position value)
    {
        this.position = value;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        this.name = value;
    }

}
