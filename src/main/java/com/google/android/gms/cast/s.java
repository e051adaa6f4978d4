package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbcf;
import com.google.android.gms.internal.zzbdb;

import java.io.IOException;

import org.json.JSONObject;

final class s extends RemoteMediaPlayer.b {
    private RemoteMediaPlayer g;
    private int b;
    private GoogleApiClient d;
    private long e;
    private JSONObject f;

    s(RemoteMediaPlayer player, GoogleApiClient client, int newItemId, GoogleApiClient newClient, long newPlayPosition, JSONObject newCustomData) {
        super(client);
        this.g = player;
        this.b = newItemId;
        this.d = newClient;
        this.e = newPlayPosition;
        this.f = newCustomData;
    }

    @Override
    protected final void a(zzbcf apiClient) {
        synchronized (this.g.a) {
            if (this.g.a(this.b) == -1) {
                setResult(zzb(new Status(0)));
                return;
            }
            this.g.c.a(this.d);
            try {
                this.g.b.zza(this.a, this.b, this.e, null, 0, null, this.f);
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
