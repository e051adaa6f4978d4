package com.google.android.gms.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.CastReceiver;

@RunWith(RobolectricTestRunner.class)
public class RemoteMediaPlayerTest {
    private final RemoteMediaPlayer player = new RemoteMediaPlayer();
    private final GoogleApiClient client = new GoogleApiClient();
    private final CastReceiver receiver = new CastReceiver();

    @Before
    public void connect() {
        client.connect(receiver);
        client.setMessageReceivedCallbacks(RemoteMediaPlayer.NAMESPACE, player);
    }

    private static Status status(RemoteMediaPlayer.MediaCommand command) throws InterruptedException {
        return command.await(5, TimeUnit.SECONDS).getStatus();
    }

    private static MediaQueueItem item(String contentId) {
        return new MediaQueueItem(0, new MediaInfo(contentId, "video/mp4"));
    }

    /** The receiver's queue as content ids. */
    private List<String> queue() throws Exception {
        List<String> ids = new ArrayList<>();
        for (JSONObject item : receiver.queue) {
            ids.add(item.getJSONObject("media").getString("contentId"));
        }
        return ids;
    }

    private String current() throws Exception {
        return receiver.queue.get(receiver.indexOf(receiver.currentItemId)).getJSONObject("media").getString("contentId");
    }

    private int id(int index) {
        return player.getMediaStatus().getQueueItem(index).getItemId();
    }

    @Test
    public void loadAndQueueCommandsChangeTheReceiversQueue() throws Exception {
        assertEquals(0, status(player.load(client, new MediaInfo("intro", "video/mp4"), true, 5, new long[] {1},
                new JSONObject().put("k", "v"))).getStatusCode());
        assertEquals(List.of("intro"), queue());
        assertEquals(5, receiver.currentTime);

        assertEquals(0, status(player.queueLoad(client,
                new MediaQueueItem[] {item("a"), item("b"), item("c")}, 1, null)).getStatusCode());
        assertEquals(List.of("a", "b", "c"), queue());
        assertEquals("b", current());

        assertEquals(0, status(player.queueInsertItems(client, new MediaQueueItem[] {item("x")}, 1, 0, 0, null))
                .getStatusCode());
        assertEquals(List.of("a", "x", "b", "c"), queue());
        assertEquals(0, status(player.queueInsertAndPlayItem(client, item("y"), 0, 7, null)).getStatusCode());
        assertEquals(List.of("y", "a", "x", "b", "c"), queue());
        assertEquals("y", current());

        MediaQueueItem updated = new MediaQueueItem(id(1), new MediaInfo("a2", "video/mp4"));
        assertEquals(0, status(player.queueUpdateItems(client, new MediaQueueItem[] {updated}, null)).getStatusCode());
        assertEquals(List.of("y", "a2", "x", "b", "c"), queue());

        assertEquals(0, status(player.queueRemoveItems(client, new int[] {id(0), id(2)}, null)).getStatusCode());
        assertEquals(List.of("a2", "b", "c"), queue());
        assertEquals(0, status(player.queueRemoveItem(client, id(1), null)).getStatusCode());
        assertEquals(List.of("a2", "c"), queue());

        assertEquals(0, status(player.queueReorderItems(client, new int[] {id(1)}, id(0), null)).getStatusCode());
        assertEquals(List.of("c", "a2"), queue());
        player.queueInsertItems(client, new MediaQueueItem[] {item("d"), item("e")}, -1, 0, 0, null);
        assertEquals(List.of("c", "a2", "d", "e"), queue());
        assertEquals(0, status(player.queueMoveItemToNewIndex(client, id(0), 2, null)).getStatusCode());
        assertEquals(List.of("a2", "d", "c", "e"), queue());
        assertEquals(0, status(player.queueMoveItemToNewIndex(client, id(3), 0, null)).getStatusCode());
        assertEquals(List.of("e", "a2", "d", "c"), queue());
    }

    @Test
    public void jumpNextPreviousTracksStyleAndCustomData() throws Exception {
        player.queueLoad(client, new MediaQueueItem[] {item("a"), item("b"), item("c")}, 0, null);
        assertEquals(0, status(player.queueJumpToItem(client, id(2), 30, null)).getStatusCode());
        assertEquals("c", current());
        assertEquals(30, receiver.currentTime);
        assertEquals(0, status(player.queuePrev(client, null)).getStatusCode());
        assertEquals("b", current());
        assertEquals(0, status(player.queueNext(client, null)).getStatusCode());
        assertEquals("c", current());

        assertEquals(0, status(player.setPlaybackRate(client, 2, null)).getStatusCode());
        assertEquals(Integer.valueOf(2), receiver.playbackRate);
        assertEquals(0, status(player.setActiveMediaTracks(client, new long[] {3, 4})).getStatusCode());
        assertEquals("[3,4]", receiver.activeTrackIds.toString());
        TextTrackStyle style = new TextTrackStyle();
        style.setFontScale(1.5f);
        assertEquals(0, status(player.setTextTrackStyle(client, style)).getStatusCode());
        assertEquals(1.5, receiver.textTrackStyle.getDouble("fontScale"), 0.001);
        assertEquals(0, status(player.sendCustomData(client, new JSONObject().put("skin", "dark"))).getStatusCode());
        assertEquals("dark", receiver.customData.getString("skin"));
    }

    @Test
    public void errorPathsGiveTheirCodes() throws Exception {
        player.queueLoad(client, new MediaQueueItem[] {item("a"), item("b")}, 0, null);
        assertEquals(0, status(player.queueRemoveItem(client, 999, null)).getStatusCode());
        assertEquals(0, status(player.queueJumpToItem(client, 999, 0, null)).getStatusCode());
        assertEquals(2, receiver.queue.size());

        Status negative = status(player.queueMoveItemToNewIndex(client, id(0), -1, null));
        assertEquals(2001, negative.getStatusCode());
        assertEquals("Invalid request: Invalid newIndex -1.", negative.getStatusMessage());

        client.disconnect();
        assertEquals(2100, status(player.queueNext(client, null)).getStatusCode());
        assertEquals(2100, status(player.queueInsertItems(client, new MediaQueueItem[] {item("c")}, 0, 0, 0, null))
                .getStatusCode());
    }

    @Test
    public void commandsNeedingAMediaSessionFailWithoutOne() throws Exception {
        assertNull(player.getMediaStatus());
        assertEquals(2100, status(player.setActiveMediaTracks(client, new long[] {1})).getStatusCode());
        assertEquals(2100, status(player.queueNext(client, null)).getStatusCode());
    }
}
