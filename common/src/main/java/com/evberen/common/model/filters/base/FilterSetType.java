/*
 * Families a filter set can hold, fixed when the set is created.
 */
package com.evberen.common.model.filters.base;

/** The filter family a set holds. */
public enum FilterSetType {
    MATLAB,
    LINEA,
    LEGACY
}
