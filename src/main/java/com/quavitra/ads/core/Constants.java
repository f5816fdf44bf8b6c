package com.quavitra.ads.core;

/**
 * The ad SDK's settings: the ad server and the developer switch set by GAD.setDev.
 */
public class Constants {
    public static boolean isDev = false;

    public static final String BASE_URL = "https://ad.apphost.example";
    public static final String PATH_CONFIG = "/ads/config";
    public static final String PATH_UNIT = "/ads/unit";
    public static final String PATH_REPORT = "/ads/report";
}
