// Stand-in for the install4j runtime API (no registry serves it). It reads the update descriptor
// that the URL names, in a format of its own: one entry a line, "version;archive;singleBundle"
// (e.g. "2.1.0;false;true"); blank lines and lines starting with # are skipped. The setting
// "install4j.updates.dir" (a system property) points it at a folder on this machine, where the
// descriptor is read at the URL's path; without it the URL itself is opened.
package com.install4j.api.update;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.install4j.api.launcher.Variables;

public class UpdateChecker {

    /**
     * The display mode is ignored here. install4j uses it to decide how it may interact with the
     * user while downloading, for example through proxy dialogs.
     */
    public static UpdateDescriptor getUpdateDescriptor(String url, ApplicationDisplayMode mode) throws IOException {
        String localDir = System.getProperty("install4j.updates.dir");
        URI uri = URI.create(url);
        String text;
        if (localDir != null) {
            text = Files.readString(Path.of(localDir, uri.getPath()), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = uri.toURL().openStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        List<UpdateDescriptorEntry> entries = new ArrayList<>();
        for (String line : text.split("\\R")) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split(";");
            if (fields.length != 3) {
                throw new IOException("Invalid update entry: " + line);
            }
            entries.add(new UpdateDescriptorEntry(fields[0], Boolean.parseBoolean(fields[1]), Boolean.parseBoolean(fields[2])));
        }
        return new UpdateDescriptor(entries, Variables.getCompilerVariable("sys.version"));
    }
}
