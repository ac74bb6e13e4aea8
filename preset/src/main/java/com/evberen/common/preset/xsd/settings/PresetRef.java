/*
 * Holds one preset entry of the settings tree as three attributes. The tests use these same
 * instances as map keys to pair each entry with its preset.
 */
package com.evberen.common.preset.xsd.settings;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

/**
 * A preset in the settings tree: its name, the file it is stored in and the processors it targets.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PresetRef")
public class PresetRef {

    /**
     * The class overrides neither equals nor hashCode, so a map keyed by refs finds an entry only
     * for the very instance that was put in, never for an equal copy.
     */
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "filename", required = true)
    protected String filename;
    /**
     * A space-separated list of controller names such as ALL or DX40. Settings validation rejects
     * a null target.
     */
    @XmlAttribute(name = "target", required = true)
    protected String target;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String value) {
        this.filename = value;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String value) {
        this.target = value;
    }

}
