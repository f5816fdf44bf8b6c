/*
 * Glide listener for the interstitial image download. On success it stores the downloaded file on
 * the Interstitial, which makes isReady true, then calls onLoad. On failure it calls
 * onFailure(400). Both methods return false so Glide still passes the result on to its target.
 */
package com.quavitra.mumudroidadapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quavitra.ads.utils.Log;

import java.io.File;

/**
 * 插页广告图片加载回调
 */
public final class InterstitialLoadCallback implements RequestListener<File> {
    public final InterstitialAdCallback callback;

    public InterstitialLoadCallback(InterstitialAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        Log.e("Interstitial onLoadFailed: " + (e != null ? e.getMessage() : ""));
        if (callback.listener != null)
            callback.listener.onFailure(400, "Interstitial pic onLoadFailed");
        // false lets Glide go on to notify its target.
        return false;
    }

    @Override
    public final boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
        //图片下载好了，通知加载成功
        callback.interstitial.picFile = resource;
        // Called only after picFile is set, so isReady is already true when the app reacts to
        // onLoad.
        if (callback.listener != null) callback.listener.onLoad();
        return false;
    }
}
