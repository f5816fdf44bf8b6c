/*
 * Checks the csj adapters as the app uses them: through GAD's managers and through SplashActivity.
 * Each test checks what the listeners hear, what views appear in the container, and what reaches
 * AdServer. setUp starts AdServer, runs preInit and then init, waits for exactly one success, and
 * asserts that the "csjplatform" init adapter is up before any test begins. Tests then click views
 * the ad places or dismiss the latest dialog, and pump the main looper with await() until the
 * expected state appears.
 */
package com.quavitra.csjadapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quavitra.ads.core.GAD;
import com.quavitra.ads.core.managers.BannerManager;
import com.quavitra.ads.core.managers.InterstitialManager;
import com.quavitra.ads.core.managers.RewardVideoManager;
import com.quavitra.ads.listeners.BannerListener;
import com.quavitra.ads.listeners.InitListener;
import com.quavitra.ads.listeners.InterstitialListener;
import com.quavitra.ads.listeners.RewardVideoListener;
import com.quavitra.ads.models.AdSrc;
import com.quavitra.ads.models.Union;
import com.quavitra.ads.models.UnionID;
import com.quavitra.ads.requests.callbacks.InitCallback;
import com.quavitra.tsgy.R;
import com.quavitra.tsgy.SplashActivity;
import com.quavitra.tsgy.TabActivity;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.AdServer;

/** The csj adapters over the ad SDK stand-in, reached through GAD's managers as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class CsjAdapterTest {
    /** Every event the managers' listeners heard, in order. */
    static class Heard implements BannerListener, InterstitialListener, RewardVideoListener {
        /**
         * JUnit makes a new test instance for each test, so heard and this list start empty every
         * time.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        public void onClose() {
            events.add("close");
        }

        public void onFailure(int code, String msg) {
            events.add("failure " + code);
        }

        public void onShow() {
            events.add("show");
        }

        public void onClick() {
            events.add("click");
        }

        public void onLoad() {
            events.add("load");
        }

        public void onReward(boolean isVerify, String name, int amount) {
            // Records isVerify so the reward test can require a verified reward.
            events.add("reward " + isVerify);
        }
    }

    final Heard heard = new Heard();
    Activity activity;
    FrameLayout container;

    /** The app's start: the adapters registered by preInit, then init against the ad server stand-in. */
    @Before
    public void setUp() throws Exception {
        AdServer.start();
        Application app = RuntimeEnvironment.getApplication();
        GAD.preInit(app, "YOUR_APP_ID", "test");
        List<String> init = new CopyOnWriteArrayList<>();
        // The callback is kept only until await sees an answer, and the answer must be a single
        // "ok" with no failure.
        GAD.init(app, "YOUR_APP_ID", "test", new InitCallback() {
            public void onSuccess(List<AdSrc> list, boolean isCache) {
                init.add("ok");
            }

            public void onFail(int code, String msg) {
                init.add("fail " + code);
            }

            public String getUserId() {
                return null;
            }

            public String getOaid() {
                return "";
            }
        });
        await(() -> !init.isEmpty());
        assertEquals(List.of("ok"), init);
        assertTrue(GAD.getInitAdapter("csjplatform").isInitSuccess());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // Setting the container as content puts it in the activity's view tree before a banner is
        // placed into it.
        activity.setContentView(container);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 polls about 10 ms apart. Each poll runs the main looper's pending work
        // first.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The stand-in ad's plain view with its corner button (skip, close or dislike). */
    static ViewGroup adView(ViewGroup parent) {
        // Takes the first child and casts it to ViewGroup. The tests then reach the corner button
        // as that group's child at index 1.
        return (ViewGroup) parent.getChildAt(0);
    }

    @Test
    public void splashIsPlacedInTheContainerAndItsSkipClosesToTheTabs() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets one second of SplashActivity's posted work run before waiting for the ad to be
        // placed in R.id.ad_container.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup container = splash.findViewById(R.id.ad_container);
        await(() -> container.getChildCount() == 1);

        // Child 0 is the ad body and child 1 is the skip button. The skip is what starts
        // TabActivity.
        adView(container).getChildAt(0).performClick();
        adView(container).getChildAt(1).performClick();
        assertEquals(TabActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The display and the click of the csj source reach the ad server.
        await(() -> AdServer.reports.stream().filter(r -> "src-splash-csj".equals(r.get("srcid"))).count() == 2);
    }

    @Test
    public void interstitialLoadsIsReadyAndShowsOnce() throws Exception {
        InterstitialManager manager = GAD.createInterstitialManager();
        manager.loadInterstitial(activity, "YOUR_INTERSTITIAL_UNIT_ID", heard);
        // Nothing is shown yet, so the only event so far is "load".
        await(manager::isReady);
        assertEquals(List.of("load"), heard.events);

        manager.showInterstitial(activity);
        // The loaded ad is used up by showing it, so isReady drops at once.
        assertFalse(manager.isReady());
        // The ad shows as a dialog. Dismissing it and idling the looper is what delivers "close".
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("load", "show", "close"), heard.events);
    }

    @Test
    public void rewardVideoHandsOnItsRewardBeforeClosing() throws Exception {
        RewardVideoManager manager = new RewardVideoManager();
        manager.loadRewardVideo(activity, "YOUR_REWARD_VIDEO_UNIT_ID", heard);
        await(manager::isReady);

        manager.showRewardVideo(activity);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(getMainLooper()).idle();
        // The reward, verified, arrives between "show" and "close".
        assertEquals(List.of("load", "show", "reward true", "close"), heard.events);
    }

    @Test
    public void bannerIsRenderedIntoItsContainerAndOnlyACloseChoiceRemovesIt() throws Exception {
        BannerManager manager = new BannerManager();
        manager.showBanner(activity, container, "YOUR_BANNER_UNIT_ID", heard);
        await(() -> container.getChildCount() == 1);
        assertEquals(List.of("show"), heard.events);

        ViewGroup banner = adView(container);
        // Child 1 is the dislike button. Choosing item 0 of its dialog leaves the banner in place,
        // and item 1 removes it.
        banner.getChildAt(1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(1, container.getChildCount());

        banner.getChildAt(1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void initWithAnEmptyAppIdFailsWithMinusOne() throws Exception {
        // The only difference from a normal csjplatform config is the empty AppId.
        Union union = new Union(UnionID.csjplatform);
        union.config = new JSONObject().put("unionid", "csjplatform").put("AppId", "");
        List<String> result = new CopyOnWriteArrayList<>();
        GAD.getInitAdapter("csjplatform").init(RuntimeEnvironment.getApplication(), union, new InitListener() {
            public void onSuccess() {
                result.add("ok");
            }

            public void onFailure(int code, String msg) {
                result.add("failure " + code);
            }
        });
        // No await is used, so the failure must be delivered during the init call itself.
        assertEquals(List.of("failure -1"), result);
    }
}
