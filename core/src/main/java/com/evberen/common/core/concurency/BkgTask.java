/*
 * Base class for JavaFX background tasks that carries a category label, a progress delegate, an
 * optional task listener and a map of named parameters. The JavaFX lifecycle handlers log each
 * state change and drive the delegate: running reports start, and succeeded, cancelled and failed
 * each report finish. failed is final and calls the overridable onFailed hook last. getContext
 * bundles the current listener and delegate into a fresh TaskContext for the work code.
 */
package com.evberen.common.core.concurency;

import com.evberen.common.utils.taskprogress.NullProgressDelegate;
import com.evberen.common.utils.taskprogress.ProgressDelegate;

import java.util.HashMap;
import java.util.Map;

import javafx.concurrent.Task;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BkgTask<T> extends Task<T> {
	private static final Logger LOGGER = LoggerFactory.getLogger(BkgTask.class);

	private String category;
	private ProgressDelegate progressDelegate;
	private TaskListener taskListener;
	private Map<String, Object> taskParams;

	public BkgTask(String category) {
		this.category = category;
		// Starts with a NullProgressDelegate so the lifecycle handlers have a delegate to call
		// before any is set.
		progressDelegate = new NullProgressDelegate();
		taskParams = new HashMap<>();
	}

	public String getCategory() {
		return category;
	}

	public ProgressDelegate getProgressDelegate() {
		return progressDelegate;
	}

	public void setProgressDelegate(ProgressDelegate progressDelegate) {
		this.progressDelegate = progressDelegate;
	}

	public TaskListener getTaskListener() {
		return taskListener;
	}

	public void setTaskListener(TaskListener taskListener) {
		this.taskListener = taskListener;
	}

	/**
	 * Builds a new context on each call from the current fields, so setters called later are not
	 * seen by contexts already handed out.
	 */
	public TaskContext getContext() {
		return new TaskContext(taskListener, progressDelegate);
	}

	/**
	 * Backed by a HashMap: a repeated name replaces the earlier value, and getParam returns null
	 * for an unknown name.
	 */
	public void addParam(String name, Object value) {
		taskParams.put(name, value);
	}

	protected Object getParam(String name) {
		return taskParams.get(name);
	}

	/*
	 * Task handlers
	 */

	@Override
	protected void running() {
		// The base Task handler runs first, then logging and the delegate notification.
		super.running();
		LOGGER.debug("Background task {} started.", getCategory());
		getProgressDelegate().taskStarted();
	}

	@Override
	protected void succeeded() {
		super.succeeded();
		LOGGER.debug("Background task {} successfully finished.", getCategory());
		getProgressDelegate().taskFinished();
	}

	@Override
	protected void cancelled() {
		super.cancelled();
		LOGGER.debug("Background task {} cancelled.", getCategory());
		getProgressDelegate().taskFinished();
	}

	@Override
	protected final void failed() {
		// Logs at error level with the stored exception before the base handler and the hook run.
		String msg = String.format("Background task %s failed!!!", getCategory());
		LOGGER.error(msg, getException());
		super.failed();
		getProgressDelegate().taskFinished();
		onFailed(getException());
	}

	/**
	 * Subclass hook for failure handling, since failed itself is final. It runs after the delegate
	 * has been told the task finished. The default does nothing.
	 */
	protected void onFailed(Throwable exception) {

	}

}
