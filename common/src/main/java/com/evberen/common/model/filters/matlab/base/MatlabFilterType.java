/*
 * Enumerates the Matlab filter kinds, whose type name is the constant name itself, so get("peq")
 * and get("PEQ") both return PEQ.
 */
package com.evberen.common.model.filters.matlab.base;

import com.evberen.common.model.filters.base.FilterType;

/** The filter kinds of the Matlab side. */
public enum MatlabFilterType implements FilterType {
    GAIN,
    PHASE,
    DELAY,
    HIGH_PASS,
    LOW_PASS,
    PEQ,
    FIR,
    MEASURED;

    @Override
    public String getTypeName() {
        return name();
    }

    /** The type of that name (case ignored), or null. */
    public static MatlabFilterType get(String typeName) {
        // equalsIgnoreCase is false for null, so a null or unknown name falls through to null.
        for (MatlabFilterType type : values()) {
            if (type.name().equalsIgnoreCase(typeName)) {
                return type;
            }
        }
        return null;
    }
}
