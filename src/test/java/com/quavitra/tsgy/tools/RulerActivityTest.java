package com.quavitra.tsgy.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.quavitra.tsgy.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;

/** The ruler screen: ticks at the screen's physical density, in cm and, after the switch, in inches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class RulerActivityTest {

    /** Records the ticks (position, length) and the numbers that the ruler draws. */
    static final class TickCanvas extends Canvas {
        final List<float[]> ticks = new ArrayList<>();
        final List<String> numbers = new ArrayList<>();

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            ticks.add(new float[]{startY, stopX - startX});
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            numbers.add(text);
        }

        /** The ticks between the first two whole units, as shares of a whole unit's tick. */
        float[] firstUnit() {
            float full = ticks.get(0)[1];
            int next = 1;
            while (ticks.get(next)[1] != full) {
                next++;
            }
            float[] ratios = new float[next + 1];
            for (int i = 0; i <= next; i++) {
                ratios[i] = ticks.get(i)[1] / full;
            }
            return ratios;
        }
    }

    private static TickCanvas draw(RulerActivity activity) {
        TickCanvas canvas = new TickCanvas();
        activity.rulerView.draw(canvas);
        return canvas;
    }

    @Test
    public void ticksFollowTheScreenDensityAndTheSwitchChangesTheUnit() {
        // a screen whose physical density (400 px per inch) is not its nominal 320 dpi
        float pixelsPerInch = 400;
        shadowOf(ShadowDisplay.getDefaultDisplay()).setYdpi(pixelsPerInch);
        RulerActivity activity = Robolectric.buildActivity(RulerActivity.class).setup().get();

        TickCanvas cm = draw(activity);
        assertArrayEquals(new float[]{1, .5f, .5f, .5f, .5f, .75f, .5f, .5f, .5f, .5f, 1}, cm.firstUnit(), 1e-6f);
        assertEquals(pixelsPerInch / 2.54f, cm.ticks.get(10)[0], 1);
        assertEquals(pixelsPerInch * 3 / 2.54f, cm.ticks.get(30)[0], 1);
        assertEquals("3", cm.numbers.get(3));

        activity.findViewById(R.id.switch_cli).performClick();
        TickCanvas inch = draw(activity);
        assertArrayEquals(new float[]{1, .5f, .75f, .5f, 1}, inch.firstUnit(), 1e-6f);
        assertEquals(pixelsPerInch, inch.ticks.get(4)[0], 1);
        assertEquals("1", inch.numbers.get(1));
        // the ruler runs down to the foot of the view
        float[] last = inch.ticks.get(inch.ticks.size() - 1);
        assertEquals(activity.rulerView.getHeight(), last[0], pixelsPerInch / 4);
    }
}
