/*
 * Callback for code that reacts after a project has been saved.
 */
package com.evberen.common.core.services.model.project.events;

public interface ProjectSavedListener {

    void handleProjectSavedEvent();

}
