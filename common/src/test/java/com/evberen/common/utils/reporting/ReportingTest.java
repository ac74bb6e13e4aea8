/*
 * Tests the Countly reporting service and the logging appender by reading the report file that the
 * service writes in a storage directory under the user's home. An enabled service writes session,
 * event, crash and stop lines in call order, and a disabled one initializes nothing. Once the
 * appender is initialized with the service, ERROR log records and CountlyLogger events reach it.
 */
package com.evberen.common.utils.reporting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evberen.common.utils.reporting.countly.CountlyEventName;
import com.evberen.common.utils.reporting.countly.CountlyLogger;
import com.evberen.common.utils.reporting.countly.ReportingAppender;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import ly.count.sdk.java.Countly;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

class ReportingTest {

    /**
     * getEventName supplies the reported name, so the event line shows project-opened rather than
     * the constant's name.
     */
    enum Events implements CountlyEventName {
        PROJECT_OPENED;

        @Override
        public String getEventName() {
            return "project-opened";
        }
    }

    /**
     * This directory is named by the service's fourth constructor argument. Two tests share it, so
     * the report file may already hold lines.
     */
    private final File storage = new File(System.getProperty("user.home"), "reporting-test");

    @AfterEach
    void stop() {
        // Disposes the appender and re-initializes it with no application and no service, so the
        // next test starts without this test's service.
        ReportingAppender.dispose();
        ReportingAppender.initialize(null, null);
    }

    private List<String> reports() throws Exception {
        Path log = storage.toPath().resolve(Countly.REPORT_FILE);
        // A missing file reads as no lines.
        return Files.exists(log) ? Files.readAllLines(log) : List.of();
    }

    @Test
    void serviceReportsSessionsEventsAndExceptions() throws Exception {
        CountlyReportingService service = new CountlyReportingService("1.2.3", true, "https://reports.invalid", "key", "reporting-test", "salt");
        assertTrue(service.isEnabled());
        service.startSession();
        service.reportEvent("export", "format", "csv");
        service.reportException(new IllegalStateException("boom"), false, "boom", Map.of("project", "p1"), "crumb");
        // The two-argument form reports with empty segmentation and no breadcrumbs, as the
        // expected fatal line shows.
        service.reportException(new IllegalStateException("down"), true);
        service.endSession();
        service.dispose();

        List<String> lines = reports();
        // Expected order: a header with version and locale, session begin, the event, both
        // crashes, session end and stop.
        assertTrue(lines.get(0).contains("version=1.2.3"));
        assertTrue(lines.get(0).contains("_locale="));
        assertEquals("session begin", lines.get(1));
        assertEquals("event export {format=csv}", lines.get(2));
        assertTrue(lines.get(3).startsWith("crash java.lang.IllegalStateException: boom {project=p1} breadcrumbs=[crumb]"));
        assertEquals("fatal crash java.lang.IllegalStateException: down {} breadcrumbs=[]", lines.get(4));
        assertTrue(lines.get(5).startsWith("session end"));
        assertEquals("stop", lines.get(6));
        assertTrue(new File(storage, "device-id").isFile());
    }

    @Test
    void disabledServiceReportsNothing() throws Exception {
        CountlyReportingService service = new CountlyReportingService("1", false, "https://reports.invalid", "key", "reporting-off", "salt");
        service.startSession();
        service.reportEvent("x", "a", "b");
        assertFalse(service.isEnabled());
        // A disabled service neither initializes Countly nor creates its storage directory.
        assertFalse(Countly.isInitialized());
        assertFalse(new File(System.getProperty("user.home"), "reporting-off").exists());
    }

    @Test
    void loggedErrorsAndCountlyInfoReachTheService() throws Exception {
        CountlyReportingService service = new CountlyReportingService("1", true, "https://reports.invalid", "key", "reporting-test", "salt");
        ReportingAppender.initialize("TestApp", service);
        ReportingAppender.setProjectFileName("show.prj");
        // Only lines written after this point are checked, since the shared file may still hold an
        // earlier test's lines.
        int before = reports().size();

        // An ERROR record becomes a crash of LoggedError whose segmentation carries the
        // application, the project, the system locale and the formatted log line. The WARN record
        // below adds nothing, so exactly two lines appear.
        LoggerFactory.getLogger(ReportingTest.class).error("disk full");
        CountlyLogger.event(Events.PROJECT_OPENED).param("size", 3).log();
        LoggerFactory.getLogger(ReportingTest.class).warn("ignored");

        List<String> lines = reports().subList(before, reports().size());
        assertEquals(2, lines.size());
        String crash = lines.get(0);
        assertTrue(crash.startsWith("crash com.evberen.common.utils.reporting.countly.LoggedError: disk full {"), crash);
        assertTrue(crash.contains("application=TestApp") && crash.contains("project=show.prj") && crash.contains("systemLocale="), crash);
        assertTrue(crash.contains("ERROR ReportingTest disk full"), crash);
        assertEquals("event project-opened {size=3}", lines.get(1));
    }
}
