/*
 * Contract for reporting progress, state and messages of a task, and for requesting and checking
 * cancellation.
 */
package com.evberen.common.progress;

public interface ProgressMonitor {

    enum ProgressMonitorState {
        RUNNING, FAILED, CANCELLED, DONE
    }

    void setProgress(double progress);

    void setState(ProgressMonitorState state);

    void setMessage(String message);

    void cancel();

    boolean isCanceled();

    boolean isRunning();

}
