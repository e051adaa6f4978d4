/*
 * Describes one download by its trimmed name and derives a key from it with Hashes.hash; equality
 * and hashCode follow that key, so two valid instances with the same name compare equal. A null or
 * blank name leaves the instance invalid with a null key, and it then equals only itself.
 * updateDisplayName replaces the key, while the lower-case name, files and size are plain stored
 * values.
 */
package net.evlara.android.download.info;

import java.io.File;
import java.util.Locale;

import net.evlara.android.util.Hashes;

public class DownloadInfo {
    private boolean valid = false;

    private String key;
    private String name;
    private String displayName;
    private String lowerName;
    private String hashKey;

    private File targetFile;
    private File tempFile;
    private long fileSize = 0L;

    /**
     * Cached key.hashCode(); it stays 0 for an invalid instance.
     */
    private int hash;

    public DownloadInfo(String name) {
        if (name == null) {
            valid = false;
            return;
        }
        name = name.trim();
        if (name.length() <= 0) {
            valid = false;
            return;
        }
        this.name = name;
        this.key = Hashes.hash(this.name);
        this.displayName = name;
        this.hashKey = this.key;
        this.hash = this.key.hashCode();
        valid = true;
    }

    public DownloadInfo(String name, String lowerName) {
        this(name);
        setLowerName(lowerName);
    }

    public DownloadInfo(String name, String lowerName, long fileSize) {
        this(name, lowerName);
        setFileSize(fileSize);
    }

    public boolean isValid() {
        return this.valid;
    }

    public String getName() {
        return this.name;
    }


    /**
     * Keeps the trimmed form, lower-cased in the default locale; a null or blank argument leaves
     * the previous value, null at first, in place.
     */
    protected void setLowerName(String lowerName) {
        if (lowerName != null) {
            try {
                String s = lowerName.trim().toLowerCase(Locale.getDefault());
                if (s.length() > 0) {
                    this.lowerName = s;
                }
            } catch (Throwable e) {

            }
        }
    }



    public String getLowerName() {
        return this.lowerName;
    }

    public void setTargetFile(File f) {
        this.targetFile = f;
    }

    public void setTempFile(File f) {
        this.tempFile = f;
    }

    public String getKey() {
        return this.key;
    }

    /**
     * Re-keys the object from the trimmed display name, and the hash changes with it, so an
     * instance already stored in a hash-based collection stays filed under its old hash. The valid
     * flag is not touched, so an invalid instance still compares by identity.
     */
    public void updateDisplayName(String displayName) {
        if (displayName != null) {
            try {
                String s = displayName.trim();
                if (s.length() > 0) {
                    String key = Hashes.hash(s);
                    this.displayName = s;
                    this.hashKey = key;
                    this.key = this.hashKey;
                    this.hash = this.key.hashCode();
                }
            } catch (Throwable e) {

            }
        }
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setFileSize(long size) {
        this.fileSize = size;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public boolean equals(Object o) {
        if (!(o instanceof DownloadInfo) || !this.valid) {
            // An invalid instance, or an argument that is not a DownloadInfo, falls back to
            // identity, so a null key is never dereferenced here.
            return o == this;
        }
        return this.key.equals(((DownloadInfo) o).getKey());
    }

    public int hashCode() {
        return this.hash;
    }

    public String toString() {
        return super.toString();
    }

    public File getTargetFile() {
        return this.targetFile;
    }

    public File getTempFile() {
        return this.tempFile;
    }

}
