/*
 * Wraps an InvalidationListener behind an on/off switch. invalidated forwards to the wrapped
 * listener only while the switch is enabled, and it starts enabled. This lets a registered
 * listener be muted without removing it. A null listener is rejected at construction with a
 * NullPointerException.
 */
package com.evberen.common.core.listeners.wrappers;

import com.evberen.common.model.base.listeners.ManagedListener;

import javafx.beans.InvalidationListener;
import javafx.beans.Observable;

public final class InvalidationListenerFxWrapper implements ManagedListener, InvalidationListener {
    private final InvalidationListener listener;
    private boolean enabled;

    public InvalidationListenerFxWrapper(InvalidationListener listener) {
        if (listener == null) {
            throw new NullPointerException("Listener must be specified.");
        }
        this.listener = listener;
        this.enabled = true;
    }

    @Override
    public void invalidated(Observable observable) {
        if(enabled) {
            listener.invalidated(observable);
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
