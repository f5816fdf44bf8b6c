/*
 * Stand-in, not part of the app: the entry of the ad SDK used by com.quavitra.csjadapter, which is
 * not served. init keeps the config; start succeeds once init had a config with an app id, and
 * from then on isSdkReady says so.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public final class TTAdSdk {
    private static TTAdConfig config;
    private static boolean ready;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        ready = config != null && !TextUtils.isEmpty(config.appId);
        if (ready) {
            callback.success();
        } else {
            callback.fail(4000, "init had no config with an app id");
        }
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    /** Result of start. */
    public interface Callback {
        void success();

        void fail(int code, String message);
    }
}
