package com.evberen.common.preset.xsd.slice.recpoints;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for HeightOffsetTypeEnum.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="HeightOffsetTypeEnum">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Seated"/>
 *     &lt;enumeration value="Standing"/>
 *     &lt;enumeration value="Custom"/>
 *     &lt;enumeration value="None"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "HeightOffsetTypeEnum")
@XmlEnum
public enum HeightOffsetTypeEnum {

    /**
     * The XML text is capitalised, such as Seated, and must match exactly.
     */
    @XmlEnumValue("Seated")
    SEATED("Seated"),
    @XmlEnumValue("Standing")
    STANDING("Standing"),
    @XmlEnumValue("Custom")
    CUSTOM("Custom"),
    @XmlEnumValue("None")
    NONE("None");
    private final String value;

    HeightOffsetTypeEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive exact match; "seated" or null falls through to the exception with that value
     * as the message.
     */
    public static HeightOffsetTypeEnum fromValue(String v) {
        for (HeightOffsetTypeEnum c: HeightOffsetTypeEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
