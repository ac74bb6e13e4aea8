/*
 * Contract for analytics event names: each implementation gives the string sent as the event's
 * name.
 */
package com.evberen.common.utils.reporting.countly;

/**
 * An analytics event name; applications list theirs (usually as an enum) and log them through
 * CountlyLogger.
 */
public interface CountlyEventName {

    String getEventName();
}
