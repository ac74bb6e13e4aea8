/*
 * Holds a device's coordinates as the x and y attributes of its element.
 */
package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Where a device stands in a layout.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Position")
public class Position
{

    /**
     * These are primitive doubles, so a missing attribute leaves 0.0 rather than null.
     */
    @XmlAttribute(name = "x")
    protected double x;
    @XmlAttribute(name = "y")
    protected double y;

    public double getX()
    {
        return x;
    }

    public void setX(double value)
    {
        this.x = value;
    }

    public double getY()
    {
        return y;
    }

    public void setY(double value)
    {
        this.y = value;
    }

}
