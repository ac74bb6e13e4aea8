/*
 * Crossover shapes for high- and low-pass filters, each joining a response family, a slope in dB
 * per octave and the short text used in speaker-library files.
 */
package com.evberen.common.model.filters.linea.base;

/**
 * High- and low-pass shapes: a response type and a slope. The order is the slope in dB per
 * octave / 6; the short name is the shape's text in speaker-library files.
 */
public enum LineaFilterShape {
    BESSEL_12(Type.BESSEL, 12, "BES12"),
    BESSEL_18(Type.BESSEL, 18, "BES18"),
    BESSEL_24(Type.BESSEL, 24, "BES24"),
    BUTTERWORTH_12(Type.BUTTERWORTH, 12, "BUT12"),
    BUTTERWORTH_18(Type.BUTTERWORTH, 18, "BUT18"),
    BUTTERWORTH_24(Type.BUTTERWORTH, 24, "BUT24"),
    BUTTERWORTH_48(Type.BUTTERWORTH, 48, "BUT48"),
    LINKWITZ_RILEY_12(Type.LINKWITZ_RILE, 12, "LR12"),
    LINKWITZ_RILEY_24(Type.LINKWITZ_RILE, 24, "LR24"),
    LINKWITZ_RILEY_48(Type.LINKWITZ_RILE, 48, "LR48");

    public enum Type {
        BUTTERWORTH,
        LINKWITZ_RILE,
        BESSEL
    }

    /**
     * The family alone; several constants share one, e.g. four constants are BUTTERWORTH.
     */
    private final Type type;
    private final int slope;
    private final String shortName;

    LineaFilterShape(Type type, int slope, String shortName) {
        this.type = type;
        this.slope = slope;
        this.shortName = shortName;
    }

    public Type getType() {
        return type;
    }

    public int getOrder() {
        // Integer division by 6: LINKWITZ_RILEY_24 gives 4, BESSEL_18 gives 3 and BUTTERWORTH_48
        // gives 8.
        return slope / 6;
    }

    public String getShortName() {
        return shortName;
    }
}
