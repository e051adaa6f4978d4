package net.evlara.android.task;

import android.content.Context;

/** Flushes a reporter's pending records after a delay in milliseconds. */
class RetryTask implements Runnable {
    private final Reporter reporter;
    private final long delay;

    RetryTask(Context context, Reporter reporter, long delay) {
        this.reporter = reporter;
        this.delay = delay;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delay);
            reporter.flush();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
