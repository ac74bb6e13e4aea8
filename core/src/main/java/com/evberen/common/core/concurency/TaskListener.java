package com.evberen.common.core.concurency;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Interface to handle intermediate results during task processing
 *
 */
public interface TaskListener {

	/**
	 * Call Fx thread asynchronously
	 *
	 * @param runnable
	 */
	public void callAsyncOnFxThread(Runnable runnable);

	/**
	 * Calls Fx thread synchronously
	 *
	 * @param runnable
	 */
	public void callSyncOnFxThread(Runnable runnable) throws ExecutionException;

	/**
	 * Calls Fx thread synchronously and return result
	 *
	 * @param callable
	 */
	public <T> T callSyncOnFxThread(Callable<T> callable);

}
