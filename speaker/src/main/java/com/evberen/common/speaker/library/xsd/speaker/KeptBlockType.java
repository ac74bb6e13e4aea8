/*
 * Base for block types that keep their content as raw DOM elements. @XmlTransient keeps this class
 * out of the XML mapping, so its field is treated as part of each subclass's own XML type.
 */
package com.evberen.common.speaker.library.xsd.speaker;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAnyElement;
import jakarta.xml.bind.annotation.XmlTransient;

import org.w3c.dom.Element;

/**
 * The blocks of an SM file whose fields no code reads: their content is kept as it was read and
 * written back unchanged. Each block type extends this and names its own XML type.
 */
@XmlTransient
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class KeptBlockType {

    @XmlAnyElement
    protected List<Element> any;

    /**
     * Created on first use; the live list is returned, so a change to it is written out on
     * marshalling.
     */
    public List<Element> getAny() {
        if (any == null) {
            any = new ArrayList<>();
        }
        return this.any;
    }

}
