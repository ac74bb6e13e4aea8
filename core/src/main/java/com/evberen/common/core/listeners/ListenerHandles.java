/*
 * Keeps a group of listener registrations so that an owner can attach, detach, mute or unmute them
 * together. Each attachListener overload wraps the observable and the listener in a handle,
 * attaches that handle at once and stores it. attachAll and detachAll then walk the list in
 * insertion order. enableAll and disableAll switch each handle's wrapper on or off and leave the
 * registration in place. Handles are never removed from the list, so a detached group can be
 * attached again.
 */
package com.evberen.common.core.listeners;

import com.evberen.common.core.listeners.handles.ChangeListenerFxHandle;
import com.evberen.common.core.listeners.handles.ChangeListenerHandle;
import com.evberen.common.core.listeners.handles.InvalidationListenerFxHandle;
import com.evberen.common.core.listeners.handles.ListChangeListenerFxHandle;
import com.evberen.common.core.listeners.handles.ListenerHandle;
import com.evberen.common.model.base.listeners.ManagedListener;
import com.evberen.common.model.base.notification.Notifier;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.InvalidationListener;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;

public class ListenerHandles {
	private List<ListenerHandle> listenerHandles = new ArrayList<>();



	public <T> void attachListener(ObservableValue<T> observable, InvalidationListener listener) {
		InvalidationListenerFxHandle<T> handle = new InvalidationListenerFxHandle<>(observable, listener);
		handle.attach();
		listenerHandles.add(handle);
	}

	public <T> void attachListener(ObservableValue<T> observable, ChangeListener<T> listener) {
		ChangeListenerFxHandle<T> handle = new ChangeListenerFxHandle<>(observable, listener);
		handle.attach();
		listenerHandles.add(handle);
	}

	public <T> void attachListener(ObservableList<T> observable, ListChangeListener<T> listener) {
		ListChangeListenerFxHandle<T> handle = new ListChangeListenerFxHandle<>(observable, listener);
		handle.attach();
		listenerHandles.add(handle);
	}

	public <T> void attachListener(Notifier notifier, com.evberen.common.model.base.listeners.ChangeListener listener) {
		ChangeListenerHandle handle = new ChangeListenerHandle(notifier, listener);
		handle.attach();
		listenerHandles.add(handle);
	}



	/**
	 * Calling this on a group that is already attached does no harm, because each handle skips
	 * attach while its attached flag is set.
	 */
	public void attachAll() {
		for(ListenerHandle handle : listenerHandles) {
			handle.attach();
		}
	}

	public void detachAll() {
		for(ListenerHandle handle : listenerHandles) {
			handle.detach();
		}
	}

	/**
	 * Each handle is cast to ManagedListener. Every handle type created by the overloads above
	 * implements it, so the cast holds for handles added through them.
	 */
	public void enableAll() {
		for(ListenerHandle handle : listenerHandles) {
			((ManagedListener)handle).setEnabled(true);
		}
	}

	public void disableAll() {
		for(ListenerHandle handle : listenerHandles) {
			((ManagedListener)handle).setEnabled(false);
		}
	}

}
