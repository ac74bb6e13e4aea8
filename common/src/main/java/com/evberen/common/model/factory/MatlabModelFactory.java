/*
 * Extends the common factory with Matlab filters, which start as bare Filter objects with an empty
 * parameter map and no defaults.
 */
package com.evberen.common.model.factory;

import com.evberen.common.model.filters.base.Filter;
import com.evberen.common.model.filters.matlab.base.MatlabFilterType;

/** Creates Matlab filters: plain parameter maps of a Matlab type. */
public class MatlabModelFactory extends CommonModelFactory {

    public Filter createFilter(MatlabFilterType type) {
        return new Filter(type);
    }
}
