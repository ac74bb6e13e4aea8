/*
 * Enumerates the parameter names found in the Matlab filter data, each carrying its spelling as it
 * appears there, and get maps a spelling back to its constant. FREQ and FREQUENCY are separate
 * constants with distinct spellings.
 */
package com.evberen.common.model.filters.matlab.base;

import com.evberen.common.model.filters.base.FilterParameter;

/** The parameters of Matlab filters, named as in the Matlab filter data. */
public enum MatlabFilterParameter implements FilterParameter {
    BYPASS("Bypass"),
    POLARITY("Polarity"),
    ORDER("Order"),
    LENGTH("Length"),
    IMPULSE("Impulse"),
    FREQ("Freq"),
    TF("TF"),
    DB("dB"),
    MS("ms"),
    SHAPE("Shape"),
    FREQUENCY("Frequency"),
    TYPE("Type"),
    GAIN("Gain"),
    Q("Q"),
    SAMPLE_RATE("SampleRate");

    private final String name;

    MatlabFilterParameter(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /** The parameter of that name (case ignored), or null. */
    public static MatlabFilterParameter get(String name) {
        // Linear scan that compares the stored spelling, not the constant name: get("samplerate")
        // gives SAMPLE_RATE, but get("SAMPLE_RATE") gives null because of the underscore; a null
        // argument matches nothing.
        for (MatlabFilterParameter parameter : values()) {
            if (parameter.name.equalsIgnoreCase(name)) {
                return parameter;
            }
        }
        return null;
    }
}
