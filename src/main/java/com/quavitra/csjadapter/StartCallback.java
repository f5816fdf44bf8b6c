/*
 * Relays the ad SDK's start result to an InitListener, passing the failure code and message
 * through unchanged; with a null listener both outcomes are ignored.
 */
package com.quavitra.csjadapter;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.quavitra.ads.listeners.InitListener;

public final class StartCallback implements TTAdSdk.Callback {
    public final InitListener listener;

    public StartCallback(InitListener listener) {
        this.listener = listener;
    }

    @Override
    public final void fail(int code, String message) {
        if (listener != null) {
            listener.onFailure(code, message);
        }
    }

    @Override
    public final void success() {
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
