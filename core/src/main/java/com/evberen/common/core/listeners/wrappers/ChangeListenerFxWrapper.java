/*
 * Wraps a JavaFX ChangeListener behind an on/off switch and forwards each change only while
 * enabled.
 */
package com.evberen.common.core.listeners.wrappers;

import com.evberen.common.model.base.listeners.ManagedListener;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Starts enabled. While disabled it stays registered on the observable but drops every change.
 */
public final class ChangeListenerFxWrapper<T> implements ManagedListener, ChangeListener<T> {
    /**
     * Removal from the observable must pass this wrapper, because the wrapper does not override
     * equals and so the inner listener never matches it.
     */
    private final ChangeListener<T> listener;
    private boolean enabled;

    public ChangeListenerFxWrapper(ChangeListener<T> listener) {
        if (listener == null) {
            throw new NullPointerException("Listener must be specified.");
        }
        this.listener = listener;
        this.enabled = true;
    }

    @Override
    public void changed(ObservableValue<? extends T> observable, T oldValue, T newValue) {
        // A change that arrives while disabled is lost, not queued; after re-enabling, the wrapped
        // listener sees only later changes.
        if(enabled) {
            listener.changed(observable, oldValue, newValue);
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
