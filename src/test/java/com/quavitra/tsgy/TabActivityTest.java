/*
 * Checks TabActivity's first-run and repeated behaviour. It covers the policy dialog's agree and
 * exit buttons, and the location dialog with its permission result leading to LocationService. It
 * also covers the GPS settings detour, the policy link for each channel, the rating prompt kept in
 * gk_ and market_ preferences, and the interstitial on resume. setUp resets the static state each
 * test touches: channel geekapp, no GAD callback, a lastResumeTime of now and GPS enabled. launch,
 * dialog and click drive the latest AlertDialog.
 */
package com.quavitra.tsgy;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quavitra.ads.core.GAD;
import com.quavitra.gps_service.LocationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.update.AppConfig;
import standin.AdServer;

/** TabActivity: the first-run policy, the location request, the rating prompt and the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {
    static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000. The L suffix makes the
     * multiplication long arithmetic.
     */
    static final long DAY = 24L * 60 * 60 * 1000;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(App.instance);
        AppConfig.channel = "geekapp";
        GAD.initCallback = null;
        // A resume time of now stands for a resume moments ago. The interstitial test sets it to 0
        // when it needs the last resume to lie far back.
        TabActivity.lastResumeTime = System.currentTimeMillis();
        shadowOf(App.instance.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    static TabActivity launch() {
        TabActivity activity = Robolectric.buildActivity(TabActivity.class).setup().get();
        // Runs what the activity posted while starting, so its dialogs are in place before a test
        // reads them.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void click(int button) {
        dialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void agreeStoresConsentStartsAdsAndRequestsLocation() {
        TabActivity activity = launch();
        assertTrue(dialog().isShowing());
        click(BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("key_agreed", false));
        assertNotNull(GAD.initCallback);

        // Agreeing brought up the location dialog, so dialog() now returns that one instead of the
        // policy dialog.
        click(BUTTON_POSITIVE); // allow, in the location dialog
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(App.instance).grantPermissions(LOCATION);
        // The request is only recorded, so its result is delivered by hand with both entries 0,
        // PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0, 0});
        shadowOf(getMainLooper()).idle();
        Intent service = shadowOf(App.instance).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void withGpsOffTheSettingsOpenAndTheServiceStartsOnceGpsIsOnAfterThem() {
        prefs.edit().putBoolean("key_agreed", true).commit();
        shadowOf(App.instance).grantPermissions(LOCATION);
        LocationManager gps = App.instance.getSystemService(LocationManager.class);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        TabActivity activity = launch();
        // With GPS off, the activity opens the location source settings instead of starting the
        // service.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        assertNull(shadowOf(App.instance).getNextStartedService());

        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The result arrives as RESULT_CANCELED. Whether the service starts then depends on GPS
        // being on by that time.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(LocationService.class.getName(), shadowOf(App.instance).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void exitFinishesWithoutConsent() {
        TabActivity activity = launch();
        click(BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertFalse(prefs.contains("key_agreed"));
        assertNull(GAD.initCallback);
    }

    @Test
    public void policyLinkOpensThePolicyOfTheChannel() {
        TabActivity activity = launch();
        TextView policy = dialog().findViewById(R.id.tv_policy);
        policy.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The geekapp channel links to a topic_detail page, while googleplay below links to
        // privacy.html.
        assertTrue(web.getStringExtra("url").contains("/topic_detail/"));
        AppConfig.channel = "googleplay";
        policy.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").contains("/privacy.html"));
    }

    static boolean ratingShown() {
        TextView message = dialog().findViewById(android.R.id.message);
        return message != null && message.getText().toString().equals(App.instance.getString(R.string.market_rate_content));
    }

    /**
     * Rounds the time left until market_next_time to the nearest whole day by adding half a day
     * before the integer division. For example, 30 days minus a few ms gives (30 × DAY − ε +
     * DAY/2) / DAY = 30.
     */
    static long nextAsk(SharedPreferences prefs) {
        return (prefs.getLong("market_next_time", 0) - System.currentTimeMillis() + DAY / 2) / DAY;
    }

    @Test
    public void ratingPromptAfterThreeDaysAndMoreThanFiveLaunches() {
        // An install four days old with a launch count of 4 and version code 1. The next launch is
        // the fifth, which must not prompt, and the one after it is the sixth.
        prefs.edit().putLong("gk_first_time", System.currentTimeMillis() - 4 * DAY)
                .putInt("gk_last_version_code", 1).putInt("gk_launcher_num", 4).commit();
        launch();
        assertFalse(ratingShown()); // the fifth launch
        launch();
        assertTrue(ratingShown());
        click(BUTTON_NEGATIVE);
        // Declining puts the next ask 30 days out, so the launch right after it shows no prompt.
        assertEquals(30, nextAsk(prefs));
        launch();
        assertFalse(ratingShown());

        // Clearing market_next_time makes the prompt due again. Accepting puts it 365 days out and
        // opens the market page for this package.
        prefs.edit().putLong("market_next_time", 0).commit();
        launch();
        click(BUTTON_POSITIVE);
        assertEquals(365, nextAsk(prefs));
        assertEquals("market://details?id=com.quavitra.tsgy", shadowOf(App.instance).getNextStartedActivity().getDataString());
    }

    @Test
    public void resumeShowsAnInterstitialAtMostOnceIn30MinutesAndNotToNewUsersOfLimitedChannels() throws Exception {
        AdServer.start();
        prefs.edit().putBoolean("key_agreed", true).commit();
        shadowOf(App.instance).grantPermissions(LOCATION);
        App.instance.initAds();
        SplashActivityTest.awaitAdsReady();
        // Zero puts the last resume far in the past, so the resume during setup may load an
        // interstitial.
        TabActivity.lastResumeTime = 0;
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).setup();
        // A display report for the src-inter-csj source in AdServer's reports means the
        // interstitial was actually shown.
        SplashActivityTest.await(() -> AdServer.reports.stream().anyMatch(
                r -> "src-inter-csj".equals(r.get("srcid")) && "display".equals(r.get("type"))));

        // Nulled so that a new manager after this resume, which comes within 30 minutes of the
        // last one, would reveal a second load.
        controller.get().interstitialManager = null;
        controller.pause().resume();
        assertNull(controller.get().interstitialManager);

        // Clearing the time lifts the 30-minute limit. Only the huawei channel and the first
        // launch just made can then keep the manager null.
        TabActivity.lastResumeTime = 0;
        AppConfig.channel = "huawei"; // a limited channel, first launched just now
        controller.pause().resume();
        assertNull(controller.get().interstitialManager);
    }
}
