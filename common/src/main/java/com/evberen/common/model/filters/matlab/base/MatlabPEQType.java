/*
 * Enumerates the PEQ kinds with their camel-case spellings, and get finds a kind by that spelling,
 * ignoring case.
 */
package com.evberen.common.model.filters.matlab.base;

/** The kinds of a Matlab PEQ filter; the LINEA_ ones have Linea counterparts. */
public enum MatlabPEQType {
    LINEA_PEAK("LineaPeak"),
    LINEA_LOW_SHELF("LineaLowShelf"),
    LINEA_HIGH_SHELF("LineaHighShelf"),
    LINEA_ABS_HIGH_SHELF("LineaAbsHighShelf"),
    PEAK("Peak"),
    LOW_SHELF("LowShelf"),
    HIGH_SHELF("HighShelf"),
    ABS_HIGH_SHELF("AbsHighShelf");

    private final String name;

    MatlabPEQType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The kind of that name (case ignored), or null. */
    public static MatlabPEQType get(String name) {
        for (MatlabPEQType type : values()) {
            // Compares the spelling, so "lineapeak" finds LINEA_PEAK while the constant name
            // "LINEA_PEAK" does not; null or unknown input gives null.
            if (type.name.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
