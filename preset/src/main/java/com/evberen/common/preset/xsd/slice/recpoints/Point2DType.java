/*
 * Binds a point as x and y child elements, always written in that order.
 */
package com.evberen.common.preset.xsd.slice.recpoints;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * A point in the slice plane, in metres.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Point2DType", propOrder = {
    "x",
    "y"
})
public class Point2DType {

    // Because they are primitives, x and y hold 0.0 whenever no value is read into them.
    @XmlElement(required = true)
    protected double x;
    @XmlElement(required = true)
    protected double y;

    public double getX() {
        return x;
    }

    public void setX(double value) {
        this.x = value;
    }

    public double getY() {
        return y;
    }

    public void setY(double value) {
        this.y = value;
    }

}
