package com.evberen.common.utils.units;

/**
 * Enum representing the supported temperature units for unit conversions.
 */
public enum TempUnits {
    /**
     * Fahrenheit
     */
    FAHRENHEIT,

    /**
     * Celsius
     */
    CELSIUS
}
