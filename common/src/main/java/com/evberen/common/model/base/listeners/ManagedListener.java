/*
 * Contract for listeners that can be muted while staying registered on their notifier.
 */
package com.evberen.common.model.base.listeners;

/** A listener that can be switched off without being detached. */
public interface ManagedListener {

    void setEnabled(boolean enabled);
}
