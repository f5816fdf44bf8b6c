package com.quavitra.mumudroidadapter;

import com.quavitra.ads.utils.Log;

import e.s_2;

import java.io.File;

import t.f_2;

import u.i_2;

/**
 * 插页广告图片加载回调
 */
public final class InterstitialLoadCallback implements f_2 {
    public final InterstitialAdCallback callback;

    public InterstitialLoadCallback(InterstitialAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onLoadFailed(s_2 e, Object model, i_2 target, boolean isFirstResource) {
        Log.e("Interstitial onLoadFailed: " + (e != null ? e.getMessage() : ""));
        if (callback.listener != null)
            callback.listener.onFailure(400, "Interstitial pic onLoadFailed");
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, i_2 target, c.a_2 dataSource, boolean isFirstResource) {
        //图片下载好了，通知加载成功
        callback.interstitial.picFile = (File) resource;
        // picFile is set before onLoad, so isReady is already true when listeners hear of the
        // load.
        if (callback.listener != null) callback.listener.onLoad();
        return false;
    }
}
