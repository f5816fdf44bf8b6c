package com.quavitra.ads.requests.callbacks;

import com.quavitra.ads.models.AdSrc;

import java.util.List;

/**
 * Answer of a unit request: its sources in order, isCache when they come from the stored configuration.
 */
public interface RequestCallback {
    void onSuccess(List<AdSrc> list, boolean isCache);

    void onFail(int code, String msg);
}
