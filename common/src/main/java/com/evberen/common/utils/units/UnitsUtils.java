/*
 * Converts mass, length and temperature between metric and US customary units through the unit
 * library's converters, and formats the results as strings for a chosen DistanceUnits. The convert
 * and format methods call the plain conversion helpers and the label helpers. Non-IMPERIAL values
 * get metric output; in the switch methods a null DistanceUnits throws, while the format methods
 * treat null as metric.
 */
package com.evberen.common.utils.units;

import systems.uom.common.USCustomary;

import tech.units.indriya.unit.Units;

public class UnitsUtils {
    /**
     * Two decimals, then the unit's string form, so 72.456 prints as 72.46 followed by the unit.
     */
    public static final String FORMAT = "%.2f %s";

    public static double kilosToPounds(double kilos) {
        return Units.KILOGRAM.getConverterTo(USCustomary.POUND).convert(kilos);
    }

    public static double poundsToKilos(double kilos) {
        return USCustomary.POUND.getConverterTo(Units.KILOGRAM).convert(kilos);
    }

    public static String convertKilos(double value, DistanceUnits convertTo) {
        return switch (convertTo) {
            case IMPERIAL -> String.format(FORMAT, kilosToPounds(value), USCustomary.POUND);
            default -> String.format(FORMAT, value, Units.KILOGRAM);
        };
    }

    public static double metersToFeet(double meters) {
        return Units.METRE.getConverterTo(USCustomary.FOOT).convert(meters);
    }

    public static double feetToMeters(double feet) {
        return USCustomary.FOOT.getConverterTo(Units.METRE).convert(feet);
    }

    public static double celsiusToFahrenheit(double celsius) {
        return Units.CELSIUS.getConverterTo(USCustomary.FAHRENHEIT).convert(celsius);
    }

    public static double fahrenheitToCelsius(double fahrenheit) {
        return USCustomary.FAHRENHEIT.getConverterTo(Units.CELSIUS).convert(fahrenheit);
    }

    public static String convertMeters(double value, DistanceUnits convertTo) {
        return switch (convertTo) {
            case IMPERIAL -> String.format(FORMAT, metersToFeet(value), USCustomary.FOOT);
            default -> String.format(FORMAT, value, Units.METRE);
        };
    }

    /** Format metres as feet and inches, e.g. {@code 5'10"}. */
    public static String formatFeetInches(double metres) {
        // The sign is removed before the split so that feet and inches are never negative; -1.778
        // m gives -5'10".
        String sign = metres < 0 ? "-" : "";
        // Rounding the total inches before splitting keeps the remainder below 12. For example,
        // 1.778 m is 5.833 ft, which rounds to 70 inches and prints as 5'10".
        long totalInches = Math.round(metersToFeet(Math.abs(metres)) * 12);
        long ft = totalInches / 12;
        long in = totalInches % 12;
        return String.format("%s%d'%d\"", sign, ft, in);
    }

    /** Display a length in metres according to the active unit system. */
    public static String formatLength(double metres, DistanceUnits units, int decimalPlaces) {
        if (units == DistanceUnits.IMPERIAL) {
            return formatFeetInches(metres);
        }
        // The decimal count goes into the pattern, so 2 gives "%.2f". No unit is added here, and
        // the default locale picks the decimal separator.
        return String.format("%." + decimalPlaces + "f", metres);
    }

    public static String formatLengthWithUnit(double metres, DistanceUnits units, int decimalPlaces) {
        String formatted = formatLength(metres, units, decimalPlaces);
        // Imperial text already carries the ' and " marks, so only the metric branch appends a
        // label, for example "1.50 m".
        return units == DistanceUnits.IMPERIAL ? formatted : formatted + " " + lengthLabel(units);
    }

    public static String formatMass(double kilograms, DistanceUnits units, int decimalPlaces) {
        // Pounds are computed only for IMPERIAL. For example, 10 kg with one decimal place becomes
        // "22.0 lbs".
        double value = units == DistanceUnits.IMPERIAL ? kilosToPounds(kilograms) : kilograms;
        return String.format("%." + decimalPlaces + "f", value) + " " + massLabel(units);
    }

    /** Length unit symbol for the active system. */
    public static String lengthLabel(DistanceUnits units) {
        return units == DistanceUnits.IMPERIAL ? "ft" : "m";
    }

    /** Mass unit symbol for the active system. */
    public static String massLabel(DistanceUnits units) {
        return units == DistanceUnits.IMPERIAL ? "lbs" : "kg";
    }
}
