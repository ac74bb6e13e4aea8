/*
 * Declares the callbacks a task uses to report messages and progress, mark its start and finish,
 * and check for cancellation.
 */
package com.evberen.common.utils.taskprogress;

public interface ProgressDelegate {

    void publishMessage(String message);

    void publishMessage(String pattern, Object... args);

    void incrementProgress(double percentage);

    boolean isCancelRequest();

    void setCancelRequest();

    void taskStarted();

    void taskFinished();
}
