/*
 * Defines decibel levels as dimensionless javax.measure units. DBU and DBR are separate alternate
 * units of ONE. DBV and VU are TransformedUnits of DBU with a fixed additive offset, which is what
 * converts them to and from dBu.
 */
package com.evberen.common.javafx.units;

import javax.measure.Unit;
import javax.measure.quantity.Dimensionless;

import tech.units.indriya.AbstractUnit;
import tech.units.indriya.function.AddConverter;
import tech.units.indriya.unit.AlternateUnit;
import tech.units.indriya.unit.TransformedUnit;

/**
 * Audio levels in decibels. dBu, dBV and VU measure one level and convert into each other:
 * 0 dBu is 0.7746 V, 0 dBV is 1 V (+2.2185 dBu) and 0 VU is +4 dBu. dBr, relative to an
 * arbitrary reference, is a level of its own.
 */
public final class DbUnits {

    public static final Unit<Dimensionless> DBU = new AlternateUnit<>(AbstractUnit.ONE, "dBu");

    /**
     * The converter adds 20·log10(1/0.7746), about 2.2185, to a dBV value to give dBu.
     */
    public static final Unit<Dimensionless> DBV = new TransformedUnit<>("dBV", DBU, DBU,
            new AddConverter(20 * Math.log10(1 / 0.7746)));

    public static final Unit<Dimensionless> VU = new TransformedUnit<>("VU", DBU, DBU, new AddConverter(4));

    public static final Unit<Dimensionless> DBR = new AlternateUnit<>(AbstractUnit.ONE, "dBr");

    private DbUnits() {
    }
}
