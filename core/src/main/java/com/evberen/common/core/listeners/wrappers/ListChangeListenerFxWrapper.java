/*
 * Gates a JavaFX ListChangeListener with an enable flag and passes each Change through only while
 * enabled.
 */
package com.evberen.common.core.listeners.wrappers;

import com.evberen.common.model.base.listeners.ManagedListener;

import javafx.collections.ListChangeListener;

/**
 * Starts enabled. While disabled it stays registered on the list but drops every change.
 */
public final class ListChangeListenerFxWrapper<T> implements ManagedListener, ListChangeListener<T> {
    private final ListChangeListener<T> listener;
    private boolean enabled;

    public ListChangeListenerFxWrapper(ListChangeListener<T> listener) {
        // Null is rejected when the wrapper is built, not on the first list change.
        if (listener == null) {
            throw new NullPointerException("Listener must be specified.");
        }
        this.listener = listener;
        this.enabled = true;
    }

    @Override
    public void onChanged(Change<? extends T> change) {
        // Dropped changes are never replayed, so after re-enabling the wrapped listener must read
        // the list itself to catch up.
        if(enabled) {
            listener.onChanged(change);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
