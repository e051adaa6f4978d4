/*
 * A Runnable run on a shared cached thread pool that saves AdRecord items through Storage and then
 * calls Storage.deliver, so saving and delivery happen off the caller's thread. Any error from
 * submitting or running the task is swallowed.
 */
package net.evlara.android.task;

import android.content.Context;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class DeliveryTask implements Runnable {

    private Context context;
    private AdRecord record;
    private List<AdRecord> items;

    private static ExecutorService executor = Executors.newCachedThreadPool();

    private DeliveryTask(Context context, List<AdRecord> items) {
        this.context = context.getApplicationContext();
        this.items = items;
    }

    public static void submit(Context context, List<AdRecord> items) {
        try {
            DeliveryTask task = new DeliveryTask(context, items);

            executor.execute(task);
        } catch (Throwable e) {
        }
    }

    @Override
    public void run() {
         try {
            if (record != null) {
                Storage.save(context, record);
            }

            if (items != null) {
                Storage.saveAll(context, items);
            }

            // Runs after any saves, and also when items is null.
            Storage.deliver(context);
        } catch (Throwable e) {
        }
    }

}
