/*
 * Checks FuncFragment's grid of tool items on two channels, and that clicking each item starts its
 * screen. open sets AppConfig.channel and hosts a new fragment in a BaseActivity. It uses
 * commitNow, so the grid exists as soon as open returns. types reads each item's type from the
 * grid's adapter. restore puts the channel and location back after each test, because both are
 * static fields shared across tests.
 */
package com.quavitra.tsgy.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import app.update.AppConfig;

import com.quavitra.tsgy.BaseActivity;
import com.quavitra.tsgy.WebActivity;
import com.quavitra.tsgy.tools.CycleRulerActivity;
import com.quavitra.tsgy.tools.GpsDistanceActivity;
import com.quavitra.tsgy.tools.GpsSpeedActivity;
import com.quavitra.tsgy.tools.RulerActivity;

import gps.service.LocationModel;

import models.FuncItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FuncFragmentTest {

    private GridView open(String channel) {
        AppConfig.channel = channel;
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FuncFragment func = new FuncFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, func).commitNow();
        return func.gridView;
    }

    private static List<Integer> types(GridView grid) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            types.add(((FuncItem) grid.getAdapter().getItem(i)).type);
        }
        return types;
    }

    @After
    public void restore() {
        AppConfig.channel = "geekapp";
        AppConfig.location = null;
    }

    @Test
    public void areaIsListedOnGeekappOnly() {
        // The two lists differ only in type 2, the area entry. It is third on geekapp and missing
        // on huawei.
        assertEquals(Arrays.asList(0, 1, 2, 10, 11, 20), types(open("geekapp")));
        assertEquals(Arrays.asList(0, 1, 10, 11, 20), types(open("huawei")));
    }

    @Test
    public void eachToolOpensItsScreen() {
        // Needed because the area url is built from AppConfig.location, as its lat and lng
        // parameters below show.
        AppConfig.location = new LocationModel();
        AppConfig.location.latitude = 31.2;
        AppConfig.location.longitude = 121.5;
        GridView grid = open("geekapp");
        Activity host = (Activity) grid.getContext();
        Class<?>[] screens = {GpsSpeedActivity.class, GpsDistanceActivity.class, WebActivity.class, RulerActivity.class,
                CycleRulerActivity.class, WebActivity.class};
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < screens.length; i++) {
            // Clicks by position, with the id equal to the position, and takes the start that
            // click recorded.
            grid.performItemClick(null, i, i);
            Intent intent = shadowOf(host).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each started screen is also built from its intent. It must not finish while
            // starting, so the intent has to carry what that screen needs.
            assertFalse(Robolectric.buildActivity((Class<Activity>) screens[i], intent).setup().get().isFinishing());
            urls.add(intent.getStringExtra("url"));
        }
        // Index 2 is the area item and index 5 the second web item. Both urls carry the channel,
        // but only the area url carries the coordinates 31.2 and 121.5.
        assertEquals("https://www.gps-tools.example/tools/gps-map-area/index.htm?channel=geekapp&lat=31.2&lng=121.5",
                urls.get(2));
        assertEquals("https://www.gps-tools.example/help/index.htm?channel=geekapp", urls.get(5));
    }
}
