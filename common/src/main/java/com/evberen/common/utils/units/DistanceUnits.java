package com.evberen.common.utils.units;

/**
 * Enum representing the supported distance units for unit conversions.
 */
public enum DistanceUnits {
    /**
     * Metric unit system: meters (m) and kilograms (kg).
     */
    METRIC,

    /**
     * Imperial unit system: feet (ft), inches (in) and pounds (lbs).
     */
    IMPERIAL
}
