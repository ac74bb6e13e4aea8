/*
 * Defines the fixed set of filter parameter names, each paired with the exact text used for it in
 * XML, so names convert between enum constants and strings in both directions.
 */
package com.evberen.common.speaker.library.xsd.filter;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

/**
 * JAXB reads and writes the XmlEnumValue text, while value() and fromValue use the constructor
 * string.
 */
@XmlType(name = "parameterNames")
@XmlEnum
public enum ParameterNames {

    @XmlEnumValue("enabled")
    ENABLED("enabled"),
    @XmlEnumValue("gain")
    GAIN("gain"),
    @XmlEnumValue("inverted")
    INVERTED("inverted"),
    @XmlEnumValue("time")
    TIME("time"),
    @XmlEnumValue("frequency")
    FREQUENCY("frequency"),
    @XmlEnumValue("shape")
    SHAPE("shape"),
    @XmlEnumValue("sampleRate")
    SAMPLE_RATE("sampleRate"),
    @XmlEnumValue("coefficients")
    COEFFICIENTS("coefficients"),
    @XmlEnumValue("isMinPhase")
    IS_MIN_PHASE("isMinPhase"),
    @XmlEnumValue("frequencies")
    FREQUENCIES("frequencies"),
    @XmlEnumValue("realTF")
    REAL_TF("realTF"),
    @XmlEnumValue("imagTF")
    IMAG_TF("imagTF"),
    @XmlEnumValue("bandwidth")
    BANDWIDTH("bandwidth"),
    /**
     * Q is the only name written in upper case, so callers must pass "Q" exactly.
     */
    @XmlEnumValue("Q")
    Q("Q"),
    @XmlEnumValue("order")
    ORDER("order"),
    @XmlEnumValue("slope")
    SLOPE("slope");

    /**
     * Matches the constant's XmlEnumValue text, so fromValue(x.value()) returns x for every
     * constant.
     */
    private final String value;

    ParameterNames(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the constructor string. Any miss, including null, throws
     * IllegalArgumentException carrying the input.
     */
    public static ParameterNames fromValue(String v) {
        // Scans the sixteen constants in declaration order; the strings are distinct, so at most
        // one can match.
        for (ParameterNames c: ParameterNames.values()) {
            // Calling equals on the stored, non-null value lets a null argument fall through
            // instead of failing here; for example "sampleRate" returns SAMPLE_RATE, while
            // "samplerate" does not match.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
