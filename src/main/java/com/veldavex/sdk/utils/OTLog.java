package com.veldavex.sdk.utils;

import android.util.Log;

public final class OTLog {
    private static final String TAG = "OTSdk";

    private OTLog() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
