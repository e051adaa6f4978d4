package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbcf;

import java.io.IOException;

import org.json.JSONObject;

final class LoadCommand extends RemoteMediaPlayer.MediaCommand {
    private RemoteMediaPlayer player;
    private GoogleApiClient client;
    private boolean autoplay;
    private long playbackPosition;
    private long[] activeTrackIds;
    private JSONObject customData;
    private MediaInfo mediaInfo;

    LoadCommand(RemoteMediaPlayer player, GoogleApiClient client, GoogleApiClient newClient, boolean newAutoplay, long newPlaybackPosition, long[] newActiveTrackIds, JSONObject newCustomData, MediaInfo newMediaInfo) {
        super(client);
        this.player = player;
        this.client = newClient;
        this.autoplay = newAutoplay;
        this.playbackPosition = newPlaybackPosition;
        this.activeTrackIds = newActiveTrackIds;
        this.customData = newCustomData;
        this.mediaInfo = newMediaInfo;
    }

    @Override
    protected final void execute(zzbcf apiClient) {
        synchronized (this.player.lock) {
            this.player.sender.setClient(this.client);
            MediaLoadOptions options = new MediaLoadOptions.Builder().setAutoplay(this.autoplay).setPlayPosition(this.playbackPosition).setActiveTrackIds(this.activeTrackIds).setCustomData(this.customData).build();
            try {
                this.player.mediaChannel.load(this.reply, this.mediaInfo, options);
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
