// Stand-in for the install4j runtime API (no registry serves it): one update a descriptor offers.
package com.install4j.api.update;

public class UpdateDescriptorEntry {

    private final String newVersion;
    private final boolean archive;
    private final boolean singleBundle;

    UpdateDescriptorEntry(String newVersion, boolean archive, boolean singleBundle) {
        this.newVersion = newVersion;
        this.archive = archive;
        this.singleBundle = singleBundle;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public boolean isArchive() {
        return archive;
    }

    public boolean isSingleBundle() {
        return singleBundle;
    }
}
