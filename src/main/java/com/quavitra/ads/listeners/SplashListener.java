package com.quavitra.ads.listeners;

/**
 * Events of a splash ad.
 */
public interface SplashListener {
    void onClose();

    void onFailure(int code, String msg);

    void onShow();

    void onClick();
}
