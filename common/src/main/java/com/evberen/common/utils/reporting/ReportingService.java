/*
 * Defines the reporting operations callers use: starting and ending a session, checking whether
 * reporting is enabled, sending events with one or several string parameters, and sending
 * exceptions marked fatal or not.
 */
package com.evberen.common.utils.reporting;

import java.util.Map;

public interface ReportingService {

    void startSession();
    void endSession();

    boolean isEnabled();

    void reportEvent(String event, String paramKey, String paramValue);
    void reportEvent(String event, Map<String, String> params);

    void reportException(Throwable t, boolean fatal, String name, Map<String, Object> segments, String... logs);
    void reportException(Throwable t, boolean fatal);
}
