/*
 * Exercises the quavitra network's banner, interstitial and splash through GAD's managers, against
 * AdServer and UnionServer. Instead of asking for a unit, each test gives a manager the one-source
 * list that sources() builds. setUp clears GAD.userId, runs preInit and then init with a null
 * callback, and polls until the quavitra init adapter is up. Tests check the views found by tag,
 * the downloaded pictures, the intents started, the reports UnionServer receives per ad id, and
 * the reports AdServer receives per source. Glide is torn down after each test.
 */
package com.quavitra.mumudroidadapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavitra.ads.core.GAD;
import com.quavitra.ads.core.managers.BannerManager;
import com.quavitra.ads.core.managers.InterstitialManager;
import com.quavitra.ads.core.managers.SplashManager;
import com.quavitra.ads.listeners.BannerListener;
import com.quavitra.ads.listeners.InterstitialListener;
import com.quavitra.ads.listeners.SplashListener;
import com.quavitra.ads.models.AdSrc;
import com.quavitra.ads.requests.BaseRequest;
import com.quavitra.mumudroidadapter.activitys.InterstitialActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdServer;
import standin.UnionServer;

/** The quavitra network through GAD and the managers, against the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuavitraAdapterTest {
    /**
     * An inner Heard writes here, so every listener in a test shares one ordered list.
     */
    final List<String> heard = new CopyOnWriteArrayList<>();
    Activity activity;
    FrameLayout container;

    /** What a manager's listener hears. */
    class Heard implements BannerListener, InterstitialListener, SplashListener {
        public void onClose() {
            heard.add("close");
        }

        public void onFailure(int code, String msg) {
            // Includes the message, so the empty-rows test can check the text too.
            heard.add("failure " + code + " " + msg);
        }

        public void onShow() {
            heard.add("show");
        }

        public void onClick() {
            heard.add("click");
        }

        public void onLoad() {
            heard.add("load");
        }
    }

    @Before
    public void setUp() throws Exception {
        AdServer.start();
        UnionServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Cleared before init, so no user id from an earlier test is carried over. reported()
        // compares each report's uid with whatever GAD.userId holds when it checks.
        GAD.userId = null;
        GAD.preInit(app, "YOUR_APP_ID", "geekapp");
        // Init gets no callback, so readiness is found by polling isInitSuccess instead.
        GAD.init(app, "YOUR_APP_ID", "geekapp", null);
        await(() -> GAD.getInitAdapter("quavitra").isInitSuccess());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        // Releases Glide's shared state so image loads from one test cannot reach the next.
        Glide.tearDown();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of about 10 ms each, twice the limit in the other tests, which leaves
        // time for picture downloads.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds one source, src-qv, for network quavitra and app qv-app-1 with the given unit and
     * showAdTip. It goes through BaseRequest.parseSources rather than being built by hand.
     */
    static List<AdSrc> sources(String unitid, int showAdTip) throws Exception {
        return BaseRequest.parseSources(new JSONArray().put(new JSONObject().put("id", "src-qv").put("unionid", "quavitra")
                .put("appid", "qv-app-1").put("unitid", unitid).put("showAdTip", showAdTip)));
    }

    /**
     * A report counts only if its ad id, type, app id and user id all match.
     */
    static boolean reported(String adid, String type) {
        return UnionServer.reports.stream().anyMatch(r -> adid.equals(r.get("adid")) && type.equals(r.get("type"))
                && "qv-app-1".equals(r.get("appid")) && r.get("uid").equals(GAD.userId));
    }

    @Test
    public void bannerRendersCpsRowAndClickOpensUrlAndReports() throws Exception {
        BannerManager manager = new BannerManager();
        // The list-based calls take no listener, so it is set on the manager directly.
        manager.listener = new Heard();
        manager.showBannerList(activity, container, sources("qv-banner-1", 0));
        await(() -> heard.contains("show"));
        View ad = container.getChildAt(0);
        assertEquals("Trail Compass", ((TextView) ad.findViewWithTag("title")).getText().toString());
        assertEquals("A compass that works offline", ((TextView) ad.findViewWithTag("intro")).getText().toString());
        // showAdTip 0 hides the ad tip. The interstitial and splash tests pass 1.
        assertEquals(View.INVISIBLE, ad.findViewWithTag("adtip").getVisibility());
        TextView price = ad.findViewWithTag("price_desc");
        assertEquals(View.VISIBLE, price.getVisibility());
        assertEquals("9.90", price.getText().toString());
        assertEquals(View.VISIBLE, ad.findViewWithTag("sales_desc").getVisibility());
        // the 300x200 material is nearest to 3:2
        ImageView pic = ad.findViewWithTag("adpic");
        await(() -> pic.getDrawable() != null);
        // Samples a pixel so the test knows which material's picture was loaded.
        assertEquals(0xFF2E7D32, ((BitmapDrawable) pic.getDrawable()).getBitmap().getPixel(5, 5));
        await(() -> reported("qb1", "display"));

        ad.performClick();
        // The URL is opened from the application context, so the started activity is read from the
        // application.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://www.apps.example/trail-compass", opened.getDataString());
        assertTrue(heard.contains("click"));
        await(() -> reported("qb1", "click"));

        ad.findViewWithTag("close").performClick();
        assertEquals(0, container.getChildCount());
        assertTrue(heard.contains("close"));
    }

    @Test
    public void interstitialDownloadsPictureThenShowsActivityWithExtras() throws Exception {
        InterstitialManager manager = GAD.createInterstitialManager();
        manager.listener = new Heard();
        manager.loadInterstitialList(activity, sources("qv-inter-1", 1));
        // Loading waits for the picture download, so the ad is not ready right after the call.
        assertFalse(manager.isReady());
        await(() -> heard.contains("load"));
        assertTrue(manager.isReady());

        manager.showInterstitial(activity);
        assertTrue(heard.contains("show"));
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("qv-app-1", shown.getStringExtra("appid"));
        assertEquals("qv-inter-1", shown.getStringExtra("unitid"));
        assertEquals(1, shown.getIntExtra("showAdTip", 0));
        // the 500x500 material is nearest to square: its orange picture was downloaded
        assertEquals(0xFFEF6C00, ImageIO.read(new File(shown.getStringExtra("pic"))).getRGB(0, 0));

        // Builds the page from the same intent, to check what it does with those extras.
        InterstitialActivity page = Robolectric.buildActivity(InterstitialActivity.class, shown).setup().get();
        assertEquals("Sponsored", ((TextView) page.findViewById(R.id.adtip)).getText().toString());
        page.findViewById(R.id.adopen).performClick();
        assertEquals("https://www.apps.example/hiking-maps", shadowOf(page).getNextStartedActivity().getDataString());
        await(() -> reported("qi1", "display") && reported("qi1", "click"));
        // the tap and the close reach the manager: the ad server records the click, its listener the close
        await(() -> AdServer.reports.stream().anyMatch(r -> "src-qv".equals(r.get("srcid")) && "click".equals(r.get("type"))));
        // Closing finishes the page. The listener's full history then shows exactly one of each
        // event, in order.
        page.findViewById(R.id.close).performClick();
        assertTrue(page.isFinishing());
        assertEquals(List.of("load", "show", "click", "close"), heard);
    }

    /**
     * Returns only after the splash has shown and its picture has been set, so the countdown tests
     * start from a loaded ad.
     */
    SplashManager showSplash() throws Exception {
        SplashManager manager = GAD.createSplashManager();
        manager.listener = new Heard();
        manager.showSplashList(activity, container, sources("qv-splash-1", 1));
        await(() -> heard.contains("show"));
        ImageView pic = container.getChildAt(0).findViewWithTag("adpic");
        await(() -> pic.getDrawable() != null);
        return manager;
    }

    @Test
    public void splashCountsDownToClose() throws Exception {
        showSplash();
        TextView skip = container.getChildAt(0).findViewWithTag("close");
        // After half a second the button reads "Skip 5S". There is still no close at 3.5 s, and
        // the close has come by 6.5 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Skip 5S", skip.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(heard.contains("close"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(heard.contains("close"));
        await(() -> reported("qs1", "display"));
    }

    @Test
    public void splashSkipClosesAtOnce() throws Exception {
        showSplash();
        // The skip closes synchronously. Ten more seconds of looper time add no second "close", so
        // the countdown stopped with it.
        container.getChildAt(0).findViewWithTag("close").performClick();
        assertEquals(List.of("show", "close"), heard);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of("show", "close"), heard);
    }

    @Test
    public void emptyAdRowsFailWith400() throws Exception {
        InterstitialManager manager = GAD.createInterstitialManager();
        manager.listener = new Heard();
        // UnionServer returns no ad rows for qv-empty-1, so loading fails with code 400 and that
        // message, and isReady stays false.
        manager.loadInterstitialList(activity, sources("qv-empty-1", 1));
        await(() -> !heard.isEmpty());
        assertEquals(List.of("failure 400 ad rows empty"), heard);
        assertFalse(manager.isReady());
    }
}
