package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbcf;
import com.google.android.gms.internal.zzbdb;

import java.io.IOException;

import org.json.JSONObject;

final class p extends RemoteMediaPlayer.b {
    private RemoteMediaPlayer f;
    private GoogleApiClient b;
    private int d;
    private JSONObject e;

    p(RemoteMediaPlayer player, GoogleApiClient client, GoogleApiClient newClient, int newPlaybackRate, JSONObject newCustomData) {
        super(client);
        this.f = player;
        this.b = newClient;
        this.d = newPlaybackRate;
        this.e = newCustomData;
    }

    @Override
    protected final void a(zzbcf apiClient) {
        synchronized (this.f.a) {
            this.f.c.a(this.b);
            try {
                this.f.b.zza(this.a, 0, -1L, null, 0, Integer.valueOf(this.d), this.e);
            } catch (IOException e) {
                setResult(zzb(new Status(2100)));
            } catch (zzbdb e2) {
                setResult(zzb(new Status(2100)));
            } finally {
                this.f.c.a(null);
            }
        }
    }

    @Override
    protected final void zza(Api.zzb apiClient) throws RemoteException {
        a((com.google.android.gms.internal.zzbcf) apiClient);
    }
}
