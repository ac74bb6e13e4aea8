package com.evberen.common.preset.xsd;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "FilterShape")
@XmlEnum
public enum FilterShape {


    /**
     * Bessel for a 12 dB/octave slope
     * 
     */
    BESSEL_12("BESSEL_12"),

    /**
     * Bessel for a 18 dB/octave slope
     * 
     */
    BESSEL_18("BESSEL_18"),

    /**
     * Bessel for a 24 dB/octave slope
     * 
     */
    BESSEL_24("BESSEL_24"),

    /**
     * Butterworth for a 12 dB/octave slope
     * 
     */
    BUTTERWORTH_12("BUTTERWORTH_12"),

    /**
     * Butterworth for a 18 dB/octave slope
     * 
     */
    BUTTERWORTH_18("BUTTERWORTH_18"),

    /**
     * Butterworth for a 24 dB/octave slope
     * 
     */
    BUTTERWORTH_24("BUTTERWORTH_24"),

    /**
     * Butterworth for a 48 dB/octave slope
     * 
     */
    BUTTERWORTH_48("BUTTERWORTH_48"),

    /**
     * Linkwitz-Riley for a 12 dB/octave slope
     * 
     */
    LINKWITZ_RILEY_12("LINKWITZ_RILEY_12"),

    /**
     * Linkwitz-Riley for a 24 dB/octave slope
     * 
     */
    LINKWITZ_RILEY_24("LINKWITZ_RILEY_24"),

    /**
     * Linkwitz-Riley for a 48 dB/octave slope
     * 
     */
    LINKWITZ_RILEY_48("LINKWITZ_RILEY_48"),

    /**
     * The XML form HARDMAN_4TH maps to this constant. Here value() and name() differ, as they do
     * for HARDMAN_8_TH.
     */
    @XmlEnumValue("HARDMAN_4TH")
    HARDMAN_4_TH("HARDMAN_4TH"),

    @XmlEnumValue("HARDMAN_8TH")
    HARDMAN_8_TH("HARDMAN_8TH"),

    LIR("LIR");
    private final String value;

    FilterShape(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive on the XML value. Unknown or null input throws
     * IllegalArgumentException.
     */
    public static FilterShape fromValue(String v) {
        for (FilterShape c: FilterShape.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
