/*
 * Every parameter key a Linea filter can store, each with a display name returned by getName.
 * Filter.toString prints these names, while within filter maps the enum constants themselves are
 * the keys.
 */
package com.evberen.common.model.filters.linea.base;

import com.evberen.common.model.filters.base.FilterParameter;

/** The parameters of Linea filters; the names are what the chart shows and keys on. */
public enum LineaFilterParameter implements FilterParameter {
    FREQUENCY("Frequency"),
    GAIN("Gain"),
    BANDWIDTH("Bandwidth"),
    SLOPE("Slope"),
    SHAPE("Shape"),
    TIME("Time"),
    INVERTED("Inverted"),
    MUTED("Muted"),
    ENABLED("Enabled"),
    SAMPLE_RATE("Sample Rate"),
    LENGTH("Length"),
    COEFFICIENTS("Coefficients"),
    FREQUENCIES("Frequencies"),
    REAL_TF("Real TF"),
    IMAG_TF("Imaginary TF"),
    HIDDEN("Hidden"),
    VX_ACTIVATED("VX Activated"),
    VX_THRESHOLD("VX Threshold"),
    VX_THRESHOLD_VOLTS("VX Threshold Volts"),
    VX_OVERSHOOT("VX Overshoot"),
    VX_FREQUENCY("VX Frequency"),
    VX_THRESHOLD_HIGH("VX Threshold High"),
    VX_OVERSHOOT_HIGH("VX Overshoot High"),
    TMAX_THRESHOLD("TMAX Threshold"),
    TMAX_ATTACK("TMAX Attack"),
    TMAX_RELEASE("TMAX Release"),
    XMAX_THRESHOLD("XMAX Threshold"),
    XMAX_FREQUENCY("XMAX Frequency"),
    XMAX_MIN_FREQUENCY("XMAX Min Frequency");

    /**
     * Set once per constant; getName returns it unchanged.
     */
    private final String name;

    LineaFilterParameter(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
