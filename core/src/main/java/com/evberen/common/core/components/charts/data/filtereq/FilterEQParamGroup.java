/*
 * Three plain constants; their declared order fixes ordinal() and values().
 */
package com.evberen.common.core.components.charts.data.filtereq;

/** The limiter groups a filter's parameters are shown in. */
public enum FilterEQParamGroup {
    VX,
    TMAX,
    XMAX
}
