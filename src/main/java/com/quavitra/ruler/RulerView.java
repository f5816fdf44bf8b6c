package com.quavitra.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

/**
 * Ruler along the view's left edge, from the top down, at the screen's physical vertical density:
 * quarter inches or millimetres, with the whole units numbered.
 */
public class RulerView extends View {

    /**
     * Unit (0 inch, 1 cm) and the screen's pixels per inch that RulerTickIterator lays ticks by.
     */
    public static final class Ruler {
        public int unit = 1;
        public float pixelsPerInch;

        /**
         * One tick: its value in the unit, its pixel position, and its length as a share of the
         * longest tick.
         */
        public static final class Tick {
            public float value;
            public int position;
            public float lengthRatio;
        }
    }

    public final Ruler ruler = new Ruler();
    private final float tickLength;
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The display's own metrics: its physical pixels per inch along the ruler.
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        ruler.pixelsPerInch = metrics.ydpi;
        tickLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, metrics);
        tickPaint.setColor(Color.BLACK);
        tickPaint.setStrokeWidth(Math.max(1f, metrics.density));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, metrics));
    }

    /**
     * 0 inch, 1 cm.
     */
    public void setUnitType(int unit) {
        ruler.unit = unit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RulerTickIterator ticks = new RulerTickIterator(ruler, getHeight());
        while (ticks.hasNext()) {
            Ruler.Tick tick = ticks.next();
            float end = tick.lengthRatio * tickLength;
            canvas.drawLine(0, tick.position, end, tick.position, tickPaint);
            if (tick.lengthRatio == 1.0F) {
                canvas.drawText(String.valueOf(Math.round(tick.value)), end + tickLength / 4,
                        tick.position + textPaint.getTextSize() / 2, textPaint);
            }
        }
    }
}
