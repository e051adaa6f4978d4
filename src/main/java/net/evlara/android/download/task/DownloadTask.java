/*
 * Performs one HTTP GET into a local file, resuming from a byte offset with a Range header when
 * the offset is positive. execute writes the body through a RandomAccessFile positioned at that
 * offset and returns a result code. downloaded and total persist across calls, so calling execute
 * again continues the transfer, and the getters report the progress.
 */
package net.evlara.android.download.task;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

import net.evlara.android.base.net.http.client.connection.HttpConnections;

public class DownloadTask {
    private Context context;

    private String url;
    private File file;
    private long downloaded = 0L;
    private long total = 0L;

    private boolean running = true;

    public DownloadTask(Context context, String url, File file, long downloaded) {
        this.context = context.getApplicationContext();
        this.url = url;
        // A negative offset is ignored, and the download starts from 0.
        if (downloaded >= 0L) {
            this.downloaded = downloaded;
        }
        this.file = file;
    }

    /**
     * Downloads (or resumes) into the file.
     * Returns 0 when complete, -1 on a bad response or unknown length,
     * -2 when url or file is missing, -3 when stopped early, -4 on an error.
     */
    public int execute() {
        int result = -2;
        RandomAccessFile raf = null;
        HttpURLConnection conn = null;
        try {
            // The do/while(true) only serves as a block that break can leave; every path ends in a
            // break or an exception.
            do {
                if (url == null) {
                    break;
                }
                if (file != null) {
                    running = true;
                    conn = HttpConnections.open(context, url);
                    if (conn == null) {
                        throw new NullPointerException("connection is null");
                    }
                    conn.setRequestMethod("GET");
                    // Requests the remaining bytes, e.g. bytes=1000- after 1000 bytes are on disk.
                    if (downloaded > 0L) {
                        conn.setRequestProperty("RANGE", String.format("bytes=%d-", downloaded));
                    }
                    int resCode = conn.getResponseCode();
                    if (resCode >= 200 && resCode < 300) {
                        InputStream ins = conn.getInputStream();
                        if (ins == null) {
                            throw new NullPointerException("InputStream is null");
                        }
                        long contentLength = conn.getContentLength();
                        if (contentLength == -1L) {
                            result = -1;
                            break;
                        }
                        // A 200 reply means the server sent the whole file rather than the range;
                        // a partial file whose length does not match the offset is removed before
                        // rewriting from 0.
                        if (resCode == HttpURLConnection.HTTP_OK && downloaded > 0L
                                && file.length() != downloaded) {
                            file.delete();
                        }
                        if (resCode == HttpURLConnection.HTTP_OK) {
                            downloaded = 0L; // the host sent the whole file, not the range
                        }

                        try {
                            // Opening with rw does not truncate, so a longer leftover file would
                            // keep stale bytes past the new end; it is deleted first.
                            if (downloaded == 0L && file.exists() && file.isFile()) {
                                if (file.length() > contentLength) {
                                    file.delete();
                                }
                            }
                        } catch (Throwable tt) {

                        }

                        raf = new RandomAccessFile(file, "rw");
                        raf.seek(downloaded);
                        // For a 206 reply the content length covers only the remaining bytes, e.g.
                        // offset 1000 plus length 4000 gives a total of 5000.
                        total = downloaded + contentLength;
                        byte[] buffer = new byte[2048];
                        int len = 0;
                        while (running && (len = ins.read(buffer)) > 0) {
                            raf.write(buffer, 0, len);
                            downloaded += len;
                        }
                        // Ending short of total, e.g. 4500 of 5000 bytes, returns -3 and keeps
                        // downloaded at 4500 for the next resume.
                        if (total == downloaded) {
                            result = 0;
                        } else {
                            result = -3;
                        }
                        break;
                    } else {
                        result = -1;
                    }
                    break;
                }
                break;
            } while (true);
        } catch (Throwable e) {
            // Any exception, including the null connection and null stream checks above, yields
            // -4.
            result = -4;
        } finally {
            running = false;
            if (raf != null) {
                try {
                    raf.close();
                } catch (Throwable tt) {

                } finally {
                    raf = null;
                }
            }
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Throwable e) {

                }
            }
        }
        return result;
    }

    public long getDownloadedBytes() {
        return downloaded;
    }

    public int getProgress() {
        int p = 0;
        if (total > 0L) {
            // Integer percentage rounded down, e.g. 2500 of 5000 bytes gives 50; it reads 0 until
            // a response has set total.
            p = (int) (downloaded * 100L / total);
        }
        return p;
    }

    public long getTotalBytes() {
        return total;
    }
}
