package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbcf;
import com.google.android.gms.internal.zzbdb;

import java.io.IOException;

import org.json.JSONObject;

final class q extends RemoteMediaPlayer.b {
    private RemoteMediaPlayer f;
    private int b;
    private GoogleApiClient d;
    private JSONObject e;

    q(RemoteMediaPlayer player, GoogleApiClient client, int newItemId, GoogleApiClient newClient, JSONObject newCustomData) {
        super(client);
        this.f = player;
        this.b = newItemId;
        this.d = newClient;
        this.e = newCustomData;
    }

    @Override
    protected final void a(zzbcf apiClient) {
        synchronized (this.f.a) {
            // An item that is not in the queue counts as already removed.
            if (this.f.a(this.b) == -1) {
                setResult(zzb(new Status(0)));
                return;
            }
            this.f.c.a(this.d);
            try {
                this.f.b.zza(this.a, new int[]{this.b}, this.e);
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
