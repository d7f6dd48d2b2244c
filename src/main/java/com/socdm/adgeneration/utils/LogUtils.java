package com.socdm.adgeneration.utils;

import android.util.Log;

/**
 * Writes the SDK's messages to the Android log under one tag.
 */
public final class LogUtils {

    private static final String TAG = "ADG";

    private LogUtils() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }
}
