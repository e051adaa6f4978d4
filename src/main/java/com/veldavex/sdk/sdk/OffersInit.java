package com.veldavex.sdk.sdk;

import com.veldavex.sdk.videolab.VideolabListener;

/** Hands the SDK's events on to the listeners that the publishing app gives it. */
public class OffersInit {

    public enum VideolabEnum {
        SESSION_CREATE_SUCCESS, SESSION_CREATE_FAIL, FULFILL, SESSION_CLOSED, FATAL_ERROR, LOG
    }

    private static OffersInit instance;

    private VideolabListener videolabListener;

    public static synchronized OffersInit getInstance() {
        if (instance == null) {
            instance = new OffersInit();
        }
        return instance;
    }

    public void setVideolabListener(VideolabListener listener) {
        this.videolabListener = listener;
    }

    public void videolabCallback(VideolabEnum event, int value, int errorCode, String message) {
        VideolabListener listener = videolabListener;
        if (listener == null) {
            return;
        }
        switch (event) {
            case SESSION_CREATE_SUCCESS:
                listener.onOTVideolabSessionCreateSuccess(value);
                break;
            case SESSION_CREATE_FAIL:
                listener.onOTVideolabSessionCreateFail();
                break;
            case FULFILL:
                listener.onOTVideolabFulfill(value);
                break;
            case SESSION_CLOSED:
                listener.onOTVideolabSessionCompleted();
                break;
            case FATAL_ERROR:
                listener.onOTVideolabFatalError(errorCode, message);
                break;
            case LOG:
                listener.onOTVideolabLog(message);
                break;
        }
    }
}
