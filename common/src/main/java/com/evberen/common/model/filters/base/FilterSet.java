/*
 * Ordered container for filters of one family, with a name and its own listeners. Only renaming
 * and addFilter notify; the set does not listen to its filters, so edits inside a filter reach
 * only that filter's own listeners.
 */
package com.evberen.common.model.filters.base;

import com.evberen.common.model.base.listeners.ChangeListener;
import com.evberen.common.model.base.notification.Notifier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An ordered list of filters with a name and a type. Filters are added as they are, not copied.
 */
public class FilterSet implements Notifier {

    private final FilterSetType filterSetType;
    private String name;
    private final List<Filter> filters = new ArrayList<>();
    /**
     * Copy-on-write so listeners may register or leave during a notification.
     */
    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();

    public FilterSet(FilterSetType filterSetType, String name) {
        this.filterSetType = filterSetType;
        this.name = name;
    }

    public FilterSetType getFilterSetType() {
        return filterSetType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        fireChanged();
    }

    /**
     * Returns the live list; adding or removing through it changes the set but fires no change.
     */
    public List<Filter> getFilters() {
        return filters;
    }

    public void addFilter(Filter filter) {
        filters.add(filter);
        fireChanged();
    }

    /** The index-th filter (from 0) of that type, or null when there is none. */
    public Filter getFilter(FilterType type, int index) {
        // Counts only filters of the given type, compared by identity, e.g. with [PEAK a, GAIN b,
        // PEAK c], index 1 gives c and index 2 gives null; a negative index throws
        // IllegalArgumentException from skip.
        return filters.stream().filter(filter -> filter.getType() == type).skip(index).findFirst().orElse(null);
    }

    @Override
    public void addListener(ChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    private void fireChanged() {
        for (ChangeListener listener : listeners) {
            listener.changed(this);
        }
    }

    @Override
    public String toString() {
        return "FilterSet [type=" + filterSetType + ", name=" + name + ", filters=" + filters + "]";
    }
}
