/*
 * Checks that GpsSpeedActivity loads its speed page from the assets and hands each location fix to
 * it as whole km/h. The static send() broadcasts a fix the way the location service does, and
 * other tests reuse it to deliver fixes to their own screens.
 */
package com.quavitra.tsgy.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import gps.service.LocationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GpsSpeedActivityTest {

    /** Broadcasts a fix as LocationService does and lets the receivers run. */
    public static void send(Context context, LocationModel model) {
        // The action string and the "location" extra key must match what the receivers register
        // for, or the fix is silently not delivered.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("com.quavitra.gps_service.ACTION_LOCATION_UPDATED").putExtra("location", model));
        // LocalBroadcastManager hands broadcasts to receivers through a main-thread handler, so
        // idling here delivers them before send returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachFixGoesToThePageAsWholeKmh() throws Exception {
        GpsSpeedActivity activity = Robolectric.buildActivity(GpsSpeedActivity.class).setup().get();
        assertEquals("file:///android_asset/gps-speed/index.html", shadowOf(activity.webView).getLastLoadedUrl());
        // The loaded page must define addData, because each fix is passed to it through a
        // javascript: URL.
        assertTrue(new String(activity.getAssets().open("gps-speed/index.html").readAllBytes())
                .contains("function addData(speed)"));
        LocationModel model = new LocationModel();
        // 10.55 m/s times 3.6 is 37.98 km/h, which is cut to 37 rather than rounded to 38.
        model.speed = 10.55f; // 37.98 km/h
        send(activity, model);
        assertEquals("javascript:addData(37)", shadowOf(activity.webView).getLastLoadedUrl());
    }
}
