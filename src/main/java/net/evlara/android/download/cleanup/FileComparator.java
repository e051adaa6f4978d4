package net.evlara.android.download.cleanup;

import java.io.File;
import java.util.Comparator;

/** The order in which a cache's files go: the oldest first. */
class FileComparator implements Comparator<File> {
    /** Orders the files of the cache by their age alone. */
    FileComparator(FileCache cache) {
    }

    @Override
    public int compare(File a, File b) {
        return Long.compare(a.lastModified(), b.lastModified());
    }
}
