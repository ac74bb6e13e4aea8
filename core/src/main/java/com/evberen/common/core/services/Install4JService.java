/*
 * Gives subclasses access to install4j launcher services: splash screen messages, a background
 * update check, launching the updater and restarting the application. Subclasses supply the
 * updater and application ids, the product path and the minor-update choice, and they receive the
 * check's result through setUpdateAvailable. checkForUpdate, openUpdateDialog and
 * openUpdateDialogInProcess first test isRunningViaLauncher, and when that test fails they do
 * nothing or report no update.
 */
package com.evberen.common.core.services;

import com.install4j.api.Util;
import com.install4j.api.launcher.ApplicationLauncher;
import com.install4j.api.launcher.SplashScreen;
import com.install4j.api.launcher.Variables;
import com.install4j.api.update.ApplicationDisplayMode;
import com.install4j.api.update.UpdateChecker;
import com.install4j.api.update.UpdateDescriptor;
import com.install4j.api.update.UpdateDescriptorEntry;
import com.evberen.common.core.concurency.BkgTask;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Use this class to access Install4j functionality.
 */
public abstract class Install4JService {

	static final String               UPDATE_SERVER_ROOT           = "https://software.vendor.example/software/";
	private static final String UPDATE_DESCRIPTOR_FILE = "updates.xml";
    private static final Logger             LOGGER                       = LoggerFactory.getLogger(Install4JService.class);

    /**
     * When true, the update check runs even if the installation directory is not writable.
     */
    private static final boolean IS_TESTING = false; // Only for testing!!



	protected abstract String getUpdaterId();
    protected abstract String getApplicationId();
	protected abstract String getUpdateProductPath();

	protected abstract void setUpdateAvailable(final boolean updateAvailable);
	protected abstract boolean isMinorUpdateEnabled();



    public void writeSplashScreenMessage(String message) {
        try {
            SplashScreen.writeMessage(message);
        } catch (SplashScreen.ConnectionException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    public void hideSplashScreen() {
        try {
            SplashScreen.hide();
        } catch (SplashScreen.ConnectionException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Checks in the background whether an update is available and reports the result
     * via {@link #setUpdateAvailable(boolean)}.
     */
	public void checkForUpdate() {
		// Outside the launcher the flag is cleared at once and no task starts.
		if(!isRunningViaLauncher()) {
			setUpdateAvailable(false);
			return;
		}

		LOGGER.debug("Checking for updates...");

		// If the directory is not writable and IS_TESTING is false, no task starts and
		// setUpdateAvailable is never called, so the flag keeps its earlier value.
		if (isInstallationDirWritable() || IS_TESTING) {
			final BkgTask<UpdateDescriptorEntry> task = new BkgTask<UpdateDescriptorEntry>("Update Check") {
				@Override
				protected UpdateDescriptorEntry call() throws Exception {
					String updateUrl = null;
					// Every Exception is caught and turned into null, so network and I/O problems
					// reach the success handler as "no update" rather than the failure handler.
					// The specific catches only change the log message, and they must come before
					// the IOException catch because they are its subclasses.
					try {
						updateUrl = getUpdateURL();
						LOGGER.debug("Checking for updates at: {}", updateUrl);

						UpdateDescriptor updateDescriptor = UpdateChecker.getUpdateDescriptor(updateUrl, ApplicationDisplayMode.GUI);
						final UpdateDescriptorEntry descrEntry = updateDescriptor.getPossibleUpdateEntry();

						if (descrEntry != null) {
							LOGGER.info("Update available: version {}", descrEntry.getNewVersion());
						} else {
							LOGGER.debug("No updates available - application is up to date");
						}

						return descrEntry;
					} catch (final UnknownHostException e) {
						LOGGER.warn("Update check skipped - cannot resolve host '{}'. This is normal when offline or DNS is unavailable.", e.getMessage());
						return null;
					} catch (final SocketTimeoutException e) {
						LOGGER.warn("Update check timed out connecting to '{}'. This is normal with slow or intermittent network connections.", updateUrl);
						return null;
					} catch (final ConnectException e) {
						LOGGER.warn("Update check failed - cannot connect to '{}'. This is normal when offline or behind a firewall. Reason: {}", updateUrl, e.getMessage());
						return null;
					} catch (final IOException e) {
						LOGGER.warn("Update check failed due to I/O error: {}. This is normal when offline or behind a firewall.", e.getMessage());
						return null;
					} catch (final Exception e) {
						// Log unexpected exceptions with full stack trace for debugging
						LOGGER.error("Unexpected error during update check from URL: " + updateUrl, e);
						return null;
					}
				}
			};

			task.setOnSucceeded(event -> {
				final UpdateDescriptorEntry updateDescEntry = task.getValue();
				// An update counts only when an entry exists and it is either not an archive or a
				// single bundle. For example, an archive entry that is not a single bundle gives
				// false.
				final boolean updateAvailable = updateDescEntry != null && (!updateDescEntry.isArchive() || updateDescEntry.isSingleBundle());

				// Set the update available flag
				setUpdateAvailable(updateAvailable);

				if (updateAvailable) {
					LOGGER.debug("Update notification enabled for user");
				}
			});

			// Because call() returns null for every Exception, this handler sees only throwables
			// outside that catch, for example an Error. The flag is then cleared.
			task.setOnFailed(event -> {
				// Ensure update check is disabled on failure and log the reason
				final Throwable exception = task.getException();
				LOGGER.debug("Update check task failed: {}", exception != null ? exception.getMessage() : "unknown reason");
				setUpdateAvailable(false);
			});

			final Thread thread = new Thread(task, "Updater");
			// As a daemon thread, the check does not keep the JVM alive if the application exits
			// while the check is still waiting on the network.
			thread.setDaemon(true);
			thread.start();
		}
	}

    public void openUpdateDialog(){
        if(!isRunningViaLauncher()) {
            return;
        }

	    try {
	        // The updater receives the computed update URL as the install4j variable updates_url
	        // through a -V argument.
	        final String[] args = {
		        "-Vupdates_url=" + getUpdateURL()
	        };

		    ApplicationLauncher.launchApplication(getUpdaterId(), args, false, null);
	    } catch(final IOException e) {
		    LOGGER.error("Could not launch updater.", e);
	    }
    }

	public void openUpdateDialogInProcess() {
		if(!isRunningViaLauncher()) {
			return;
		}

		ApplicationLauncher.launchApplicationInProcess(getUpdaterId(), null, new ApplicationLauncher.Callback() {

			@Override
			public void exited(int exitValue) {
				LOGGER.debug("EXITED " + exitValue);
			}

			@Override
			public void prepareShutdown() {
				LOGGER.debug("PREPARE SHUTDOWN");
			}
		}, ApplicationLauncher.WindowMode.FRAME, null);
	}



    /**
     * Returns true once the launcher call succeeds and false if it throws IOException.
     * beforeShutdown runs from the prepareShutdown callback. The exited callback fires when the
     * launcher ended while this instance kept running, so it is only logged.
     */
    public boolean restartApplication(final Runnable beforeShutdown) {
		try {
			ApplicationLauncher.launchApplication(getApplicationId(), null, true, new ApplicationLauncher.Callback() {
				@Override
				public void prepareShutdown() {
					beforeShutdown.run();
				}

				@Override
				public void exited(int exitValue) {
					LOGGER.warn("The restart launcher exited with code {} and this instance is still running", exitValue);
				}
			});

			return true;
		} catch (IOException e) {
			LOGGER.error("Could not start the restart launcher", e);
			return false;
		}
    }



    /**
     * Reading the sys.updatesUrl compiler variable serves only as a probe and its value is
     * discarded. An IOException from it is taken to mean that the process was not started by an
     * install4j launcher.
     */
    private boolean isRunningViaLauncher() {
	    try {
		    Variables.getCompilerVariable("sys.updatesUrl");
		    return true;
	    } catch (final IOException e) {
		    return false;
	    }
    }

	private boolean isInstallationDirWritable() {
        try {
            // The directory counts as writable when its file store is not read-only. On systems
            // other than Windows and macOS, Files.isWritable must also agree. Any IOException is
            // logged and gives false.
            final Path installationDirectory = Paths.get(String.valueOf(Variables.getInstallerVariable("sys.installationDir")));
            return !Files.getFileStore(installationDirectory).isReadOnly() && (Util.isWindows() || Util.isMacOS() || Files.isWritable(installationDirectory));
        } catch (final IOException e) {
            LOGGER.error(e.getMessage(), e);
            return false;
        }
    }

    private String getUpdateURL() {
        return updateUrl(getUpdateProductPath(), isMinorUpdateEnabled());
    }

    /**
     * Joins the root, the product, a minor or major folder and the descriptor name. For example,
     * product "app" with minor true gives UPDATE_SERVER_ROOT + "app/minor/updates.xml". The root
     * already ends in a slash, so a product path with its own leading slash would produce a double
     * slash.
     */
    static String updateUrl(final String product, final boolean minor) {
        return UPDATE_SERVER_ROOT +
                product +
                (minor ? "/minor/" : "/major/") +
                UPDATE_DESCRIPTOR_FILE;
    }

}
