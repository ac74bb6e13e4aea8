// Stand-in for the Countly Java SDK's Config (no registry serves the SDK): only the members this
// library calls. It keeps the settings; Countly writes reports into getStorageDirectory().
package ly.count.sdk.java;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Config {

    public enum LoggingLevel { DEBUG, INFO, WARN, ERROR, OFF }

    public enum Feature { Events, Sessions, CrashReporting, UserProfiles }

    private final String serverUrl;
    private final String appKey;
    private final File storageDirectory;
    private final Set<Feature> features = new HashSet<>();
    private final Map<String, String> metricOverride = new HashMap<>();
    private LoggingLevel loggingLevel = LoggingLevel.OFF;
    private String tamperingProtectionSalt;
    private String applicationVersion;
    private String customDeviceId;

    public Config(String serverUrl, String appKey, File storageDirectory) {
        this.serverUrl = serverUrl;
        this.appKey = appKey;
        this.storageDirectory = storageDirectory;
    }

    /**
     * The level only shows in the init report line, while the real SDK uses it to filter its own
     * log output.
     */
    public Config setLoggingLevel(LoggingLevel level) {
        this.loggingLevel = level;
        return this;
    }

    public Config enableFeatures(Feature... enabled) {
        features.addAll(Arrays.asList(enabled));
        return this;
    }

    /**
     * The salt is only reported as signed=true, while the real SDK uses it to add a checksum to
     * each request.
     */
    public Config enableParameterTamperingProtection(String salt) {
        this.tamperingProtectionSalt = salt;
        return this;
    }

    public Config setApplicationVersion(String version) {
        this.applicationVersion = version;
        return this;
    }

    public Config setCustomDeviceId(String deviceId) {
        this.customDeviceId = deviceId;
        return this;
    }

    public Config setMetricOverride(Map<String, String> metrics) {
        metricOverride.putAll(metrics);
        return this;
    }

    public File getStorageDirectory() {
        return storageDirectory;
    }

    boolean isFeatureEnabled(Feature feature) {
        return features.contains(feature);
    }

    String describe() {
        return "server=" + serverUrl + " app=" + appKey + " version=" + applicationVersion + " device=" + customDeviceId
                + " metrics=" + metricOverride + " logging=" + loggingLevel + " signed=" + (tamperingProtectionSalt != null);
    }
}
