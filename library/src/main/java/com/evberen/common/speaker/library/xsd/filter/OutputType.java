/*
 * Lists the outputs a filter set can drive. value and fromValue map each constant to and from its
 * XML text, which is the constant's own name, and fromValue throws on unknown text.
 */
package com.evberen.common.speaker.library.xsd.filter;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/** The amplifier output a filter set drives. */
@XmlType(name = "outputType")
@XmlEnum
public enum OutputType {

	SUB,
	LF,
	MF,
	HF,
	FULLRANGE;

    public String value() {
        return name();
    }

    public static OutputType fromValue(String v) {
        return valueOf(v);
    }

}
