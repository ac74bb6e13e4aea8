package com.evberen.common.preset.xsd.slice.recpoints;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Type of agent coverage the points represent.
 *          
 * 
 * <p>Java class for CoverageTypeEnum.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="CoverageTypeEnum">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="audience"/>
 *     &lt;enumeration value="avoid"/>
 *     &lt;enumeration value="hardAvoid"/>
 *     &lt;enumeration value="dontCare"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "CoverageTypeEnum")
@XmlEnum
public enum CoverageTypeEnum {

    /**
     * The XML text is lowercase camel case, such as hardAvoid, while the constant names are upper
     * snake case; only the XML text is read or written.
     */
    @XmlEnumValue("audience")
    AUDIENCE("audience"),
    @XmlEnumValue("avoid")
    AVOID("avoid"),
    @XmlEnumValue("hardAvoid")
    HARD_AVOID("hardAvoid"),
    @XmlEnumValue("dontCare")
    DONT_CARE("dontCare");
    private final String value;

    CoverageTypeEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive, so "HardAvoid" or "hard_avoid" is not found.
     */
    public static CoverageTypeEnum fromValue(String v) {
        for (CoverageTypeEnum c: CoverageTypeEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Unknown text and null both end here, since equals on null is false; for null the
        // exception message is null.
        throw new IllegalArgumentException(v);
    }

}
