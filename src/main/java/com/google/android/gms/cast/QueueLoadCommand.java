package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbcf;
import com.google.android.gms.internal.zzbdb;

import java.io.IOException;

import org.json.JSONObject;

final class QueueLoadCommand extends RemoteMediaPlayer.MediaCommand {
    private RemoteMediaPlayer player;
    private GoogleApiClient client;
    private MediaQueueItem[] queueItems;
    private int startIndex;
    private JSONObject customData;

    QueueLoadCommand(RemoteMediaPlayer player, GoogleApiClient client, GoogleApiClient newClient, MediaQueueItem[] newQueueItems, int newStartIndex, JSONObject newCustomData) {
        super(client);
        this.player = player;
        this.client = newClient;
        this.queueItems = newQueueItems;
        this.startIndex = newStartIndex;
        this.customData = newCustomData;
    }

    @Override
    protected final void execute(zzbcf apiClient) {
        synchronized (this.player.lock) {
            this.player.sender.setClient(this.client);
            try {
                this.player.mediaChannel.queueLoadOrInsertAndPlay(this.reply, this.queueItems, this.startIndex, 0, -1, -1L, this.customData);
            } catch (IOException e) {
                setResult(zzb(new Status(2100)));
            } catch (zzbdb e2) {
                setResult(zzb(new Status(2100)));
            } finally {
                this.player.sender.setClient(null);
            }
        }
    }

    @Override
    protected final void zza(Api.zzb apiClient) throws RemoteException {
        execute((zzbcf) apiClient);
    }
}
