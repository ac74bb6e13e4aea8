/*
 * Registers a model ChangeListener with a Notifier through a ChangeListenerWrapper that can be
 * switched off. The attached flag makes attach and detach idempotent, so repeated calls never add
 * or remove the wrapper twice. setEnabled only flips the wrapper's switch and leaves the
 * registration with the notifier untouched.
 */
package com.evberen.common.core.listeners.handles;

import com.evberen.common.model.base.listeners.ChangeListener;
import com.evberen.common.model.base.listeners.ChangeListenerWrapper;
import com.evberen.common.model.base.listeners.ManagedListener;
import com.evberen.common.model.base.notification.Notifier;

public class ChangeListenerHandle implements ListenerHandle, ManagedListener {
	private final Notifier notifier;
	private final ChangeListenerWrapper listener;
	private boolean attached;

	public ChangeListenerHandle(Notifier notifier, ChangeListener listener) {
		this.notifier = notifier;
		this.listener = new ChangeListenerWrapper(listener);
	}

	@Override
	public void attach() {
		if(!attached) {
			notifier.addListener(this.listener);
			attached = true;
		}
	}

	@Override
	public void detach() {
		if(attached) {
			notifier.removeListener(this.listener);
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
