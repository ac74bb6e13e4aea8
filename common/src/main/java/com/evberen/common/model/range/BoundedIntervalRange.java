/*
 * Holds a numeric interval as two bounds, and both getValues and toString give the minimum first.
 */
package com.evberen.common.model.range;

import java.util.Arrays;
import java.util.List;

/** A closed numeric interval; a null bound leaves that side open. Its values are [min, max]. */
public class BoundedIntervalRange<T extends Number> implements Range<T> {

    private final T minValue;
    private final T maxValue;

    public BoundedIntervalRange(T minValue, T maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public T getMinValue() {
        return minValue;
    }

    public T getMaxValue() {
        return maxValue;
    }

    @Override
    public List<T> getValues() {
        // Arrays.asList accepts a null bound, which List.of would reject; the list is fixed at two
        // elements.
        return Arrays.asList(minValue, maxValue);
    }

    @Override
    public String toString() {
        return "[" + minValue + ", " + maxValue + "]";
    }
}
