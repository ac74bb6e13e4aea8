/*
 * Enumerates the Linea filter kinds, each holding the display name that getTypeName returns, for
 * instance "Low Shelf" for LOW_SHELF. ModelTest builds a filter through LineaModelFactory for
 * every constant, so a new constant here is exercised by that loop.
 */
package com.evberen.common.model.filters.linea.base;

import com.evberen.common.model.filters.base.FilterType;

/** The filter kinds of the Linea DSP. */
public enum LineaFilterType implements FilterType {
    MUTE("Mute"),
    GAIN("Gain"),
    DELAY("Delay"),
    PHASE("Phase"),
    LOW_SHELF("Low Shelf"),
    LOW_PASS("Low Pass"),
    PEAK("Peak"),
    ALL_PASS("All Pass"),
    HIGH_PASS("High Pass"),
    HIGH_SHELF("High Shelf"),
    FIR_HIGH_SHELF("FIR High Shelf"),
    VXLIMITER("VX Limiter"),
    FIR("FIR"),
    MEASURED("Measured");

    private final String typeName;

    LineaFilterType(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String getTypeName() {
        return typeName;
    }
}
