/*
 * Glide listener for the splash image download. A failed download, or a missing file, reports a
 * 400 failure to the SplashListener. A file that exists is handed to SplashViewUpdater on the
 * activity's UI thread.
 */
package com.quavitra.mumudroidadapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quavitra.ads.utils.Log;

import java.io.File;

public final class SplashImageListener implements RequestListener<File> {

    public final SplashAdCallback adCallback;
    public final int showAdTip;
    public final String url;
    public final String adId;

    public SplashImageListener(SplashAdCallback adCallback, int showAdTip, String url, String adId) {
        this.adCallback = adCallback;
        this.showAdTip = showAdTip;
        this.url = url;
        this.adId = adId;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        Log.e("Splash pic onLoadFailed: " + (e != null ? e.getMessage() : ""));
        if (adCallback.listener != null)
            adCallback.listener.onFailure(400, "Splash pic onLoadFailed");
        // Returning false leaves Glide's own handling of the result in place.
        return false;
    }

    @Override
    public final boolean onResourceReady(File adFile, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
        // A file that is null or no longer on disk is treated like a failed load.
        if (adFile != null && adFile.exists()) {
            // The view building goes through runOnUiThread because it touches views.
            adCallback.activity.runOnUiThread(new SplashViewUpdater(this, adFile));
        } else {
            Log.e("Splash resource is null");
            if (adCallback.listener != null)
                adCallback.listener.onFailure(400, "Splash resource is null");
        }
        return false;
    }
}
