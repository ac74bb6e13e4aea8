package com.evberen.common.config.convertors;

import com.evberen.common.config.UserConfig;

import java.io.File;
import java.lang.reflect.Method;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.aeonbits.owner.Converter;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the entries that setRecentProjects writes.
 */
public class FileLastAccessedConvertor implements Converter<FileLastAccessedData> {

    private static final Logger LOGGER = LoggerFactory.getLogger(FileLastAccessedConvertor.class);

    /**
     * Must use the same pattern as FileLastAccessedData.getFormattedDateTime, or stored times will
     * not parse.
     */
    private final DateTimeFormatter formatter = DateTimeFormatter.ofPattern(FileLastAccessedData.LAST_ACCESSED_DATETIME_FORMAT);

    /**
     * Converts a stored recent project entry to a FileLastAccessedData object
     * <p>
     * The entry should be of the form:
     * <p>
     * {@code file path|last accessed date time}
     * <p>
     * Returns null for a blank entry
     */
    @Override
    public FileLastAccessedData convert(Method method, String input) {

        LOGGER.trace(String.format("Processing file last accessed data: %s", input));

        if (StringUtils.isNotBlank(input)) {

            // For example, "/p/a|<yyyy-MM-dd HH:mm:ss>" splits into the path and the time text.
            String[] inputString = input.split(UserConfig.PROPERTY_SUBFIELD_DELIMITER_READING);

            File file = new File(inputString[0]);
            // Throws DateTimeParseException when the time text does not match the pattern exactly.
            LocalDateTime lastAccessed = LocalDateTime.parse(inputString[1], formatter);
            return new FileLastAccessedData(file, lastAccessed);

        } else {
            return null;
        }
    }
}
