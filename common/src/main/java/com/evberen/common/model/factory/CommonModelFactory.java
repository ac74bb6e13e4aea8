/*
 * Builds empty filter sets of a given family; the one-argument form leaves the name null.
 * Subclasses add filter creation for their own family.
 */
package com.evberen.common.model.factory;

import com.evberen.common.model.filters.base.FilterSet;
import com.evberen.common.model.filters.base.FilterSetType;

/** Creates filter sets of any family. */
public class CommonModelFactory {

    public FilterSet createFilterSet(FilterSetType type) {
        return createFilterSet(type, null);
    }

    public FilterSet createFilterSet(FilterSetType type, String name) {
        return new FilterSet(type, name);
    }
}
