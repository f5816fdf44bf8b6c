/*
 * Loads and shows a single express banner through the ad SDK. showBanner reads UnitId, width and
 * height from the AdSrc, with width and height defaulting to 300 and 150 before dp2px conversion,
 * and requests one banner. On load it attaches BannerExpressListener and BannerDislikeCallback to
 * the first ad, giving each this Banner and the container, and then renders the ad. A download
 * listener is added only for download-type ads. The rendered view reaches the container later,
 * through BannerExpressListener.onRenderSuccess. INSTANCE is the shared registered copy, and
 * createAdapter makes fresh ones.
 */
package com.quavitra.csjadapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.quavitra.ads.adapter.BannerAdapter;
import com.quavitra.ads.adapter.BaseAdapter;
import com.quavitra.ads.core.Constants;
import com.quavitra.ads.listeners.BannerListener;
import com.quavitra.ads.models.AdSrc;
import com.quavitra.ads.models.Union;
import com.quavitra.ads.models.UnionID;
import com.quavitra.ads.utils.DisplayUtils;
import com.quavitra.ads.utils.Log;

import java.util.List;
import java.util.Objects;

public class Banner implements BannerAdapter {
    public static final Banner INSTANCE = new Banner();
    /**
     * Set by each showBanner call. BannerExpressListener reads it at event time to forward click,
     * show and render-failure events.
     */
    public BannerListener listener;
    public boolean downloadActiveShown = false;

    /**
     * Holds the ad from the most recent non-empty load. A later load replaces it, and
     * destroyBanner releases it.
     */
    public TTNativeExpressAd expressAd;

    @Override
    public void showBanner(final Activity activity, AdSrc adSrc, final ViewGroup container, final BannerListener bannerListener) {
        listener = bannerListener;
        TTAdNative ttan = TTAdSdk.getAdManager().createAdNative(activity);
        String unitId = adSrc.getStr("UnitId");
        int width = adSrc.getInt("width", 300);
        int height = adSrc.getInt("height", 150);

        AdSlot slot = new AdSlot.Builder()
                .setCodeId(unitId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(DisplayUtils.dp2px(activity, width), DisplayUtils.dp2px(activity, height))
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        ttan.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e(getUnion() + " onError code=" + code + ",message=" + message);
                // Every load error reaches the listener with the fixed code 400. The SDK's own
                // code appears only in the log line.
                if (bannerListener != null) {
                    bannerListener.onFailure(400, "csj onError:"+ message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.i(getUnion() + " onNativeExpressAdLoad");
                // A null or empty list fails and returns before ads.get(0) is reached.
                if (ads == null || ads.size() == 0) {
                    if (bannerListener != null) {
                        bannerListener.onFailure(400, "csj onNativeExpressAdLoad:广告位返回广告为空");
                    }
                    return;
                }
                // Only the first ad is used, which matches setAdCount(1) in the slot.
                expressAd = ads.get(0);
                if (expressAd != null) {
                    expressAd.setExpressInteractionListener(new BannerExpressListener(Banner.this,container));
                    expressAd.setDislikeCallback(activity, new BannerDislikeCallback(Banner.this,container));
                    // Rendering completes through the express listener set above, so the container
                    // is filled in onRenderSuccess and not here.
                    expressAd.render();
                    // For any interaction type other than download the method stops here, so no
                    // download listener is set.
                    if (expressAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) return;
                    expressAd.setDownloadListener(new BannerDownloadListener(Banner.this,activity));
                } else {
                    if (listener != null) {
                        listener.onFailure(400, "csj mBannerAd is null");
                    }
                }
            }
        });
    }

    @Override
    public void destroyBanner() {
        // Does nothing when no ad has been loaded yet.
        if (expressAd != null) expressAd.destroy();
    }

    @Override
    public <T extends BaseAdapter> T createAdapter() {
        // Returns a separate Banner with its own listener and ad fields, cast unchecked to the
        // caller's type.
        return (T)new Banner();
    }

    @Override
    public Union getUnion() {
        return new Union(UnionID.csjplatform);
    }

    /**
     * Shows a long toast only when Constants.isDev is set. The banner argument is only checked for
     * null, and any exception from the toast is printed instead of thrown.
     */
    public static void showDevToast(Banner banner,Activity activity, String message) {
        Objects.requireNonNull(banner);
        if (Constants.isDev) {
            try {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
