// Stand-in for the Countly Java SDK's crash module (no registry serves the SDK): breadcrumbs are
// kept until the next handled or unhandled (fatal) exception, which is recorded with them by the
// stand-in Countly.
package ly.count.sdk.java.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ly.count.sdk.java.Countly;

public class ModuleCrashes {

    private static final List<String> BREADCRUMBS = new ArrayList<>();

    public static class Crashes {

        private final Countly countly;

        public Crashes(Countly countly) {
            this.countly = countly;
        }

        public void addCrashBreadcrumb(String record) {
            synchronized (BREADCRUMBS) {
                BREADCRUMBS.add(record.strip());
            }
        }

        public void recordHandledException(Throwable t) {
            recordHandledException(t, Map.of());
        }

        public void recordHandledException(Throwable t, Map<String, Object> segments) {
            record("crash ", t, segments);
        }

        public void recordUnhandledException(Throwable t) {
            recordUnhandledException(t, Map.of());
        }

        public void recordUnhandledException(Throwable t, Map<String, Object> segments) {
            record("fatal crash ", t, segments);
        }

        private void record(String kind, Throwable t, Map<String, Object> segments) {
            List<String> crumbs;
            synchronized (BREADCRUMBS) {
                crumbs = new ArrayList<>(BREADCRUMBS);
                BREADCRUMBS.clear();
            }
            countly.record(kind + t + " " + new TreeMap<>(segments) + " breadcrumbs=" + crumbs);
        }
    }
}
