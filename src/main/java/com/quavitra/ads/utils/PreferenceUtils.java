/*
 * Reads and writes single typed values in the app's default SharedPreferences, fetching that store
 * from the given context on every call; a missing key yields the caller's default.
 */
package com.quavitra.ads.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's preferences helper: reads and writes the default SharedPreferences.
 */
public class PreferenceUtils {

    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static long getPrefLong(Context context, String key, long defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defValue);
    }

    public static String getPrefString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    /**
     * apply() updates the in-memory store at once and writes to disk in the background, so a read
     * right after this call already sees the new value.
     */
    public static void setPrefString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void setSettingLong(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }
}
