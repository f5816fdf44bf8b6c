package com.quavitra.ads.listeners;

/**
 * Events of an interstitial; onLoad tells that it can be shown.
 */
public interface InterstitialListener {
    void onClose();

    void onFailure(int code, String msg);

    void onShow();

    void onClick();

    void onLoad();
}
