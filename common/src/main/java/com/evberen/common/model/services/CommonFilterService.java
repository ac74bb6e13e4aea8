/*
 * Copies filters of any family by delegating to Filter.copy.
 */
package com.evberen.common.model.services;

import com.evberen.common.model.filters.base.Filter;

/** Operations on filters of any family. */
public class CommonFilterService {

    /** A deep copy keeping the type, name and values. */
    public Filter cloneFilter(Filter filter) {
        return filter.copy();
    }
}
