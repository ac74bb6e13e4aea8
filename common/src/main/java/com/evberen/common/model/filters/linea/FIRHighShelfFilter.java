/*
 * Linea FIR high-shelf model holding enabled, frequency and gain; it starts enabled at 10000 Hz
 * with 0 dB, so a new one is flat until the gain is set.
 */
package com.evberen.common.model.filters.linea;

import com.evberen.common.model.filters.linea.base.LineaFilter;
import com.evberen.common.model.filters.linea.base.LineaFilterParameter;
import com.evberen.common.model.filters.linea.base.LineaFilterType;

/** Linea filter: a high shelf done in FIR: frequency in Hz, gain in dB. */
public class FIRHighShelfFilter extends LineaFilter {

    public FIRHighShelfFilter() {
        super(LineaFilterType.FIR_HIGH_SHELF);
        setEnabled(true);
        setFrequency(10000.0);
        setGain(0.0);
    }

    public boolean isEnabled() {
        // Unboxes the stored Boolean, so a removed ENABLED value throws NullPointerException here.
        return getValue(LineaFilterParameter.ENABLED);
    }

    public void setEnabled(boolean enabled) {
        setValue(LineaFilterParameter.ENABLED, enabled);
    }

    public double getFrequency() {
        return getValue(LineaFilterParameter.FREQUENCY);
    }

    public void setFrequency(double frequency) {
        setValue(LineaFilterParameter.FREQUENCY, frequency);
    }

    public double getGain() {
        return getValue(LineaFilterParameter.GAIN);
    }

    public void setGain(double gain) {
        setValue(LineaFilterParameter.GAIN, gain);
    }
}
