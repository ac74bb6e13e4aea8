/*
 * Callback for code that reacts while a project is being loaded.
 */
package com.evberen.common.core.services.model.project.events;

public interface ProjectLoadingListener {

    void handleProjectLoadingEvent();

}
