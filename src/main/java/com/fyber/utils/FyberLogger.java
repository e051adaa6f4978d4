package com.fyber.utils;

import android.util.Log;

public final class FyberLogger {

    private FyberLogger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
