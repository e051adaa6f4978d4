package net.evlara.android.task;

import android.content.Context;
import android.content.SharedPreferences;

import net.evlara.android.base.api.request.sender.RequestSender;
import net.evlara.android.base.net.http.client.config.RequestConfig;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** Keeps the records on the device and delivers them to the server, dropping each one delivered. */
final class Storage {
    private static final String PREFS = "evlara_records";
    static final String TAG = "report";

    private Storage() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static synchronized boolean save(Context context, AdRecord record) {
        return prefs(context).edit().putString(record.id, record.toJson()).commit();
    }

    static synchronized boolean saveAll(Context context, List<AdRecord> records) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (AdRecord record : records) {
            editor.putString(record.id, record.toJson());
        }
        return editor.commit();
    }

    /** Sends the kept records; the ones the server did not take stay for a later delivery. */
    static synchronized void deliver(Context context) {
        RequestConfig config = new RequestConfig();
        config.setTag(TAG);
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            try {
                RequestSender.send(context, (String) entry.getValue(), config);
                prefs(context).edit().remove(entry.getKey()).commit();
            } catch (IOException e) {
                return;
            }
        }
    }
}
