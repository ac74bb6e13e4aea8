/*
 * Key type for filter value maps; each family supplies its own named parameters.
 */
package com.evberen.common.model.filters.base;

/** A named value a filter can hold. */
public interface FilterParameter {

    String getName();
}
