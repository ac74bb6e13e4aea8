/*
 * Callback for code that reacts while a project is being created.
 */
package com.evberen.common.core.services.model.project.events;

public interface ProjectCreatingListener {

    void handleProjectCreatingEvent();

}
