/*
 * Linea delay filter whose single time value, stored under TIME, starts at zero.
 */
package com.evberen.common.model.filters.linea;

import com.evberen.common.model.filters.linea.base.LineaFilter;
import com.evberen.common.model.filters.linea.base.LineaFilterParameter;
import com.evberen.common.model.filters.linea.base.LineaFilterType;

/** Linea filter: a delay in milliseconds. */
public class DelayFilter extends LineaFilter {

    public DelayFilter() {
        super(LineaFilterType.DELAY);
        setTime(0.0);
    }

    public double getTime() {
        // Unboxes the stored Double, so this throws NullPointerException if TIME was removed
        // through setValue with null.
        return getValue(LineaFilterParameter.TIME);
    }

    public void setTime(double time) {
        setValue(LineaFilterParameter.TIME, time);
    }
}
