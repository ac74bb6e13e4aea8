/*
 * Wraps a ChangeListener so it can be muted in place: changes pass through to the wrapped listener
 * only while the enabled flag is set.
 */
package com.evberen.common.model.base.listeners;

import com.evberen.common.model.base.notification.Notifier;

/**
 * Starts enabled. While disabled it stays registered on the notifier but drops every change.
 */
public final class ChangeListenerWrapper implements ManagedListener, ChangeListener {
    /**
     * Callers must add and remove the wrapper itself on the notifier, not the wrapped listener, or
     * removal will not find it.
     */
    private final ChangeListener listener;
    private boolean enabled;

    public ChangeListenerWrapper(ChangeListener listener) {
        if (listener == null) {
            // Rejecting null here makes the failure show at construction rather than at the first
            // change.
            throw new NullPointerException("Listener must be specified.");
        }
        this.listener = listener;
        this.enabled = true;
    }

    @Override
    public void changed(Notifier source) {
        if (enabled) {
            listener.changed(source);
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
