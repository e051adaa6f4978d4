package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbcf;

import java.io.IOException;

import org.json.JSONObject;

final class o extends RemoteMediaPlayer.b {
    private RemoteMediaPlayer i;
    private GoogleApiClient b;
    private boolean d;
    private long e;
    private long[] f;
    private JSONObject g;
    private MediaInfo h;

    o(RemoteMediaPlayer player, GoogleApiClient client, GoogleApiClient newClient, boolean newAutoplay, long newPlaybackPosition, long[] newActiveTrackIds, JSONObject newCustomData, MediaInfo newMediaInfo) {
        super(client);
        this.i = player;
        this.b = newClient;
        this.d = newAutoplay;
        this.e = newPlaybackPosition;
        this.f = newActiveTrackIds;
        this.g = newCustomData;
        this.h = newMediaInfo;
    }

    @Override
    protected final void a(zzbcf apiClient) {
        synchronized (this.i.a) {
            this.i.c.a(this.b);
            MediaLoadOptions build = new MediaLoadOptions.Builder().setAutoplay(this.d).setPlayPosition(this.e).setActiveTrackIds(this.f).setCustomData(this.g).build();
            try {
                this.i.b.zza(this.a, this.h, build);
            } catch (IOException e) {
                setResult(zzb(new Status(2100)));
            } finally {
                this.i.c.a(null);
            }
        }
    }

    @Override
    protected final void zza(Api.zzb apiClient) throws RemoteException {
        a((com.google.android.gms.internal.zzbcf) apiClient);
    }
}
