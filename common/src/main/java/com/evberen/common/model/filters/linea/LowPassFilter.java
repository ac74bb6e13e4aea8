/*
 * Linea low-pass model with a corner frequency and a shape, starting at 20000 Hz with a 24 dB per
 * octave Linkwitz-Riley shape. It mirrors the high-pass class but has no out-of-circuit test.
 */
package com.evberen.common.model.filters.linea;

import com.evberen.common.model.filters.linea.base.LineaFilter;
import com.evberen.common.model.filters.linea.base.LineaFilterParameter;
import com.evberen.common.model.filters.linea.base.LineaFilterShape;
import com.evberen.common.model.filters.linea.base.LineaFilterType;

/** Linea filter: a low-pass at a corner frequency in Hz, with a shape. */
public class LowPassFilter extends LineaFilter {

    public LowPassFilter() {
        super(LineaFilterType.LOW_PASS);
        setFrequency(20000.0);
        setShape(LineaFilterShape.LINKWITZ_RILEY_24);
    }

    public double getFrequency() {
        return getValue(LineaFilterParameter.FREQUENCY);
    }

    public void setFrequency(double frequency) {
        setValue(LineaFilterParameter.FREQUENCY, frequency);
    }

    public LineaFilterShape getShape() {
        // A null return means SHAPE was removed by setting it to null.
        return getValue(LineaFilterParameter.SHAPE);
    }

    public void setShape(LineaFilterShape shape) {
        setValue(LineaFilterParameter.SHAPE, shape);
    }
}
