package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbdb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The media namespace of a Cast session: turns each command into a JSON message with a request
 * id, matches the receiver's reply to its command and keeps the media status that it reports.
 */
final class MediaChannel {

    /** Takes the status of the reply to one command. */
    interface Reply {
        void onReply(Status status);
    }

    /** Where the messages go. */
    interface Sink {
        void send(String message) throws IOException;
    }

    private final Sink sink;
    private final AtomicLong requestIds = new AtomicLong();
    private final Map<Long, Reply> pending = new ConcurrentHashMap<>();
    private volatile MediaStatus mediaStatus;

    MediaChannel(Sink sink) {
        this.sink = sink;
    }

    MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    /** Load: plays the media, replacing the queue. */
    void load(Reply reply, MediaInfo media, MediaLoadOptions options) throws IOException {
        send(reply, message("LOAD",
                "media", media.toJson(), "autoplay", options.autoplay, "currentTime", options.playPosition,
                "activeTrackIds", array(options.activeTrackIds), "customData", options.customData));
    }

    /** Queue insert: the items go before the index, or else after the item id, or else last. */
    void queueInsert(Reply reply, MediaQueueItem[] items, int insertBeforeIndex, int insertAfterId, long playPosition,
                     JSONObject customData) throws IOException {
        MediaStatus status = mediaStatus;
        send(reply, message("QUEUE_INSERT",
                "items", items(items), "insertBeforeIndex", insertBeforeIndex, "insertAfterId", insertAfterId,
                "currentTime", playPosition, "customData", customData,
                "mediaSessionId", status == null ? null : status.mediaSessionId));
    }

    /**
     * With a negative currentItemIndex, a queue load of the items that starts at index; else
     * the items are inserted before index and the one at currentItemIndex among them plays.
     */
    void queueLoadOrInsertAndPlay(Reply reply, MediaQueueItem[] items, int index, int repeatMode, int currentItemIndex,
                                  long playPosition, JSONObject customData) throws IOException, zzbdb {
        boolean load = currentItemIndex < 0;
        Object[] fields = {"items", items(items), load ? "startIndex" : "insertBeforeIndex", index,
                "repeatMode", repeatMode, "currentItemIndex", currentItemIndex, "currentTime", playPosition,
                "customData", customData};
        send(reply, load ? message("QUEUE_LOAD", fields) : sessionMessage("QUEUE_INSERT", fields));
    }

    /**
     * Queue update: jump to currentItemId (0: stay) or by jump items, update the items' media,
     * set the playback rate when given.
     */
    void queueUpdate(Reply reply, int currentItemId, long playPosition, MediaQueueItem[] items, int jump,
                     Integer playbackRate, JSONObject customData) throws IOException, zzbdb {
        send(reply, sessionMessage("QUEUE_UPDATE",
                "currentItemId", currentItemId, "currentTime", playPosition, "jump", jump,
                "items", items(items), "playbackRate", playbackRate, "customData", customData));
    }

    /** Queue remove. */
    void queueRemove(Reply reply, int[] itemIds, JSONObject customData) throws IOException, zzbdb {
        send(reply, sessionMessage("QUEUE_REMOVE", "itemIds", array(itemIds), "customData", customData));
    }

    /** Queue reorder: the items go before the item insertBeforeItemId (0: last). */
    void queueReorder(Reply reply, int[] itemIds, int insertBeforeItemId, JSONObject customData) throws IOException, zzbdb {
        send(reply, sessionMessage("QUEUE_REORDER",
                "itemIds", array(itemIds), "insertBefore", insertBeforeItemId, "customData", customData));
    }

    /** The active tracks. */
    void setActiveTracks(Reply reply, long[] activeTrackIds) throws IOException, zzbdb {
        send(reply, sessionMessage("EDIT_TRACKS_INFO", "activeTrackIds", array(activeTrackIds)));
    }

    /** The text track style. */
    void setTextTrackStyle(Reply reply, TextTrackStyle textTrackStyle) throws IOException, zzbdb {
        send(reply, sessionMessage("EDIT_TRACKS_INFO", "textTrackStyle", textTrackStyle.toJson()));
    }

    /** Custom data for the receiver's media session. */
    void sendCustomData(Reply reply, JSONObject customData) throws IOException, zzbdb {
        send(reply, sessionMessage("CUSTOM_DATA", "customData", customData));
    }

    /** A reply of the receiver: its status is kept, and the command it answers gets its result. */
    void onMessageReceived(String text) {
        try {
            JSONObject message = new JSONObject(text);
            JSONArray status = message.optJSONArray("status");
            if (status != null) {
                mediaStatus = status.length() == 0 ? null : new MediaStatus(status.getJSONObject(0));
            }
            Reply reply = pending.remove(message.optLong("requestId"));
            if (reply != null) {
                boolean invalid = "INVALID_REQUEST".equals(message.optString("type"));
                reply.onReply(invalid ? new Status(2001, message.optString("reason")) : new Status(0));
            }
        } catch (JSONException ignored) {
            // not a media message
        }
    }

    private JSONObject message(String type, Object... fields) throws IOException {
        return json(plus(fields, "type", type, "requestId", requestIds.incrementAndGet()));
    }

    private JSONObject sessionMessage(String type, Object... fields) throws IOException, zzbdb {
        MediaStatus status = mediaStatus;
        if (status == null) {
            throw new zzbdb("No current media session");
        }
        return message(type, plus(fields, "mediaSessionId", status.mediaSessionId));
    }

    private void send(Reply reply, JSONObject message) throws IOException {
        long requestId = message.optLong("requestId");
        pending.put(requestId, reply);
        try {
            sink.send(message.toString());
        } catch (IOException e) {
            pending.remove(requestId);
            throw e;
        }
    }

    /** A JSON object of name, value pairs; null values are left out. */
    static JSONObject json(Object... fields) throws IOException {
        try {
            JSONObject json = new JSONObject();
            for (int i = 0; i < fields.length; i += 2) {
                json.putOpt((String) fields[i], fields[i + 1]);
            }
            return json;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static Object[] plus(Object[] fields, Object... more) {
        Object[] all = Arrays.copyOf(fields, fields.length + more.length);
        System.arraycopy(more, 0, all, fields.length, more.length);
        return all;
    }

    private static JSONArray array(Object values) throws IOException {
        try {
            return values == null ? null : new JSONArray(values);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static JSONArray items(MediaQueueItem[] items) throws IOException {
        if (items == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (MediaQueueItem item : items) {
            array.put(item.toJson());
        }
        return array;
    }
}
