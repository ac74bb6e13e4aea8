/*
 * Shared model for the Linea low and high shelves: subclasses pass their type and starting
 * frequency, and the base sets 0 dB gain and a 12 dB per octave slope. Parameters go into the map
 * as frequency, gain, slope.
 */
package com.evberen.common.model.filters.linea;

import com.evberen.common.model.filters.linea.base.LineaFilter;
import com.evberen.common.model.filters.linea.base.LineaFilterParameter;
import com.evberen.common.model.filters.linea.base.LineaFilterType;

/** Linea shelf filters, low and high: frequency in Hz, gain in dB, slope in dB per octave. */
public abstract class ShelfFilter extends LineaFilter {

    /**
     * Protected so each subclass supplies its own type and starting frequency.
     */
    protected ShelfFilter(LineaFilterType type, double frequency) {
        super(type);
        setFrequency(frequency);
        setGain(0.0);
        setSlope(12.0);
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

    public double getSlope() {
        return getValue(LineaFilterParameter.SLOPE);
    }

    public void setSlope(double slope) {
        setValue(LineaFilterParameter.SLOPE, slope);
    }
}
