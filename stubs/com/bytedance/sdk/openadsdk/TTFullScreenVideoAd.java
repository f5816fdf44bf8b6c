/*
 * Stand-in, not part of the app: a full-screen video ad of the ad SDK stand-in. Shown once, as a
 * full-screen page with a plain view (a tap is a click) and a close button; it plays no video, so
 * the video is complete when the page closes.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

public final class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private final MediationManager manager = new MediationManager(() -> listener = null);
    private final AdView view;

    TTFullScreenVideoAd(Context context) {
        view = new AdView(context, "关闭");
        view.content.setOnClickListener(v -> {
            if (listener != null) listener.onAdVideoBarClick();
        });
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public MediationManager getMediationManager() {
        return manager;
    }

    public void showFullScreenVideoAd(Activity activity) {
        if (!manager.show()) return;
        view.showFullScreen(activity, dialog -> {
            if (listener == null) return;
            listener.onVideoComplete();
            listener.onAdClose();
        });
        if (listener != null) listener.onAdShow();
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
