package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbcf;
import com.google.android.gms.internal.zzbdb;

import java.io.IOException;

import org.json.JSONObject;

final class i extends RemoteMediaPlayer.b {
    private RemoteMediaPlayer h;
    private GoogleApiClient b;
    private MediaQueueItem d;
    private int e;
    private long f;
    private JSONObject g;

    i(RemoteMediaPlayer player, GoogleApiClient client, GoogleApiClient newClient, MediaQueueItem newItem, int newInsertBeforeIndex, long newPlayPosition, JSONObject newCustomData) {
        super(client);
        this.h = player;
        this.b = newClient;
        this.d = newItem;
        this.e = newInsertBeforeIndex;
        this.f = newPlayPosition;
        this.g = newCustomData;
    }

    @Override
    protected final void a(zzbcf apiClient) {
        synchronized (this.h.a) {
            this.h.c.a(this.b);
            try {
                this.h.b.zza(this.a, new MediaQueueItem[]{this.d}, this.e, 0, 0, this.f, this.g);
            } catch (IOException e) {
                setResult(zzb(new Status(2100)));
            } catch (zzbdb e2) {
                setResult(zzb(new Status(2100)));
            } finally {
                this.h.c.a(null);
            }
        }
    }

    @Override
    protected final void zza(Api.zzb apiClient) throws RemoteException {
        a((com.google.android.gms.internal.zzbcf) apiClient);
    }
}
