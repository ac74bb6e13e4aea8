/*
 * Linea FIR sample rates, each holding its rate in Hz as a double, with a lookup from a number
 * back to the constant.
 */
package com.evberen.common.model.filters.linea.base;

/** The sample rates, in Hz, at which the Linea DSP runs FIR filters. */
public enum LineaFIRSampleRate {
    RATE_48000(48000),
    RATE_96000(96000);

    private final double value;

    LineaFIRSampleRate(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    /** The rate of that value, or null when the DSP has no such rate. */
    public static LineaFIRSampleRate get(double rate) {
        for (LineaFIRSampleRate sampleRate : values()) {
            // Exact double comparison: 48000.0 finds RATE_48000, while 44100 or 47999.9 return
            // null.
            if (sampleRate.value == rate) {
                return sampleRate;
            }
        }
        return null;
    }
}
