package com.quavitra.ads.models;

import org.json.JSONObject;

/**
 * Settings as the ad server sends them (a JSON object), read by name.
 */
public class JsonConfig {
    public JSONObject config = new JSONObject();

    public String getStr(String key) {
        return getStr(key, "");
    }

    public String getStr(String key, String defValue) {
        return config.optString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return config.optInt(key, defValue);
    }
}
