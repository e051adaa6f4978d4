/*
 * Singleton bridge between the host app and the video lab screen. init stores the app id, secret
 * key and user id in OTVideoLabSettings, and start must follow it. start opens VideolabActivity
 * with those three values as extras; when settings are not initialized, it reports a fatal error
 * with code 13 instead. The same object serves as the VideolabListener. Each listener callback
 * reposts itself to the main thread and forwards one OffersInit.VideolabEnum event to
 * OffersInit.videolabCallback, with 0 or null in the number, code and message slots it does not
 * use.
 */
package com.veldavex.sdk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.veldavex.sdk.OTVideoLabSettings;
import com.veldavex.sdk.videolab.VideolabActivity;
import com.veldavex.sdk.videolab.VideolabListener;

public class Videolab  implements VideolabListener {
    /**
     * Error code sent through onOTVideolabFatalError when start runs before init.
     */
    public static final int CODE_ERROR_NOT_INIT = 13;

    private static Videolab instance = null;

    /**
     * Bound to the main looper, so every callback below reaches OffersInit on the UI thread,
     * whatever thread raised it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Videolab() {
    }

    /**
     * Creates the single instance on the first call; later calls return that same object.
     */
    public static Videolab getInstance() {
        if (instance == null) {
            instance = new Videolab();
        }
        return instance;
    }

    public void init(String app_id, String secret_key, String user_id) {
        OTVideoLabSettings.getInstance().configInit(app_id, secret_key, user_id);
    }

    /**
     * The extras are read from the settings at call time, so calling init again before start
     * changes what the activity receives.
     */
    public void start(Activity originActivity) {
        if (OTVideoLabSettings.getInstance().isInitialized()) {
            Intent intent = new Intent(originActivity, VideolabActivity.class);
            intent.putExtra(VideolabActivity.TAG_APP_ID, OTVideoLabSettings.getInstance().getAppId());
            intent.putExtra(VideolabActivity.TAG_SECRET_KEY, OTVideoLabSettings.getInstance().getSecretKey());
            intent.putExtra(VideolabActivity.TAG_USER_ID, OTVideoLabSettings.getInstance().getUserId());

            originActivity.startActivity(intent);
        } else {
            // Takes the same posted callback path as other fatal errors, so the caller learns of
            // the missing init later, on the main thread.
            onOTVideolabFatalError(CODE_ERROR_NOT_INIT, "Videolab SDK not initialized");
        }
    }

    public VideolabListener getVideolabListener() {
        return this;
    }

    @Override
    public void onOTVideolabSessionCreateSuccess(final int sessionLengthSeconds) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                OffersInit.getInstance().videolabCallback(OffersInit.VideolabEnum.SESSION_CREATE_SUCCESS, sessionLengthSeconds, 0, null);
            }
        });
    }

    @Override
    public void onOTVideolabSessionCreateFail() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                OffersInit.getInstance().videolabCallback(OffersInit.VideolabEnum.SESSION_CREATE_FAIL, 0, 0, null);
            }
        });
    }

    @Override
    public void onOTVideolabFulfill(final int userReward) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                OffersInit.getInstance().videolabCallback(OffersInit.VideolabEnum.FULFILL, userReward, 0, null);
            }
        });
    }

    @Override
    public void onOTVideolabSessionCompleted() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                OffersInit.getInstance().videolabCallback(OffersInit.VideolabEnum.SESSION_CLOSED, 0, 0, null);
            }
        });
    }

    @Override
    public void onOTVideolabFatalError(final int errorCode, final String errorMessage) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                OffersInit.getInstance().videolabCallback(OffersInit.VideolabEnum.FATAL_ERROR, 0, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void onOTVideolabLog(final String message) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                OffersInit.getInstance().videolabCallback(OffersInit.VideolabEnum.LOG, 0, 0, message);
            }
        });
    }
}
