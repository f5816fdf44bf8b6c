/*
 * Does the ad server's HTTP GETs, building the query from the params plus GAD's app id and channel
 * and parsing the body as JSON. Non-200 statuses become IOException. runInBackground and runOnMain
 * move the work off the main thread and the answers back onto it. storeConfig and storedConfig
 * keep the last configuration as a JSON string in the preferences. parseSources turns a "srcs"
 * array into AdSrc objects.
 */
package com.quavitra.ads.requests;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavitra.ads.core.Constants;
import com.quavitra.ads.core.GAD;
import com.quavitra.ads.models.AdSrc;
import com.quavitra.ads.utils.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Talks to the ad server: a GET with the app id and channel that answers JSON, run off the main
 * thread, with the answer handed back on the main thread. Keeps the last configuration in the
 * preferences for when the server can't be reached.
 */
public abstract class BaseRequest {
    public static final String KEY_CONFIG = "key_ad_config";

    public static JSONObject get(String path, Map<String, String> params) throws IOException, JSONException {
        // A network's own calls name their own app id.
        if (!params.containsKey("appid")) {
            params.put("appid", GAD.appId);
        }
        // The channel is always GAD's and overrides any "channel" the caller passed.
        params.put("channel", GAD.channel);
        StringBuilder url = new StringBuilder(Constants.BASE_URL).append(path);
        char sep = '?';
        // Null values are left out and the first kept pair follows '?'. Values are URL-encoded as
        // UTF-8 and keys are not. For example, unitid "a b" with type "banner" gives
        // /ads/unit?unitid=a+b&type=banner&..., in the map's iteration order.
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                url.append(sep).append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                sep = '&';
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            int code = conn.getResponseCode();
            // A status other than 200 is thrown as IOException, so callers handle it like an
            // unreachable server.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                return new JSONObject(body.toString(StandardCharsets.UTF_8.name()));
            }
        } finally {
            // Runs on every path, including the thrown status and a parse failure.
            conn.disconnect();
        }
    }

    public static void runInBackground(Runnable task) {
        // Each request gets its own new thread, and nothing limits how many run at once.
        new Thread(task, "gad-request").start();
    }

    public static void runOnMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void storeConfig(JSONObject config) {
        PreferenceUtils.setPrefString(GAD.application, KEY_CONFIG, config.toString());
    }

    /**
     * The configuration last received from the server, or null.
     */
    public static JSONObject storedConfig() {
        // Null before GAD has an application, when nothing is stored, or when the stored text is
        // empty. Text that fails to parse as JSON also gives null.
        String json = GAD.application == null ? null : PreferenceUtils.getPrefString(GAD.application, KEY_CONFIG, null);
        try {
            return TextUtils.isEmpty(json) ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A null array gives an empty list. Each element's whole JSON object becomes the source's
     * config, so its network settings stay readable through getStr and getInt.
     */
    public static List<AdSrc> parseSources(JSONArray array) {
        List<AdSrc> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            AdSrc src = new AdSrc();
            src.id = json.optString("id");
            src.unionid = json.optString("unionid");
            src.config = json;
            list.add(src);
        }
        return list;
    }
}
