/*
 * Stand-in, not part of the app: what TTAdSdk.getAdManager returns in the stand-in of the ad SDK;
 * it makes the loaders of ads.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
