package net.evlara.android.download.cleanup;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** A folder of cached files kept under a size: cleaning drops invalid files, then the oldest. */
public class FileCache {
    private static final ExecutorService cleaner = Executors.newSingleThreadExecutor();

    final File cacheDir;
    /** The most bytes the files may take; -1 or 0 for no limit. */
    final long maxSize;

    public FileCache(File cacheDir, long maxSize) {
        this.cacheDir = cacheDir;
        this.maxSize = maxSize;
    }

    /** Cleans the folder in the background. */
    public Future<?> clean() {
        return cleaner.submit(new CacheCleaner(this));
    }

    File[] listFiles() {
        return cacheDir.listFiles();
    }

    /** An empty file, or anything that is not a file, has no place in the cache. */
    boolean isInvalidFile(File file) {
        return !file.isFile() || file.length() == 0;
    }
}
