/*
 * Stand-in, not part of the app: a splash ad of the ad SDK stand-in. Its plain view reports its
 * show when it reaches a window and a click when tapped; it closes when its skip button is pressed
 * or 5 s after the show.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public final class CSJSplashAd {
    private static final int CLOSE_SKIP = 1;
    private static final int CLOSE_COUNT_DOWN = 2;
    private static final long SHOW_MILLIS = 5000;

    private SplashAdListener listener;
    private final AdView view;
    private final Runnable countDown = () -> close(CLOSE_COUNT_DOWN);
    private final MediationManager manager = new MediationManager(this::release);

    CSJSplashAd(Context context) {
        view = new AdView(context, "跳过");
        view.content.setOnClickListener(v -> {
            if (listener != null) listener.onSplashAdClick(this);
        });
        view.button.setOnClickListener(v -> close(CLOSE_SKIP));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!manager.show()) return;
                view.postDelayed(countDown, SHOW_MILLIS);
                if (listener != null) listener.onSplashAdShow(CSJSplashAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                view.removeCallbacks(countDown);
            }
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return view;
    }

    public MediationManager getMediationManager() {
        return manager;
    }

    /** Closes once: the listener hears no more afterwards. */
    private void close(int closeType) {
        SplashAdListener closing = listener;
        release();
        if (closing != null) closing.onSplashAdClose(this, closeType);
    }

    private void release() {
        view.removeCallbacks(countDown);
        listener = null;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
