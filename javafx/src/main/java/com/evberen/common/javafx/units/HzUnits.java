/*
 * Holds shared Hz and kHz constants so callers convert against the same Unit instances; kHz is
 * hertz with the kilo prefix.
 */
package com.evberen.common.javafx.units;

import javax.measure.MetricPrefix;
import javax.measure.Unit;
import javax.measure.quantity.Frequency;

import tech.units.indriya.unit.Units;

/** Frequency units, one instance each. */
public final class HzUnits {

    public static final Unit<Frequency> HZ = Units.HERTZ;

    public static final Unit<Frequency> KHZ = MetricPrefix.KILO(Units.HERTZ);

    private HzUnits() {
    }
}
