/*
 * Generic filter model: a type, a per-type id, an optional name and an ordered parameter-to-value
 * map, with change listeners called after every setter. Subclasses wrap setValue and getValue in
 * typed accessors, and copy, equals and toString all walk the same map. Ids come from one static
 * generator shared by all filters and guarded by its monitor.
 */
package com.evberen.common.model.filters.base;

import com.evberen.common.model.base.listeners.ChangeListener;
import com.evberen.common.model.base.notification.Notifier;
import com.evberen.common.utils.IdGenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A typed map from parameter to value, with a name, a type and an id. The map keeps insertion
 * order and takes parameters of any family. Setting null removes the value. Every change is told
 * to the listeners.
 */
public class Filter implements Notifier, Cloneable {

    /**
     * Shared by every Filter instance; the constructor locks on it.
     */
    private static final IdGenerator ID_GENERATOR = new IdGenerator();

    private final FilterType type;
    private long id;
    private String name;
    /**
     * Not final because copy swaps in a fresh map for the clone.
     */
    private Map<FilterParameter, Object> values = new LinkedHashMap<>();
    /**
     * Copy-on-write so listeners may add or remove listeners while fireChanged iterates; not final
     * because copy gives the clone its own list.
     */
    private List<ChangeListener> listeners = new CopyOnWriteArrayList<>();

    public Filter(FilterType type) {
        this.type = type;
        // Ids count per type, so the type name and id pair is unique.
        synchronized (ID_GENERATOR) {
            this.id = ID_GENERATOR.nextUniqueId(type.getTypeName());
        }
    }

    public FilterType getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        fireChanged();
    }

    public List<FilterParameter> getParameters() {
        // Returns a snapshot in insertion order; editing the returned list does not touch the
        // filter.
        return new ArrayList<>(values.keySet());
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(FilterParameter parameter) {
        // Unchecked: the caller's expected type decides the cast, so reading a Double into a
        // boolean throws ClassCastException, and a primitive target with no value set throws
        // NullPointerException on unboxing.
        return (T) values.get(parameter);
    }

    public void setValue(FilterParameter parameter, Object value) {
        // Removing and re-adding a key moves it to the end of the order, e.g. setting Gain to null
        // and back on a fresh peak gives Frequency, Bandwidth, Gain.
        if (value == null) {
            values.remove(parameter);
        } else {
            values.put(parameter, value);
        }
        // Fires even when the value is unchanged or the key was already absent.
        fireChanged();
    }

    public boolean hasValue(FilterParameter parameter) {
        return values.containsKey(parameter);
    }

    @Override
    public void addListener(ChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    protected void fireChanged() {
        // Iterates a snapshot, so a listener removed during this loop still gets the current call.
        for (ChangeListener listener : listeners) {
            listener.changed(this);
        }
    }

    /** A deep copy with the same type, id, name and values, and no listeners. */
    public Filter copy() {
        try {
            // The shallow clone carries over type, id and name; values and listeners are replaced
            // next so the copy shares neither map nor listeners with this filter.
            Filter copy = (Filter) super.clone();
            copy.values = new LinkedHashMap<>();
            // Arrays are cloned; other values, such as boxed numbers and enums, are shared with
            // the source.
            values.forEach((parameter, value) -> copy.values.put(parameter, copyValue(value)));
            copy.listeners = new CopyOnWriteArrayList<>();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object copyValue(Object value) {
        if (value instanceof float[] array) {
            return array.clone();
        } else if (value instanceof double[] array) {
            return array.clone();
        } else if (value instanceof Object[] array) {
            // Only the array itself is copied; its elements are shared.
            return array.clone();
        }
        return value;
    }

    /** Filters are equal when type, name and every value (arrays by content) are. */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Filter other = (Filter) obj;
        // The id is not compared, so a copy equals its source and two fresh filters of one class
        // and type are equal. The getClass test keeps a subclass instance from ever equalling a
        // plain Filter.
        if (type != other.type || !Objects.equals(name, other.name) || !values.keySet().equals(other.values.keySet())) {
            return false;
        }
        for (Map.Entry<FilterParameter, Object> entry : values.entrySet()) {
            // deepEquals compares arrays by content, e.g. two separate float[]{1f} values are
            // equal.
            if (!Objects.deepEquals(entry.getValue(), other.values.get(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashing only the key set, not the values, keeps equal filters hashing alike even though
        // arrays are compared by content.
        return Objects.hash(type, name, values.keySet());
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(type.getTypeName() + "_" + id + " [name=" + name);
        values.forEach((parameter, value) -> text.append(", ").append(parameter.getName()).append('=')
                .append(value instanceof float[] array ? Arrays.toString(array) : String.valueOf(value)));
        return text.append(']').toString();
    }
}
