/*
 * Reacts to the user's choice in a banner ad's dislike dialog. Show, selection and cancel events
 * are logged with the banner's union. A selection that reads as closing empties the container and
 * destroys the banner.
 */
package com.quavitra.csjadapter;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.quavitra.ads.utils.Log;

public final class BannerDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final Banner banner;
    public final ViewGroup container;

    public BannerDislikeCallback(Banner banner, ViewGroup container) {
        this.banner = banner;
        this.container = container;
    }

    @Override
    public final void onShow() {
        Log.i(banner.getUnion() + " setDislikeCallback onShow");
    }

    @Override
    public final void onSelected(int position, String value, boolean isStartDownload) {
        Log.i(banner.getUnion() + " setDislikeCallback onSelected:" + position + "," + value + "," + isStartDownload);

        // A null value never closes. The English word is matched in any case, so "Close ad"
        // qualifies, while the Chinese word must appear exactly as written. The banner is
        // destroyed even when no container was given.
        if (value != null && (value.contains("关闭") || value.toLowerCase().contains("close"))) {
            if (container != null) {
                container.removeAllViews();
            }
            banner.destroyBanner();
        }
    }

    @Override
    public final void onCancel() {
        Log.i(banner.getUnion() + " setDislikeCallback onCancel");
    }
}
