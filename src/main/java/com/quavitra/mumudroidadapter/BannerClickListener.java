/*
 * Handles a tap on the rendered banner. It opens the ad url with ACTION_VIEW, limited to one app
 * package when the ad names one. It then notifies the listener and reports a click with the whole
 * ad object.
 */
package com.quavitra.mumudroidadapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.quavitra.ads.models.ReportType;
import com.quavitra.ads.utils.Log;

public final class BannerClickListener implements View.OnClickListener {
    public final BannerRenderTask renderTask;

    public BannerClickListener(BannerRenderTask task) {
        this.renderTask = task;
    }

    @Override
    public final void onClick(View v) {
        try {
            Uri uri = Uri.parse(renderTask.url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(renderTask.callback.banner.ad.open_url_by_package)) {
                intent.setPackage(renderTask.callback.banner.ad.open_url_by_package);
            }
            // Needed so startActivity works when the stored context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            renderTask.callback.context.startActivity(intent);
        } catch (Exception e) {
            Log.e("广告跳转异常:" + e.getMessage());
        }
        // Sits outside the try, so the click callback and the click report still happen when the
        // url cannot be opened.
        if (renderTask.callback.listener != null) renderTask.callback.listener.onClick();
        renderTask.callback.banner.api.report(renderTask.callback.context, renderTask.callback.adSrc, renderTask.callback.banner.ad, ReportType.click, null);
    }
}
