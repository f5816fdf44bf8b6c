/*
 * Forwards a banner's click, show and render-failure events to the owning Banner's current
 * listener, and after a successful render puts the rendered view into the container.
 */
package com.quavitra.csjadapter;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.quavitra.ads.utils.Log;

public final class BannerExpressListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final Banner banner;
    public final ViewGroup container;

    public BannerExpressListener(Banner banner,ViewGroup container) {
        this.banner = banner;
        this.container = container;
    }

    @Override
    public final void onAdClicked(View view, int type) {
        Log.i(banner.getUnion() + " onAdClicked");
        // The listener is read from the Banner when the event fires, so it is whichever one the
        // last showBanner call stored.
        if (banner.listener != null) {
            banner.listener.onClick();
        }
    }

    @Override
    public final void onAdShow(View view, int type) {
        Log.i(banner.getUnion() + " onAdShow");
        if (banner.listener != null) {
            banner.listener.onShow();
        }
    }

    @Override
    public final void onRenderFail(View view, String message, int code) {
        Log.e(banner.getUnion() + " onRenderFail: " + message + " errorCode: " + code);
        if (banner.listener != null) {
            // Render failures use the same fixed code 400 as load failures; the SDK code is kept
            // only in the message text.
            banner.listener.onFailure(400, "onRenderFail: " + message + " errorCode: " + code);
        }
    }

    @Override
    public final void onRenderSuccess(View view, float width, float height) {
        Log.i(banner.getUnion() + " onRenderSuccess");
        // Clearing the container first means a newly rendered view replaces any earlier banner
        // rather than stacking beside it.
        container.removeAllViews();
        container.addView(view);
    }
}
