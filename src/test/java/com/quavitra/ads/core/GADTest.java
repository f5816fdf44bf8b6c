/*
 * Drives GAD's init and its banner, interstitial, reward-video and splash managers against
 * AdServer, using Net as a network whose id alone decides how it behaves. setUp restarts AdServer,
 * runs preInit, registers Nets "ok", "fail" and "down", and empties the log. Each test then adds
 * units to AdServer.data through unit(), calls a manager, and pumps the main looper with await()
 * until the log reaches the expected size or entry. Net writes what each network was asked and
 * Heard writes what the listeners heard, both into the one static log, so a single string
 * comparison checks the waterfall order and the event order together.
 */
package com.quavitra.ads.core;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quavitra.ads.adapter.BannerAdapter;
import com.quavitra.ads.adapter.BaseAdapter;
import com.quavitra.ads.adapter.InitAdapter;
import com.quavitra.ads.adapter.InterstitialAdapter;
import com.quavitra.ads.adapter.RewardVideoAdapter;
import com.quavitra.ads.adapter.SplashAdapter;
import com.quavitra.ads.core.managers.BannerManager;
import com.quavitra.ads.core.managers.InterstitialManager;
import com.quavitra.ads.core.managers.RewardVideoManager;
import com.quavitra.ads.core.managers.SplashManager;
import com.quavitra.ads.listeners.BannerListener;
import com.quavitra.ads.listeners.InitListener;
import com.quavitra.ads.listeners.InterstitialListener;
import com.quavitra.ads.listeners.RewardVideoListener;
import com.quavitra.ads.listeners.SplashListener;
import com.quavitra.ads.models.AdSrc;
import com.quavitra.ads.models.Union;
import com.quavitra.ads.requests.callbacks.InitCallback;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdServer;

/**
 * GAD and the four waterfalls against the ad server stand-in, with small networks of the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class GADTest {
    /** What the networks were asked and what the managers' listeners heard, in order. */
    static final List<String> log = new CopyOnWriteArrayList<>();

    /** A network named by its behaviour: "ok" shows, "fail" fails, "down" never finished its init. */
    static class Net implements InitAdapter, BannerAdapter, InterstitialAdapter, RewardVideoAdapter, SplashAdapter {
        /**
         * Picks the behaviour: only "ok" succeeds and only "down" reports an unfinished init. A
         * unit reaches a Net by naming this id as a source's unionid.
         */
        final String id;

        Net(String id) {
            this.id = id;
        }

        /**
         * Each call returns a new Net with the same id, so every request gets its own instance
         * with identical behaviour.
         */
        @SuppressWarnings("unchecked")
        public <T extends BaseAdapter> T createAdapter() {
            return (T) new Net(id);
        }

        public Union getUnion() {
            return new Union(id);
        }

        public void preInit(Application application) {
        }

        /**
         * Only logs, and never calls the listener. The first test asserts these lines with the
         * union's string form and its "AppId" value, for example "init Union-csjplatform 5000001".
         */
        public void init(Application application, Union union, InitListener listener) {
            log.add("init " + union + " " + union.getStr("AppId"));
        }

        /**
         * The tests expect a manager to skip a source whose network answers false here. A "down"
         * source never shows up in the log as asked.
         */
        public boolean isInitSuccess() {
            return !id.equals("down");
        }

        /** Logs the call, then runs ok or fail. */
        private void run(AdSrc src, Runnable ok, Runnable fail) {
            // The entry is "<network id> <source id>", with the extras added only when they are
            // non-null, for example "fail s1 {userId=u1}". The chosen runnable then runs at once,
            // on the caller's thread.
            log.add(id + " " + src.id + (src.extras == null ? "" : " " + src.extras));
            (id.equals("ok") ? ok : fail).run();
        }

        public void showBanner(Activity a, AdSrc src, ViewGroup c, BannerListener l) {
            run(src, l::onShow, () -> l.onFailure(1, "no fill"));
        }

        public void showSplash(Activity a, AdSrc src, ViewGroup c, SplashListener l) {
            run(src, l::onShow, () -> l.onFailure(1, "no fill"));
        }

        public void loadInterstitial(Activity a, AdSrc src, InterstitialListener l) {
            run(src, l::onLoad, () -> l.onFailure(1, "no fill"));
        }

        public void loadRewardVideo(Activity a, AdSrc src, RewardVideoListener l) {
            run(src, l::onLoad, () -> l.onFailure(1, "no fill"));
        }

        /**
         * True only for "ok". The interstitial and reward-video assertions on isReady depend on
         * this.
         */
        public boolean isReady() {
            return id.equals("ok");
        }

        /**
         * The show and destroy calls do nothing, because no test here watches them.
         */
        public void showInterstitial(Activity a) {
        }

        public void showRewardVideo(Activity a) {
        }

        public void destroyBanner() {
        }

        public void destroySplash() {
        }

        public void destroyInterstitial() {
        }

        public void destroyRewardVideo() {
        }
    }

    /** Logs every event of every listener type. */
    static class Heard implements BannerListener, SplashListener, InterstitialListener, RewardVideoListener {
        public void onClose() {
            log.add("close");
        }

        public void onFailure(int code, String msg) {
            log.add("failure " + code);
        }

        public void onShow() {
            log.add("show");
        }

        public void onClick() {
            log.add("click");
        }

        public void onLoad() {
            log.add("load");
        }

        public void onReward(boolean isVerify, String name, int amount) {
            log.add("reward");
        }
    }

    /**
     * setUp builds both again before each test.
     */
    Activity activity;
    FrameLayout container;

    @Before
    public void setUp() throws Exception {
        // The first test calls this again to undo its serve overrides. That suggests each call
        // restores the normal routes.
        AdServer.start();
        GAD.preInit(RuntimeEnvironment.getApplication(), "YOUR_APP_ID", "test");
        // These three ids are the unionid values that unit() writes, so every source in a test
        // unit resolves to one of these Nets.
        for (String id : new String[] {"ok", "fail", "down"}) {
            GAD.registerAdapter(new Net(id));
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // Cleared last, so nothing logged during setup reaches a test's assertions.
        log.clear();
    }

    /** Adds a unit whose sources (ids s1, s2, ...) come from the named networks, in order. */
    static void unit(String unitid, String type, String... unions) throws Exception {
        // For example, unit("B", "banner", "down", "fail", "ok") builds [{id:s1, unionid:down},
        // {id:s2, unionid:fail}, {id:s3, unionid:ok}]. With no unions it builds an empty srcs
        // array.
        JSONArray srcs = new JSONArray();
        for (int i = 0; i < unions.length; i++) {
            srcs.put(new JSONObject().put("id", "s" + (i + 1)).put("unionid", unions[i]));
        }
        // Writes into the "units" object of the first entry in AdServer.data. An existing unit
        // with the same id is replaced.
        AdServer.data.getJSONObject(0).getJSONObject("units").put(unitid, new JSONObject().put("type", type).put("srcs", srcs));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of about 10 ms each. Every round runs the posted main-looper work,
        // and the sleep gives background requests time to answer.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The log is the failure message, so a timeout shows how far things got.
        assertTrue(log.toString(), done.getAsBoolean());
    }

    @Test
    public void initStartsEachConfiguredNetworkAndUsesTheStoredCopyWhenTheServerIsDown() throws Exception {
        // These ids are the unionid values in the server's configuration, so init reaches both
        // networks and logs each one's AppId.
        GAD.registerAdapter(new Net("csjplatform"));
        GAD.registerAdapter(new Net("quavitra"));
        InitCallback callback = new InitCallback() {
            public void onSuccess(List<AdSrc> list, boolean isCache) {
                log.add("sources " + list.size() + " " + isCache);
            }

            public void onFail(int code, String msg) {
                log.add("fail " + code);
            }

            public String getUserId() {
                return null;
            }

            public String getOaid() {
                return "";
            }
        };
        GAD.init(RuntimeEnvironment.getApplication(), "YOUR_APP_ID", "test", callback);
        // Three entries: the two network inits and the callback's "sources 7 false". That means
        // seven sources, freshly fetched, not from cache.
        await(() -> log.size() == 3);
        assertEquals("[init Union-csjplatform 5000001, init Union-quavitra qv-app-1, sources 7 false]", log.toString());

        // Both routes now throw, so the server is unreachable. The next init can only succeed from
        // the copy stored by the first init, which is why isCache becomes true.
        AdServer.serve("/ads/config", query -> {
            throw new Exception("down");
        });
        AdServer.serve("/ads/unit", query -> {
            throw new Exception("down");
        });
        log.clear();
        GAD.init(RuntimeEnvironment.getApplication(), "YOUR_APP_ID", "test", callback);
        await(() -> log.size() == 3);
        assertEquals("sources 7 true", log.get(2));
        // A unit request falls back on the stored configuration too.
        new BannerManager().showBanner(activity, container, "YOUR_BANNER_UNIT_ID", new Heard());
        // Entries 3 to 6: neither network is "ok", so both banner sources are tried in order and
        // the listener hears two failures.
        await(() -> log.size() == 7);
        assertEquals("[csjplatform src-banner-csj, quavitra src-banner-qv, failure 1, failure 1]", log.subList(3, 7).toString());

        // Restoring the routes and asking for an unknown app gives onFail with the server's 404,
        // and no network init is logged.
        AdServer.start();
        log.clear();
        GAD.init(RuntimeEnvironment.getApplication(), "NO_SUCH_APP", "test", callback);
        await(() -> log.size() == 1);
        assertEquals("[fail 404]", log.toString());
    }

    @Test
    public void bannerSkipsADownNetworkFallsThroughAFailureAndReportsTheDisplay() throws Exception {
        // The "down" source s1 is skipped without being asked, the "fail" source s2 is tried, and
        // the "ok" source s3 shows.
        unit("B", "banner", "down", "fail", "ok");
        new BannerManager().showBanner(activity, container, "B", new Heard());
        await(() -> log.contains("show") && !AdServer.reports.isEmpty());
        assertEquals("[fail s2, ok s3, show, failure 1]", log.toString());
        // The display report names the source that showed, not the first one in the unit.
        assertEquals("s3", AdServer.reports.get(0).get("srcid"));
        assertEquals("display", AdServer.reports.get(0).get("type"));
    }

    @Test
    public void interstitialAndRewardVideoLoadFromTheFirstSourceThatLoads() throws Exception {
        unit("I", "interstitial", "down", "fail", "ok");
        InterstitialManager interstitial = GAD.createInterstitialManager();
        interstitial.loadInterstitial(activity, "I", new Heard());
        await(() -> log.contains("load"));
        assertEquals("[fail s2, ok s3, load, failure 1]", log.toString());
        // isReady becomes true only once the "ok" network has loaded.
        assertTrue(interstitial.isReady());

        log.clear();
        unit("R", "rewardvideo", "fail", "ok");
        RewardVideoManager reward = new RewardVideoManager();
        // The extras map reaches every source tried, failing ones included.
        reward.loadRewardVideo(activity, "R", Collections.singletonMap("userId", "u1"), new Heard());
        await(() -> log.contains("load"));
        assertEquals("[fail s1 {userId=u1}, ok s2 {userId=u1}, load, failure 1]", log.toString());
        assertTrue(reward.isReady());
    }

    @Test
    public void aWaterfallWhoseLastNetworkIsDownOrMissingStillEndsInAFailure() throws Exception {
        // The waterfall ends on a skipped "down" source. The listener then gets code 400, which no
        // Net ever sends, as well as the earlier "no fill" failure.
        unit("B", "banner", "fail", "down");
        new BannerManager().showBanner(activity, container, "B", new Heard());
        await(() -> log.size() == 3);
        assertEquals("[fail s1, failure 400, failure 1]", log.toString());

        log.clear();
        // A unit whose only network is down, and one naming a network never registered, both end
        // in 400 without asking any Net.
        unit("I", "interstitial", "down");
        GAD.createInterstitialManager().loadInterstitial(activity, "I", new Heard());
        await(() -> log.size() == 1);
        unit("R", "rewardvideo", "no-such-network");
        new RewardVideoManager().loadRewardVideo(activity, "R", new Heard());
        await(() -> log.size() == 2);
        assertEquals("[failure 400, failure 400]", log.toString());
    }

    @Test
    public void splashFallsThroughOnlyASkippedSource() throws Exception {
        // S1 falls past a skipped source, S2 stops at a real failure, and S3 has nothing it can
        // try.
        unit("S1", "splash", "down", "ok");
        unit("S2", "splash", "fail", "ok");
        unit("S3", "splash", "down");
        SplashManager splash = GAD.createSplashManager();
        splash.showSplash(activity, container, "S1", new Heard());
        await(() -> log.contains("show"));
        // Only s2 is logged: "down" is skipped and "ok" shows.
        assertEquals("[ok s2, show]", log.toString());
        log.clear();
        splash.showSplash(activity, container, "S2", new Heard());
        // Unlike a banner, splash does not go on to the "ok" s2 after s1 fails.
        await(() -> log.contains("failure 1"));
        splash.showSplash(activity, container, "S3", new Heard());
        await(() -> log.contains("failure 400"));
        assertEquals("[fail s1, failure 1, failure 400]", log.toString());
    }

    @Test
    public void anEmptyUnitAnswers400AndAnUnknownOneTheServersCode() throws Exception {
        // With no unions, the unit has an empty srcs array.
        unit("E", "banner");
        new BannerManager().showBanner(activity, container, "E", new Heard());
        await(() -> log.size() == 1);
        // No unit has this id, so the code comes from the server's answer rather than from the
        // manager.
        new BannerManager().showBanner(activity, container, "E-unknown", new Heard());
        await(() -> log.size() == 2);
        assertEquals("[failure 400, failure 404]", log.toString());
    }
}
