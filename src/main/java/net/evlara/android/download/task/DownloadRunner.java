/*
 * Drives a DownloadTask on its own thread. Each loop pass waits for the network, runs one task
 * attempt and maps the task's result code to a final status, renaming the temp file onto the
 * destination on success. The task keeps its byte count between attempts, so retries resume where
 * the last one stopped. running and status are volatile so other threads can poll the is* methods
 * while run executes.
 */
package net.evlara.android.download.task;

import android.content.Context;

import java.io.File;

import net.evlara.android.network.util.NetworkUtils;

public class DownloadRunner implements Runnable {
    private static final int DOWNLOAD_OK = 1;
    private static final int DOWNLOAD_FAILED = 2;
    private static final int DOWNLOAD_ABORTED = 3;

    private Context context;
    private DownloadTask task;
    private File destination;
    private File tempFile;
    private volatile boolean running = false;
    private volatile int status = 0;

    /**
     * Non-positive constructor arguments keep the defaults of 8 attempts and 10 network waits; the
     * five-argument constructor passes -1 for both.
     */
    private int maxAttempts = 8;
    private int attempts = 0;

    private int maxNetworkWaits = 10;
    /**
     * Never reset, so waits spread over several attempts add up toward the limit.
     */
    private int networkWaits = 0;

    public DownloadRunner(Context context, String url, long downloaded, File temp, File destination) {
        this(context, url, downloaded, temp, destination, -1, -1);
    }

    public DownloadRunner(Context context, String url, long downloaded, File temp, File destination, int maxAttempts, int maxNetworkWaits) {
        this.context = context.getApplicationContext();
        this.destination = destination;
        tempFile = temp;

        this.task = new DownloadTask(this.context, url, this.tempFile, downloaded);
        if (maxAttempts > 0) {
            this.maxAttempts = maxAttempts;
        }

        if (maxNetworkWaits > 0) {
            this.maxNetworkWaits = maxNetworkWaits;
        }

        running = true;
        status = 0;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isCompleted() {
        return status == DOWNLOAD_OK;
    }

    public boolean isFailed() {
        return status == DOWNLOAD_FAILED;
    }

    public boolean isAborted() {
        return status == DOWNLOAD_ABORTED;
    }

    public long getTotalBytes() {
        return task.getTotalBytes();
    }

    public long getDownloadedBytes() {
        return task.getDownloadedBytes();
    }

    public int getProgress() {
        return task.getProgress();
    }

    private void handleResult() {
        try {
            switch (task.execute()) {
                // Codes -1 (bad response or unknown length) and -2 (missing url or file) abort at
                // once, and -3 (stopped short) fails. Code 0 succeeds only if the rename works.
                // Anything else, such as -4 for an exception, leaves running true so run tries
                // again.
                case -1:
                case -2:
                    running = false;
                    status = DOWNLOAD_ABORTED;
                    break;
                case -3:
                    running = false;
                    status = DOWNLOAD_FAILED;
                    break;
                case 0:
                    // If the rename fails, the status stays 0 and the next pass downloads again.
                    if (tempFile.renameTo(destination)) {
                        running = false;
                        status = DOWNLOAD_OK;
                    }
                    break;
                default:
                    // other results are retried
                    break;
            }
        } catch (Throwable tt) {

        }
    }

    @Override
    public void run() {
        try {
            while (running) {
                try {
                    // Each failed check costs one 10-second wait; with the default limit of 10,
                    // the runner aborts after about 100 seconds of sleeping without a network.
                    if (!NetworkUtils.isAvailable(context)) {
                        networkWaits++;
                        try {
                            Thread.sleep(10000L);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            running = false;
                            status = DOWNLOAD_ABORTED;
                            return;
                        }
                    }
                    if (!NetworkUtils.isAvailable(context)) {
                        if (networkWaits >= maxNetworkWaits) {
                            running = false;
                            status = DOWNLOAD_ABORTED;
                            return;
                        }
                        // Loops back without counting an attempt, so waiting for the network does
                        // not use up maxAttempts.
                        continue;
                    }
                } catch (Throwable tt) {

                }
                attempts++;
                handleResult();
                // Checked only while still running, so a final status set by handleResult is kept;
                // with the default of 8, the eighth retryable result aborts.
                if (running && attempts >= maxAttempts) {
                    running = false;
                    status = DOWNLOAD_ABORTED;
                    return;
                }
            }
        } catch (Throwable e) {

        }
    }
}
