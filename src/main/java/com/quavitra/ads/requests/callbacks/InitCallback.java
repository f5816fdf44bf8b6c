package com.quavitra.ads.requests.callbacks;

/**
 * Answer of GAD.init, which also asks the app for its user id and OAID.
 */
public interface InitCallback extends RequestCallback {
    String getUserId();

    String getOaid();
}
