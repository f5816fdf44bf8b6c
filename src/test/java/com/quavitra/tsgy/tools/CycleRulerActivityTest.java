package com.quavitra.tsgy.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.quavitra.cycleruler.CycleRulerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The protractor screen: the whole dial shows, and a touch on the dial turns the pointer to the touched angle. */
@RunWith(RobolectricTestRunner.class)
public class CycleRulerActivityTest {

    @Test
    public void theWholeDialShowsAndATouchTurnsThePointerToItsAngle() {
        CycleRulerActivity activity = Robolectric.buildActivity(CycleRulerActivity.class).setup().get();
        CycleRulerView view = activity.rulerView;
        assertEquals(view.getHeight() * 2, view.getWidth());
        // the dial, turned 90 degrees, lies wholly inside the content area
        RectF dial = new RectF(0, 0, view.getWidth(), view.getHeight());
        view.getMatrix().mapRect(dial);
        int[] parent = new int[2], content = new int[2];
        ((View) view.getParent()).getLocationOnScreen(parent);
        View contentView = activity.findViewById(android.R.id.content);
        contentView.getLocationOnScreen(content);
        dial.offset(parent[0] + view.getLeft(), parent[1] + view.getTop());
        Rect shown = new Rect(); // to whole pixels: an odd height turns about a half pixel
        dial.round(shown);
        assertTrue(shown.toString(), new Rect(content[0], content[1], content[0] + contentView.getWidth(),
                content[1] + contentView.getHeight()).contains(shown));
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
