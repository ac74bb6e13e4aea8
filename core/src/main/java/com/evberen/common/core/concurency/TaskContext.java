package com.evberen.common.core.concurency;

import com.evberen.common.utils.taskprogress.ProgressDelegate;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Gives task code one object for both the Fx-thread calls and progress reporting. Every method
 * forwards to the listener or delegate given at construction, and no state is added.
 */
public final class TaskContext implements TaskListener, ProgressDelegate {
	/**
	 * Listener that will be interested in interim task calculation states / results
	 */
	private TaskListener listener;

	/**
	 * Delegate to inform about task progress
	 */
	private ProgressDelegate progress;

	/**
	 * Default constructor
	 *
	 * @param listener Listener that will be interested in interim task calculation states / results
	 * @param progress Delegate to inform about task progress
	 */
	public TaskContext(TaskListener listener, ProgressDelegate progress) {
		// Neither argument is checked. A null listener or delegate fails only when one of its
		// forwarded methods is called.
		this.listener = listener;
		this.progress = progress;
	}

	public TaskListener getListener() {
		return listener;
	}

	public ProgressDelegate getProgress() {
		return progress;
	}

	/* ProgressDelegate */

	@Override
	public void publishMessage(String message) {
		progress.publishMessage(message);
	}

	@Override
	public void publishMessage(String pattern, Object... args) {
		progress.publishMessage(pattern, args);
	}

	@Override
	public void incrementProgress(double step) {
		progress.incrementProgress(step);
	}

	@Override
	public boolean isCancelRequest() {
		return progress.isCancelRequest();
	}

	@Override
	public void setCancelRequest() {
		progress.setCancelRequest();
	}

	@Override
	public void taskStarted() {
		progress.taskStarted();
	}

	@Override
	public void taskFinished() {
		progress.taskFinished();
	}

	/* TaskListener */

	@Override
	public void callAsyncOnFxThread(Runnable runnable) {
		listener.callAsyncOnFxThread(runnable);
	}

	@Override
	public void callSyncOnFxThread(Runnable runnable) throws ExecutionException {
		listener.callSyncOnFxThread(runnable);
	}

	@Override
	public <T> T callSyncOnFxThread(Callable<T> callable) {
		return listener.callSyncOnFxThread(callable);
	}

}
