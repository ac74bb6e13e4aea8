/*
 * Checks UnitsUtils conversions between metric and imperial mass, length and temperature, and the
 * formatting of lengths and masses in either unit system.
 */
package com.evberen.common.utils.units;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class UnitsUtilsTest {

    @Test
    void convertsAndFormatsMetricAndImperial() {
        assertEquals(2.20462, UnitsUtils.kilosToPounds(1), 1e-5);
        assertEquals(1, UnitsUtils.poundsToKilos(UnitsUtils.kilosToPounds(1)), 1e-9);
        assertEquals(3.28084, UnitsUtils.metersToFeet(1), 1e-5);
        assertEquals(0.3048, UnitsUtils.feetToMeters(1), 1e-9);
        assertEquals(212, UnitsUtils.celsiusToFahrenheit(100), 1e-9);
        assertEquals(-40, UnitsUtils.fahrenheitToCelsius(-40), 1e-9);

        // 1.8 m is 5.906 ft: 5 feet and 0.906 * 12 = 10.87 inches, shown rounded as 11.
        assertEquals("5'11\"", UnitsUtils.formatFeetInches(1.8));
        // -1.0 m is -3.281 ft: the sign goes in front, then 3 feet and 3.37 inches shown as 3.
        assertEquals("-3'3\"", UnitsUtils.formatLength(-1.0, DistanceUnits.IMPERIAL, 3));
        assertEquals("1.50 m", UnitsUtils.formatLengthWithUnit(1.5, DistanceUnits.METRIC, 2));
        assertEquals("5'11\"", UnitsUtils.formatLengthWithUnit(1.8, DistanceUnits.IMPERIAL, 2));
        // 10 kg is 22.046 lbs, shown with one decimal.
        assertEquals("22.0 lbs", UnitsUtils.formatMass(10, DistanceUnits.IMPERIAL, 1));
        assertEquals("10 kg", UnitsUtils.formatMass(10, DistanceUnits.METRIC, 0));
        assertEquals("2.00 kg", UnitsUtils.convertKilos(2, DistanceUnits.METRIC));
        assertEquals("6.56 ft", UnitsUtils.convertMeters(2, DistanceUnits.IMPERIAL));
    }
}
