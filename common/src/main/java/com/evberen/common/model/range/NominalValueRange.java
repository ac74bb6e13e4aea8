/*
 * Keeps a set of allowed values in the order given.
 */
package com.evberen.common.model.range;

import java.util.List;

/** An enumerated set of allowed values. */
public class NominalValueRange<T> implements Range<T> {

    private final List<T> values;

    @SafeVarargs
    public NominalValueRange(T... values) {
        // List.of makes an unmodifiable copy and throws NullPointerException on a null element or
        // a null array.
        this.values = List.of(values);
    }

    @Override
    public List<T> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
