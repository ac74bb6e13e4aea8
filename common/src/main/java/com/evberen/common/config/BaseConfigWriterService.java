/*
 * Writes user settings into the mutable UserConfig supplied by a subclass and saves them to the
 * file named by the first source on that subclass's implementation class. The setters turn files,
 * recent project lists and dialog positions into delimited strings that UserConfig's separators
 * and converters read back, and persistUserConfig must run after them for changes to reach disk.
 */
package com.evberen.common.config;

import com.evberen.common.config.convertors.FileLastAccessedData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;

import org.aeonbits.owner.Config.Sources;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class for persisting data to the user config file
 *
 */
public abstract class BaseConfigWriterService {

    private static final Logger LOGGER = LoggerFactory.getLogger(BaseConfigWriterService.class);

    public BaseConfigWriterService() {
        super();
    }

    protected abstract UserConfig getUserConfig();

    protected abstract Class<? extends UserConfig> getConfigImplClass();

    /**
     * Stores the directory itself, or the parent of a non-directory file, so a later open dialog
     * starts in a folder; null clears the property.
     */
    public void setLastOpenedDirectory(File file) {

        if (file == null) {
            getUserConfig().setProperty(UserConfig.LAST_OPENED_DIRECTORY, null);

        } else {

            String pathToSave;

            if (file.isDirectory()) {
                pathToSave = file.getAbsolutePath();
            } else {
                File parent = file.getParentFile();
                pathToSave = parent.getAbsolutePath();
            }

            getUserConfig().setProperty(UserConfig.LAST_OPENED_DIRECTORY, pathToSave);
        }

    }

    /**
     * Sorts the given array in place, newest first, and keeps at most maxNumRecentProjects
     * entries, each written as path|time and joined with semicolons; with the default limit of 10,
     * twelve entries save only the ten most recent.
     */
    public void setRecentProjects(FileLastAccessedData[] recentProjects) {

        // order files from newest to oldest
        Arrays.sort(recentProjects, Comparator.comparing(FileLastAccessedData::getLastAccessed).reversed());

        // take only specific number of data
        Object[] pairsAsDelimitedStrings = new Object[recentProjects.length > getUserConfig().maxNumRecentProjects() ?
                getUserConfig().maxNumRecentProjects() : recentProjects.length];

        for (int i = 0; i < pairsAsDelimitedStrings.length && i < getUserConfig().maxNumRecentProjects(); i++) {
            String pairAsDelimitedString = recentProjects[i].getFile().getAbsolutePath() + UserConfig.PROPERTY_SUBFIELD_DELIMITER_WRITING + recentProjects[i].getFormattedDateTime();
            pairsAsDelimitedStrings[i] = pairAsDelimitedString;
        }

        String propertyValue = StringUtils.joinWith(UserConfig.PROPERTY_FIELD_DELIMITER, pairsAsDelimitedStrings);
        getUserConfig().setProperty(UserConfig.RECENT_PROJECTS, propertyValue);
    }

    /**
     * Saved as x;y so the double[] accessor lastDialogPosition can split it back on the same
     * delimiter.
     */
    public void setLastDialogPosition(double x, double y) {
        String value = StringUtils.joinWith(UserConfig.PROPERTY_FIELD_DELIMITER, x, y);
        getUserConfig().setProperty(UserConfig.LAST_DIALOG_POSITION, value);
    }

    public void persistUserConfig() {

        FileOutputStream output = null;

        try {
            Sources sources = getConfigImplClass().getAnnotation(Sources.class);
            String path = new URL(sources.value()[0]).getPath();

            if (path.startsWith("~")) {
                path = System.getProperty("user.home") + path.substring(1);
            }

            File file = new File(path);
            output = FileUtils.openOutputStream(file, false);

            getUserConfig().store(output, "No comment");

        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
        } finally {
            if (output != null) {
                try {
                    output.flush();
                    output.close();
                } catch (IOException e) {
                    LOGGER.error(e.getMessage(), e);
                }
            }
        }
    }

}
