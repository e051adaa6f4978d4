package com.google.android.gms.cast;

import org.json.JSONObject;

/** How a load starts: autoplay, position, active tracks and custom data. */
public final class MediaLoadOptions {
    boolean autoplay = true;
    long playPosition;
    long[] activeTrackIds;
    JSONObject customData;

    private MediaLoadOptions() {
    }

    public static final class Builder {
        private final MediaLoadOptions options = new MediaLoadOptions();

        public Builder setAutoplay(boolean autoplay) {
            options.autoplay = autoplay;
            return this;
        }

        public Builder setPlayPosition(long playPosition) {
            options.playPosition = playPosition;
            return this;
        }

        public Builder setActiveTrackIds(long[] activeTrackIds) {
            options.activeTrackIds = activeTrackIds;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            options.customData = customData;
            return this;
        }

        public MediaLoadOptions build() {
            return options;
        }
    }
}
