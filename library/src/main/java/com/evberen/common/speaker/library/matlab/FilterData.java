/*
 * Holds one filter handed over from Matlab: its type text and its parameters in the given order.
 * Both are set once and returned as passed in; the list is neither copied nor checked.
 */
package com.evberen.common.speaker.library.matlab;

import java.util.List;

/** One filter as the Matlab side describes it: a type name and its parameters. */
public class FilterData {

    private final String type;
    private final List<FilterDataParam> params;

    public FilterData(String type, List<FilterDataParam> params) {
        this.type = type;
        this.params = params;
    }

    public String getType() {
        return type;
    }

    public List<FilterDataParam> getParams() {
        return params;
    }
}
