/*
 * Handles the server reply to an interstitial request. It stores the first ad on the Interstitial
 * and picks the image material whose aspect ratio is nearest 1:1. The image is then downloaded
 * into Glide's disk cache without being displayed. InterstitialLoadCallback finishes the load by
 * setting picFile and calling onLoad. Empty rows, a missing image URL, any exception and transport
 * errors each end in onFailure.
 */
package com.quavitra.mumudroidadapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quavitra.ads.listeners.InterstitialListener;
import com.quavitra.ads.utils.Log;
import com.quavitra.mumudroidadapter.api.Callback;
import com.quavitra.mumudroidadapter.models.AdMaterial;
import com.quavitra.mumudroidadapter.models.AdResp;
import com.quavitra.mumudroidadapter.models.BaseResp;

import java.io.File;

/**
 * 插页广告：请求广告回调
 */
public final class InterstitialAdCallback implements Callback {
    public final Interstitial interstitial;
    public final InterstitialListener listener;
    public final Context context;

    public InterstitialAdCallback(Interstitial interstitial, InterstitialListener adListener, Context context) {
        this.interstitial = interstitial;
        this.listener = adListener;
        this.context = context;
    }

    @Override
    public final void onResponse(BaseResp resp) {
        try {
            AdResp adResp = (AdResp) resp;
            if (adResp.rows == null || adResp.rows.isEmpty()) {
                if (listener != null)
                    listener.onFailure(400, "ad rows empty");
                return;
            }
            //请求成功，加载图片
            interstitial.ad = adResp.rows.get(0);

            String imageUrl = null;
            AdMaterial material = null;
            if (interstitial.ad.materials != null && !interstitial.ad.materials.isEmpty()) {
                // The first material is the fallback. Only items with a positive height compete, a
                // strict less-than keeps the earlier item on ties, and if every height is 0 the
                // first item stays.
                float diff = Integer.MAX_VALUE;
                for (AdMaterial item : interstitial.ad.materials) {
                    if (material == null) {
                        material = item;
                    }
                    if (item.height > 0) {
                        //找到宽高比例最接近1:1的素材
                        float d = 1.0f * item.width / item.height - 1;
                        if (Math.abs(d) < diff) {
                            diff = Math.abs(d);
                            material = item;
                        }
                    }
                }
            }
            if (material != null) {
                imageUrl = material.url;
            }

            // Unlike the banner, a missing image is a failure here, because readiness depends on a
            // downloaded file.
            if (TextUtils.isEmpty(imageUrl)) {
                Log.e("Interstitial onResponse pic is null");
                if (listener != null)
                    listener.onFailure(400, "Interstitial onResponse pic is null");
                return;
            }

            // downloadOnly yields a File rather than a bitmap. DATA caching keeps the original
            // bytes, and dontTransform skips resizing, so the file is the unmodified image.
            RequestBuilder<File> request = Glide.with(context).downloadOnly()
                    .load(imageUrl)
                    .apply(new RequestOptions().dontTransform().diskCacheStrategy(DiskCacheStrategy.DATA))
                    .listener(new InterstitialLoadCallback(this));
            //仅下载图片，不显示
            request.preload();
        } catch (Exception e) {
            // Errors after this point come from the download and are reported by
            // InterstitialLoadCallback instead.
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
