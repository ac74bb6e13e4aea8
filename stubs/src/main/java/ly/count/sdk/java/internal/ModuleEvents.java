// Stand-in for the Countly Java SDK's events module (no registry serves the SDK): an event and its
// segmentation are recorded by the stand-in Countly.
package ly.count.sdk.java.internal;

import java.util.Map;
import java.util.TreeMap;

import ly.count.sdk.java.Countly;

public class ModuleEvents {

    public static class Events {

        private final Countly countly;

        public Events(Countly countly) {
            this.countly = countly;
        }

        public void recordEvent(String key, Map<String, Object> segmentation) {
            countly.record("event " + key + " " + new TreeMap<>(segmentation));
        }
    }
}
