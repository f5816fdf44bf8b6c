/*
 * Builds query parameters for the ad server's three paths and runs each request through call. call
 * fetches JSON in the background, turns it into a BaseResp (an AdResp for appads) and posts the
 * result back. Source calls carry the unit's appid, unitid and the current user id; report adds
 * the ad id and the report kind. A generation counter lets destroy silence every request started
 * before it.
 */
package com.quavitra.mumudroidadapter.api;

import android.content.Context;

import com.quavitra.ads.core.GAD;
import com.quavitra.ads.models.AdSrc;
import com.quavitra.ads.models.ReportType;
import com.quavitra.ads.models.Union;
import com.quavitra.ads.requests.BaseRequest;
import com.quavitra.mumudroidadapter.models.Ad;
import com.quavitra.mumudroidadapter.models.AdMaterial;
import com.quavitra.mumudroidadapter.models.AdResp;
import com.quavitra.mumudroidadapter.models.BaseResp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The quavitra network's calls to the ad server: init, ad rows of a unit, reports. Each call runs on
 * a thread of its own and answers its Callback on the main thread.
 */
public class UnionApi {
    public static final String PATH_INIT = "/union/init";
    public static final String PATH_APPADS = "/union/appads";
    public static final String PATH_REPORT = "/union/report";

    /**
     * Counts destroy calls; a call answers only if none came since it started.
     */
    private volatile int generation;

    /**
     * Asks for the user id of this app (union setting AppId).
     */
    public void init(Context context, Union union, Callback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        // The init request takes the union's AppId setting rather than an AdSrc and sends no uid.
        params.put("appid", union.getStr("AppId"));
        params.put("pkg", context.getPackageName());
        call(PATH_INIT, params, false, callback);
    }

    /**
     * Asks for the ad rows of the source's unit.
     */
    public void appads(Context context, AdSrc adSrc, Callback callback) {
        call(PATH_APPADS, srcParams(adSrc), true, callback);
    }

    public void report(Context context, AdSrc adSrc, Ad ad, ReportType type, Callback callback) {
        report(context, adSrc, ad.id, type, callback);
    }

    public void report(Context context, AdSrc adSrc, String adId, ReportType type, Callback callback) {
        Map<String, String> params = srcParams(adSrc);
        params.put("adid", adId);
        // The enum constant's name is sent as it is, so ReportType.click becomes type=click.
        params.put("type", type.name());
        call(PATH_REPORT, params, false, callback);
    }

    /**
     * Drops the calls still running: their callbacks never come.
     */
    public void destroy() {
        // Each request compares the generation it captured with the current one. A call started at
        // 0 whose answer arrives after one destroy sees 1 and is dropped.
        generation++;
    }

    private static Map<String, String> srcParams(AdSrc adSrc) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appid", adSrc.getStr("appid"));
        params.put("unitid", adSrc.getStr("unitid"));
        params.put("uid", GAD.getUserId());
        return params;
    }

    private void call(String path, Map<String, String> params, boolean ads, Callback callback) {
        final int started = generation;
        BaseRequest.runInBackground(new Runnable() {
            @Override
            public void run() {
                BaseResp resp = null;
                String error = null;
                try {
                    JSONObject json = BaseRequest.get(path, params);
                    // Only appads responses are parsed into rows; the other paths keep just code
                    // and arg1.
                    resp = ads ? parseAds(json) : new BaseResp();
                    // A missing code reads as 0 and a missing arg1 as null. A non-success code
                    // still goes to onResponse, not onError.
                    resp.code = json.optInt("code");
                    resp.arg1 = json.optString("arg1", null);
                } catch (Exception e) {
                    // Any failure, in the request or in the parsing, becomes an error string
                    // prefixed with the path.
                    error = path + ": " + e;
                }
                final BaseResp answer = resp;
                final String reason = error;
                BaseRequest.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread just before delivery, so a destroy at any
                        // earlier point suppresses both outcomes. A null callback, as reports
                        // pass, simply discards the result.
                        if (callback == null || started != generation) return;
                        if (answer != null) callback.onResponse(answer);
                        else callback.onError(reason);
                    }
                });
            }
        });
    }

    private static AdResp parseAds(JSONObject json) {
        AdResp resp = new AdResp();
        JSONArray rows = json.optJSONArray("rows");
        // A missing rows array leaves rows null; an empty array gives an empty list.
        if (rows == null) {
            return resp;
        }
        resp.rows = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            Ad ad = new Ad();
            // optString yields an empty string for a missing key, so a row without render_type
            // maps to NORMAL in getRenderType.
            ad.id = row.optString("id");
            ad.title = row.optString("title");
            ad.subtitle = row.optString("subtitle");
            ad.url = row.optString("url");
            ad.ad_tip = row.optString("ad_tip");
            ad.price_desc = row.optString("price_desc");
            ad.sales_desc = row.optString("sales_desc");
            ad.open_url_by_package = row.optString("open_url_by_package");
            ad.render_type = row.optString("render_type");
            JSONArray materials = row.optJSONArray("materials");
            ad.materials = new ArrayList<>();
            // A row without materials gets an empty list, never null.
            for (int j = 0; materials != null && j < materials.length(); j++) {
                JSONObject m = materials.optJSONObject(j);
                AdMaterial material = new AdMaterial();
                material.url = m.optString("url");
                material.width = m.optInt("width");
                material.height = m.optInt("height");
                ad.materials.add(material);
            }
            resp.rows.add(ad);
        }
        return resp;
    }
}
