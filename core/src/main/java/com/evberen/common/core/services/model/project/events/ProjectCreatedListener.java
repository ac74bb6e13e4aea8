/*
 * Callback for code that reacts after a project has been created.
 */
package com.evberen.common.core.services.model.project.events;

public interface ProjectCreatedListener {

    void handleProjectCreatedEvent();

}
