/*
 * Hidden entries are rejected, regular files pass only when their name ends with the stored
 * suffix, and other visible entries, such as directories, pass.
 */
package com.evberen.common.javafx.utils.filefilters;

import java.io.File;
import java.io.FileFilter;

import org.apache.commons.lang3.StringUtils;

public class FileExtensionFilter implements FileFilter {

    private String extension;

    /**
     * Left false by the one-argument constructor, so matching then ignores case.
     */
    private boolean caseSensitive;


    public FileExtensionFilter(String extension) {
        this.extension = extension;
    }

    public FileExtensionFilter(String extension, boolean caseSensitive) {
        this.extension = extension;
        this.caseSensitive = caseSensitive;
    }

    @Override
    public boolean accept(File pathname) {

        // skip hidden files
        if (pathname.isHidden()) {
            return false;
        }

        if (pathname.isFile() && !pathname.isHidden()) {

            String fileName = pathname.getName();

            if (!caseSensitive) {
                // Plain suffix test, so with "txt", "notes.TXT" passes.
                return StringUtils.endsWithIgnoreCase(fileName, extension);
            }
            else {
                // Exact-case suffix test, so "notes.TXT" fails for "txt".
                return StringUtils.endsWith(fileName, extension);
            }
        }
        else {
            return true;
        }
    }
}
