/*
 * Pairs one Matlab parameter name with its raw value, kept as an Object so the converter can cast
 * it per parameter. Both are fixed at construction, and null is not rejected.
 */
package com.evberen.common.speaker.library.matlab;

/**
 * One Matlab filter parameter: its name and current value, as Matlab hands it over (Double for
 * numbers and flags, String for names, Object[] for arrays).
 */
public class FilterDataParam {

    private final String name;
    private final Object currentValue;

    public FilterDataParam(String name, Object currentValue) {
        this.name = name;
        this.currentValue = currentValue;
    }

    public String getName() {
        return name;
    }

    public Object getCurrentValue() {
        return currentValue;
    }
}
