/*
 * Checks App.onCreate when it runs again on an existing install. A stored first-launch time three
 * hours in the past survives the call. The channel comes back as geekapp in both AppConfig and
 * GAD. GAD gets no init callback until key_agreed is stored and initAds is called.
 */
package com.quavitra.tsgy;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quavitra.ads.core.GAD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.update.AppConfig;

/** App.onCreate: the first launch time, the manifest's channel, ads only after consent. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void keepsTheFirstLaunchTimeReadsTheChannelAndStartsAdsOnlyAfterConsent() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.instance);
        assertTrue(App.instance.isWithinMinutesOfFirstLaunch(1));
        // Moves the stored first launch back 3 × 60 × 60 × 1000 ms, which is 3 hours. That puts it
        // outside the 120-minute window checked after onCreate.
        long earlier = prefs.getLong("first_launch_time", 0) - 3 * 60 * 60 * 1000;
        prefs.edit().putLong("first_launch_time", earlier).commit();
        AppConfig.channel = "other";
        // Cleared so that a non-null callback at the end can only have come from initAds.
        GAD.initCallback = null;
        App.instance.onCreate();
        assertEquals(earlier, prefs.getLong("first_launch_time", 0));
        assertFalse(App.instance.isWithinMinutesOfFirstLaunch(120));
        assertEquals("geekapp", AppConfig.channel);
        assertEquals("geekapp", GAD.channel);
        assertNull(GAD.initCallback);

        prefs.edit().putBoolean("key_agreed", true).commit();
        App.instance.initAds();
        assertNotNull(GAD.initCallback);
    }
}
