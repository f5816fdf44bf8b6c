/*
 * Follows SplashActivity's two paths. With no active network, it starts TabActivity within a
 * second, finishes, and never creates a splashManager. With AdServer running and consent given, it
 * fills ad_container with the splash ad. It still moves on through the fallback by the tenth
 * second and starts TabActivity only once. The static helpers are also used by TabActivityTest.
 */
package com.quavitra.tsgy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.quavitra.ads.core.GAD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.AdServer;

/** SplashActivity: straight on without network, through the splash ad with it, the 10 s fallback once. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Checks the condition up to 500 times, idling the main looper and sleeping 10 ms between
     * tries. That allows about 5 s of real time for background work to post back. Fails if the
     * condition is still false afterwards.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static void awaitAdsReady() throws InterruptedException {
        await(() -> GAD.getInitAdapter("csjplatform").isInitSuccess());
    }

    /**
     * Advances the main looper's clock and runs the tasks that fall due. Returns the next activity
     * start recorded and not yet taken, or null if there is none.
     */
    static Intent after(long seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return shadowOf(App.instance).getNextStartedActivity();
    }

    @Test
    public void withoutNetworkGoesStraightToTheTabs() {
        shadowOf(App.instance.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(TabActivity.class.getName(), after(1).getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        assertNull(controller.get().splashManager);
        controller.destroy();
        // Ten more seconds after destroy. A null here shows that no timer started a second
        // TabActivity.
        assertNull(after(10));
    }

    @Test
    public void withNetworkShowsTheSplashAdAndTheFallbackGoesOnOnce() throws Exception {
        AdServer.start();
        PreferenceManager.getDefaultSharedPreferences(App.instance).edit().putBoolean("key_agreed", true).commit();
        App.instance.initAds();
        awaitAdsReady();
        // Never shown in a window, so the splash ad does not close by itself.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create().start().resume();
        assertNull(after(1));
        ViewGroup container = controller.get().findViewById(R.id.ad_container);
        await(() -> container.getChildCount() > 0);
        // 1 + 9 seconds brings the clock to the 10 s fallback while the ad is still showing. The
        // final 10 s check shows it fires only once.
        assertEquals(TabActivity.class.getName(), after(9).getComponent().getClassName());
        assertNull(after(10));
    }
}
