package com.quavitra.ads.models;

import java.util.Map;

/**
 * One source of an ad unit: its id (for reports), its network and that network's settings for it.
 */
public class AdSrc extends JsonConfig {
    public String id;
    public String unionid;
    public Map<String, String> extras;
}
