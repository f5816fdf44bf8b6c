/*
 * Handles the server reply to a banner ad request. It takes the first returned ad and stores it on
 * the Banner, then picks an image material. It posts a BannerRenderTask to the activity's UI
 * thread to build and attach the view, and reports a display event through the banner's API. The
 * display report is sent right after posting, so it does not wait for the render to finish. Empty
 * rows, any exception and transport errors all end in listener.onFailure, with 400 or 500.
 */
package com.quavitra.mumudroidadapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.quavitra.ads.listeners.BannerListener;
import com.quavitra.ads.models.AdSrc;
import com.quavitra.ads.models.ReportType;
import com.quavitra.ads.utils.Log;
import com.quavitra.mumudroidadapter.api.Callback;
import com.quavitra.mumudroidadapter.models.AdMaterial;
import com.quavitra.mumudroidadapter.models.AdResp;
import com.quavitra.mumudroidadapter.models.BaseResp;

public final class BannerAdCallback implements Callback {
    public final Banner banner;
    public final AdSrc adSrc;
    public final Activity activity;
    public final Context context;
    public final BannerListener listener;
    public final ViewGroup container;

    public BannerAdCallback(Banner banner, AdSrc adSrc, Activity activity, Context context, BannerListener listener, ViewGroup container) {
        this.banner = banner;
        this.adSrc = adSrc;
        this.activity = activity;
        this.context = context;
        this.listener = listener;
        this.container = container;
    }

    @Override
    public final void onResponse(BaseResp resp) {
        try {
            // The cast assumes this request always yields an AdResp; any other subtype throws
            // ClassCastException, which is caught below and reported as 500.
            AdResp adResp = (AdResp) resp;
            if (adResp.rows == null || adResp.rows.isEmpty()) {
                if (listener != null)
                    listener.onFailure(400, "ad rows empty");
                return;
            }
            //请求成功，展示广告
            banner.ad = adResp.rows.get(0);
            // These values are read once here and copied into the render task, so the UI thread
            // does not read them off the response.
            String id = banner.ad.id;
            String title = banner.ad.title;
            String subtitle = banner.ad.subtitle;
            String url = banner.ad.url;
            // Defaults to 1 when the ad source lacks the key; only 0 hides the ad tip in
            // BannerRenderTask.
            int showAdTip = adSrc.getInt("showAdTip", 1);

            // The first material is the fallback. Any material with a positive height and a
            // width/height ratio closer to 1.5 replaces it. With a strict less-than, ties keep the
            // earlier item, and if every height is 0 the first item stays.
            AdMaterial material = null;
            if (banner.ad.materials != null && !banner.ad.materials.isEmpty()) {
                float diff = Integer.MAX_VALUE;
                for (AdMaterial item : banner.ad.materials) {
                    if (material == null) {
                        material = item;
                    }
                    if (item.height > 0) {
                        // Example: 300x200 gives 1.5 - 1.5 = 0 and 640x100 gives 6.4 - 1.5 = 4.9,
                        // so 300x200 wins.
                        float d = 1.0f * item.width / item.height - 1.5f;
                        if (Math.abs(d) < diff) {
                            diff = Math.abs(d);
                            material = item;
                        }
                    }
                }
            }
            // Stays null when the ad has no materials; the render task then skips image loading
            // and still shows the text.
            String imageUrl = null;
            if (material != null) imageUrl = material.url;
            //在主线程中展示
            activity.runOnUiThread(new BannerRenderTask(this, showAdTip, imageUrl, title, subtitle, url));

            //上报广告展示事件
            banner.api.report(context, adSrc, id, ReportType.display, null);

        } catch (Exception e) {
            // Render failures happen later on the UI thread and are reported by BannerRenderTask,
            // not here.
            Log.e("Banner onResponse: " + e.getMessage());
            if (listener != null)
                listener.onFailure(500, "Exception: " + e.getClass().getSimpleName());
        }
    }

    @Override
    public final void onError(String errorMsg) {
        Log.e("Banner onError: " + errorMsg);
        if (listener != null)
            listener.onFailure(400, errorMsg);
    }
}
