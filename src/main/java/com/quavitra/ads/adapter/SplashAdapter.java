package com.quavitra.ads.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.quavitra.ads.listeners.SplashListener;
import com.quavitra.ads.models.AdSrc;

/**
 * Shows one network's splash for a source into a container.
 */
public interface SplashAdapter extends BaseAdapter {
    void showSplash(Activity activity, AdSrc adSrc, ViewGroup container, SplashListener listener);

    void destroySplash();
}
