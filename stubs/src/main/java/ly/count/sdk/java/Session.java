// Stand-in for the Countly Java SDK's Session (no registry serves the SDK): begin and end are
// recorded by the stand-in Countly.
package ly.count.sdk.java;

public class Session {

    private final Countly countly;
    private Long began;

    Session(Countly countly) {
        this.countly = countly;
    }

    public Session begin() {
        began = System.currentTimeMillis();
        countly.record("session begin");
        return this;
    }

    public Session end() {
        long duration = began == null ? 0 : System.currentTimeMillis() - began;
        began = null;
        countly.record("session end " + duration + "ms");
        return this;
    }
}
