/*
 * Implements ProgressDelegate with methods that do nothing, so a task can report progress with no
 * listener attached.
 */
package com.evberen.common.utils.taskprogress;

public class NullProgressDelegate implements ProgressDelegate {

    @Override
    public void publishMessage(String message) { }

    public void publishMessage(String message, Object... args) { }

    public void incrementProgress(double percentage) { }

    /**
     * Always returns false, and setCancelRequest stores nothing, so cancellation is never seen.
     */
    public boolean isCancelRequest() {
        return false;
    }

    public void setCancelRequest() { }

    public void taskStarted() { }

    public void taskFinished() { }
}
