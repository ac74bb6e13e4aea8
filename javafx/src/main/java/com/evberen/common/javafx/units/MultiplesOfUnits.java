/*
 * Gives plain ratios a unit of their own, an alternate unit of ONE with the symbol "x", so a
 * factor carries that symbol wherever its unit is shown.
 */
package com.evberen.common.javafx.units;

import javax.measure.Unit;
import javax.measure.quantity.Dimensionless;

import tech.units.indriya.AbstractUnit;
import tech.units.indriya.unit.AlternateUnit;

/** A plain factor, shown as "x". */
public final class MultiplesOfUnits {

    public static final Unit<Dimensionless> TIMES = new AlternateUnit<>(AbstractUnit.ONE, "x");

    private MultiplesOfUnits() {
    }
}
