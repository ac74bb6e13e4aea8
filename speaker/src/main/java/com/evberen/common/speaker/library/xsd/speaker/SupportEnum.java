package com.evberen.common.speaker.library.xsd.speaker;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SupportEnum.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="SupportEnum">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="flown"/>
 *     &lt;enumeration value="stack"/>
 *     &lt;enumeration value="pole"/>
 *     &lt;enumeration value="bracket"/>
 *     &lt;enumeration value="free"/>
 *     &lt;enumeration value="ground"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "SupportEnum")
@XmlEnum
public enum SupportEnum {

    /**
     * The XmlEnumValue strings are what JAXB reads and writes. The constructor arguments are what
     * fromValue compares, so each pair must stay identical.
     */
    @XmlEnumValue("flown")
    FLOWN("flown"),
    @XmlEnumValue("stack")
    STACK("stack"),
    @XmlEnumValue("pole")
    POLE("pole"),
    @XmlEnumValue("bracket")
    BRACKET("bracket"),
    @XmlEnumValue("free")
    FREE("free"),
    @XmlEnumValue("ground")
    GROUND("ground");
    private final String value;

    SupportEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match, so "Flown" fails. A null or unknown input throws
     * IllegalArgumentException whose message is that input.
     */
    public static SupportEnum fromValue(String v) {
        for (SupportEnum c: SupportEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
