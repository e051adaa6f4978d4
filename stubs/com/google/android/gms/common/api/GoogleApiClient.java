/*
 * Stand-in for Play services' GoogleApiClient (not served at this name). No Play services and no
 * Cast device are here: the client connects in-process to a Device (the Cast receiver stand-in,
 * stubs/standin/CastReceiver), carries the app's messages to it and hands its replies to the
 * callback registered for their namespace.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.internal.zzbcf;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GoogleApiClient {

    /** The receiving end of a connection. */
    public interface Device {
        void onMessage(GoogleApiClient from, String namespace, String message) throws IOException;
    }

    /** Takes the messages that the device sends on a namespace. */
    public interface MessageReceivedCallback {
        void onMessageReceived(String namespace, String message);
    }

    private final zzbcf client = new zzbcf();
    private final Map<String, MessageReceivedCallback> callbacks = new ConcurrentHashMap<>();
    private volatile Device device;

    public void connect(Device device) {
        this.device = device;
    }

    public void disconnect() {
        device = null;
    }

    public zzbcf getClient() {
        return client;
    }

    public void setMessageReceivedCallbacks(String namespace, MessageReceivedCallback callback) {
        callbacks.put(namespace, callback);
    }

    public void sendMessage(String namespace, String message) throws IOException {
        Device connected = device;
        if (connected == null) {
            throw new IOException("not connected");
        }
        connected.onMessage(this, namespace, message);
    }

    /** Called by the device: hands a message to the app. */
    public void deliver(String namespace, String message) {
        MessageReceivedCallback callback = callbacks.get(namespace);
        if (callback != null) {
            callback.onMessageReceived(namespace, message);
        }
    }
}
