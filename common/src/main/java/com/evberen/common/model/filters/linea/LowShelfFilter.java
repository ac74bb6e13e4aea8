/*
 * Linea low-shelf filter: the shared shelf model with its starting frequency set to 100 Hz.
 */
package com.evberen.common.model.filters.linea;

import com.evberen.common.model.filters.linea.base.LineaFilterType;

/** Linea filter: a low shelf: frequency in Hz, gain in dB, slope in dB per octave. */
public class LowShelfFilter extends ShelfFilter {

    public LowShelfFilter() {
        super(LineaFilterType.LOW_SHELF, 100.0);
    }
}
