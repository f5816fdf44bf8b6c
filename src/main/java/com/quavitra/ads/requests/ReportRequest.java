/*
 * Sends a display or click report for one source. It sets the source id and type through chained
 * setters, then fires a GET on its own thread; errors are only logged.
 */
package com.quavitra.ads.requests;

import com.quavitra.ads.core.Constants;
import com.quavitra.ads.core.GAD;
import com.quavitra.ads.models.ReportType;
import com.quavitra.ads.utils.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the ad server of a display or click of a source. Nothing waits for the answer.
 */
public class ReportRequest extends BaseRequest {
    public String srcid;
    public ReportType type;

    public ReportRequest setSrcid(String srcid) {
        this.srcid = srcid;
        return this;
    }

    public ReportRequest setType(ReportType type) {
        this.type = type;
        return this;
    }

    public void request() {
        Map<String, String> params = new HashMap<>();
        params.put("srcid", srcid);
        // type must be set before request is called, because its name is read here.
        params.put("type", type.name());
        // When no user id is known, the null value is dropped from the query by get.
        params.put("userid", GAD.getUserId());
        runInBackground(() -> {
            try {
                get(Constants.PATH_REPORT, params);
            } catch (Exception e) {
                Log.e("report " + type + " of " + srcid + ": " + e);
            }
        });
    }
}
