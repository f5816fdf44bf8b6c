package com.quavitra.ads.utils;

/**
 * The ad SDK's log, under one tag.
 */
public class Log {
    public static final String TAG = "GAD";

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
