/*
 * Registers a JavaFX invalidation listener on an observable value through an
 * InvalidationListenerFxWrapper. The attached flag makes attach and detach idempotent. Disabling
 * the handle makes the wrapper drop invalidation calls while it stays registered, so re-enabling
 * needs no new addListener call.
 */
package com.evberen.common.core.listeners.handles;

import com.evberen.common.core.listeners.wrappers.InvalidationListenerFxWrapper;
import com.evberen.common.model.base.listeners.ManagedListener;

import javafx.beans.InvalidationListener;
import javafx.beans.value.ObservableValue;

public class InvalidationListenerFxHandle<T> implements ListenerHandle, ManagedListener {
	private final ObservableValue<T> observable;
	private final InvalidationListenerFxWrapper listener;
	private boolean attached;

	public InvalidationListenerFxHandle(ObservableValue<T> observable, InvalidationListener listener) {
		this.observable = observable;
		this.listener = new InvalidationListenerFxWrapper(listener);
	}

	@Override
	public void attach() {
		if(!attached) {
			observable.addListener(this.listener);
			attached = true;
		}
	}

	@Override
	public void detach() {
		if(attached) {
			observable.removeListener(this.listener);
			attached = false;
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		listener.setEnabled(enabled);
	}

	public boolean isEnabled() {
		return listener.isEnabled();
	}
}
