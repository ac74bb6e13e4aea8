/*
 * Linea FIR filter model: an enabled flag, a tap array, a length and a sample rate, starting as a
 * single unit tap at 48 kHz. Setting the taps also records their count as the length, so LENGTH
 * follows COEFFICIENTS unless setLength overrides it later.
 */
package com.evberen.common.model.filters.linea;

import com.evberen.common.model.filters.linea.base.LineaFIRSampleRate;
import com.evberen.common.model.filters.linea.base.LineaFilter;
import com.evberen.common.model.filters.linea.base.LineaFilterParameter;
import com.evberen.common.model.filters.linea.base.LineaFilterType;

/** Linea filter: FIR taps at a sample rate; the length follows the taps unless set. */
public class FIRFilter extends LineaFilter {

    public FIRFilter() {
        super(LineaFilterType.FIR);
        setEnabled(true);
        // Sets LENGTH to 1 as well.
        setCoefficients(new float[] {1f});
        setSampleRate(LineaFIRSampleRate.RATE_48000);
    }

    public boolean isEnabled() {
        return getValue(LineaFilterParameter.ENABLED);
    }

    public void setEnabled(boolean enabled) {
        setValue(LineaFilterParameter.ENABLED, enabled);
    }

    public float[] getCoefficients() {
        return getValue(LineaFilterParameter.COEFFICIENTS);
    }

    /** Also sets the length to the number of taps. */
    public void setCoefficients(float[] coefficients) {
        setValue(LineaFilterParameter.COEFFICIENTS, coefficients);
        // Two separate setValue calls fire two changes; on the first, listeners see the new taps
        // with the old length.
        setValue(LineaFilterParameter.LENGTH, coefficients.length);
    }

    public void setLength(int length) {
        // May differ from the tap count, e.g. 512 taps with length 1024; this class does not
        // compare the two.
        setValue(LineaFilterParameter.LENGTH, length);
    }

    public LineaFIRSampleRate getSampleRate() {
        return getValue(LineaFilterParameter.SAMPLE_RATE);
    }

    public void setSampleRate(LineaFIRSampleRate sampleRate) {
        setValue(LineaFilterParameter.SAMPLE_RATE, sampleRate);
    }
}
