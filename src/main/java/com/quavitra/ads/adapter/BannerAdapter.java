package com.quavitra.ads.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.quavitra.ads.listeners.BannerListener;
import com.quavitra.ads.models.AdSrc;

/**
 * Shows one network's banner for a source into a container.
 */
public interface BannerAdapter extends BaseAdapter {
    void showBanner(Activity activity, AdSrc adSrc, ViewGroup container, BannerListener listener);

    void destroyBanner();
}
