package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbcf;
import com.google.android.gms.internal.zzbdb;

import java.io.IOException;

import org.json.JSONObject;

final class m extends RemoteMediaPlayer.b {
    private RemoteMediaPlayer e;
    private GoogleApiClient b;
    private JSONObject d;

    m(RemoteMediaPlayer player, GoogleApiClient client, GoogleApiClient newClient, JSONObject newJsonData) {
        super(client);
        this.e = player;
        this.b = newClient;
        this.d = newJsonData;
    }

    @Override
    protected final void a(zzbcf apiClient) {
        synchronized (this.e.a) {
            this.e.c.a(this.b);
            try {
                this.e.b.zza(this.a, 0, -1L, null, -1, null, this.d);
            } catch (IOException e) {
                setResult(zzb(new Status(2100)));
            } catch (zzbdb e2) {
                setResult(zzb(new Status(2100)));
            } finally {
                this.e.c.a(null);
            }
        }
    }

    @Override
    protected final void zza(Api.zzb apiClient) throws RemoteException {
        a((com.google.android.gms.internal.zzbcf) apiClient);
    }
}
