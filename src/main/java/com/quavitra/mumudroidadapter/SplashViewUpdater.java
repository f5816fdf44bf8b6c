/*
 * Builds and shows the splash view from the downloaded image file. It inflates the layout and
 * finds the image, click area, tip and close views by tag. It wires the close and click handlers,
 * starts the countdown, and then swaps the view into the container. Only after the view is added
 * does it call onShow and report a display. Any exception while building is reported as a 400
 * failure.
 */
package com.quavitra.mumudroidadapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavitra.ads.models.ReportType;
import com.quavitra.ads.utils.Log;

import java.io.File;

public final class SplashViewUpdater implements Runnable {

    public final File imageFile;
    public final SplashImageListener loadListener;

    public SplashViewUpdater(SplashImageListener loadListener, File adFile) {
        this.loadListener = loadListener;
        this.imageFile = adFile;
    }

    @Override
    public final void run() {
        try {
            // The container is passed so the layout params resolve, but attachToRoot is false, so
            // nothing is added until the container is cleared.
            View v = LayoutInflater.from(loadListener.adCallback.context).inflate(R.layout.layout_quavitra_splash,
                    loadListener.adCallback.container, false);
            ImageView adPic = v.findViewWithTag("adpic");
            TextView adClick = v.findViewWithTag("adclick");
            // INVISIBLE hides the tip but keeps its space. When the tip is shown and the ad has no
            // tip text, the layout's own text stays.
            if (loadListener.showAdTip == 0) v.findViewWithTag("adtip").setVisibility(View.INVISIBLE);
            else { //默认为1显示角标
                if (!TextUtils.isEmpty(loadListener.adCallback.splash.ad.ad_tip))
                    ((TextView) v.findViewWithTag("adtip")).setText(loadListener.adCallback.splash.ad.ad_tip);
            }
            // Stored on the Splash so SplashCountdown can redraw it every second.
            loadListener.adCallback.splash.closeView = v.findViewWithTag("close");
            loadListener.adCallback.splash.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (loadListener.adCallback.listener != null)
                            loadListener.adCallback.listener.onClose();
                        // Stops the countdown so onClose is not fired a second time when the count
                        // reaches zero.
                        loadListener.adCallback.splash.handler.removeCallbacks(loadListener.adCallback.splash.countdownTask);
                        loadListener.adCallback.splash.closeView.setText(R.string.quavitra_skip);
                        loadListener.adCallback.splash.countdown = 6;
                    } catch (Exception e) {
                        Log.e("点击跳过广告异常：" + e.getMessage());
                    }
                }
            });

            // The first tick comes after half a second, and later ticks come one second apart.
            loadListener.adCallback.splash.handler.postDelayed(loadListener.adCallback.splash.countdownTask, 500);

            Glide.with(loadListener.adCallback.context).asBitmap().load(imageFile).into(adPic);
            // An empty url or "#" means the ad has no link, so the click area is hidden.
            if (!TextUtils.isEmpty(loadListener.url) && !loadListener.url.equals("#")) {
                adClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Uri adUrl = Uri.parse(loadListener.url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, adUrl);
                            // When the ad names a package, the link opens in that app only.
                            if (!TextUtils.isEmpty(loadListener.adCallback.splash.ad.open_url_by_package))
                                intent.setPackage(loadListener.adCallback.splash.ad.open_url_by_package);
                            // NEW_TASK is needed because startActivity is called on the
                            // application context, not on an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            loadListener.adCallback.context.startActivity(intent);
                        } catch (Exception e) {
                            Log.e("广告跳转异常:" + e.getMessage());
                        }
                        // This is a separate try, so a failed launch still reports the click and
                        // stops the countdown.
                        try {
                            if (loadListener.adCallback.listener != null)
                                loadListener.adCallback.listener.onClick();
                            loadListener.adCallback.splash.api.report(loadListener.adCallback.context, loadListener.adCallback.adSrc,
                                    loadListener.adCallback.splash.ad, ReportType.click, null);
                            loadListener.adCallback.splash.handler.removeCallbacks(loadListener.adCallback.splash.countdownTask);
                            // After a click the label shows just the skip text, because the
                            // countdown is stopped and no longer updates it.
                            loadListener.adCallback.splash.closeView.setText(loadListener.adCallback.activity.getString(R.string.quavitra_skip));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                adClick.setVisibility(View.GONE);
            }

            // The container is cleared first, so a view from an earlier showing is replaced rather
            // than stacked.
            loadListener.adCallback.container.removeAllViews();
            loadListener.adCallback.container.addView(v);
            if (loadListener.adCallback.listener != null)
                loadListener.adCallback.listener.onShow();
            // The display is reported only after the view is in the container and onShow has been
            // called.
            loadListener.adCallback.splash.api.report(loadListener.adCallback.context, loadListener.adCallback.adSrc,
                    loadListener.adId, ReportType.display, null);
        } catch (Exception e) {
            Log.e("Splash UI展示异常：" + e.getMessage());
            if (loadListener.adCallback.listener != null)
                loadListener.adCallback.listener.onFailure(400, "Splash UI展示异常");
        }
    }
}
