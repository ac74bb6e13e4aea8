/*
 * Registration contract for model objects that call back ChangeListeners after they change.
 */
package com.evberen.common.model.base.notification;

import com.evberen.common.model.base.listeners.ChangeListener;

/** A model object that tells its listeners when it changes. */
public interface Notifier {

    void addListener(ChangeListener listener);

    void removeListener(ChangeListener listener);
}
