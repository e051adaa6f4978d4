package com.google.android.gms.cast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The receiver's media session as it last reported it: its id and its queue. */
public final class MediaStatus {
    final long mediaSessionId;
    private final List<MediaQueueItem> queue = new ArrayList<>();

    MediaStatus(JSONObject json) {
        mediaSessionId = json.optLong("mediaSessionId");
        JSONArray items = json.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            queue.add(MediaQueueItem.fromJson(items.optJSONObject(i)));
        }
    }

    public MediaQueueItem getQueueItem(int index) {
        return index >= 0 && index < queue.size() ? queue.get(index) : null;
    }
}
