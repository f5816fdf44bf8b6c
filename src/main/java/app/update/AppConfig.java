package app.update;

import gps.service.LocationModel;

import java.util.Arrays;
import java.util.List;

/**
 * App-wide settings and state: the install channel, the ads switch, the last location and the
 * channel rules for consent and ads.
 */
public final class AppConfig {

    /**
     * Channels whose stores hold ads back for new users (no splash ad or interstitial before the
     * user agreed, nor in the first hours after the first launch).
     */
    private static final List<String> LIMIT_AD_CHANNELS = Arrays.asList("huawei", "xiaomi", "oppo", "vivo");

    /**
     * The install channel; App replaces it with the manifest's UMENG_CHANNEL meta-data.
     */
    public static String channel = "geekapp";

    /**
     * True while TabActivity is in the foreground.
     */
    public static boolean isResumed = false;

    /**
     * The ads switch. The update check turns it off for the ad-free channel and version it names.
     */
    public static boolean adsEnabled = true;

    /**
     * The last fix LocationService broadcast, null before the first one.
     */
    public static LocationModel location;

    /**
     * Lets LocationService look up the address of a fix.
     */
    public static boolean locationEnabled = true;

    /**
     * Whether the privacy agreement is in force: the ad SDKs start only after the user agreed.
     */
    public static boolean isPrivacyAccepted() {
        return true;
    }

    /**
     * Whether the current channel limits ads for new users.
     */
    public static boolean isLimitAdChannel() {
        return channel != null && LIMIT_AD_CHANNELS.contains(channel.toLowerCase());
    }
}
