package com.quavitra.mumudroidadapter;

import android.view.View;

/**
 * Takes the banner out of its container on tap of the close view, then tells the listener.
 */
public final class BannerCloseListener implements View.OnClickListener {
    public final BannerRenderTask renderTask;

    public BannerCloseListener(BannerRenderTask task) {
        this.renderTask = task;
    }

    @Override
    public final void onClick(View v) {
        renderTask.callback.container.removeAllViews();
        if (renderTask.callback.listener != null) renderTask.callback.listener.onClose();
    }
}
