/*
 * Loads and shows full-screen video ads as interstitials. loadInterstitial stores the listener and
 * builds a muted slot with volume 0.7, bid notify off and the configured orientation. It keeps the
 * returned ad in fullScreenAd and reports onLoad as soon as the ad object arrives; the cached-ad
 * callback may later replace it. showInterstitial depends on a completed load: it attaches an
 * interaction listener that forwards show, click and close to the stored listener, then displays
 * the ad. isReady and destroyInterstitial both go through the ad's mediation manager.
 */
package com.quavitra.csjadapter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.quavitra.ads.adapter.BaseAdapter;
import com.quavitra.ads.adapter.InterstitialAdapter;
import com.quavitra.ads.listeners.InterstitialListener;
import com.quavitra.ads.models.AdSrc;
import com.quavitra.ads.models.Union;
import com.quavitra.ads.models.UnionID;
import com.quavitra.ads.utils.Log;

public class Interstitial implements InterstitialAdapter {
    public static final Interstitial INSTANCE = new Interstitial();
    /**
     * Set when the ad arrives and again when caching completes. It is read by showInterstitial,
     * isReady and destroyInterstitial.
     */
    public TTFullScreenVideoAd fullScreenAd;
    /**
     * Kept in a field because the show-time callbacks are created later, in showInterstitial, and
     * have to reach the listener from the last load.
     */
    public InterstitialListener listener;

    @Override
    public <T extends BaseAdapter> T createAdapter() {
        return (T)new Interstitial();
    }

    @Override
    public void loadInterstitial(final Activity activity, AdSrc adSrc, final InterstitialListener interstitialListener) {
        listener = interstitialListener;
        TTAdNative ttan = TTAdSdk.getAdManager().createAdNative(activity);
        String unitId = adSrc.getStr("UnitId");
        // Defaults to 1. Any value other than 1, such as 0 or 3, becomes 2 in the slot below.
        int orientation = adSrc.getInt("orientation", 1);
        final MediationAdSlot adSlot = new MediationAdSlot.Builder().setMuted(true).setVolume(0.7f).setBidNotify(false).build();
        // 1 = vertical, 2 = horizontal
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(unitId)
                .setOrientation(orientation == 1 ? 1 : 2)
                .setMediationAdSlot(adSlot)
                .build();
        ttan.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public final void onError(int code, String message) {
                Log.e(getUnion() + " onError code=" + code + ",message=" + message);
                // Load errors are reported with the fixed code 400, and the SDK code and message
                // are folded into the text.
                if (interstitialListener != null) {
                    interstitialListener.onFailure(400, "csj onError: code=" + code + ",message" + message);
                }
            }

            @Override
            public final void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.i(getUnion() + " onFullScreenVideoAdLoad");
                // onLoad is signalled as soon as the ad object exists, without waiting for the
                // cache callback.
                fullScreenAd = ad;
                if (interstitialListener != null) {
                    interstitialListener.onLoad();
                }
            }

            @Override
            public final void onFullScreenVideoCached() {
                // This variant carries no ad, so it only logs.
                Log.i(getUnion() + " onFullScreenVideoCached");
            }

            @Override
            public final void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.i(getUnion() + " onFullScreenVideoCached");
                // Replaces the stored ad with the cached one, so show, isReady and destroy use the
                // cached instance.
                fullScreenAd=ad;
            }
        });
    }

    @Override
    public void showInterstitial(Activity activity) {
        // The interaction listener is attached just before showing. Video-complete and skip events
        // are only logged and are not forwarded.
        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public final void onAdShow() {
                Log.i(getUnion() + " onAdShow");
                if (listener!=null) listener.onShow();
            }

            @Override
            public final void onAdVideoBarClick() {
                Log.i(getUnion() + " onAdVideoBarClick");
                if (listener!=null) listener.onClick();
            }

            @Override
            public final void onAdClose()  {
                Log.i(getUnion() + " onAdClose");
                if (listener!=null) listener.onClose();
            }

            @Override
            public final void onVideoComplete()  {
                Log.i(getUnion() + " onVideoComplete");
            }

            @Override
            public final void onSkippedVideo()  {
                Log.i(getUnion() + " onSkippedVideo");
            }
        });
        fullScreenAd.showFullScreenVideoAd(activity);
    }

    @Override
    public boolean isReady() {
        // Returns true only when an ad is held, it has a mediation manager, and that manager
        // reports ready. If any of these is missing the result is false.
        return fullScreenAd != null && fullScreenAd.getMediationManager() != null && fullScreenAd.getMediationManager().isReady();
    }

    @Override
    public void destroyInterstitial() {
        // Destroys the ad through its mediation manager and leaves fullScreenAd set. Nothing
        // happens when either the ad or its manager is null.
        if (fullScreenAd != null && fullScreenAd.getMediationManager() != null) {
            fullScreenAd.getMediationManager().destroy();
        }
    }

    @Override
    public Union getUnion() {
        return new Union(UnionID.csjplatform);
    }
}
