package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbcf;
import com.google.android.gms.internal.zzbdb;

import java.io.IOException;

import org.json.JSONObject;

final class QueueInsertAndPlayItemCommand extends RemoteMediaPlayer.MediaCommand {
    private RemoteMediaPlayer player;
    private GoogleApiClient client;
    private MediaQueueItem item;
    private int insertBeforeIndex;
    private long playPosition;
    private JSONObject customData;

    QueueInsertAndPlayItemCommand(RemoteMediaPlayer player, GoogleApiClient client, GoogleApiClient newClient, MediaQueueItem newItem, int newInsertBeforeIndex, long newPlayPosition, JSONObject newCustomData) {
        super(client);
        this.player = player;
        this.client = newClient;
        this.item = newItem;
        this.insertBeforeIndex = newInsertBeforeIndex;
        this.playPosition = newPlayPosition;
        this.customData = newCustomData;
    }

    @Override
    protected final void execute(zzbcf apiClient) {
        synchronized (this.player.lock) {
            this.player.sender.setClient(this.client);
            try {
                this.player.mediaChannel.queueLoadOrInsertAndPlay(this.reply, new MediaQueueItem[]{this.item}, this.insertBeforeIndex, 0, 0, this.playPosition, this.customData);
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
