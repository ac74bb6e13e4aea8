package com.evberen.common.utils.units;

import systems.uom.common.USCustomary;

import tech.units.indriya.unit.Units;

public class UnitsUtils {

   public static final String FORMAT = "%.2f %s";

   public static double kilosToPounds(double kg) {
      return Units.KILOGRAM.getConverterTo(USCustomary.POUND).convert(kg);
   }

   public static double poundsToKilos(double pound) {
      return USCustomary.POUND.getConverterTo(Units.KILOGRAM).convert(pound);
   }

   /**
    * Any value other than IMPERIAL falls to kilograms; a null argument throws from the switch.
    */
   public static String convertKilos(double value, DistanceUnits convertTo) {
      switch (convertTo) {
         case IMPERIAL:
            return String.format(FORMAT, kilosToPounds(value), USCustomary.POUND);
         default:
            return String.format(FORMAT, value, Units.KILOGRAM);
      }
   }

   public static double metersToFeet(double meter) {
      return Units.METRE.getConverterTo(USCustomary.FOOT).convert(meter);
   }

   public static double feetToMeters(double foot) {
      return USCustomary.FOOT.getConverterTo(Units.METRE).convert(foot);
   }

   /**
    * The converter applies an offset as well as a scale, so 100 °C gives 212 °F.
    */
   public static double celsiusToFahrenheit(double celsius) {
      return Units.CELSIUS.getConverterTo(USCustomary.FAHRENHEIT).convert(celsius);
   }

   public static double fahrenheitToCelsius(double fahrenheit) {
      return USCustomary.FAHRENHEIT.getConverterTo(Units.CELSIUS).convert(fahrenheit);
   }

   public static String convertMeters(double value, DistanceUnits convertTo) {
      switch (convertTo) {
         case IMPERIAL:
            return String.format(FORMAT, metersToFeet(value), USCustomary.FOOT);
         default:
            return String.format(FORMAT, value, Units.METRE);
      }
   }

   /**
    * Rounds to whole inches before splitting, so a value just under a foot boundary reads 6'0"
    * rather than 5'12". For example, 1.0 m is 39.37 in, rounded to 39, giving 3'3".
    */
   public static String formatFeetInches(double meters) {
      // The sign is taken off first so feet and inches never carry separate minus signs.
      String sign = meters < 0 ? "-" : "";
      long totalInches = Math.round(metersToFeet(Math.abs(meters)) * 12.0);
      long feet = totalInches / 12;
      long inches = totalInches % 12;
      return String.format("%s%d'%d\"", sign, feet, inches);
   }

   /**
    * Precision applies only to metres and must not be negative, or the format string is invalid.
    */
   public static String formatLength(double meters, DistanceUnits units, int precision) {
      if (units == DistanceUnits.IMPERIAL) return formatFeetInches(meters);
      return String.format("%." + precision + "f", meters);
   }

   public static String formatLengthWithUnit(double meters, DistanceUnits units, int precision) {
      String formatted = formatLength(meters, units, precision);
      // Feet-and-inches text already carries its own marks, so no label is added.
      return units == DistanceUnits.IMPERIAL ? formatted : formatted + " " + lengthLabel(units);
   }

   public static String formatMass(double kilograms, DistanceUnits units, int precision) {
      double value = units == DistanceUnits.IMPERIAL ? kilosToPounds(kilograms) : kilograms;
      return String.format("%." + precision + "f", value) + " " + massLabel(units);
   }

   public static String lengthLabel(DistanceUnits units) {
      return units == DistanceUnits.IMPERIAL ? "ft" : "m";
   }

   public static String massLabel(DistanceUnits units) {
      return units == DistanceUnits.IMPERIAL ? "lbs" : "kg";
   }
}
