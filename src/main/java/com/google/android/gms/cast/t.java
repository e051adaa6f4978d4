package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbcf;
import com.google.android.gms.internal.zzbdb;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

final class t extends RemoteMediaPlayer.b {
    private RemoteMediaPlayer g;
    private int b;
    private int d;
    private GoogleApiClient e;
    private JSONObject f;

    t(RemoteMediaPlayer player, GoogleApiClient client, int itemId, int newIndex, GoogleApiClient newClient, JSONObject newCustomData) {
        super(client);
        this.g = player;
        this.b = itemId;
        this.d = newIndex;
        this.e = newClient;
        this.f = newCustomData;
    }

    @Override
    protected final void a(zzbcf apiClient) {
        int i = 0;
        synchronized (this.g.a) {
            int currentIndex = this.g.a(this.b);
            if (currentIndex == -1) {
                setResult(zzb(new Status(0)));
            } else if (this.d < 0) {
                setResult(zzb(new Status(2001, String.format(Locale.ROOT, "Invalid request: Invalid newIndex %d.", new Object[]{Integer.valueOf(this.d)}))));
            } else if (currentIndex == this.d) {
                setResult(zzb(new Status(0)));
            } else {
                // Moving forward skips past the item's own slot.
                int targetIndex = currentIndex < this.d ? this.d + 1 : this.d;
                MediaQueueItem queueItem = this.g.getMediaStatus().getQueueItem(targetIndex);
                if (queueItem != null) {
                    i = queueItem.getItemId();
                }
                this.g.c.a(this.e);
                try {
                    this.g.b.zza(this.a, new int[]{this.b}, i, this.f);
                } catch (IOException e) {
                    setResult(zzb(new Status(2100)));
                } catch (zzbdb e2) {
                    setResult(zzb(new Status(2100)));
                } finally {
                    this.g.c.a(null);
                }
            }
        }
    }

    @Override
    protected final void zza(Api.zzb apiClient) throws RemoteException {
        a((com.google.android.gms.internal.zzbcf) apiClient);
    }
}
