package com.quavitra.ads.adapter;

import android.app.Activity;

import com.quavitra.ads.listeners.RewardVideoListener;
import com.quavitra.ads.models.AdSrc;

/**
 * Loads one network's rewarded video for a source, and shows it once ready.
 */
public interface RewardVideoAdapter extends BaseAdapter {
    void loadRewardVideo(Activity activity, AdSrc adSrc, RewardVideoListener listener);

    void showRewardVideo(Activity activity);

    boolean isReady();

    void destroyRewardVideo();
}
