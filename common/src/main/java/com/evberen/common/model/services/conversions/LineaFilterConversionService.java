/*
 * Converts between a peak's bandwidth in octaves and its Q; each method is the inverse of the
 * other.
 */
package com.evberen.common.model.services.conversions;

/**
 * Converts a peak's bandwidth in octaves to its Q and back: Q = sqrt(2^BW) / (2^BW - 1).
 */
public class LineaFilterConversionService {

    public double convertLineaBandwidthToLineaQ(double bandwidth) {
        double ratio = Math.pow(2, bandwidth);
        // For 1 octave the ratio is 2, so Q is sqrt(2)/1, about 1.4142; a bandwidth of 0 divides
        // by zero and gives infinity.
        return Math.sqrt(ratio) / (ratio - 1);
    }

    public double convertLineaQToLineaBandwidth(double q) {
        // 2/log10(2) * log10(x) equals 2*log2(x), where x is the positive root for sqrt(2^BW); Q =
        // sqrt(2) gives x = sqrt(2) and so 1 octave.
        return 2 / Math.log10(2) * Math.log10(0.5 * (1 / q + Math.sqrt(1 / (q * q) + 4)));
    }
}
