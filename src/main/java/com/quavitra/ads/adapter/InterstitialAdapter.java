package com.quavitra.ads.adapter;

import android.app.Activity;

import com.quavitra.ads.listeners.InterstitialListener;
import com.quavitra.ads.models.AdSrc;

/**
 * Loads one network's interstitial for a source, and shows it once ready.
 */
public interface InterstitialAdapter extends BaseAdapter {
    void loadInterstitial(Activity activity, AdSrc adSrc, InterstitialListener listener);

    void showInterstitial(Activity activity);

    boolean isReady();

    void destroyInterstitial();
}
