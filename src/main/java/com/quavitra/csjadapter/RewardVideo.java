/*
 * Loads and shows rewarded video ads. loadRewardVideo stores the listener, copies optional userId
 * and customData extras into the slot, maps the orientation, and keeps the returned ad in
 * rewardAd, firing onLoad when the ad arrives. The cached-ad callback may later replace that ad.
 * showRewardVideo depends on a completed load: it attaches an interaction listener that forwards
 * show, click, close and reward to the stored listener, then displays the ad. isReady and
 * destroyRewardVideo both act through the ad's mediation manager.
 */
package com.quavitra.csjadapter;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.quavitra.ads.adapter.BaseAdapter;
import com.quavitra.ads.adapter.RewardVideoAdapter;
import com.quavitra.ads.listeners.RewardVideoListener;
import com.quavitra.ads.models.AdSrc;
import com.quavitra.ads.models.Union;
import com.quavitra.ads.models.UnionID;
import com.quavitra.ads.utils.Log;

public class RewardVideo implements RewardVideoAdapter {
    public static final RewardVideo INSTANCE = new RewardVideo();

    /**
     * Set when the ad arrives and again when caching completes. It is read by showRewardVideo,
     * isReady and destroyRewardVideo.
     */
    public TTRewardVideoAd rewardAd;
    /**
     * Kept in a field so the interaction callbacks created in showRewardVideo reach the listener
     * from the last load.
     */
    public RewardVideoListener listener;

    @Override
    public <T extends BaseAdapter> T createAdapter() {
        return (T)new RewardVideo();
    }

    @Override
    public void loadRewardVideo(final Activity activity, final AdSrc adSrc, final RewardVideoListener rewardListener) {
        this.listener = rewardListener;
        TTAdNative ttan = TTAdSdk.getAdManager().createAdNative(activity);
        String unitId = adSrc.getStr("UnitId");
        // Defaults to 0. This setting is read differently from Interstitial, where 1 is both the
        // default and the vertical value.
        int orientation = adSrc.getInt("orientation", 0);

        AdSlot.Builder slotBuilder = new AdSlot.Builder();
        // Built with default settings, unlike Interstitial's muted slot with a set volume.
        final MediationAdSlot adSlot = new MediationAdSlot.Builder().build();
        //如果存在extra，尝试解析userId和customData
        if(adSrc.extras!=null && !adSrc.extras.isEmpty()) {
            // Keys are matched case-insensitively, so "USERID" also sets the user ID. Keys other
            // than userId and customData are ignored.
            for(String key: adSrc.extras.keySet()){
                if("userId".equalsIgnoreCase(key)){
                    String userId = adSrc.extras.get(key);
                    slotBuilder.setUserID(userId);
                }else if("customData".equalsIgnoreCase(key)){
                    String mediaExtra = adSrc.extras.get(key);
                    slotBuilder.setMediaExtra(mediaExtra);
                }
            }
        }
        // 0 maps to vertical (1), anything else to horizontal (2)
        AdSlot slot = slotBuilder
                .setCodeId(unitId)
                .setOrientation(orientation == 0 ? 1 : 2)
                .setMediationAdSlot(adSlot)
                .build();

        ttan.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public final void onError(int code, String message) {
                Log.e(getUnion() + " onError code=" + code + ",message=" + message);
                if (rewardListener != null) {
                    // Load errors are reported with the fixed code 400, and the SDK code and
                    // message are folded into the text.
                    rewardListener.onFailure(400, "csj onError: code=" + code + ",message" + message);
                }
            }

            @Override
            public final void onRewardVideoCached() {
                // This variant carries no ad, so it only logs.
                Log.i(getUnion() + " onRewardVideoCached");
            }

            @Override
            public final void onRewardVideoCached(TTRewardVideoAd ad) {
                // 缓存完毕回调
                Log.i(getUnion() + " onRewardVideoCached");
                // Replaces the stored ad with the cached one, so later show, isReady and destroy
                // calls use the cached instance.
                rewardAd=ad;
            }

            @Override
            public final void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i(getUnion() + " onRewardVideoAdLoad");
                // onLoad is signalled as soon as the ad object exists, without waiting for the
                // cache callback.
                rewardAd=ad;
                if (rewardListener != null) {
                    rewardListener.onLoad();
                }
            }
        });
    }

    @Override
    public void showRewardVideo(Activity activity) {
        // The interaction listener is attached just before showing. Video-complete, video-error
        // and skip events are only logged.
        rewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public final void onRewardVerify(boolean verified, int amount, String name, int errorCode, String errorMsg) {
                // onRewardVerify is only logged; the listener is told about rewards through
                // onRewardArrived instead.
                Log.i(getUnion() + " onRewardVerify "+verified+","+amount+","+name+","+errorCode+","+errorMsg);
            }

            @Override
            public final void onRewardArrived(boolean verified, int rewardType, Bundle extraInfo) {
                Log.i(getUnion() + " onRewardArrived "+verified+","+ rewardType+","+extraInfo.toString());
                // The reward type is passed as a string, so type 0 becomes "0". The amount
                // argument is always -1.
                if (listener!=null) listener.onReward(verified,String.valueOf(rewardType),-1);
            }

            @Override
            public final void onAdShow() {
                Log.i(getUnion() + " onAdShow");
                if (listener!=null) listener.onShow();
            }

            @Override
            public final void onAdVideoBarClick() {
                Log.i(getUnion() + " onAdVideoBarClick");
                if (listener!=null) listener.onClick();
            }

            @Override
            public final void onAdClose()  {
                Log.i(getUnion() + " onAdClose");
                if (listener!=null) listener.onClose();
            }

            @Override
            public final void onVideoComplete()  {
                Log.i(getUnion() + " onVideoComplete");
            }

            @Override
            public final void onVideoError() {
                Log.i(getUnion() + " onVideoError");
            }

            @Override
            public final void onSkippedVideo()  {
                Log.i(getUnion() + " onSkippedVideo");
            }
        });

        rewardAd.showRewardVideoAd(activity);
    }

    @Override
    public void destroyRewardVideo() {
        // Destroys the ad through its mediation manager and leaves rewardAd set. Nothing happens
        // when either the ad or its manager is null.
        if (rewardAd != null && rewardAd.getMediationManager() != null) {
            rewardAd.getMediationManager().destroy();
        }
    }

    @Override
    public boolean isReady() {
        // Returns true only when an ad is held, it has a mediation manager, and that manager
        // reports ready. If any of these is missing the result is false.
        return rewardAd != null && rewardAd.getMediationManager() != null && rewardAd.getMediationManager().isReady();
    }


    @Override
    public Union getUnion() {
        return new Union(UnionID.csjplatform);
    }

}
