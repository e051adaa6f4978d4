package com.google.android.gms.cast;

import java.io.IOException;

import org.json.JSONObject;

/** An item of the receiver's queue; a new item has the id 0 until the receiver gives it one. */
public final class MediaQueueItem {
    private final int itemId;
    final MediaInfo media;

    public MediaQueueItem(int itemId, MediaInfo media) {
        this.itemId = itemId;
        this.media = media;
    }

    public int getItemId() {
        return itemId;
    }

    JSONObject toJson() throws IOException {
        return MediaChannel.json("media", media == null ? null : media.toJson(), "itemId", itemId == 0 ? null : itemId);
    }

    static MediaQueueItem fromJson(JSONObject json) {
        return new MediaQueueItem(json.optInt("itemId"), MediaInfo.fromJson(json.optJSONObject("media")));
    }
}
