/*
 * Wraps the Countly SDK singleton behind ReportingService. The constructor builds a Config rooted
 * in a folder under the user's home, sets a device ID cached in that folder, and starts Countly,
 * turning the enabled flag off if start-up throws. Each report method checks that flag and
 * Countly.isInitialized() before passing sessions, events or exceptions to the matching Countly
 * module, and dispose() stops the SDK. The device ID is derived once from a hashed hardware serial
 * and read back from the cache file on later launches.
 */
package com.evberen.common.utils.reporting;

import com.evberen.common.utils.AppLocale;
import com.google.common.base.Strings;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import ly.count.sdk.java.Config;
import ly.count.sdk.java.Countly;
import ly.count.sdk.java.Session;
import ly.count.sdk.java.internal.ModuleCrashes;
import ly.count.sdk.java.internal.ModuleEvents;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends sessions, events and exceptions (fatal ones as unhandled) to the Countly SDK singleton. If
 * the service is disabled, or Countly fails to start, every report method returns without doing
 * anything.
 */
public class CountlyReportingService implements ReportingService {

    private static final Logger LOGGER = LoggerFactory.getLogger(CountlyReportingService.class);

    private static final String DEVICE_ID_FILE = "device-id";

    /**
     * Starts as the caller's flag and is set to false if Countly's init throws; nothing in this
     * class sets it back to true.
     */
    private boolean enabled;

    public CountlyReportingService(String appVersion, boolean enabled, String serverUrl, String appKey, String storageDir, String protectionSalt) {
        this.enabled = enabled;

        // A disabled service never touches the file system, and this instance never initializes
        // Countly.
        if (!enabled) return;

        File userHome = SystemUtils.getUserHome();
        // storageDir is resolved against the user's home directory, so a storageDir of
        // ".app/countly" becomes that path under home; the folder is created first because Countly
        // and the device-ID cache both use it.
        File storageDirFile = new File(userHome, storageDir);
        if (!storageDirFile.exists()) {
            storageDirFile.mkdirs();
        }
        // The device ID is computed while the config is built, before init, so the first launch
        // can run an external command here.
        Config config = new Config(serverUrl, appKey, storageDirFile)
                .setLoggingLevel(Config.LoggingLevel.OFF)
                .enableFeatures(Config.Feature.Events, Config.Feature.Sessions, Config.Feature.CrashReporting, Config.Feature.UserProfiles)
                .enableParameterTamperingProtection(protectionSalt)
                .setApplicationVersion(appVersion)
                .setCustomDeviceId(getOrCreateDeviceId(storageDirFile))
                // Report the original system locale (see AppLocale), not the forced app locale.
                .setMetricOverride(Map.of("_locale", AppLocale.getSystemLocale().toString()));

        // Any exception from init is logged and disables the service, so later calls return early
        // instead of failing.
        try {
            Countly.instance().init(config);
        } catch (Exception e) {
            LOGGER.error("Failed to initialize Countly reporting", e);
            this.enabled = false;
        }
    }

    /**
     * Stops the global Countly instance whenever it is initialized, whichever code started it; the
     * enabled flag is neither checked nor changed.
     */
    public void dispose() {
        if (Countly.isInitialized()) {
            Countly.instance().stop();
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the trimmed contents of the cache file when it holds text, e.g. "  12345\n" gives
     * "12345". A missing, blank or unreadable file leads to a fresh ID, which is then written
     * back; a failed write only logs, so the next launch computes the ID again.
     */
    private String getOrCreateDeviceId(File storageDirFile) {
        File cacheFile = new File(storageDirFile, DEVICE_ID_FILE);
        try {
            if (cacheFile.isFile()) {
                String cached = Files.readString(cacheFile.toPath(), StandardCharsets.UTF_8).trim();
                if (!cached.isEmpty()) return cached;
            }
        } catch (IOException e) {
            LOGGER.warn("Could not read cached Countly device ID; recomputing", e);
        }
        String deviceId = getUniqueDeviceId();
        try {
            Files.writeString(cacheFile.toPath(), deviceId, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LOGGER.warn("Could not cache Countly device ID; will recompute next launch", e);
        }
        return deviceId;
    }

    /**
     * On Windows every line of the wmic disk-serial output is trimmed and joined, and the joined
     * text is hashed. Elsewhere system_profiler is run, and the first line containing "Serial
     * Number" is hashed whole, label included. The hash is returned as its absolute value in
     * decimal. "Unknown" is returned if the command cannot be run (the IOException is only logged)
     * or if no serial line is found outside Windows.
     */
    private String getUniqueDeviceId() {
        String serial = "";
        if(SystemUtils.IS_OS_WINDOWS) {
            try {
                Process p = Runtime.getRuntime().exec(new String[]{ "wmic", "diskdrive", "get", "serialnumber" });

                // The readers are closed and the process destroyed once its output is read.
                try (BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
                        InputStream errors = p.getErrorStream()) {
                    String line;
                    while ((line = input.readLine()) != null) {
                        serial += line.trim();
                    }
                } finally {
                    // destroy() sits in finally so the child process is ended even if reading its
                    // output throws.
                    p.destroy();
                }
                serial = String.valueOf(Math.abs(serial.hashCode()));
            } catch (IOException e) {
                LOGGER.error(e.getMessage());
            }
        } else {
            try {
                Process p = Runtime.getRuntime().exec(new String[]{"system_profiler", "SPHardwareDataType"});

                try (BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
                        InputStream errors = p.getErrorStream()) {
                    String line;

                    while ((line = input.readLine()) != null) {
                        line = line.trim();
                        if (!line.isBlank() && line.contains("Serial Number")) {
                            serial = String.valueOf(Math.abs(line.hashCode()));
                            break;
                        }
                    }
                } finally {
                    p.destroy();
                }
            } catch (IOException e){
                LOGGER.error(e.getMessage());
            }
        }
        return Strings.isNullOrEmpty(serial) ? "Unknown" : serial;
    }

    @Override
    public void startSession() {
        if (!isEnabled()) return;

        // Countly's own state is checked as well, since dispose() stops Countly without clearing
        // the enabled flag.
        if (!Countly.isInitialized()) return;

        Session session = Countly.session();
        if (session != null) {
            session.begin();
        }
    }

    @Override
    public void endSession() {
        if (!isEnabled()) return;

        if (!Countly.isInitialized()) return;

        Session session = Countly.session();
        if (session != null) {
            session.end();
        }
    }

    @Override
    public void reportEvent(String event, String paramKey, String paramValue) {
        if (!isEnabled()) return;

        if (!Countly.isInitialized()) return;

        ModuleEvents.Events events = Countly.instance().events();
        if (events != null) {
            // Map.of throws NullPointerException for a null key or value, so both must be
            // non-null.
            Map<String, Object> segmentation = Map.of(paramKey, paramValue);
            events.recordEvent(event, segmentation);
        }
    }

    @Override
    public void reportEvent(String event, Map<String, String> params) {
        if (!isEnabled()) return;

        if (!Countly.isInitialized()) return;

        ModuleEvents.Events events = Countly.instance().events();
        if (events != null) {
            // Map.copyOf makes an immutable copy and throws NullPointerException for a null map,
            // key or value.
            Map<String, Object> segmentation = Map.copyOf(params);
            events.recordEvent(event, segmentation);
        }
    }

    @Override
    public void reportException(Throwable t, boolean fatal, String name, Map<String, Object> segments, String... logs) {
        if (!isEnabled()) return;

        if (!Countly.isInitialized()) return;

        ModuleCrashes.Crashes crashes = Countly.instance().crashes();
        if (crashes != null) {
            // Each log string is added as a breadcrumb before the exception is recorded.
            for (String log : logs) {
                crashes.addCrashBreadcrumb(log);
            }
            // fatal selects Countly's unhandled-exception record and otherwise the handled one;
            // segments are attached either way.
            if (fatal) {
                crashes.recordUnhandledException(t, segments);
            } else {
                crashes.recordHandledException(t, segments);
            }
        }
    }

    @Override
    public void reportException(Throwable t, boolean fatal) {
        if (!isEnabled()) return;

        if (!Countly.isInitialized()) return;

        ModuleCrashes.Crashes crashes = Countly.instance().crashes();
        if (crashes != null) {
            if (fatal) {
                crashes.recordUnhandledException(t);
            } else {
                crashes.recordHandledException(t);
            }
        }
    }
}
