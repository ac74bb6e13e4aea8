// Stand-in for the install4j runtime API (no registry serves it). The launcher's variables are
// read from Java system properties of the same name; an unset one is an IOException, as when no
// install4j launcher started the program.
package com.install4j.api.launcher;

import java.io.IOException;

public class Variables {

    public static String getCompilerVariable(String name) throws IOException {
        return read(name);
    }

    /**
     * Only strings come back here, unlike install4j, whose installer variables can hold any
     * object.
     */
    public static Object getInstallerVariable(String name) throws IOException {
        return read(name);
    }

    private static String read(String name) throws IOException {
        String value = System.getProperty(name);
        if (value == null) {
            throw new IOException("Variable " + name + " is not set: the program was not started by an install4j launcher");
        }
        return value;
    }
}
