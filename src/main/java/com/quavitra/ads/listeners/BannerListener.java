package com.quavitra.ads.listeners;

/**
 * Events of a banner.
 */
public interface BannerListener {
    void onClose();

    void onFailure(int code, String msg);

    void onShow();

    void onClick();
}
