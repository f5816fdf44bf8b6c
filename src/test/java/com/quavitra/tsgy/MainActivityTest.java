/*
 * Checks MainActivity's location flow with both location permissions granted, GPS enabled and
 * GpsUtils.lastLocation cleared. One test feeds a fix through the shadow LocationManager. It waits
 * for the text to show the coordinates, then the address line from ThreadGeocoder, which tells
 * which thread did the lookup. The other test destroys the activity before any fix. It then checks
 * that the locationPoller callback and all location listeners are gone.
 */
package com.quavitra.tsgy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import gps.utils.GpsUtils;

/** MainActivity: after the permission it polls GpsUtils and shows the first fix. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ThreadGeocoder.class)
public class MainActivityTest {

    /** A geocoder whose one address line tells which thread asked it. */
    @Implements(Geocoder.class)
    public static class ThreadGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, Looper.myLooper() == getMainLooper() ? "looked up on the main thread" : "looked up in the background");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void showsTheFirstFixOnceItArrives() throws InterruptedException {
        shadowOf(App.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = App.instance.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A static that can survive from earlier tests. It is cleared so the activity can only see
        // the fix simulated below.
        GpsUtils.lastLocation = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets three seconds of posted main-thread work run with no fix. The text must stay empty
        // throughout.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", activity.locationText.getText().toString());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.5);
        fix.setLongitude(120.25);
        fix.setTime(System.currentTimeMillis());
        // Delivers the fix to the registered listeners. The following second of idling gives the
        // poller time to notice it.
        shadowOf(lm).simulateLocation(fix);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        String text = activity.locationText.getText().toString();
        assertTrue(text, text.startsWith("定位成功") && text.contains("经度：120.25") && text.contains("纬度：31.5"));
        // The address lookup finishes on another thread and posts its result back. The loop
        // therefore sleeps in real time and idles the looper between checks. It gives up after 200
        // × 10 ms = 2 s, and the assertion below then fails.
        for (int i = 0; i < 200 && !activity.locationText.getText().toString().contains("looked up"); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(activity.locationText.getText().toString().endsWith("所在地址：looked up in the background"));
    }

    @Test
    public void leavingBeforeAFixEndsPollingAndGpsUpdates() {
        shadowOf(App.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = App.instance.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        GpsUtils.lastLocation = null;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity activity = controller.get();
        // Two seconds in, with no fix, the poller is still scheduled. This makes the check after
        // destroy meaningful.
        assertTrue(activity.handler.hasCallbacks(activity.locationPoller));
        controller.destroy();
        assertFalse(activity.handler.hasCallbacks(activity.locationPoller));
        // An empty listener list shows the activity unregistered from the LocationManager when it
        // was destroyed.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }
}
