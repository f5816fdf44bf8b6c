/*
 * Banner adapter for the quavitra network. showBanner starts an appads request on this adapter's
 * UnionApi and hands the answer to BannerAdCallback, together with the activity, its application
 * context, the listener and the container. destroyBanner bumps that api's generation, so an appads
 * answer still in flight is dropped before it reaches the callback.
 */
package com.quavitra.mumudroidadapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.quavitra.ads.adapter.BannerAdapter;
import com.quavitra.ads.adapter.BaseAdapter;
import com.quavitra.ads.listeners.BannerListener;
import com.quavitra.ads.models.AdSrc;
import com.quavitra.ads.models.Union;
import com.quavitra.ads.models.UnionID;
import com.quavitra.mumudroidadapter.api.UnionApi;
import com.quavitra.mumudroidadapter.models.Ad;

/**
 * Banner adapter: asks the ad server for the source's ad rows and renders the first through
 * BannerAdCallback.
 */
public class Banner implements BannerAdapter {
    public static final Banner instance = new Banner();

    public UnionApi api = new UnionApi();
    public Ad ad;

    @SuppressWarnings("unchecked")
    @Override
    public <T extends BaseAdapter> T createAdapter() {
        // Each call yields a fresh Banner with its own UnionApi, so destroying one adapter does
        // not drop another's requests.
        return (T) new Banner();
    }

    @Override
    public Union getUnion() {
        return new Union(UnionID.quavitra);
    }

    @Override
    public void showBanner(Activity activity, AdSrc adSrc, ViewGroup container, BannerListener listener) {
        Context context = activity.getApplicationContext();
        api.appads(context, adSrc, new BannerAdCallback(this, adSrc, activity, context, listener, container));
    }

    @Override
    public void destroyBanner() {
        api.destroy();
    }
}
