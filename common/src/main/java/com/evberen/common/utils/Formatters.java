/*
 * Renders a complex number as its real part plus a signed imaginary part ending in "i", and omits
 * an imaginary part of zero.
 */
package com.evberen.common.utils;

import org.apache.commons.math3.complex.Complex;

public class Formatters {

    public static String formatComplex(Complex z) {
        double real = z.getReal();
        double imag = z.getImaginary();
        return real + (imag == 0 ? "" : (imag > 0 ? "+" : "") + imag + "i");
    }

}
