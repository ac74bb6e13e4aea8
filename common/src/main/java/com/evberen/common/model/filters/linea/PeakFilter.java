/*
 * Linea parametric peak model with frequency, gain and bandwidth; the same class serves the
 * all-pass type, chosen by the type passed in. Defaults are 1000 Hz, 0 dB and one octave, and
 * setting them inserts the parameters in that order.
 */
package com.evberen.common.model.filters.linea;

import com.evberen.common.model.filters.linea.base.LineaFilter;
import com.evberen.common.model.filters.linea.base.LineaFilterParameter;
import com.evberen.common.model.filters.linea.base.LineaFilterType;

/** Linea filter: a peak (or, typed ALL_PASS, an all-pass): frequency in Hz, gain in dB, bandwidth in octaves. */
public class PeakFilter extends LineaFilter {

    /** PEAK or ALL_PASS. */
    public PeakFilter(LineaFilterType type) {
        // Any LineaFilterType is accepted here; the factory passes only PEAK or ALL_PASS.
        super(type);
        setFrequency(1000.0);
        setGain(0.0);
        setBandwidth(1.0);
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

    public double getBandwidth() {
        return getValue(LineaFilterParameter.BANDWIDTH);
    }

    public void setBandwidth(double bandwidth) {
        setValue(LineaFilterParameter.BANDWIDTH, bandwidth);
    }
}
