/*
 * Callback for code that reacts while a project is being closed.
 */
package com.evberen.common.core.services.model.project.events;

public interface ProjectClosingListener {

    void handleProjectClosingEvent();

}
