/*
 * Lists the plain files of one folder, sorted by path.
 */
package com.evberen.common.utils;

import java.io.File;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

public final class FileUtils {

    private FileUtils() {}

    /** The files (not folders) directly in dir; empty when dir is not a folder. */
    public static Set<File> listDirFiles(String dir) {
        Set<File> files = new TreeSet<>();
        // listFiles returns null when the path is not a folder or cannot be read, which leaves the
        // set empty; the filter drops subfolders.
        File[] listed = new File(dir).listFiles(File::isFile);
        if (listed != null) {
            // TreeSet orders the files by File.compareTo, that is, by path name.
            files.addAll(Arrays.asList(listed));
        }
        return files;
    }
}
