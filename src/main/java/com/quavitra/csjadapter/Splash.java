/*
 * Loads a screen-sized splash ad and places it into the caller's container once it has rendered.
 * showSplash requests the ad with the configured timeout and records it in splashAd on load
 * success, render success and render failure. On render success it attaches a listener that
 * forwards show, click and close to the SplashListener, then replaces the container's contents
 * with the splash view. Load errors, render errors and any exception thrown while building the
 * request all become onFailure with code 400. destroySplash releases the ad through its mediation
 * manager.
 */
package com.quavitra.csjadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.quavitra.ads.adapter.BaseAdapter;
import com.quavitra.ads.adapter.SplashAdapter;
import com.quavitra.ads.listeners.SplashListener;
import com.quavitra.ads.models.AdSrc;
import com.quavitra.ads.models.Union;
import com.quavitra.ads.models.UnionID;
import com.quavitra.ads.utils.DisplayUtils;
import com.quavitra.ads.utils.Log;

public class Splash implements SplashAdapter {
    public static final Splash INSTANCE = new Splash();

    /**
     * Holds the ad from the latest callback, so it can be an ad whose render failed. destroySplash
     * releases it.
     */
    public CSJSplashAd splashAd;

    @Override
    public void showSplash(final Activity activity, AdSrc adSrc, final ViewGroup container, final SplashListener splashListener) {
        try {
            TTAdNative ttan = TTAdSdk.getAdManager().createAdNative(activity);
            String unitId = adSrc.getStr("UnitId");
            // Defaults to 4000 and is passed as the last argument of loadSplashAd.
            int timeout = adSrc.getInt("timeout", 4000);

            // The screen size is used directly in pixels, with no dp conversion, unlike Banner's
            // configured size.
            int width = DisplayUtils.getScreenWidthPixels(activity);
            int height = DisplayUtils.getScreenHeightPixels(activity);
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(unitId)
                    .setImageAcceptedSize(width,height)
                    .build();

            ttan.loadSplashAd(slot, new TTAdNative.CSJSplashAdListener() {

                @Override
                public final void onSplashLoadFail(CSJAdError error) {
                    if (splashListener != null) {
                        // Only the SDK's message is forwarded; its error code is replaced by the
                        // fixed code 400.
                        splashListener.onFailure(400, error.getMsg());
                    }
                }

                @Override
                public final void onSplashRenderSuccess(CSJSplashAd ad) {
                    splashAd = ad;
                    splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {

                        @Override
                        public final void onSplashAdShow(CSJSplashAd ad) {
                            if (splashListener != null) {
                                splashListener.onShow();
                            }
                        }

                        @Override
                        public final void onSplashAdClick(CSJSplashAd ad) {
                            if (splashListener != null) {
                                splashListener.onClick();
                            }
                        }

                        @Override
                        public final void onSplashAdClose(CSJSplashAd ad,int closeType) {
                            // closeType is not passed on, so every kind of close reports the same
                            // onClose.
                            if (splashListener != null) {
                                splashListener.onClose();
                            }
                        }
                    });

                    View splashView = splashAd.getSplashView();
                    // Clearing the container first leaves the splash view as its only child.
                    container.removeAllViews();
                    container.addView(splashView);

                }

                @Override
                public final void onSplashLoadSuccess(CSJSplashAd ad) {
                    // The ad is only recorded here; nothing is shown and the listener is not
                    // notified until the render callback.
                    splashAd = ad;
                }

                @Override
                public final void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                    splashAd = ad;
                    if (splashListener != null) {
                        splashListener.onFailure(400, error.getMsg());
                    }
                }
            },timeout);

        } catch (Exception e) {
            // Only the exception's class name is logged and reported, for example
            // "NullPointerException"; the message and stack trace are dropped.
            Log.e(getUnion() + " showSplash Exception: " + e.getClass().getSimpleName());
            if (splashListener != null) {
                splashListener.onFailure(400, getUnion() + " showSplash Exception: " + e.getClass().getSimpleName());
            }
        }
    }

    @Override
    public void destroySplash() {
        // Nothing happens when no ad was recorded or it has no mediation manager.
        if (splashAd != null && splashAd.getMediationManager() != null) {
            splashAd.getMediationManager().destroy();
        }
    }

    @Override
    public <T extends BaseAdapter> T createAdapter() {
        // Returns a separate Splash with its own splashAd field, cast unchecked to the caller's
        // type.
        return (T) new Splash();
    }


    @Override
    public Union getUnion() {
        return new Union(UnionID.csjplatform);
    }
}
