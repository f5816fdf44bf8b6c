package com.quavitra.ads.listeners;

/**
 * Result of starting one network.
 */
public interface InitListener {
    void onSuccess();

    void onFailure(int code, String msg);
}
