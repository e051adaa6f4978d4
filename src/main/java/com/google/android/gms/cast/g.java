package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbcf;

import java.io.IOException;

import org.json.JSONObject;

final class g extends RemoteMediaPlayer.b {
    private RemoteMediaPlayer i;
    private GoogleApiClient b;
    private MediaQueueItem[] d;
    private int e;
    private int f;
    private long g;
    private JSONObject h;

    g(RemoteMediaPlayer player, GoogleApiClient client, GoogleApiClient newClient, MediaQueueItem[] newItemsToInsert, int newInsertBeforeIndex, int newInsertAfterId, long newPlayPosition, JSONObject newCustomData) {
        super(client);
        this.i = player;
        this.b = newClient;
        this.d = newItemsToInsert;
        this.e = newInsertBeforeIndex;
        this.f = newInsertAfterId;
        this.g = newPlayPosition;
        this.h = newCustomData;
    }

    @Override
    protected final void a(zzbcf apiClient) {
        synchronized (this.i.a) {
            this.i.c.a(this.b);
            try {
                this.i.b.zza(this.a, this.d, this.e, this.f, this.g, this.h);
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
