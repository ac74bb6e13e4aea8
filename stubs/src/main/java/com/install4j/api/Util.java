// Stand-in for the install4j runtime API (no registry serves it): only the members this library calls.
package com.install4j.api;

public class Util {

    public static boolean isWindows() {
        return System.getProperty("os.name", "").startsWith("Windows");
    }

    public static boolean isMacOS() {
        return System.getProperty("os.name", "").startsWith("Mac");
    }
}
