/*
 * Checks that settings written through BaseConfigWriterService survive a reload with their types.
 * TestUserConfig points the user config at a file under the home folder, and Writer hands that
 * config and its class to the writer service. The test clears the file, checks the defaults, sets
 * values, persists them, and then builds a fresh config from the same file to read them back.
 */
package com.evberen.common.config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.evberen.common.config.convertors.FileLastAccessedData;
import com.evberen.common.utils.units.DistanceUnits;
import com.evberen.common.utils.units.TempUnits;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;

import org.aeonbits.owner.ConfigFactory;
import org.junit.jupiter.api.Test;

class ConfigTest {

    /**
     * The ~ in this source stands for the home folder, matching the dir the test clears.
     */
    @Config.Sources("file:~/config-test/user.properties")
    interface TestUserConfig extends UserConfig {
    }

    static class Writer extends BaseConfigWriterService {
        final TestUserConfig config = ConfigFactory.create(TestUserConfig.class);

        @Override
        protected UserConfig getUserConfig() {
            return config;
        }

        @Override
        protected Class<? extends UserConfig> getConfigImplClass() {
            return TestUserConfig.class;
        }
    }

    @Test
    void writtenSettingsReadBackTyped() throws Exception {
        File dir = new File(System.getProperty("user.home"), "config-test");
        Files.createDirectories(dir.toPath());
        // Deleting the file first makes the default assertions independent of an earlier run.
        Files.deleteIfExists(dir.toPath().resolve("user.properties"));
        Writer writer = new Writer();
        assertEquals(DistanceUnits.METRIC, writer.config.distanceUnits());
        assertNull(writer.config.lastOpenedDirectory());

        writer.config.setProperty(UserConfig.UNITS_DISTANCE, "IMPERIAL");
        writer.config.setProperty(UserConfig.UNITS_TEMP, "FAHRENHEIT");
        writer.config.setProperty(UserConfig.SPEED_OF_SOUND, "340.5");
        writer.config.setProperty(UserConfig.MAX_NUM_RECENT_PROJECTS, "2");
        // Given a file, the stored directory is its parent folder, as the absolute dir read back
        // below shows.
        writer.setLastOpenedDirectory(new File(dir, "project.xml"));
        LocalDateTime now = LocalDateTime.of(2026, 1, 2, 3, 4, 5);
        // Three entries against a maximum of two: only the two newest survive, newest first, so
        // /p/old is dropped and /p/mid comes second.
        writer.setRecentProjects(new FileLastAccessedData[] {
                new FileLastAccessedData(new File("/p/old"), now.minusDays(2)),
                new FileLastAccessedData(new File("/p/new"), now),
                new FileLastAccessedData(new File("/p/mid"), now.minusDays(1)) });
        // The int 20 is read back as 20.0.
        writer.setLastDialogPosition(10.5, 20);
        writer.persistUserConfig();

        // A new config instance rereads the persisted file instead of using the writer's in-memory
        // one.
        TestUserConfig read = ConfigFactory.create(TestUserConfig.class);
        assertEquals(DistanceUnits.IMPERIAL, read.distanceUnits());
        assertEquals(TempUnits.FAHRENHEIT, read.tempUnits());
        assertEquals(340.5, read.speedOfSound());
        assertEquals(dir.getAbsoluteFile(), read.lastOpenedDirectory());
        FileLastAccessedData[] recent = read.recentProjects();
        assertEquals(2, recent.length);
        assertEquals("/p/new", recent[0].getFile().getPath());
        assertEquals(now.minusDays(1), recent[1].getLastAccessed());
        assertArrayEquals(new double[] {10.5, 20}, read.lastDialogPosition());
    }
}
