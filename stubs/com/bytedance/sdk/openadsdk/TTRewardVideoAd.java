/*
 * Stand-in, not part of the app: a reward video ad of the ad SDK stand-in. Shown once, as a
 * full-screen page with a plain view (a tap is a click) and a close button; it plays no video, so
 * the video is watched, and the reward (one of type 0) earned, when the page closes.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public final class TTRewardVideoAd {
    private RewardAdInteractionListener listener;
    private final MediationManager manager = new MediationManager(() -> listener = null);
    private final AdView view;

    TTRewardVideoAd(Context context) {
        view = new AdView(context, "关闭");
        view.content.setOnClickListener(v -> {
            if (listener != null) listener.onAdVideoBarClick();
        });
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public MediationManager getMediationManager() {
        return manager;
    }

    public void showRewardVideoAd(Activity activity) {
        if (!manager.show()) return;
        view.showFullScreen(activity, dialog -> {
            if (listener == null) return;
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, "reward", 0, null);
            listener.onRewardArrived(true, 0, new Bundle());
            listener.onAdClose();
        });
        if (listener != null) listener.onAdShow();
    }

    public interface RewardAdInteractionListener {
        void onRewardVerify(boolean verified, int amount, String name, int errorCode, String errorMsg);

        void onRewardArrived(boolean verified, int rewardType, Bundle extraInfo);

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();
    }
}
