/*
 * Linea flat-gain filter storing one GAIN value, 0 dB by default.
 */
package com.evberen.common.model.filters.linea;

import com.evberen.common.model.filters.linea.base.LineaFilter;
import com.evberen.common.model.filters.linea.base.LineaFilterParameter;
import com.evberen.common.model.filters.linea.base.LineaFilterType;

/** Linea filter: flat gain in dB. */
public class GainFilter extends LineaFilter {

    public GainFilter() {
        super(LineaFilterType.GAIN);
        setGain(0.0);
    }

    public double getGain() {
        // Unboxes the stored Double; a GAIN removed by setting null makes this throw
        // NullPointerException.
        return getValue(LineaFilterParameter.GAIN);
    }

    public void setGain(double gain) {
        setValue(LineaFilterParameter.GAIN, gain);
    }
}
