package com.privinex.sdk.rest.video;

/** Takes the answer of an API call, on the main thread. */
public interface ADRequestListener {
    void onSuccess(int code, Object response);

    void onFailure(int code, Object error);
}
