package com.veldavex.sdk.videolab;

/** The session logic behind the video lab screen. */
public abstract class VideoLabLogic {

    /** How much of the video the user sees. */
    public enum UIVisibility {
        visible, unvisible, demi
    }

    protected VideolabListener listener;

    public void setListener(VideolabListener listener) {
        this.listener = listener;
    }

    /**
     * Runs a session until it ends: the callbacks take the tracking address, the video address,
     * a fatal error's message, a connection error, its end, and each reward.
     */
    public abstract void create(AsyncResponse trackingUrlCallback, AsyncResponse videoUrlCallback,
                                AsyncResponse errorCallback, AsyncResponse connectionErrorCallback,
                                AsyncResponse connectionOkCallback, AsyncResponse rewardCallback, ReadWriteProxy proxy);

    public abstract void click();

    public abstract void closing();

    public abstract void gotSorry();

    public abstract void brokenURL();

    public abstract void UIChanged(UIVisibility visibility);
}
