/*
 * Lists the filter kinds that a FilterItemType type attribute may name, bound to XML by constant
 * name.
 */
package com.evberen.common.speaker.library.xsd.filter;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "filterType")
@XmlEnum
public enum FilterType {

	GAIN,
	PHASE,
	DELAY,
	HIGH_PASS,
	LOW_PASS,
	ALL_PASS,
	FIR,
	MEASURED,
	PEAK,
	HIGH_SHELF,
	LOW_SHELF;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for an unknown name.
     */
    public static FilterType fromValue(String v) {
        return valueOf(v);
    }

}
