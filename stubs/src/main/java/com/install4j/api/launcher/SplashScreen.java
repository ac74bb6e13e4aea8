// Stand-in for the install4j runtime API (no registry serves it). There is no splash window: the
// last message and whether the splash is shown are kept for the caller to read. Without a
// launcher (the "sys.version" variable unset) there is no splash to talk to.
package com.install4j.api.launcher;

public class SplashScreen {

    public static class ConnectionException extends Exception {
        private static final long serialVersionUID = 1L;

        public ConnectionException(String message) {
            super(message);
        }
    }

    private static String message;
    private static boolean visible = true;

    public static synchronized void writeMessage(String text) throws ConnectionException {
        checkConnected();
        message = text;
    }

    public static synchronized void hide() throws ConnectionException {
        checkConnected();
        visible = false;
    }

    public static synchronized String getMessage() {
        return message;
    }

    public static synchronized boolean isVisible() {
        return visible;
    }

    private static void checkConnected() throws ConnectionException {
        if (System.getProperty("sys.version") == null) {
            throw new ConnectionException("No splash screen: the program was not started by an install4j launcher");
        }
    }
}
