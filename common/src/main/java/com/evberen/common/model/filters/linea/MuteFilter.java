/*
 * Linea mute filter holding one MUTED flag, false by default so a new filter does not silence the
 * channel.
 */
package com.evberen.common.model.filters.linea;

import com.evberen.common.model.filters.linea.base.LineaFilter;
import com.evberen.common.model.filters.linea.base.LineaFilterParameter;
import com.evberen.common.model.filters.linea.base.LineaFilterType;

/** Linea filter: silences the channel while muted. */
public class MuteFilter extends LineaFilter {

    public MuteFilter() {
        super(LineaFilterType.MUTE);
        setMuted(false);
    }

    public boolean isMuted() {
        // Unboxes the stored Boolean; a removed MUTED value throws NullPointerException here.
        return getValue(LineaFilterParameter.MUTED);
    }

    public void setMuted(boolean muted) {
        setValue(LineaFilterParameter.MUTED, muted);
    }
}
