package com.veldavex.sdk.videolab;

/** Storage that outlives the screen: what the logic keeps across restarts. */
public interface ReadWriteProxy {
    void write(String key, String value);

    String read(String key);
}
