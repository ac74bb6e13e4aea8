/*
 * Builds progress monitors that ignore progress and messages and react only to state changes,
 * mapping them onto success and error callbacks.
 */
package com.evberen.common.progress;

import java.util.function.Consumer;

public class ProgressMonitorFactory {

	/**
	 * DONE runs onSuccess, CANCELLED and FAILED both call onError, and RUNNING does nothing.
	 */
	public ProgressMonitor createProgressMonitor( Runnable onSuccess, Consumer<String> onError ){

		return new DefaultProgressMonitor() {

			@Override
			public void setState( ProgressMonitorState state ) {
				switch( state ) {
					case DONE:
						onSuccess.run();
						break;
					case CANCELLED:
					case FAILED:
						onError.accept("");
						break;
					default:
						break;
				}
			}

		};
	}


	/**
	 * Base whose methods do nothing, report not cancelled and report running.
	 */
	static class DefaultProgressMonitor implements ProgressMonitor{

		@Override
		public void setProgress( double progress ) {

		}

		@Override
		public void setState( ProgressMonitorState state ) {

		}

		@Override
		public void setMessage( String message ) {

		}

		@Override
		public void cancel() {

		}

		@Override
		public boolean isCanceled() {
			return false;
		}

		@Override
		public boolean isRunning() {
			return true;
		}
	}
}
