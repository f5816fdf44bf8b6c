/*
 * Stand-in, not part of the app: an express (banner) ad of the ad SDK stand-in. render hands its
 * plain view to the listener; the view reports its show when it reaches a window and a click when
 * tapped; its corner button offers the dislike choice.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class TTNativeExpressAd {
    /** The stand-in's ad opens nothing when clicked: no page, no download. */
    private static final int INTERACTION_TYPE_NONE = 0;
    private static final String[] DISLIKE_OPTIONS = {"不感兴趣", "关闭此广告"};

    private final AdView view;
    private final int width;
    private final int height;
    private ExpressAdInteractionListener listener;
    private Activity dislikeActivity;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, int width, int height) {
        this.width = width;
        this.height = height;
        view = new AdView(context, "×");
        if (width > 0 && height > 0) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
        view.content.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(view, INTERACTION_TYPE_NONE);
        });
        view.button.setOnClickListener(v -> showDislike());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                view.removeOnAttachStateChangeListener(this);
                if (listener != null) listener.onAdShow(view, INTERACTION_TYPE_NONE);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeActivity = activity;
        dislikeCallback = callback;
    }

    /** The stand-in's ads start no download, so this listener hears nothing. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_NONE;
    }

    public void render() {
        if (listener != null) listener.onRenderSuccess(view, width, height);
    }

    public void destroy() {
        listener = null;
        dislikeCallback = null;
    }

    private void showDislike() {
        final TTAdDislike.DislikeInteractionCallback callback = dislikeCallback;
        if (callback == null) return;
        new AlertDialog.Builder(dislikeActivity)
                .setItems(DISLIKE_OPTIONS, (dialog, which) -> callback.onSelected(which, DISLIKE_OPTIONS[which], false))
                .setOnCancelListener(dialog -> callback.onCancel())
                .show();
        callback.onShow();
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
