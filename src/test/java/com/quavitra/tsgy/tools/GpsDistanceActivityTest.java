/*
 * Exercises GpsDistanceActivity. calculate() fills the four coordinate fields, presses the
 * calculate button and settles the main looper. A valid pair of points is stored in preferences
 * and restored into a freshly opened activity, while invalid input gives a toast and stores
 * nothing. The locate buttons show a progress dialog and fill a point either from the next
 * broadcast fix or, after ten seconds with no fix, from nothing, showing a failure toast instead.
 */
package com.quavitra.tsgy.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.quavitra.ads.utils.PreferenceUtils;
import com.quavitra.tsgy.R;

import gps.service.LocationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GpsDistanceActivityTest {

    private static GpsDistanceActivity open() {
        return Robolectric.buildActivity(GpsDistanceActivity.class).setup().get();
    }

    private static void calculate(GpsDistanceActivity a, String lat1, String lon1, String lat2, String lon2) {
        a.latitude1Edit.setText(lat1);
        a.longitude1Edit.setText(lon1);
        a.latitude2Edit.setText(lat2);
        a.longitude2Edit.setText(lon2);
        a.findViewById(R.id.btn_calculate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oneDegreeOfLatitudeAndThePointsAreKept() {
        GpsDistanceActivity a = open();
        calculate(a, "0", "0", "1", "0");
        // One degree of latitude along a meridian comes out at about 111.2 km. The result shows it
        // both in km and in metres, each to one decimal.
        assertEquals("111.2 km\n111195.1 m", a.resultText.getText().toString());
        GpsDistanceActivity again = open();
        // The restored fields are formatted as doubles, so "1" comes back as "1.0" and "0" as
        // "0.0".
        assertEquals("1.0", again.latitude2Edit.getText().toString());
        assertEquals("0.0", again.longitude1Edit.getText().toString());
    }

    @Test
    public void refusesAnInvalidCoordinateAndAnEmptyField() {
        GpsDistanceActivity a = open();
        String invalid = a.getString(R.string.error_invalid_coordinate);
        // Latitude 91 is beyond the 90-degree limit. It gets the invalid-coordinate toast, and no
        // value is stored under the latitude1 key.
        calculate(a, "91", "0", "1", "0");
        assertEquals(invalid, ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferenceUtils.getPrefString(a, "latitude1", ""));
        // The toast is reset so the next check cannot pass on the previous toast.
        ShadowToast.reset();
        // An empty field gets the same toast, and the result text stays empty.
        calculate(a, "", "0", "1", "0");
        assertEquals(invalid, ShadowToast.getTextOfLatestToast());
        assertEquals("", a.resultText.getText().toString());
    }

    @Test
    public void locateFillsThePointFromTheNextFixOrTimesOut() {
        GpsDistanceActivity a = open();
        // Both location permissions are granted so that the locate button starts waiting rather
        // than asking.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        a.findViewById(R.id.btn_locate1).performClick();
        assertTrue(a.progressDialog.isShowing());
        LocationModel fix = new LocationModel();
        fix.latitude = 31.23456789;
        fix.longitude = 121.5;
        GpsSpeedActivityTest.send(a, fix);
        // The fix's latitude is rounded to six decimals, while 121.5 is shown as given. Receiving
        // the fix also dismisses the dialog and clears the field that held it.
        assertEquals("31.234568", a.latitude1Edit.getText().toString());
        assertEquals("121.5", a.longitude1Edit.getText().toString());
        assertNull(a.progressDialog);

        a.findViewById(R.id.btn_locate2).performClick();
        // Advancing the looper clock by 10 seconds with no fix sent triggers the timeout path. It
        // shows a toast, drops the dialog and leaves point 2 empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(a.getString(R.string.locate_failed), ShadowToast.getTextOfLatestToast());
        assertNull(a.progressDialog);
        assertEquals("", a.latitude2Edit.getText().toString());
    }
}
