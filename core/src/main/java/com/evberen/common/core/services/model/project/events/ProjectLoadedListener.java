/*
 * Callback for code that reacts after a project has been loaded.
 */
package com.evberen.common.core.services.model.project.events;

public interface ProjectLoadedListener {

    void handleProjectLoadedEvent();

}
