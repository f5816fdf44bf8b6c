/*
 * Fetches the ordered sources of one unit, with subclasses fixing the unit kind. request asks the
 * server on a background thread and posts the result to the callback on the main thread. If the
 * server cannot be reached, the unit's entry in the stored configuration answers instead, marked
 * as cached.
 */
package com.quavitra.ads.requests;

import com.quavitra.ads.core.Constants;
import com.quavitra.ads.models.AdSrc;
import com.quavitra.ads.requests.callbacks.RequestCallback;
import com.quavitra.ads.utils.Log;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the ad server for a unit's sources in order. When the server can't be reached, the unit of
 * the stored configuration answers, with isCache set.
 */
public abstract class UnitRequest extends BaseRequest {
    public final String type;
    public String unitid;
    public RequestCallback callback;

    protected UnitRequest(String type) {
        this.type = type;
    }

    public UnitRequest setUnitid(String unitid) {
        this.unitid = unitid;
        return this;
    }

    public UnitRequest setCallback(RequestCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        // The params are filled on the calling thread, so the unitid in use is the one set before
        // request.
        Map<String, String> params = new HashMap<>();
        params.put("unitid", unitid);
        params.put("type", type);
        runInBackground(() -> {
            try {
                JSONObject resp = get(Constants.PATH_UNIT, params);
                int code = resp.optInt("code");
                // Any other code from a reachable server fails with the server's message and does
                // not fall back to the stored copy.
                if (code == 200) {
                    answer(parseSources(resp.optJSONArray("srcs")), false);
                } else {
                    fail(code, resp.optString("msg"));
                }
            } catch (IOException e) {
                Log.e(type + " request: " + e);
                JSONObject config = storedConfig();
                JSONObject unit = config == null ? null : config.optJSONObject("units").optJSONObject(unitid);
                if (unit != null) {
                    answer(parseSources(unit.optJSONArray("srcs")), true);
                } else {
                    fail(500, type + " request: " + e.getClass().getSimpleName());
                }
            } catch (Exception e) {
                fail(500, type + " request: " + e.getClass().getSimpleName());
            }
        });
    }

    /**
     * callback is read on the main thread when the post runs, and a null callback drops the
     * answer.
     */
    private void answer(List<AdSrc> list, boolean isCache) {
        runOnMain(() -> {
            if (callback != null) {
                callback.onSuccess(list, isCache);
            }
        });
    }

    private void fail(int code, String msg) {
        runOnMain(() -> {
            if (callback != null) {
                callback.onFail(code, msg);
            }
        });
    }
}
