/*
 * Holds the ad SDK's shared state: the app, app id, channel, init callback and one registry map
 * per ad kind. init fetches the configuration on a background thread, falling back to the stored
 * copy. Back on the main thread, it starts each listed network through its InitAdapter and answers
 * with the sources of every unit. Callers then get per-use adapter copies by union id. preInit or
 * init must set application, appId and channel before any request, since BaseRequest reads them.
 */
package com.quavitra.ads.core;

import android.app.Application;
import android.text.TextUtils;

import com.quavitra.ads.adapter.BannerAdapter;
import com.quavitra.ads.adapter.BaseAdapter;
import com.quavitra.ads.adapter.InitAdapter;
import com.quavitra.ads.adapter.InterstitialAdapter;
import com.quavitra.ads.adapter.RewardVideoAdapter;
import com.quavitra.ads.adapter.SplashAdapter;
import com.quavitra.ads.core.managers.InterstitialManager;
import com.quavitra.ads.core.managers.SplashManager;
import com.quavitra.ads.listeners.InitListener;
import com.quavitra.ads.models.AdSrc;
import com.quavitra.ads.models.Union;
import com.quavitra.ads.requests.BaseRequest;
import com.quavitra.ads.requests.callbacks.InitCallback;
import com.quavitra.ads.utils.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The ad SDK's entry. preInit has each network register its adapters; init loads the ad
 * configuration for the app id and channel from the ad server and starts each configured network.
 * Adapters are found by union id.
 */
public class GAD {
    public static Application application;
    public static String appId;
    public static String channel;
    public static InitCallback initCallback;
    public static String userId;

    /**
     * Keyed by union id. A later registration under the same id replaces the earlier one in each
     * map it enters.
     */
    public static final Map<String, InitAdapter> initAdapters = new HashMap<>();
    public static final Map<String, BannerAdapter> bannerAdapters = new HashMap<>();
    public static final Map<String, InterstitialAdapter> interstitialAdapters = new HashMap<>();
    public static final Map<String, RewardVideoAdapter> rewardVideoAdapters = new HashMap<>();
    public static final Map<String, SplashAdapter> splashAdapters = new HashMap<>();

    /**
     * Each network package registers its adapters.
     */
    public static void preInit(Application app, String appId, String channel) {
        // The fields are set before the network packages are entered, so they are already in place
        // during those calls.
        application = app;
        GAD.appId = appId;
        GAD.channel = channel;
        com.quavitra.csjadapter.Init.INSTANCE.preInit(app);
        com.quavitra.mumudroidadapter.Init.instance.preInit(app);
    }

    public static void registerAdapter(BaseAdapter adapter) {
        // One adapter goes into every map whose interface it implements. A class that is both
        // InitAdapter and SplashAdapter lands in two maps under the same id.
        String unionid = adapter.getUnion().getID();
        if (adapter instanceof InitAdapter) initAdapters.put(unionid, (InitAdapter) adapter);
        if (adapter instanceof BannerAdapter) bannerAdapters.put(unionid, (BannerAdapter) adapter);
        if (adapter instanceof InterstitialAdapter) interstitialAdapters.put(unionid, (InterstitialAdapter) adapter);
        if (adapter instanceof RewardVideoAdapter) rewardVideoAdapters.put(unionid, (RewardVideoAdapter) adapter);
        if (adapter instanceof SplashAdapter) splashAdapters.put(unionid, (SplashAdapter) adapter);
    }

    /**
     * The registered entry of the network itself, which knows whether its init succeeded.
     */
    public static InitAdapter getInitAdapter(String unionid) {
        // This returns the registered instance itself, not a copy, because that instance holds the
        // network's init result.
        return initAdapters.get(unionid);
    }

    /**
     * A fresh copy of the registered adapter, or null when the network registered none.
     */
    public static BannerAdapter getBannerAdapter(String unionid) {
        return fresh(bannerAdapters.get(unionid));
    }

    public static InterstitialAdapter getInterstitialAdapter(String unionid) {
        return fresh(interstitialAdapters.get(unionid));
    }

    public static RewardVideoAdapter getRewardVideoAdapter(String unionid) {
        return fresh(rewardVideoAdapters.get(unionid));
    }

    public static SplashAdapter getSplashAdapter(String unionid) {
        return fresh(splashAdapters.get(unionid));
    }

    /**
     * A missing registration stays null. Otherwise each caller gets a new instance from
     * createAdapter, so one ad's state never sits in the registered adapter.
     */
    private static <T extends BaseAdapter> T fresh(T adapter) {
        return adapter == null ? null : adapter.createAdapter();
    }

    public static void setDev(boolean dev) {
        Constants.isDev = dev;
    }

    /**
     * The app's user id when it gives one, else the one a network was given by its server.
     */
    public static String getUserId() {
        String id = initCallback == null ? null : initCallback.getUserId();
        // A callback that answers null or "" counts as no id. Then the value from setUserId is
        // used, which may itself be null.
        return TextUtils.isEmpty(id) ? userId : id;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getOaid() {
        // With no callback the OAID is the empty string and never null.
        return initCallback == null ? "" : initCallback.getOaid();
    }

    public static SplashManager createSplashManager() {
        return new SplashManager();
    }

    public static InterstitialManager createInterstitialManager() {
        return new InterstitialManager();
    }

    /**
     * Loads the configuration (the stored copy, with isCache, when the server can't be reached),
     * starts each configured network on the main thread, then answers with all sources.
     */
    public static void init(Application app, String appId, String channel, InitCallback callback) {
        // Stored before the thread starts, because BaseRequest.get reads appId and channel while
        // building the URL.
        application = app;
        GAD.appId = appId;
        GAD.channel = channel;
        initCallback = callback;
        BaseRequest.runInBackground(() -> {
            JSONObject config;
            boolean isCache = false;
            try {
                config = BaseRequest.get(Constants.PATH_CONFIG, new HashMap<>());
                int code = config.optInt("code");
                // A reachable server that answers a code other than 200 ends init with that code
                // and message. The stored copy is not used in this case.
                if (code != 200) {
                    String msg = config.optString("msg");
                    BaseRequest.runOnMain(() -> fail(callback, code, msg));
                    return;
                }
                // Only a 200 answer replaces the stored copy that later offline starts fall back
                // on.
                BaseRequest.storeConfig(config);
            } catch (Exception e) {
                Log.e("GAD init: " + e);
                config = BaseRequest.storedConfig();
                if (config == null) {
                    BaseRequest.runOnMain(() -> fail(callback, 500, "GAD init: " + e.getClass().getSimpleName()));
                    return;
                }
                isCache = true;
            }
            // Copied into effectively final locals so the lambda below can capture them.
            JSONObject loaded = config;
            boolean cached = isCache;
            BaseRequest.runOnMain(() -> startUnions(loaded, cached, callback));
        });
    }

    private static void fail(InitCallback callback, int code, String msg) {
        if (callback != null) {
            callback.onFail(code, msg);
        }
    }

    /**
     * Worked example: a config of
     * {"unions":[{"unionid":"csjplatform"}],"units":{"u1":{"srcs":[a,b]},"u2":{"srcs":[c]}}}
     * starts one network and answers [a,b,c]. The order of u1 and u2 follows the JSONObject's key
     * order. The answer does not wait for any network's init result, which is only logged.
     */
    private static void startUnions(JSONObject config, boolean isCache, InitCallback callback) {
        JSONArray unions = config.optJSONArray("unions");
        for (int i = 0; unions != null && i < unions.length(); i++) {
            Union union = new Union(unions.optJSONObject(i).optString("unionid"));
            union.config = unions.optJSONObject(i);
            InitAdapter adapter = initAdapters.get(union.getID());
            // A union whose network registered no InitAdapter is logged and skipped, and the rest
            // still start.
            if (adapter == null) {
                Log.e(union + " has no InitAdapter");
                continue;
            }
            adapter.init(application, union, new InitListener() {
                @Override
                public void onSuccess() {
                    Log.i(union + " init onSuccess");
                }

                @Override
                public void onFailure(int code, String msg) {
                    Log.e(union + " init onFailure " + code + ", " + msg);
                }
            });
        }
        List<AdSrc> sources = new ArrayList<>();
        JSONObject units = config.optJSONObject("units");
        // A config with no "units" object gives an empty list but still calls onSuccess.
        for (Iterator<String> it = units == null ? null : units.keys(); it != null && it.hasNext(); ) {
            sources.addAll(BaseRequest.parseSources(units.optJSONObject(it.next()).optJSONArray("srcs")));
        }
        if (callback != null) {
            callback.onSuccess(sources, isCache);
        }
    }
}
