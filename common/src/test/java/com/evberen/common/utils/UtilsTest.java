/*
 * Unit tests for the package's small helpers: progress callbacks, list and class helpers,
 * reflection on inherited private members, stack traces, a nested-map builder, id counters, shell
 * commands, locale forcing and locale-independent number parsing. Two tests change JVM-wide state,
 * the os.name property and the default locale, and restore it in finally blocks so that later
 * tests see the real values.
 */
package com.evberen.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.evberen.common.progress.ProgressMonitor;
import com.evberen.common.progress.ProgressMonitor.ProgressMonitorState;
import com.evberen.common.progress.ProgressMonitorFactory;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilsTest {

    /**
     * Holds the private field and private method that the reflection test reaches through a
     * Derived instance, so lookups must search superclasses; Derived declares nothing of its own.
     */
    public static class Base {
        private boolean active = true;

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        private int twice(int value) {
            return 2 * value;
        }
    }

    public static class Derived extends Base {
    }

    @Test
    void progressMonitorCallsBackOnFinalStates() {
        List<String> calls = new ArrayList<>();
        // The assertion below expects the first callback on DONE only and the second on FAILED and
        // on CANCELLED; RUNNING calls neither.
        ProgressMonitor monitor = new ProgressMonitorFactory().createProgressMonitor(() -> calls.add("ok"), m -> calls.add("error"));
        monitor.setState(ProgressMonitorState.RUNNING);
        monitor.setState(ProgressMonitorState.DONE);
        monitor.setState(ProgressMonitorState.FAILED);
        monitor.setState(ProgressMonitorState.CANCELLED);
        assertEquals(List.of("ok", "error", "error"), calls);
    }

    @Test
    void collectionsClassesAndAssertions() {
        List<String> list = new ArrayList<>(List.of("a", "b", "c", "d"));
        assertEquals("a", CollectionUtils.getFirstItem(list));
        assertEquals("d", CollectionUtils.getLastItem(list));
        // Index 3 is the last index, and getNext past it returns null rather than throwing.
        assertTrue(CollectionUtils.isSideIndex(list, 3));
        assertNull(CollectionUtils.getNext(list, 3));
        assertEquals("a", CollectionUtils.getPrevious(list, 1));
        // Removing indexes 0 and 2 from a, b, c, d leaves b and d, so both indexes refer to the
        // list before any removal; removed one at a time, index 2 would have hit d.
        CollectionUtils.removeAtIndexes(list, new ArrayList<>(List.of(0, 2)));
        assertEquals(List.of("b", "d"), list);
        CollectionUtils.removeLastItem(list);
        assertEquals(List.of("b"), list);

        // True when the object is an instance of any class in the array; here Base matches and
        // String does not.
        assertTrue(ClassUtils.isAssignableFrom(new Derived(), new Class[] {String.class, Base.class}));
        assertFalse(ClassUtils.isAssignableFrom("x", new Class[] {Base.class}));
        assertThrows(IllegalStateException.class, () -> AssertUtils.assertTrue(false, "no"));
    }

    @Test
    void reflectionReachesPrivateMembersAndAccessors() throws Exception {
        Derived derived = new Derived();
        // The private method is declared on Base and the int argument is boxed: twice(4) gives 8.
        assertEquals(8, ReflectionUtils.invoke(derived, "twice", 4));
        assertThrows(NoSuchMethodException.class, () -> ReflectionUtils.invoke(derived, "missing"));
        // When the invoked method itself throws, here get(0) on an empty list, the helper still
        // raises NoSuchMethodException but keeps the InvocationTargetException as its cause, which
        // is the only way to tell the two failures apart.
        assertInstanceOf(InvocationTargetException.class,
                assertThrows(NoSuchMethodException.class, () -> ReflectionUtils.invoke(new ArrayList<>(), "get", 0)).getCause());
        assertNotNull(ReflectionUtils.getField(derived, "active"));
        assertTrue(ReflectionUtils.isField(Derived.class, "active"));
        var field = ReflectionUtils.findField(Derived.class, "active");
        assertEquals("isActive", ReflectionUtils.findGetterMethod(Derived.class, field).getName());
        assertEquals("setActive", ReflectionUtils.findSetterMethod(Derived.class, field).getName());
        assertTrue(ReflectionUtils.hasDefaultConstructor(ArrayList.class));
    }

    @Test
    void stackTracesTreesAndIds() {
        // Asking for two frames must give exactly two lines, one of them naming this test method.
        String trace = StackTraceUtils.getStackTrace(2);
        assertEquals(2, trace.lines().count());
        assertTrue(trace.contains("stackTracesTreesAndIds"));

        HashMapTreeBuilder tree = new HashMapTreeBuilder();
        tree.addValue("name", "x");
        tree.openSection("s");
        tree.addValue("v", 1);
        tree.closeSection();
        // Reopening a section name merges into the existing section instead of replacing it, so v
        // survives next to w.
        tree.openSection("s");
        tree.addValue("w", 2);
        assertEquals(2, tree.getSectionValuesCount());
        tree.closeSection();
        assertEquals(Map.of("name", "x", "s", Map.of("v", 1, "w", 2)), tree.build());

        // The global counter and each named counter run separately: peak starts at 1 although the
        // global counter is at 2, and resetAll zeroes both.
        IdGenerator ids = new IdGenerator();
        assertEquals(1, ids.nextUniqueId());
        assertEquals(2, ids.nextUniqueId());
        assertEquals(1, ids.nextUniqueId("peak"));
        assertEquals(2, ids.popNextUniqueId("peak"));
        ids.resetAll();
        assertEquals(0, ids.currentUniqueId("peak"));
        assertEquals(1, ids.nextUniqueId());
    }

    @Test
    void shellRunsCommandsThroughTheOsShell(@TempDir Path dir) throws Exception {
        String os = System.getProperty("os.name");
        try {
            // With the real os.name the test expects -1, the result when the shell cannot be
            // started.
            assertEquals(-1, ShellUtils.execute("exit 0"), "cmd.exe cannot start here");
            // isMacOS must follow the property as it is changed at run time.
            System.setProperty("os.name", "Mac OS X");
            assertTrue(ShellUtils.isMacOS());
            // Skips the test rather than failing it where zsh is missing.
            assumeTrue(new File("/bin/zsh").canExecute(), "zsh is not installed");
            assertEquals(3, ShellUtils.execute("exit 3"));
            // 300000 bytes on standard error exceed what a pipe buffer usually holds, so execute
            // must drain the stream while the command runs; otherwise the command would block and
            // the timeout would end the test.
            assertEquals(0, assertTimeoutPreemptively(Duration.ofSeconds(30), () -> ShellUtils.execute("yes error | head -c 300000 >&2")));
            Path doomed = Files.createDirectories(dir.resolve("doomed/inner"));
            // Deleting the parent must also remove its nested inner directory.
            assertEquals(0, ShellUtils.execute(ShellUtils.getRecursiveDeleteCommand(doomed.getParent().toString())));
            assertFalse(Files.exists(doomed.getParent()));
        } finally {
            System.setProperty("os.name", os);
        }
    }

    @Test
    void localeIsForcedAndNumbersParseInAnyLocale(@TempDir Path dir) throws Exception {
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            // forceAppLocale switches the default to UK and keeps the previous default, GERMANY,
            // as the system locale.
            AppLocale.forceAppLocale();
            assertEquals(Locale.UK, Locale.getDefault());
            assertEquals(Locale.GERMANY, AppLocale.getSystemLocale());
        } finally {
            Locale.setDefault(before);
        }
        // Surrounding spaces are trimmed, the U+2212 minus sign counts as a minus and the comma as
        // the decimal separator, giving -1.5.
        assertEquals(-1.5, LocaleSafeNumbers.parseDouble(" \u22121,5 "));
        assertEquals(42, LocaleSafeNumbers.parseInt("\u0664\u0662"));
        // Only the leading number is read and the trailing unit text is ignored; text that starts
        // without a number throws.
        assertEquals(-20.0, LocaleSafeNumbers.parseLeadingDouble("-20.00 dB"));
        assertThrows(NumberFormatException.class, () -> LocaleSafeNumbers.parseLeadingDouble("dB"));

        Files.writeString(dir.resolve("a.xml"), "");
        Files.createDirectory(dir.resolve("sub"));
        // The subdirectory is not counted, only the file.
        assertEquals(1, FileUtils.listDirFiles(dir.toString()).size());
    }
}
