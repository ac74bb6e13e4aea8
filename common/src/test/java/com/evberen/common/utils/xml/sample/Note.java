/*
 * JAXB maps id to an attribute and text to a child element of the note root element.
 */
package com.evberen.common.utils.xml.sample;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "note")
public class Note {

    @XmlAttribute
    public int id;

    @XmlElement
    public String text;
}
