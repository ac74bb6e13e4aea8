/*
 * Filter kind interface; its type name also keys the per-type id counter in Filter.
 */
package com.evberen.common.model.filters.base;

/** The kind of a filter, e.g. a Linea peak or a Matlab PEQ. */
public interface FilterType {

    String getTypeName();
}
