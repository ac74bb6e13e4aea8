/*
 * Callback for code that reacts after a project has been closed.
 */
package com.evberen.common.core.services.model.project.events;

public interface ProjectClosedListener {

    void handleProjectClosedEvent();

}
