package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbcf;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Media and queue control of a Cast receiver. Each public method creates its command and runs it
 * through the client; the command that it returns gives the receiver's answer. Register the
 * player for its namespace with {@link GoogleApiClient#setMessageReceivedCallbacks}.
 */
public class RemoteMediaPlayer implements GoogleApiClient.MessageReceivedCallback {
    public static final String NAMESPACE = "urn:x-cast:com.google.cast.media";

    final Object lock = new Object();
    final Sender sender = new Sender();
    final MediaChannel mediaChannel = new MediaChannel(sender);

    /** The result of a media command. */
    public interface MediaChannelResult {
        Status getStatus();
    }

    public MediaStatus getMediaStatus() {
        return mediaChannel.getMediaStatus();
    }

    /** The index of the item in the current queue, -1 when it is not there. */
    int indexOfItem(int itemId) {
        MediaStatus status = getMediaStatus();
        for (int i = 0; status != null && status.getQueueItem(i) != null; i++) {
            if (status.getQueueItem(i).getItemId() == itemId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onMessageReceived(String namespace, String message) {
        mediaChannel.onMessageReceived(message);
    }

    public MediaCommand load(GoogleApiClient client, MediaInfo media, boolean autoplay, long playPosition,
                             long[] activeTrackIds, JSONObject customData) {
        return run(client, new LoadCommand(this, client, client, autoplay, playPosition, activeTrackIds, customData, media));
    }

    public MediaCommand queueLoad(GoogleApiClient client, MediaQueueItem[] items, int startIndex, JSONObject customData) {
        return run(client, new QueueLoadCommand(this, client, client, items, startIndex, customData));
    }

    public MediaCommand queueInsertItems(GoogleApiClient client, MediaQueueItem[] items, int insertBeforeIndex,
                                         int insertAfterId, long playPosition, JSONObject customData) {
        return run(client, new QueueInsertItemsCommand(this, client, client, items, insertBeforeIndex, insertAfterId,
                playPosition, customData));
    }

    public MediaCommand queueInsertAndPlayItem(GoogleApiClient client, MediaQueueItem item, int insertBeforeIndex,
                                               long playPosition, JSONObject customData) {
        return run(client, new QueueInsertAndPlayItemCommand(this, client, client, item, insertBeforeIndex, playPosition,
                customData));
    }

    public MediaCommand queueUpdateItems(GoogleApiClient client, MediaQueueItem[] items, JSONObject customData) {
        return run(client, new QueueUpdateItemsCommand(this, client, client, items, customData));
    }

    public MediaCommand queueRemoveItems(GoogleApiClient client, int[] itemIds, JSONObject customData) {
        return run(client, new QueueRemoveItemsCommand(this, client, client, itemIds, customData));
    }

    public MediaCommand queueRemoveItem(GoogleApiClient client, int itemId, JSONObject customData) {
        return run(client, new QueueRemoveItemCommand(this, client, itemId, client, customData));
    }

    /** Moves the items before the item with the id insertBeforeItemId (0: to the end). */
    public MediaCommand queueReorderItems(GoogleApiClient client, int[] itemIds, int insertBeforeItemId,
                                          JSONObject customData) {
        return run(client, new QueueReorderItemsCommand(this, client, client, itemIds, insertBeforeItemId, customData));
    }

    public MediaCommand queueMoveItemToNewIndex(GoogleApiClient client, int itemId, int newIndex,
                                                JSONObject customData) {
        return run(client, new QueueMoveItemToNewIndexCommand(this, client, itemId, newIndex, client, customData));
    }

    public MediaCommand queueJumpToItem(GoogleApiClient client, int itemId, long playPosition, JSONObject customData) {
        return run(client, new QueueJumpToItemCommand(this, client, itemId, client, playPosition, customData));
    }

    public MediaCommand queueNext(GoogleApiClient client, JSONObject customData) {
        return run(client, new QueueNextCommand(this, client, client, customData));
    }

    public MediaCommand queuePrev(GoogleApiClient client, JSONObject customData) {
        return run(client, new QueuePrevCommand(this, client, client, customData));
    }

    public MediaCommand setPlaybackRate(GoogleApiClient client, int playbackRate, JSONObject customData) {
        return run(client, new SetPlaybackRateCommand(this, client, client, playbackRate, customData));
    }

    public MediaCommand setActiveMediaTracks(GoogleApiClient client, long[] activeTrackIds) {
        return run(client, new SetActiveMediaTracksCommand(this, client, client, activeTrackIds));
    }

    public MediaCommand setTextTrackStyle(GoogleApiClient client, TextTrackStyle textTrackStyle) {
        return run(client, new SetTextTrackStyleCommand(this, client, client, textTrackStyle));
    }

    public MediaCommand sendCustomData(GoogleApiClient client, JSONObject customData) {
        return run(client, new SendCustomDataCommand(this, client, client, customData));
    }

    private static MediaCommand run(GoogleApiClient client, MediaCommand command) {
        try {
            command.zza(client.getClient());
        } catch (RemoteException e) {
            command.setResult(command.zzb(new Status(2100)));
        }
        return command;
    }

    /** Sends the channel's messages through the client that the running command set. */
    static final class Sender implements MediaChannel.Sink {
        private GoogleApiClient client;

        void setClient(GoogleApiClient client) {
            this.client = client;
        }

        @Override
        public void send(String message) throws IOException {
            if (client == null) {
                throw new IOException("no client");
            }
            client.sendMessage(NAMESPACE, message);
        }
    }

    /** A media command; its result comes when the receiver answers, or at once on an error. */
    public abstract static class MediaCommand {
        protected final MediaChannel.Reply reply = status -> setResult(zzb(status));
        private final CountDownLatch done = new CountDownLatch(1);
        private volatile MediaChannelResult result;

        MediaCommand(GoogleApiClient client) {
        }

        protected abstract void execute(zzbcf apiClient);

        protected abstract void zza(Api.zzb apiClient) throws RemoteException;

        protected final void setResult(MediaChannelResult result) {
            if (this.result == null) {
                this.result = result;
                done.countDown();
            }
        }

        protected MediaChannelResult zzb(Status status) {
            return () -> status;
        }

        /** Waits for the result; null when none came in time. */
        public MediaChannelResult await(long time, TimeUnit unit) throws InterruptedException {
            done.await(time, unit);
            return result;
        }
    }
}
