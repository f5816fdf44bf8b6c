/*
 * Drives LunarActivity under Robolectric with the default zone set to New York. showDate and the
 * previous and next buttons move the shown yyyy-MM-dd date. Clicking the date opens a wheel
 * DatePicker, and its positive button replaces the shown date. The lunar rows in the RecyclerView
 * are read again after each change. The helpers shown, click, wheels and row read views back as
 * strings. The original zone is kept in a field and restored after each test.
 */
package com.quavitra.tsgy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.update.DateUtils;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The lunar day screen: today, day steps, the date picker and the day's lunar rows. */
@RunWith(RobolectricTestRunner.class)
public class LunarActivityTest {
    /**
     * Captured when JUnit makes the test instance, before setUp changes the default. tearDown uses
     * it to restore the zone, so other test classes do not inherit New York.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private LunarActivity activity;

    @Before
    public void setUp() {
        // a zone with daylight saving: 2024-11-03 there is 25 hours long
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // The activity is built after the zone change, so it starts under the New York zone.
        activity = Robolectric.buildActivity(LunarActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private String shown() {
        return ((TextView) activity.findViewById(R.id.lunar_date)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void opensOnTodayAndStepsOneDay() {
        assertEquals(DateUtils.formatDate(new Date(), "yyyy-MM-dd"), shown());
        // 2024 is a leap year, so two steps from 28 February pass through the 29th and land on 1
        // March.
        activity.showDate("2024-02-28");
        click(R.id.lunar_next);
        click(R.id.lunar_next);
        assertEquals("2024-03-01", shown());
        click(R.id.lunar_previous);
        assertEquals("2024-02-29", shown());
        // Stepping off the 25-hour day checks that next reaches the 4th. Adding a fixed 24 hours
        // to midnight of the 3rd would give 23:00 on the 3rd and leave the date unchanged.
        activity.showDate("2024-11-03");
        click(R.id.lunar_next);
        assertEquals("2024-11-04", shown());
    }

    /** The texts of the picker's three wheels. */
    private static List<String> wheels(ViewGroup group, List<String> texts) {
        // Walks the view tree depth first. An EditText is collected only when its direct parent is
        // a NumberPicker, which skips any other text fields in the layout. The texts come out in
        // layout order: year, month, day.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText && group instanceof NumberPicker) {
                texts.add(((EditText) child).getText().toString());
            } else if (child instanceof ViewGroup) {
                wheels((ViewGroup) child, texts);
            }
        }
        return texts;
    }

    @Test
    public void aPickedDateIsShown() {
        activity.showDate("2024-03-05");
        click(R.id.lunar_date);
        DatePicker picker = (DatePicker) ShadowDialog.getLatestDialog();
        // the picker opens on the shown date, its wheels formatted by NumberUtils
        assertEquals(List.of("2024", "03", "05"), wheels(picker.getWheelLayout(), new ArrayList<>()));

        // Sets the wheels directly instead of scrolling them. button1 is the dialog's positive
        // button: it must copy the wheel value to the screen and dismiss the picker.
        picker.getWheelLayout().setDefaultValue(DateEntity.target(DateUtils.parseDate("1999-12-31")));
        picker.findViewById(android.R.id.button1).performClick();
        assertEquals("1999-12-31", shown());
        assertFalse(picker.isShowing());
    }

    private String row(int position) {
        RecyclerView list = activity.findViewById(R.id.lunar_list);
        // Idles the main looper first so the adapter's new data is laid out. findViewByPosition
        // returns null for a row that is not laid out yet.
        shadowOf(getMainLooper()).idle();
        View item = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) item.findViewById(R.id.item_lunar_title)).getText() + ": "
                + ((TextView) item.findViewById(R.id.item_lunar_subtitle)).getText();
    }

    @Test
    public void theRowsFollowTheDate() {
        // 2024-02-10 opens a lunar year. One step back therefore crosses into the previous lunar
        // year, and both the date row and the zodiac row at position 2 change.
        activity.showDate("2024-02-10");
        assertEquals("Lunar date: 二〇二四年正月初一", row(0));
        assertEquals("Zodiac: 龙", row(2));
        click(R.id.lunar_previous);
        assertEquals("Lunar date: 二〇二三年腊月三十", row(0));
        assertEquals("Zodiac: 兔", row(2));
    }
}
