/*
 * Linea high-pass model with a corner frequency and a shape, plus a static test for whether a
 * filter is a high-pass switched out of the circuit. A new one starts at the out-of-circuit
 * frequency with a 24 dB per octave Linkwitz-Riley shape, so it counts as out of circuit until its
 * frequency is raised.
 */
package com.evberen.common.model.filters.linea;

import com.evberen.common.model.filters.base.Filter;
import com.evberen.common.model.filters.linea.base.LineaFilter;
import com.evberen.common.model.filters.linea.base.LineaFilterParameter;
import com.evberen.common.model.filters.linea.base.LineaFilterShape;
import com.evberen.common.model.filters.linea.base.LineaFilterType;

/** Linea filter: a high-pass at a corner frequency in Hz, with a shape. */
public class HighPassFilter extends LineaFilter {

    /** At or below this frequency the high-pass is switched out of the circuit. */
    public static final double OUT_OF_CIRCUIT_FREQUENCY = 10.0;

    public HighPassFilter() {
        super(LineaFilterType.HIGH_PASS);
        setFrequency(OUT_OF_CIRCUIT_FREQUENCY);
        setShape(LineaFilterShape.LINKWITZ_RILEY_24);
    }

    public double getFrequency() {
        return getValue(LineaFilterParameter.FREQUENCY);
    }

    public void setFrequency(double frequency) {
        setValue(LineaFilterParameter.FREQUENCY, frequency);
    }

    public LineaFilterShape getShape() {
        return getValue(LineaFilterParameter.SHAPE);
    }

    public void setShape(LineaFilterShape shape) {
        setValue(LineaFilterParameter.SHAPE, shape);
    }

    /** True for a high-pass set at or below the out-of-circuit frequency. */
    public static boolean isOutOfCircuitHighPass(Filter filter) {
        // False for null and for any other class; e.g. 10.0 Hz gives true and 10.5 Hz gives false.
        // FREQUENCY must be set, since getFrequency unboxes it.
        return filter instanceof HighPassFilter highPass && highPass.getFrequency() <= OUT_OF_CIRCUIT_FREQUENCY;
    }
}
