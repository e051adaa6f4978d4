package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbcf;

import java.io.IOException;

import org.json.JSONObject;

final class QueueInsertItemsCommand extends RemoteMediaPlayer.MediaCommand {
    private RemoteMediaPlayer player;
    private GoogleApiClient client;
    private MediaQueueItem[] itemsToInsert;
    private int insertBeforeIndex;
    private int insertAfterId;
    private long playPosition;
    private JSONObject customData;

    QueueInsertItemsCommand(RemoteMediaPlayer player, GoogleApiClient client, GoogleApiClient newClient, MediaQueueItem[] newItemsToInsert, int newInsertBeforeIndex, int newInsertAfterId, long newPlayPosition, JSONObject newCustomData) {
        super(client);
        this.player = player;
        this.client = newClient;
        this.itemsToInsert = newItemsToInsert;
        this.insertBeforeIndex = newInsertBeforeIndex;
        this.insertAfterId = newInsertAfterId;
        this.playPosition = newPlayPosition;
        this.customData = newCustomData;
    }

    @Override
    protected final void execute(zzbcf apiClient) {
        synchronized (this.player.lock) {
            this.player.sender.setClient(this.client);
            try {
                this.player.mediaChannel.queueInsert(this.reply, this.itemsToInsert, this.insertBeforeIndex, this.insertAfterId, this.playPosition, this.customData);
            } catch (IOException e) {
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
