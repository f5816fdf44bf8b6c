package com.quavitra.ads.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Facts of the device and the installed app.
 */
public class SystemUtil {

    /**
     * True when the device's language is Chinese.
     */
    public static boolean isChina() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /**
     * The installed version name, "" when it can't be read.
     */
    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
