/*
 * Callback interface that notifiers call with themselves after any change to their state.
 */
package com.evberen.common.model.base.listeners;

import com.evberen.common.model.base.notification.Notifier;

/** Told when a model object (a Notifier) has changed. */
public interface ChangeListener {

    void changed(Notifier source);
}
