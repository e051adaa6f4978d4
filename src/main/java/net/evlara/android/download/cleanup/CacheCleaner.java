/*
 * Trims a cache directory in one pass, creating the directory if it is absent. It deletes each
 * file the owning FileCache reports invalid and totals the sizes of the rest. It then deletes
 * files in FileComparator order until the total no longer exceeds the owner's maxSize. Every error
 * is swallowed, so a failing run just ends.
 */
package net.evlara.android.download.cleanup;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class CacheCleaner implements Runnable {
    final FileCache owner;
    CacheCleaner(FileCache owner) {
        this.owner=owner;
    }

    @Override
    public void run() {
        try {
            File cacheDir = owner.cacheDir;
            if (cacheDir.exists() || cacheDir.mkdirs()) {
                File[] files = owner.listFiles();
                if (files != null) {
                    List<File> list = new ArrayList<>();
                    long cacheSize = 0L;
                    for (int i = 0; i < files.length; i++) {
                        File f = files[i];
                        if (owner.isInvalidFile(f)) {
                            f.delete();
                        } else if (f.exists()) {
                            // Files are counted and queued only when maxSize is positive;
                            // otherwise the list stays empty and the deletion loop finds nothing
                            // to remove.
                            if (owner.maxSize != -1L
                                    && owner.maxSize > 0L) {
                                cacheSize += f.length();
                                list.add(f);
                            }
                        }
                    }

                    Collections.sort(list,
                            new FileComparator(owner));

                    // delete files in sorted order until the total size fits
                    int deletesLeft = 10000;
                    Iterator<File> it = list.iterator();
                    while (cacheSize > owner.maxSize && it.hasNext()) {
                        try {
                            File f = it.next();
                            it.remove();
                            // The length is subtracted before delete because a deleted file
                            // reports length 0.
                            cacheSize -= f.length();
                            f.delete();
                        } catch (Throwable tt) {

                        }
                        // Caps one run at 10001 removals: the counter starts at 10000 and the loop
                        // breaks once it drops below zero.
                        deletesLeft--;
                        if (deletesLeft < 0) {
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {

        }
    }
}
