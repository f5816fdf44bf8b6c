package com.quavitra.tsgy.tools;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.quavitra.cycleruler.CycleRulerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The protractor screen: a touch on the dial turns the pointer to the touched angle. */
@RunWith(RobolectricTestRunner.class)
public class CycleRulerActivityTest {

    @Test
    public void aTouchTurnsThePointerToItsAngle() {
        CycleRulerActivity activity = Robolectric.buildActivity(CycleRulerActivity.class).setup().get();
        CycleRulerView view = activity.rulerView;
        assertEquals(view.getHeight() * 2, view.getWidth());
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));

        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() - view.arcOffset;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx - 50, cy - 50, 0));
        assertEquals(45, view.angle);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, cx + 50, cy - 50 * (float) Math.sqrt(3), 0));
        assertEquals(120, view.angle);
        // below the centre the touch is read at the centre's level
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, cx + 50, cy + 30, 0));
        assertEquals(180, view.angle);
    }
}
