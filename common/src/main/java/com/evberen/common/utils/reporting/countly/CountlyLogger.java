/*
 * Lets code emit usage events through log4j at the custom COUNTLY_INFO level, carrying the event
 * parameters in the thread context rather than in the message. Each call puts the parameters into
 * CloseableThreadContext and logs the event's name string. The previous context comes back when
 * the try block closes, so the entries are present only while that one record is logged. The
 * builder collects parameters in a map and hands them to the map overload.
 */
package com.evberen.common.utils.reporting.countly;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.CloseableThreadContext;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class CountlyLogger {

    private CountlyLogger() {}

    private static final Logger LOGGER = LogManager.getLogger(CountlyLogger.class);

    public static void logEvent(final CountlyEventName eventName, final String paramKey, final String paramValue) {
        // The level check skips the context work entirely when COUNTLY_INFO is filtered out.
        if (LOGGER.isEnabled(CountlyLevel.COUNTLY_INFO)) {
            try(CloseableThreadContext.Instance ctc = CloseableThreadContext.put(paramKey, paramValue)) {
                LOGGER.log(CountlyLevel.COUNTLY_INFO, eventName.getEventName());
            }
        }
    }

    public static void logEvent(final CountlyEventName eventName, final Map<String, String> params) {
        if (LOGGER.isEnabled(CountlyLevel.COUNTLY_INFO)) {
            if (params == null || params.isEmpty()) {
                LOGGER.log(CountlyLevel.COUNTLY_INFO, eventName.getEventName());
            } else {
                try(CloseableThreadContext.Instance ctc = CloseableThreadContext.putAll(params)) {
                    LOGGER.log(CountlyLevel.COUNTLY_INFO, eventName.getEventName());
                }
            }
        }
    }

    public static EventBuilder event(final CountlyEventName eventName) {
        return new EventBuilder(eventName);
    }

    public static class EventBuilder {

        private final CountlyEventName eventName;
        private final Map<String, String> params = new HashMap<>();

        private EventBuilder(CountlyEventName eventName) {
            this.eventName = eventName;
        }

        public EventBuilder param(String key, String value) {
            params.put(key, value);
            return this;
        }

        public EventBuilder param(String key, Object value) {
            // Non-string values are stored through String.valueOf, so null becomes the text
            // "null"; a repeated key keeps the last value put.
            params.put(key, String.valueOf(value));
            return this;
        }

        public EventBuilder params(Map<String, String> params) {
            this.params.putAll(params);
            return this;
        }

        public void log() {
            CountlyLogger.logEvent(eventName, params);
        }
    }
}
