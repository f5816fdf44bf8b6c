/*
 * Completes an SDK init request. On a 200 code it stores resp.arg1 as the GAD user id and calls
 * onSuccess; any other code reaches onFailure with that code. Init.initing is reset on both the
 * response and the error path.
 */
package com.quavitra.mumudroidadapter;

import com.quavitra.ads.core.GAD;
import com.quavitra.ads.listeners.InitListener;
import com.quavitra.mumudroidadapter.api.Callback;
import com.quavitra.mumudroidadapter.models.BaseResp;

public final class InitAdCallback implements Callback {
    public final InitListener listener;

    public InitAdCallback(InitListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponse(BaseResp resp) {
        // Cleared first, before the listener runs, so the flag never stays set after a reply.
        Init.initing = false;
        if (resp.code == 200) {
            GAD.setUserId(resp.arg1);
            if (listener != null) listener.onSuccess();
        } else {
            if (listener != null) listener.onFailure(resp.code, "初始化失败");
        }
    }

    @Override
    public final void onError(String error) {
        Init.initing = false;
        if (listener != null) listener.onFailure(400, error);
    }
}
