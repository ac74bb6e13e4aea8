/*
 * JAXB binding for a list of angle values, each child element read as a Double and kept in
 * document order.
 */
package com.evberen.common.speaker.library.xsd.speaker;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * The angles, in degrees, a connector allows between the upper and lower box.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AnglesType", propOrder = {
    "angle"
})
public class AnglesType {

    // Without @XmlElement, JAXB takes the element name from the field, angle.
    protected List<Double> angle;

    // Creates the list on first use and returns the live list, which is what gets marshalled;
    // there is no setter.
    public List<Double> getAngle() {
        if (angle == null) {
            angle = new ArrayList<>();
        }
        return this.angle;
    }

}
