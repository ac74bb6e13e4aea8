package com.evberen.common.utils.reporting.countly;

import org.apache.logging.log4j.Level;

/**
 * Lower values are more severe, so any threshold that admits INFO also admits COUNTLY_INFO.
 */
public final class CountlyLevel {

    // Custom level placed between ERROR (200) and INFO (400)
    public static final Level COUNTLY_INFO = Level.forName("COUNTLY_INFO", 250);

    private CountlyLevel() {}
}
