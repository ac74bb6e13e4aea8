// Stand-in for the install4j runtime API (no registry serves it): the updates a descriptor lists.
package com.install4j.api.update;

import java.util.List;

public class UpdateDescriptor {

    private final List<UpdateDescriptorEntry> entries;
    private final String installedVersion;

    UpdateDescriptor(List<UpdateDescriptorEntry> entries, String installedVersion) {
        this.entries = entries;
        this.installedVersion = installedVersion;
    }

    /** The newest entry above the installed version ("sys.version"), or null when none is newer. */
    public UpdateDescriptorEntry getPossibleUpdateEntry() {
        UpdateDescriptorEntry best = null;
        for (UpdateDescriptorEntry entry : entries) {
            // Entries are compared by version alone. install4j also matches each entry against the
            // installed media file and its updatable version range.
            if (compare(entry.getNewVersion(), installedVersion) > 0
                    && (best == null || compare(entry.getNewVersion(), best.getNewVersion()) > 0)) {
                best = entry;
            }
        }
        return best;
    }

    static int compare(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? Integer.parseInt(left[i]) : 0;
            int r = i < right.length ? Integer.parseInt(right[i]) : 0;
            if (l != r) {
                return Integer.compare(l, r);
            }
        }
        return 0;
    }
}
