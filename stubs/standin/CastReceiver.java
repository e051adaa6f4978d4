/*
 * Stand-in for a Cast receiver device (no device is here): takes the media namespace's messages
 * from a GoogleApiClient connected to it in-process, applies them to its own media session and
 * queue, and answers each with its status (or INVALID_REQUEST).
 */
package standin;

import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CastReceiver implements GoogleApiClient.Device {

    public long mediaSessionId;
    public final List<JSONObject> queue = new ArrayList<>();
    public int currentItemId;
    public long currentTime;
    public Integer playbackRate;
    public JSONArray activeTrackIds;
    public JSONObject textTrackStyle;
    public JSONObject customData;
    private int nextItemId = 1;

    @Override
    public synchronized void onMessage(GoogleApiClient from, String namespace, String text) {
        JSONObject reply;
        try {
            JSONObject message = new JSONObject(text);
            String type = message.getString("type");
            String error = "LOAD".equals(type) || "QUEUE_LOAD".equals(type)
                    || message.optLong("mediaSessionId") == mediaSessionId && mediaSessionId != 0
                    ? apply(type, message) : "no media session";
            reply = error != null
                    ? new JSONObject().put("type", "INVALID_REQUEST").put("reason", error)
                    : new JSONObject().put("type", "MEDIA_STATUS").put("status", new JSONArray().put(status()));
            reply.put("requestId", message.optLong("requestId"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        from.deliver(namespace, reply.toString());
    }

    private String apply(String type, JSONObject message) throws JSONException {
        customData = message.optJSONObject("customData");
        currentTime = message.optLong("currentTime", currentTime);
        switch (type) {
            case "LOAD":
                queue.clear();
                mediaSessionId++;
                currentItemId = insert(new JSONArray().put(new JSONObject().put("media", message.get("media"))), 0, 0);
                activeTrackIds = message.optJSONArray("activeTrackIds");
                return null;
            case "QUEUE_LOAD":
                queue.clear();
                mediaSessionId++;
                currentItemId = insert(message.getJSONArray("items"), 0, message.optInt("startIndex"));
                return null;
            case "QUEUE_INSERT": {
                int before = message.optInt("insertBeforeIndex", -1);
                int after = indexOf(message.optInt("insertAfterId"));
                int index = before >= 0 && before <= queue.size() ? before : after >= 0 ? after + 1 : queue.size();
                int current = message.optInt("currentItemIndex", -1);
                int played = insert(message.getJSONArray("items"), index, current);
                currentItemId = current >= 0 ? played : currentItemId;
                return null;
            }
            case "QUEUE_UPDATE":
                JSONArray items = message.optJSONArray("items");
                for (int i = 0; items != null && i < items.length(); i++) {
                    int at = indexOf(items.getJSONObject(i).getInt("itemId"));
                    if (at >= 0) {
                        queue.set(at, items.getJSONObject(i));
                    }
                }
                if (message.optInt("currentItemId") != 0) {
                    if (indexOf(message.getInt("currentItemId")) < 0) {
                        return "no such item";
                    }
                    currentItemId = message.getInt("currentItemId");
                }
                int next = indexOf(currentItemId) + message.optInt("jump");
                if (next >= 0 && next < queue.size()) {
                    currentItemId = queue.get(next).getInt("itemId");
                }
                if (message.has("playbackRate")) {
                    playbackRate = message.getInt("playbackRate");
                }
                return null;
            case "QUEUE_REMOVE":
                remove(message.getJSONArray("itemIds"));
                return null;
            case "QUEUE_REORDER": {
                List<JSONObject> moved = remove(message.getJSONArray("itemIds"));
                int index = message.optInt("insertBefore") == 0 ? queue.size() : indexOf(message.getInt("insertBefore"));
                queue.addAll(index < 0 ? queue.size() : index, moved);
                return null;
            }
            case "EDIT_TRACKS_INFO":
                activeTrackIds = message.has("activeTrackIds") ? message.getJSONArray("activeTrackIds") : activeTrackIds;
                textTrackStyle = message.has("textTrackStyle") ? message.getJSONObject("textTrackStyle") : textTrackStyle;
                return null;
            case "CUSTOM_DATA":
                return null;
            default:
                return "unknown type " + type;
        }
    }

    /** Inserts the items at index with new ids; returns the id of the one at played. */
    private int insert(JSONArray items, int index, int played) throws JSONException {
        int playedId = 0;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = new JSONObject(items.getJSONObject(i).toString()).put("itemId", nextItemId++);
            queue.add(index + i, item);
            playedId = i == played ? item.getInt("itemId") : playedId;
        }
        return playedId;
    }

    private List<JSONObject> remove(JSONArray itemIds) throws JSONException {
        List<JSONObject> removed = new ArrayList<>();
        for (int i = 0; i < itemIds.length(); i++) {
            int at = indexOf(itemIds.getInt(i));
            if (at >= 0) {
                removed.add(queue.remove(at));
            }
        }
        return removed;
    }

    public int indexOf(int itemId) {
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).optInt("itemId") == itemId) {
                return i;
            }
        }
        return -1;
    }

    private JSONObject status() throws JSONException {
        return new JSONObject().put("mediaSessionId", mediaSessionId).put("currentItemId", currentItemId)
                .put("items", new JSONArray(queue));
    }
}
