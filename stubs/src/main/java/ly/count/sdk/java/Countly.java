// Stand-in for the Countly Java SDK's Countly singleton (no registry serves the SDK). No network:
// every session, event and crash is appended as one line to "countly-reports.log" in the storage
// directory that the Config names, so a caller can read back what was reported.
package ly.count.sdk.java;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import ly.count.sdk.java.internal.ModuleCrashes;
import ly.count.sdk.java.internal.ModuleEvents;

public class Countly {

    public static final String REPORT_FILE = "countly-reports.log";

    private static final Countly INSTANCE = new Countly();

    private Config config;
    private Session session;

    public static Countly instance() {
        return INSTANCE;
    }

    public static boolean isInitialized() {
        return INSTANCE.config != null;
    }

    public static Session session() {
        return INSTANCE.session;
    }

    public synchronized void init(Config config) {
        if (!config.getStorageDirectory().isDirectory()) {
            throw new IllegalArgumentException("Storage directory does not exist: " + config.getStorageDirectory());
        }
        this.config = config;
        this.session = new Session(this);
        record("init " + config.describe());
    }

    public synchronized void stop() {
        if (config != null) {
            record("stop");
        }
        config = null;
        session = null;
    }

    public ModuleEvents.Events events() {
        return config != null && config.isFeatureEnabled(Config.Feature.Events) ? new ModuleEvents.Events(this) : null;
    }

    public ModuleCrashes.Crashes crashes() {
        return config != null && config.isFeatureEnabled(Config.Feature.CrashReporting) ? new ModuleCrashes.Crashes(this) : null;
    }

    /** Appends one report line; used by the session, event and crash modules. */
    public synchronized void record(String line) {
        if (config == null) {
            return;
        }
        Path file = config.getStorageDirectory().toPath().resolve(REPORT_FILE);
        try {
            Files.writeString(file, line.replace('\n', ' ').replace('\r', ' ') + System.lineSeparator(),
                    StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
