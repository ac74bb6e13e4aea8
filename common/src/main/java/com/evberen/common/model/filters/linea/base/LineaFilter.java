/*
 * Base of all Linea filters, adding a hidden flag kept in the same parameter map as the other
 * values.
 */
package com.evberen.common.model.filters.linea.base;

import com.evberen.common.model.filters.base.Filter;

/** A filter of the Linea family; its typed accessors are views over the parameter map. */
public abstract class LineaFilter extends Filter {

    protected LineaFilter(LineaFilterType type) {
        super(type);
    }

    public boolean isHidden() {
        // An absent HIDDEN key reads as false; calling setHidden(false) still adds the key, so
        // equals then treats the filter as different from one never touched.
        return Boolean.TRUE.equals(getValue(LineaFilterParameter.HIDDEN));
    }

    public void setHidden(boolean hidden) {
        setValue(LineaFilterParameter.HIDDEN, hidden);
    }

    /** True only for a Linea filter marked hidden. */
    public static boolean isHiddenFilter(Filter filter) {
        // False for null and for filters of other families.
        return filter instanceof LineaFilter lineaFilter && lineaFilter.isHidden();
    }
}
