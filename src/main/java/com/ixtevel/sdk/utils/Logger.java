package com.ixtevel.sdk.utils;

import android.util.Log;

public final class Logger {
    private static final String TAG = "AdGateMedia";

    private Logger() {
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }
}
