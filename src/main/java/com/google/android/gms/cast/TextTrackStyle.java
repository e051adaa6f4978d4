package com.google.android.gms.cast;

import java.io.IOException;

import org.json.JSONObject;

/** How the receiver draws text tracks. */
public final class TextTrackStyle {
    private float fontScale = 1f;

    public void setFontScale(float fontScale) {
        this.fontScale = fontScale;
    }

    JSONObject toJson() throws IOException {
        return MediaChannel.json("fontScale", fontScale);
    }
}
