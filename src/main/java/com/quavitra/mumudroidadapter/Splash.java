/*
 * Shows a splash ad. showSplash saves the activity, container and listener in public fields, then
 * asks UnionApi for ads with a SplashAdCallback that chooses, downloads and shows an image. The
 * callback and the countdown task also read and write ad, closeView, handler and countdown, so
 * showSplash must run before any of them.
 */
package com.quavitra.mumudroidadapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavitra.ads.adapter.BaseAdapter;
import com.quavitra.ads.adapter.SplashAdapter;
import com.quavitra.ads.listeners.SplashListener;
import com.quavitra.ads.models.AdSrc;
import com.quavitra.ads.models.Union;
import com.quavitra.ads.models.UnionID;
import com.quavitra.mumudroidadapter.api.UnionApi;
import com.quavitra.mumudroidadapter.models.Ad;

public class Splash implements SplashAdapter {
    public static final Splash instance = new Splash();
    public Activity activity;
    public SplashListener listener;
    public UnionApi api = new UnionApi();
    public ViewGroup adContainer;
    public Ad ad;
    public Handler handler = new Handler();
    public TextView closeView;
    /**
     * Seconds on the skip label. SplashCountdown and the close click reset it to 6 once the
     * countdown ends or is cancelled.
     */
    public int countdown = 6;
    public SplashCountdown countdownTask = new SplashCountdown(this);

    @SuppressWarnings("unchecked")
    @Override
    public <T extends BaseAdapter> T createAdapter() {
        // Each created adapter gets its own fields, handler and countdown task, separate from the
        // static instance.
        return (T) new Splash();
    }

    @Override
    public void destroySplash() {
        try {
            if (adContainer != null) adContainer.removeAllViews();
            // Removes any pending tick so onClose is not fired after teardown.
            handler.removeCallbacks(countdownTask);
            api.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Union getUnion() {
        return new Union(UnionID.quavitra);
    }

    @Override
    public void showSplash(Activity activity, AdSrc adSrc, ViewGroup adContainer, SplashListener splashListener) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.listener = splashListener;
        Context context = activity.getApplicationContext();

        api.appads(context, adSrc, new SplashAdCallback(this, adSrc, activity, splashListener, context, adContainer));
    }
}
