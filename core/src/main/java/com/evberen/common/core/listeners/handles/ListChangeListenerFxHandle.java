/*
 * Registers a JavaFX list change listener on an ObservableList through a
 * ListChangeListenerFxWrapper that can be switched off. The attached flag makes attach and detach
 * idempotent, so the wrapper is never added or removed twice. setEnabled only flips the wrapper's
 * switch and leaves the registration on the list untouched.
 */
package com.evberen.common.core.listeners.handles;

import com.evberen.common.core.listeners.wrappers.ListChangeListenerFxWrapper;
import com.evberen.common.model.base.listeners.ManagedListener;

import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;

public class ListChangeListenerFxHandle<T> implements ListenerHandle, ManagedListener {
	private final ObservableList<T> observable;
	private final ListChangeListenerFxWrapper<T> listener;
	private boolean attached;

	public ListChangeListenerFxHandle(ObservableList<T> observable, ListChangeListener<T> listener) {
		this.observable = observable;
		this.listener = new ListChangeListenerFxWrapper<>(listener);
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
