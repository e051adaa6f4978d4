package com.google.android.gms.cast;

import java.io.IOException;

import org.json.JSONObject;

/** The media a receiver plays: its content id (the address) and type. */
public final class MediaInfo {
    final String contentId;
    final String contentType;

    public MediaInfo(String contentId, String contentType) {
        this.contentId = contentId;
        this.contentType = contentType;
    }

    JSONObject toJson() throws IOException {
        return MediaChannel.json("contentId", contentId, "contentType", contentType);
    }

    static MediaInfo fromJson(JSONObject json) {
        return json == null ? null : new MediaInfo(json.optString("contentId"), json.optString("contentType"));
    }
}
