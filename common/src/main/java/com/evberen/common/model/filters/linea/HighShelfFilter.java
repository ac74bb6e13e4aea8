/*
 * Linea high-shelf filter: the shared shelf model with its starting frequency set to 10000 Hz.
 */
package com.evberen.common.model.filters.linea;

import com.evberen.common.model.filters.linea.base.LineaFilterType;

/** Linea filter: a high shelf: frequency in Hz, gain in dB, slope in dB per octave. */
public class HighShelfFilter extends ShelfFilter {

    public HighShelfFilter() {
        super(LineaFilterType.HIGH_SHELF, 10000.0);
    }
}
