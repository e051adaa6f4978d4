package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbcf;
import com.google.android.gms.internal.zzbdb;

import java.io.IOException;

import org.json.JSONObject;

final class h extends RemoteMediaPlayer.b {
    private RemoteMediaPlayer g;
    private GoogleApiClient b;
    private MediaQueueItem[] d;
    private int e;
    private JSONObject f;

    h(RemoteMediaPlayer player, GoogleApiClient client, GoogleApiClient newClient, MediaQueueItem[] newQueueItems, int newStartIndex, JSONObject newCustomData) {
        super(client);
        this.g = player;
        this.b = newClient;
        this.d = newQueueItems;
        this.e = newStartIndex;
        this.f = newCustomData;
    }

    @Override
    protected final void a(zzbcf apiClient) {
        synchronized (this.g.a) {
            this.g.c.a(this.b);
            try {
                this.g.b.zza(this.a, this.d, this.e, 0, -1, -1L, this.f);
            } catch (IOException e) {
                setResult(zzb(new Status(2100)));
            } catch (zzbdb e2) {
                setResult(zzb(new Status(2100)));
            } finally {
                this.g.c.a(null);
            }
        }
    }

    @Override
    protected final void zza(Api.zzb apiClient) throws RemoteException {
        a((com.google.android.gms.internal.zzbcf) apiClient);
    }
}
