/*
 * Linea polarity filter holding one INVERTED flag, false by default.
 */
package com.evberen.common.model.filters.linea;

import com.evberen.common.model.filters.linea.base.LineaFilter;
import com.evberen.common.model.filters.linea.base.LineaFilterParameter;
import com.evberen.common.model.filters.linea.base.LineaFilterType;

/** Linea filter: polarity inversion. */
public class PhaseFilter extends LineaFilter {

    public PhaseFilter() {
        super(LineaFilterType.PHASE);
        setInverted(false);
    }

    public boolean isInverted() {
        // Unboxes the stored Boolean; a removed INVERTED value throws NullPointerException.
        return getValue(LineaFilterParameter.INVERTED);
    }

    public void setInverted(boolean inverted) {
        setValue(LineaFilterParameter.INVERTED, inverted);
    }
}
