/*
 * Contract for a listener registration that can be added to its source and removed again.
 */
package com.evberen.common.core.listeners.handles;

public interface ListenerHandle {
	void attach();
	void detach();
}
