package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbcf;
import com.google.android.gms.internal.zzbdb;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

final class QueueMoveItemToNewIndexCommand extends RemoteMediaPlayer.MediaCommand {
    private RemoteMediaPlayer player;
    private int itemId;
    private int newIndex;
    private GoogleApiClient client;
    private JSONObject customData;

    QueueMoveItemToNewIndexCommand(RemoteMediaPlayer player, GoogleApiClient client, int itemId, int newIndex, GoogleApiClient newClient, JSONObject newCustomData) {
        super(client);
        this.player = player;
        this.itemId = itemId;
        this.newIndex = newIndex;
        this.client = newClient;
        this.customData = newCustomData;
    }

    @Override
    protected final void execute(zzbcf apiClient) {
        int insertBeforeItemId = 0;
        synchronized (this.player.lock) {
            int currentIndex = this.player.indexOfItem(this.itemId);
            if (currentIndex == -1) {
                setResult(zzb(new Status(0)));
            } else if (this.newIndex < 0) {
                setResult(zzb(new Status(2001, String.format(Locale.ROOT, "Invalid request: Invalid newIndex %d.", this.newIndex))));
            } else if (currentIndex == this.newIndex) {
                setResult(zzb(new Status(0)));
            } else {
                // Moving forward skips past the item's own slot.
                int targetIndex = currentIndex < this.newIndex ? this.newIndex + 1 : this.newIndex;
                MediaQueueItem queueItem = this.player.getMediaStatus().getQueueItem(targetIndex);
                if (queueItem != null) {
                    insertBeforeItemId = queueItem.getItemId();
                }
                this.player.sender.setClient(this.client);
                try {
                    this.player.mediaChannel.queueReorder(this.reply, new int[]{this.itemId}, insertBeforeItemId, this.customData);
                } catch (IOException e) {
                    setResult(zzb(new Status(2100)));
                } catch (zzbdb e2) {
                    setResult(zzb(new Status(2100)));
                } finally {
                    this.player.sender.setClient(null);
                }
            }
        }
    }

    @Override
    protected final void zza(Api.zzb apiClient) throws RemoteException {
        execute((zzbcf) apiClient);
    }
}
