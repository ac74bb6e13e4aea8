// Stand-in for the install4j runtime API (no registry serves it).
package com.install4j.api.update;

public enum ApplicationDisplayMode {
    GUI,
    CONSOLE,
    UNATTENDED
}
