package com.evberen.common.utils.units;

/**
 * Temperature scale options, kept apart from DistanceUnits, which selects length and mass.
 */
public enum TempUnits {
   FAHRENHEIT,
   CELSIUS;
}
