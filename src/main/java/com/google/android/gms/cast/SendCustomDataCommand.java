package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbcf;
import com.google.android.gms.internal.zzbdb;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Sends a custom-data JSON object to the receiver through the player's media channel, using the
 * same pattern as the queue commands. Under the player's lock, the stored client is installed on
 * the sender, the data is sent with this command's reply, and the client is cleared in finally. If
 * the send throws, the command's result is set to status 2100.
 */
final class SendCustomDataCommand extends RemoteMediaPlayer.MediaCommand {
    private RemoteMediaPlayer player;
    private GoogleApiClient client;
    private JSONObject customData;

    SendCustomDataCommand(RemoteMediaPlayer player, GoogleApiClient client, GoogleApiClient newClient, JSONObject newCustomData) {
        super(client);
        this.player = player;
        this.client = newClient;
        this.customData = newCustomData;
    }

    @Override
    protected final void execute(zzbcf apiClient) {
        // The lock is shared with the queue commands, so their sender client changes are
        // serialized with this one.
        synchronized (this.player.lock) {
            this.player.sender.setClient(this.client);
            try {
                this.player.mediaChannel.sendCustomData(this.reply, this.customData);
            } catch (IOException e) {
                // I/O and zzbdb failures are not told apart and both produce status 2100.
                setResult(zzb(new Status(2100)));
            } catch (zzbdb e2) {
                setResult(zzb(new Status(2100)));
            } finally {
                // This runs whether or not the send threw, so the sender's client is always left
                // null afterwards.
                this.player.sender.setClient(null);
            }
        }
    }

    @Override
    protected final void zza(Api.zzb apiClient) throws RemoteException {
        // Delegates to execute once the argument has been cast to zzbcf.
        execute((zzbcf) apiClient);
    }
}
