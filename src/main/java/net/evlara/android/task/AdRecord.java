package net.evlara.android.task;

import com.google.gson.Gson;

/** A report kept on the device until the server has it. */
class AdRecord {
    private static final Gson GSON = new Gson();

    final String id;
    final String action;
    final String data;
    final String[] params;

    AdRecord(String id, String action, String data, String[] params) {
        this.id = id;
        this.action = action;
        this.data = data;
        this.params = params;
    }

    String toJson() {
        return GSON.toJson(this);
    }

    static AdRecord fromJson(String json) {
        return GSON.fromJson(json, AdRecord.class);
    }
}
