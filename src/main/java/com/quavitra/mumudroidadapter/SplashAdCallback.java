/*
 * Handles the ad response. It takes the first ad row and picks the image material whose
 * width/height ratio is closest to the screen's. It then downloads that image to Glide's disk
 * cache, and SplashImageListener carries on from there. Every failure path reports to the
 * SplashListener instead of throwing: empty rows or a missing image give 400, and an exception
 * gives 500.
 */
package com.quavitra.mumudroidadapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quavitra.ads.listeners.SplashListener;
import com.quavitra.ads.models.AdSrc;
import com.quavitra.ads.utils.DisplayUtils;
import com.quavitra.ads.utils.Log;
import com.quavitra.mumudroidadapter.api.Callback;
import com.quavitra.mumudroidadapter.models.AdMaterial;
import com.quavitra.mumudroidadapter.models.AdResp;
import com.quavitra.mumudroidadapter.models.BaseResp;

import java.io.File;

public final class SplashAdCallback implements Callback {

    public final Splash splash;
    public final AdSrc adSrc;
    public final Activity activity;
    public final SplashListener listener;
    public final Context context;
    public final ViewGroup container;

    public SplashAdCallback(Splash splash, AdSrc adSrc, Activity activity, SplashListener splashListener, Context context, ViewGroup viewGroup) {
        this.splash = splash;
        this.adSrc = adSrc;
        this.activity = activity;
        this.listener = splashListener;
        this.context = context;
        this.container = viewGroup;
    }

    @Override
    public final void onResponse(BaseResp baseResp) {
        try {
            // If the response is not an AdResp, the cast throws and the catch reports a 500
            // failure.
            AdResp resp = (AdResp) baseResp;
            if (resp.rows != null && !resp.rows.isEmpty()) {
                // Only the first row is used. It is stored on the Splash so the view builder and
                // the click and display reports can read it.
                splash.ad = resp.rows.get(0);
                String adId = splash.ad.id;
                String url = splash.ad.url;
                // The ad tip stays visible unless the source sets showAdTip to 0.
                int showAdTip = adSrc.getInt("showAdTip", 1);

                String optimalPicUrl = null;
                AdMaterial optimalAdMaterial = null;

                // pick the material whose aspect ratio is closest to the screen's
                if (splash.ad.materials != null && !splash.ad.materials.isEmpty()) {
                    // Starts huge, so the first material with a positive height always wins the
                    // first comparison.
                    float minAbsWHRatioDiff = Integer.MAX_VALUE;
                    // For example, a 1080x1920 screen gives 0.5625. A 720x1280 material then
                    // differs by 0 and beats a 1080x1080 one, which differs by 0.4375.
                    float screenWHRatio = DisplayUtils.getScreenWidthPixels(activity) * 1.0f / DisplayUtils.getScreenHeightPixels(activity);
                    for (AdMaterial adMaterial : splash.ad.materials) {
                        // Falls back to the first material, so a list where every height is 0
                        // still yields an image.
                        if (optimalAdMaterial == null) optimalAdMaterial = adMaterial;
                        // Materials with zero height are skipped, which avoids dividing by zero.
                        if (adMaterial.height > 0) {
                            float WHRatioDiff = adMaterial.width * 1.0f / adMaterial.height - screenWHRatio;
                            if (Math.abs(WHRatioDiff) < minAbsWHRatioDiff) {
                                minAbsWHRatioDiff = Math.abs(WHRatioDiff);
                                optimalAdMaterial = adMaterial;
                            }
                        }
                    }
                }

                if (optimalAdMaterial != null) optimalPicUrl = optimalAdMaterial.url;

                if (!TextUtils.isEmpty(optimalPicUrl)) {
                    // The image is only downloaded to a file, with the original data cached on
                    // disk and no transform. It is decoded later, when the view is built.
                    RequestBuilder<File> request = Glide.with(context).downloadOnly().load(optimalPicUrl)
                            .apply(new RequestOptions().dontTransform().diskCacheStrategy(DiskCacheStrategy.DATA))
                            .listener(new SplashImageListener(this, showAdTip, url, adId));
                    // Starts the request without a target. The outcome reaches
                    // SplashImageListener.
                    request.preload();
                } else {
                    // This branch also covers an ad with no materials, or a chosen material whose
                    // url is empty.
                    Log.e("Splash onResponse pic is null");
                    if (listener != null) listener.onFailure(400, "Splash onResponse pic is null");
                }
            } else {
                if (listener != null) listener.onFailure(400, "ad rows empty");
            }
        } catch (Exception e) {
            Log.e("Banner onResponse: " + e.getMessage());
            if (listener != null)
                listener.onFailure(500, "Exception: " + e.getClass().getSimpleName());
        }
    }

    @Override
    public final void onError(String error) {
        Log.e("Splash onError: " + error);
        if (listener != null) listener.onFailure(400, error);
    }
}
