/*
 * Pairs a project file with the time it was last opened, formatting that time with the same
 * pattern FileLastAccessedConvertor parses, so written entries read back.
 */
package com.evberen.common.config.convertors;

import java.io.File;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class FileLastAccessedData {

    /**
     * Shared with the convertor; changing it would make entries saved with the old pattern fail to
     * parse.
     */
    public static final String LAST_ACCESSED_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final DateTimeFormatter formatter = DateTimeFormatter.ofPattern(LAST_ACCESSED_DATETIME_FORMAT);

    private File file;
    private LocalDateTime lastAccessed;

    public FileLastAccessedData(File file, LocalDateTime lastAccessed) {
        super();
        this.file = file;
        this.lastAccessed = lastAccessed;
    }

    public LocalDateTime getLastAccessed() {
        return lastAccessed;
    }

    public void setLastAccessed(LocalDateTime lastAccessed) {
        this.lastAccessed = lastAccessed;
    }

    /**
     * Seconds precision only; any sub-second part of lastAccessed is dropped.
     */
    public String getFormattedDateTime() {
        return formatter.format(lastAccessed);
    }

    public File getFile() {
        return file;
    }

    @Override
    public String toString() {
        return "FileLastAccessedData [file=" + file.getAbsolutePath() + ", lastAccessed=" + getFormattedDateTime() + "]";
    }

}
