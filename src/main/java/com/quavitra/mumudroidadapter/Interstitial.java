/*
 * Interstitial adapter with a load-then-show sequence. loadInterstitial requests an ad through
 * UnionApi. InterstitialAdCallback stores the ad and downloads its image, and
 * InterstitialLoadCallback sets picFile and calls onLoad. showInterstitial acts only once that
 * file exists: it starts InterstitialActivity with the ad source settings, the image path and the
 * ad as extras. ad, adSrc, adListener and picFile are shared per instance by these callbacks, so
 * showing must follow a successful load on the same instance.
 */
package com.quavitra.mumudroidadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavitra.ads.adapter.BaseAdapter;
import com.quavitra.ads.adapter.InterstitialAdapter;
import com.quavitra.ads.listeners.InterstitialListener;
import com.quavitra.ads.models.AdSrc;
import com.quavitra.ads.models.Union;
import com.quavitra.ads.models.UnionID;
import com.quavitra.mumudroidadapter.activitys.InterstitialActivity;
import com.quavitra.mumudroidadapter.api.UnionApi;
import com.quavitra.mumudroidadapter.models.Ad;

import java.io.File;

/**
 * 插页广告适配器
 */
public class Interstitial implements InterstitialAdapter {

    /**
     * Shared instance, while createAdapter hands out fresh ones, so each adapter keeps its own
     * load state.
     */
    public static final Interstitial instance = new Interstitial();

    public UnionApi unionApi = new UnionApi();
    public Ad ad;
    public AdSrc adSrc;
    public InterstitialListener adListener;
    //广告图片文件
    public File picFile;

    @Override
    public Union getUnion() {
        return new Union(UnionID.quavitra);
    }

    @Override
    public <T extends BaseAdapter> T createAdapter() {
        return (T) new Interstitial();
    }

    @Override
    public void loadInterstitial(Activity activity, AdSrc adSrc, InterstitialListener adListener) {
        this.adSrc = adSrc;
        this.adListener = adListener;
        Context context = activity.getApplicationContext();

        //拉起广告
        unionApi.appads(context, adSrc, new InterstitialAdCallback(this, adListener, context));
    }

    @Override
    public void showInterstitial(Activity activity) {
        // When no image file is ready the call does nothing and no listener callback fires.
        if (isReady()) {
            String appId = adSrc.getStr("appid", "");
            String unitId = adSrc.getStr("unitid", "");
            int showAdTip = adSrc.getInt("showAdTip", 1);
            String pic = picFile.getAbsolutePath();

            // onShow is reported before the activity is started, not when it becomes visible.
            if (adListener != null) adListener.onShow();

            Intent intent = new Intent(activity, InterstitialActivity.class);
            intent.putExtra("appid", appId);
            intent.putExtra("unitid", unitId);
            intent.putExtra("showAdTip", showAdTip);
            intent.putExtra("pic", pic);
            // Uses the Serializable or Parcelable putExtra overload, so Ad must be one of those
            // types.
            intent.putExtra("ad", ad);

            // Handed over through a static field, so the most recently shown interstitial's
            // listener replaces any earlier one.
            InterstitialActivity.listener = adListener;
            activity.startActivity(intent);
        }
    }

    @Override
    public boolean isReady() {
        // Also checks the file still exists on disk, since a cached download can be removed after
        // onLoad.
        return picFile != null && picFile.exists();
    }

    @Override
    public void destroyInterstitial() {
        // Dropping the file makes isReady false until the next successful load.
        picFile = null;
        unionApi.destroy();
    }

}
