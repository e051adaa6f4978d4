package com.veldavex.sdk.videolab;

/** Takes one result of the video lab's logic. */
public interface AsyncResponse {
    void processFinish(String output);
}
