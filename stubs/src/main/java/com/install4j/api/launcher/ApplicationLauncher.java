// Stand-in for the install4j runtime API (no registry serves it). Nothing is started: each launch
// is recorded (application id and arguments) for the caller to read, and the callback is told the
// launched program ended with exit code 0.
package com.install4j.api.launcher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ApplicationLauncher {

    public interface Callback {
        void exited(int exitValue);

        void prepareShutdown();
    }

    public enum WindowMode {
        FRAME,
        DIALOG
    }

    private static final List<String> LAUNCHES = new ArrayList<>();

    /**
     * The blocking flag is ignored and the call returns at once; install4j's own launcher waits
     * for the program to end when blocking is true.
     */
    public static void launchApplication(String applicationId, String[] arguments, boolean blocking, Callback callback)
            throws IOException {
        if (applicationId == null) {
            throw new IOException("No application id");
        }
        record(applicationId, arguments, callback);
    }

    /**
     * Window mode and parent window are ignored; install4j runs the application inside this JVM.
     */
    public static void launchApplicationInProcess(String applicationId, String[] arguments, Callback callback,
            WindowMode windowMode, Object parentWindow) {
        record(applicationId, arguments, callback);
    }

    /** Each launch as "id arg1 arg2 ...", oldest first. */
    public static synchronized List<String> getLaunches() {
        return new ArrayList<>(LAUNCHES);
    }

    private static void record(String applicationId, String[] arguments, Callback callback) {
        synchronized (ApplicationLauncher.class) {
            LAUNCHES.add(String.join(" ", applicationId, arguments == null ? "" : String.join(" ", Arrays.asList(arguments))).strip());
        }
        if (callback != null) {
            callback.exited(0);
        }
    }
}
