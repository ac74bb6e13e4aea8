/*
 * Holds the frequency axis as a private array that callers cannot change.
 */
package com.evberen.common.model.spl;

/** The frequency axis, in Hz, on which responses are evaluated. */
public class FreqVector {

    private final double[] frequencies;

    public FreqVector(double[] frequencies) {
        this.frequencies = frequencies.clone();
    }

    public int length() {
        return frequencies.length;
    }

    public double getValue(int index) {
        return frequencies[index];
    }

    public double[] toDoubleArray() {
        return frequencies.clone();
    }
}
