/*
 * Tests an Install4JService subclass against the install4j launcher API, where system properties
 * that a launcher would set decide whether the service acts at all. checkForUpdate reads an
 * updates descriptor under software/<product path>/major/ in the updates directory and reports
 * through setUpdateAvailable whether it lists a newer version than sys.version. Splash messages,
 * the updater and a restart are expected to go through SplashScreen and ApplicationLauncher, and
 * the properties are cleared after each test so no test inherits another's launch state.
 */
package com.evberen.common.core.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evberen.common.core.FxToolkit;
import com.install4j.api.launcher.ApplicationLauncher;
import com.install4j.api.launcher.SplashScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Install4JServiceTest {

    /** The application's own subclass. */
    static class AppInstall4JService extends Install4JService {
        /**
         * Completed once by setUpdateAvailable, so a test can wait for the result with a timeout
         * or check whether it has arrived yet.
         */
        final CompletableFuture<Boolean> updateAvailable = new CompletableFuture<>();

        @Override
        protected String getUpdaterId() {
            return "updater-1";
        }

        @Override
        protected String getApplicationId() {
            return "app-1";
        }

        @Override
        protected String getUpdateProductPath() {
            return "designer";
        }

        @Override
        protected void setUpdateAvailable(boolean available) {
            updateAvailable.complete(available);
        }

        @Override
        protected boolean isMinorUpdateEnabled() {
            // With minor updates off, the test expects the descriptor under the major folder to be
            // the one read.
            return false;
        }
    }

    @AfterEach
    void clearLauncherVariables() {
        // Clears exactly the four properties that startedByLauncher sets.
        for (String name : List.of("sys.version", "sys.updatesUrl", "sys.installationDir", "install4j.updates.dir")) {
            System.clearProperty(name);
        }
    }

    private void startedByLauncher(Path installation, Path updates, String version) {
        System.setProperty("sys.version", version);
        System.setProperty("sys.updatesUrl", "configured");
        System.setProperty("sys.installationDir", installation.toString());
        System.setProperty("install4j.updates.dir", updates.toString());
    }

    @Test
    void updatesAreFoundInTheDescriptor(@TempDir Path installation, @TempDir Path updates) throws Exception {
        FxToolkit.start();
        Path descriptor = updates.resolve("software/designer/major/updates.xml");
        Files.createDirectories(descriptor.getParent());
        // Each row lists version, archive and single-bundle flags; 2.1.0 is the newest listed
        // version.
        Files.writeString(descriptor, "# version;archive;singleBundle\n1.9.0;false;true\n2.1.0;false;true\n");

        startedByLauncher(installation, updates, "2.0.0");
        AppInstall4JService newer = new AppInstall4JService();
        newer.checkForUpdate();
        // Installed 2.0.0 against a listed 2.1.0 counts as an update.
        assertTrue(newer.updateAvailable.get(10, TimeUnit.SECONDS));

        startedByLauncher(installation, updates, "2.1.0");
        AppInstall4JService upToDate = new AppInstall4JService();
        upToDate.checkForUpdate();
        // An installed version equal to the newest listed one, with only an older one besides it,
        // means no update.
        assertFalse(upToDate.updateAvailable.get(10, TimeUnit.SECONDS));

        clearLauncherVariables();
        AppInstall4JService notLaunched = new AppInstall4JService();
        notLaunched.checkForUpdate();
        // getNow(true) would return true if nothing had been reported, so this proves that,
        // without launcher properties, false is reported at once.
        assertFalse(notLaunched.updateAvailable.getNow(true));
    }

    @Test
    void splashUpdaterAndRestartGoThroughTheLauncher(@TempDir Path installation) {
        AppInstall4JService service = new AppInstall4JService();
        service.writeSplashScreenMessage("ignored without a launcher");
        // Without launcher properties the message is not passed on, so the splash screen still has
        // none.
        assertNull(SplashScreen.getMessage());

        startedByLauncher(installation, installation, "2.0.0");
        service.writeSplashScreenMessage("Loading speakers");
        assertEquals("Loading speakers", SplashScreen.getMessage());
        service.hideSplashScreen();
        assertFalse(SplashScreen.isVisible());

        service.openUpdateDialog();
        // The updater id is launched with an updates_url variable built from the product path and
        // the major descriptor.
        assertTrue(ApplicationLauncher.getLaunches().contains(
                "updater-1 -Vupdates_url=https://software.vendor.example/software/designer/major/updates.xml"));
        service.openUpdateDialogInProcess();
        // The in-process variant launches the updater id with no further arguments.
        assertEquals("updater-1", ApplicationLauncher.getLaunches().get(ApplicationLauncher.getLaunches().size() - 1));
        // Restart launches the application id and returns true; the empty runnable is just a no-op
        // argument.
        assertTrue(service.restartApplication(() -> { }));
        assertEquals("app-1", ApplicationLauncher.getLaunches().get(ApplicationLauncher.getLaunches().size() - 1));
    }
}
