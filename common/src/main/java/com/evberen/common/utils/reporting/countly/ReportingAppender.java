/*
 * Provides a log4j appender plugin that turns log records into reports for a ReportingService held
 * in static fields. initialize() must set the service before any records are forwarded; until
 * then, or while the service is disabled, append() drops every record. ERROR records become
 * non-fatal exceptions tagged with application, project, locale, thread, level and source, with
 * the layout's rendering of the record added as a breadcrumb. COUNTLY_INFO records, as written by
 * CountlyLogger, become events whose parameters are the record's context data; records at other
 * levels are ignored.
 */
package com.evberen.common.utils.reporting.countly;

import com.evberen.common.utils.AppLocale;
import com.evberen.common.utils.reporting.CountlyReportingService;
import com.evberen.common.utils.reporting.ReportingService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.Layout;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.config.plugins.PluginAttribute;
import org.apache.logging.log4j.core.config.plugins.PluginElement;
import org.apache.logging.log4j.core.config.plugins.PluginFactory;
import org.apache.logging.log4j.core.layout.PatternLayout;

@Plugin(name = "ReportingAppender", category = "Core", elementType = "appender")
public class ReportingAppender extends AbstractAppender {

    /**
     * Static, so every appender instance the configuration creates shares the one service set by
     * initialize().
     */
    private static ReportingService reportingService;
    private static String applicationName;
    private static String projectFileName;

    protected ReportingAppender(String name, Filter filter, Layout<? extends java.io.Serializable> layout, boolean ignoreExceptions) {
        super(name, filter, layout, ignoreExceptions, null);
    }

    public static void initialize(String appName, ReportingService service) {
        applicationName = appName;
        reportingService = service;
    }

    public static void setProjectFileName(String fileName) {
        projectFileName = fileName;
    }

    public static void startSession() {
        if (reportingService != null) {
            reportingService.startSession();
        }
    }

    public static void endSession() {
        if (reportingService != null) {
            reportingService.endSession();
        }
    }

    /**
     * Only a CountlyReportingService has a dispose(); any other service is left alone.
     */
    public static void dispose() {
        if (reportingService instanceof CountlyReportingService) {
            ((CountlyReportingService) reportingService).dispose();
        }
    }

    @PluginFactory
    public static ReportingAppender createAppender(@PluginAttribute("name") String name,
                                                   @PluginElement("Layout") Layout<? extends java.io.Serializable> layout,
                                                   @PluginElement("Filter") final Filter filter) {
        ReportingAppender result = null;
        // Without a name no appender is made: the error goes to the inherited LOGGER and null is
        // returned instead.
        if (name == null) {
            LOGGER.error("ReportingAppender: no name provided");
            result = null;
        } else {
            if (layout == null) layout = PatternLayout.createDefaultLayout();
            result = new ReportingAppender(name, filter, layout, true);
        }
        return result;
    }

    @Override
    public void append(LogEvent event) {
        if (reportingService == null || !reportingService.isEnabled()) {
            return;
        }

        // Levels are compared exactly, so FATAL and WARN records are not reported.
        if (event.getLevel() == Level.ERROR) {
            handleError(event);
        } else if (event.getLevel() == CountlyLevel.COUNTLY_INFO) {
            handleCountlyInfo(event);
        }
    }

    private void handleError(LogEvent event) {
        Throwable t = null;
        if (event.getThrownProxy() != null) {
            t = event.getThrownProxy().getThrowable();
        }

        String name = "";
        if (event.getMessage() != null) {
            name = event.getMessage().getFormattedMessage();
        }

        // A record logged without a throwable still becomes a crash, with one made from its message.
        if (t == null) {
            t = new LoggedError(name, event.getSource());
        }

        Map<String, Object> segments = new HashMap<>();
        if (ReportingAppender.applicationName != null) {
            segments.put("application", ReportingAppender.applicationName);
        }
        if (ReportingAppender.projectFileName != null) {
            segments.put("project", ReportingAppender.projectFileName);
        }
        // The original system (FORMAT-category) locale, kept as a datapoint for troubleshooting.
        segments.put("systemLocale", AppLocale.getSystemLocale().toString());
        segments.put("thread", event.getThreadName());
        segments.put("level", event.getLevel().name());
        // getSource() is null when the call site is unknown.
        if (event.getSource() != null) {
            segments.put("source", event.getSource().toString());
        }

        // Handle crash type
        if (event.getContextData() != null) {
            // A crashType that a caller put into the context data is copied into the segments.
            String crashType = (String) event.getContextData().getValue("crashType");
            if (crashType != null) {
                segments.put("crashType", crashType);
            }
        }

        // The record is rendered with the appender's layout, which is the default pattern when
        // none was configured, and the text is passed as the single breadcrumb.
        byte[] bytes = getLayout().toByteArray(event);
        String log = new String(bytes);

        // Always sent as non-fatal, whatever the record; name is the formatted message, or empty
        // when there is none.
        reportingService.reportException(t, false, name, segments, log);
    }

    private void handleCountlyInfo(LogEvent event) {
        // A record without a message has no event name and is dropped.
        if (event.getMessage() == null) return;

        String eventName = event.getMessage().getFormattedMessage();
        Map<String, String> params = new HashMap<>();

        // Each context-data entry becomes a string parameter; for example,
        // CountlyLogger.logEvent(e, "screen", "main") arrives here as {screen=main}.
        if (event.getContextData() != null && !event.getContextData().isEmpty()) {
            event.getContextData().forEach((key, value) -> {
                params.put(key, String.valueOf(value));
            });
        }

        if (params.isEmpty()) {
            // A record with no context data still sends one parameter, logged=true, so the event
            // is never sent with an empty map.
            params.put("logged", "true");
        }

        reportingService.reportEvent(eventName, params);
    }
}
