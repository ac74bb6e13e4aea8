/*
 * Defines per-user preferences as an OWNER config interface whose key constants
 * BaseConfigWriterService also uses to write values back. Scalar settings carry defaults, while
 * recent projects and dialog position are lists split on a semicolon, and each recent project item
 * is further split on a pipe by FileLastAccessedConvertor.
 */
package com.evberen.common.config;

import com.evberen.common.config.convertors.FileConvertor;
import com.evberen.common.config.convertors.FileLastAccessedConvertor;
import com.evberen.common.config.convertors.FileLastAccessedData;
import com.evberen.common.utils.units.DistanceUnits;
import com.evberen.common.utils.units.TempUnits;

import java.io.File;

public interface UserConfig extends Config {

    String PROPERTY_FIELD_DELIMITER = ";";
    /**
     * Regex form of the pipe, since a bare | is a regex operator to String.split; writing uses the
     * literal form below.
     */
    String PROPERTY_SUBFIELD_DELIMITER_READING = "\\|";
    String PROPERTY_SUBFIELD_DELIMITER_WRITING = "|";
    String UNITS_DISTANCE = "units.distance";
    String UNITS_TEMP = "units.temp";
    String SPEED_OF_SOUND = "speedofsound";
    String WINDOW_MAXIMIZE_ON_START_UP = "window.maximizeOnStartUp";
    String LAST_OPENED_DIRECTORY = "lastOpenedDirectory";
    String RECENT_PROJECTS = "recentProjects";
    String MAX_NUM_RECENT_PROJECTS = "maxNumRecentProjects";
    String LAST_DIALOG_POSITION = "lastDialogPosition";
    String ALLOW_MINOR_UPDATES = "allow.minor.updates";
    String ALLOW_USAGE_REPORTING = "allow.usage.reporting";
    String SPEAKER_LIBRARY_DEV_PATH = "speaker.library.dev.path";
    String SPL_WINDOWS_TDR_DELAY = "spl.windows.tdrdelay";
    String USE_DEVICE_ID_KEY = "usedDeviceId";

    @Key(UNITS_DISTANCE)
    @DefaultValue("METRIC")
    DistanceUnits distanceUnits();

    @Key(UNITS_TEMP)
    @DefaultValue("CELSIUS")
    TempUnits tempUnits();

    @Key(SPEED_OF_SOUND)
    @DefaultValue("344")
    double speedOfSound();

    @Key(WINDOW_MAXIMIZE_ON_START_UP)
    @DefaultValue("true")
    boolean maximizeOnStartUp();

    @Key(LAST_OPENED_DIRECTORY)
    @ConverterClass(FileConvertor.class)
    File lastOpenedDirectory();

    /**
     * Caps how many recent projects setRecentProjects writes back.
     */
    @Key(MAX_NUM_RECENT_PROJECTS)
    @DefaultValue("10")
    int maxNumRecentProjects();

    /**
     * Each semicolon-separated item is converted on its own into a file and time, so a stored
     * value holding two path|time items gives a two-element array.
     */
    @Key(RECENT_PROJECTS)
    @Separator(PROPERTY_FIELD_DELIMITER)
    @ConverterClass(FileLastAccessedConvertor.class)
    FileLastAccessedData[] recentProjects();

    /**
     * Written by setLastDialogPosition as x;y, so a stored value yields two elements.
     */
    @Key(LAST_DIALOG_POSITION)
    @Separator(PROPERTY_FIELD_DELIMITER)
    double[] lastDialogPosition();

    @Key(ALLOW_MINOR_UPDATES)
    @DefaultValue("false")
    boolean receiveMinorUpdates();

    @Key(ALLOW_USAGE_REPORTING)
    @DefaultValue("true")
    boolean allowUsageReporting();

    @Key(SPEAKER_LIBRARY_DEV_PATH)
    @DefaultValue("C:\\Martin-Audio-Production-Data")
    String speakerLibraryDevPath();

    @Key(SPL_WINDOWS_TDR_DELAY)
    @DefaultValue("false")
    boolean splWindowsTdrDelay();

    @Key(USE_DEVICE_ID_KEY)
    @DefaultValue("true")
    boolean useDeviceId();

}
