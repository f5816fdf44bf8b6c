/*
 * Turns each state of a banner ad's app download into a message for the given activity, passed
 * through Banner.showDevToast. Each state has one fixed message: idle, active, paused, failed,
 * finished and installed.
 */
package com.quavitra.csjadapter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public final class BannerDownloadListener implements TTAppDownloadListener {
    public final Banner banner;
    public final Activity activity;

    public BannerDownloadListener(Banner banner, Activity activity) {
        this.banner = banner;
        this.activity = activity;
    }

    @Override
    public final void onIdle() {
        Banner.showDevToast(banner, activity, "点击开始下载");
    }

    @Override
    public final void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // The flag lives on the banner, not on this listener, so only the first active-download
        // callback raises a message while the flag is false. This listener sets the flag but never
        // clears it.
        if (!banner.downloadActiveShown) {
            banner.downloadActiveShown = true;
            Banner.showDevToast(banner, activity, "下载中，点击暂停");
        }
    }

    @Override
    public final void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        Banner.showDevToast(banner, activity, "下载暂停，点击继续");
    }

    @Override
    public final void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        Banner.showDevToast(banner, activity, "下载失败，点击重新下载");
    }

    @Override
    public final void onInstalled(String fileName, final String appName) {
        Banner.showDevToast(banner, activity, "安装完成，点击图片打开");
    }

    @Override
    public final void onDownloadFinished(long totalBytes, String fileName, String appName) {
        Banner.showDevToast(banner, activity, "点击安装");
    }
}
