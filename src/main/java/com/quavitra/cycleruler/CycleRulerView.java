/*
 * Draws an interactive half-circle protractor: a semicircle centred vertically in the view, a tick
 * at every degree from 1 to 179 numbered every 10, and a white dial showing the current angle.
 * onDraw recomputes the geometry from the view size into shared fields (radius, arcOffset,
 * viewWidth, viewHeight). updatePointer reads those fields to turn a touch into indicatorPoint and
 * angle, so a touch before the first draw is measured against zeroed geometry. Both the ticks and
 * the touch mapping run from 0 at the left end, over 90 at the top, to 180 at the right.
 */
package com.quavitra.cycleruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class CycleRulerView extends View {
    /**
     * Current angle in whole degrees, 0 to 180, set by updatePointer and printed in the dial;
     * starts at 0.
     */
    public int angle;

    public CycleRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);

        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // One density-independent pixel in pixels, rounded to nearest: a density of 2.75 gives
            // 3.25, which the cast cuts to 3.
            strokeWidth = (int) (1.0f * dm.density + 0.5f);
        } catch (Exception e) {
            strokeWidth = 4;
            e.printStackTrace();
        }

        // 长刻度
        tickLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, metrics);
        // 刻度字大小
        tickTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, metrics);

        // 外圈半径
        outerRingRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, metrics);
        // 内圈半径
        innerRingRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, metrics);
        // 间隔
        float gapSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
        // 圈的宽度
        ringStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics);

        // 角度字体大小
        angleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, metrics);
        // 角度单位(度)字体大小
        unitTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
    }

    /**
     * The initial 2 never reaches drawing, because field initializers run before the constructor
     * body, and both branches of the constructor overwrite strokeWidth.
     */
    public int strokeWidth = 2;
    /**
     * Full tick length in pixels. Odd multiples of 5 get three quarters of it and all other
     * unlabelled degrees get half.
     */
    public float tickLength;
    public float tickTextSize;
    public float ringStrokeWidth;
    /**
     * Radii of the white angle dial: the outer edge gets a light grey ring and the inner edge a
     * dark grey ring, each ringStrokeWidth wide.
     */
    public float outerRingRadius;
    public float innerRingRadius;
    public float angleTextSize;
    public float unitTextSize;

    /**
     * Recomputed in every onDraw and read by updatePointer, like radius, viewWidth and viewHeight.
     */
    public float arcOffset;// 圆弧上移的距离
    public float radius;// 半径
    public int viewWidth;
    public int viewHeight;

    /**
     * Relative to the dial centre and on the full-radius circle. Null until the first touch, so no
     * pointer line is drawn before then.
     */
    public RulerPoint indicatorPoint; // 指示线终点的坐标

    @Override
    public final void onDraw(Canvas canvas) {
        viewWidth = getWidth();
        viewHeight = getHeight();
        // The dial spans the full width, so its height is width/2, and arcOffset stays
        // non-negative only while the view is at least that tall.
        radius = viewWidth / 2f;

        // 绘制背景
        Paint bgPaint = new Paint();
        bgPaint.setColor(0xff0d7955);
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Style.FILL);
        canvas.drawRect(0, 0, viewWidth, viewHeight, bgPaint);

        // 绘制底半圈
        Paint circlePaint = new Paint();
        circlePaint.setColor(0xff0d7955);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Style.FILL);
        // 圆弧上移的距离
        arcOffset = (viewHeight - viewWidth / 2f) / 2;
        // For a 400 x 300 view, arcOffset = (300 - 200) / 2 = 50. The bounding square then spans y
        // 50 to 450, and its upper half fills y 50 to 250.
        RectF rectf = new RectF(0, arcOffset,
                viewWidth, viewWidth + arcOffset);
        // Start 180 with sweep 180 covers the upper half, from the left end clockwise over the
        // top.
        canvas.drawArc(rectf, 180, 180, true, circlePaint);

        // 在画布上添加坐标
        canvas.save();
        // Moves the origin to the dial centre; viewHeight - arcOffset equals arcOffset + radius,
        // which is 250 in the 400 x 300 example.
        canvas.translate(viewWidth / 2, viewHeight - arcOffset);

        // 绘制刻度和数字标注
        Paint tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(0xffffffff);
        tickPaint.setStrokeWidth(strokeWidth);

        Paint tickTextPaint = new Paint();
        tickTextPaint.setAntiAlias(true);
        tickTextPaint.setTextSize(tickTextSize);
        tickTextPaint.setColor(0xffffffff);

        // 绘制半圈长度为180的刻度盘(每个刻度长度为1),刻度盘上长刻度为5的倍数
        for (int i = 1; i < 180; i++) {
            // Degrees 0 and 180 get no tick. Each tick runs from the rim inward to endR.
            RulerPoint pStart = polarToPoint(radius, i);
            float startX = pStart.x;
            float startY = pStart.y;

            float endR = radius - tickLength / 2;

            // 如果是5的倍数则画长刻度和数字标注
            if ((i % 5) == 0) {
                // Multiples of 10 get a full-length tick and a number; odd multiples of 5 get the
                // three-quarter tick.
                if (i % 2 == 0) {// 绘制数字标注
                    endR = radius - tickLength;

                    String tickText = String.valueOf(i);
                    // Labels sit inside the longest ticks, moved a further 1.25 text sizes toward
                    // the centre.
                    float textR = radius - tickLength - tickTextSize * 5 / 4;
                    RulerPoint p = polarToPoint(textR, i);

                    // Each label follows the arc's tangent, tilted |90 - i| degrees from
                    // horizontal. At 30 degrees, a 20 px label spans 20·cos60 = 10 px across and
                    // 20·sin60 ≈ 17.3 px vertically; at 90 degrees it is level.
                    double remL = Math.abs(90 - i);
                    double textWidth = tickTextPaint.measureText(tickText);
                    float textHeight = Math.abs((float) (Math.sin(remL / 180 * Math.PI) * textWidth));
                    float textLength = Math.abs((float) (Math.cos(remL / 180 * Math.PI) * textWidth));

                    float textStartX;
                    float textStartY;
                    float textEndX;
                    float textEndY;

                    // Text runs from start to end, so both paths go left to right. On the left
                    // side the path rises and on the right it falls, keeping each label readable
                    // and centred on its point.
                    if (i < 90) {// 左刻度文字
                        textEndX = -p.x + textLength / 2;
                        textEndY = -p.y - textHeight / 2;

                        textStartX = -p.x - textLength / 2;
                        textStartY = -p.y + textHeight / 2;
                    } else {// 右刻度文字
                        textEndX = -p.x + textLength / 2;
                        textEndY = -p.y + textHeight / 2;

                        textStartX = -p.x - textLength / 2;
                        textStartY = -p.y - textHeight / 2;
                    }

                    Path textPath = new Path();
                    textPath.moveTo(textStartX, textStartY);
                    textPath.lineTo(textEndX, textEndY);

                    // With zero offsets the label's baseline lies on the path itself.
                    canvas.drawTextOnPath(tickText, textPath, 0, 0, tickTextPaint);

                } else {// 绘制3/4的长刻度
                    endR = radius - 3 * tickLength / 4;
                }
            }

            RulerPoint pEnd = polarToPoint(endR, i);
            float endX = pEnd.x;
            float endY = pEnd.y;

            // polarToPoint puts 0 degrees at the right with y downward, so every point is negated
            // to move 0 to the left and 90 to the top.
            canvas.drawLine(-endX, -endY, -startX, -startY, tickPaint);
        }

        // 绘制最外层边框线
        Paint borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(0xffffffff);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);

        RectF frameRectf = new RectF();
        frameRectf.left = -viewWidth / 2f;
        // In the 400 x 300 example this is the square from -200 to 200 on both axes, the dial's
        // own circle around the new origin. Because useCenter is true, the outline also closes
        // along the diameter.
        frameRectf.top = arcOffset * 2 - viewHeight;
        frameRectf.right = viewWidth / 2f;
        frameRectf.bottom = viewHeight - arcOffset * 2;
        canvas.drawArc(frameRectf, 180, 180, true, borderPaint);

        // 绘制中心刻度线，画布原点在半圈刻度盘的中心
        canvas.drawLine(0, 0, 0, -tickLength, tickPaint);

        // 绘制当前指示点的位置光标刻度
        if (indicatorPoint != null) {
            // The pointer runs from the centre to the rim at the touched angle.
            canvas.drawLine(0, 0, indicatorPoint.x, indicatorPoint.y, tickPaint);
        }

        // 画布复位
        canvas.restore();

        // 角度值及其个位数字
        String angleTen = String.valueOf(angle);
        String angleOne = String.valueOf(angle % 10);

        // 角度值的画笔
        Paint angleTenPaint = new Paint();
        angleTenPaint.setAntiAlias(true);
        angleTenPaint.setColor(0xff0d7955);
        angleTenPaint.setTextSize(angleTextSize);
        // 获取角度值的宽度
        float angleTenSpace = angleTenPaint.measureText(angleTen);
        // These bounds give the glyph height used to centre the number vertically in the dial.
        Rect angleTenRect = new Rect();
        angleTenPaint.getTextBounds(angleTen, 0, angleTen.length(), angleTenRect);

        // 个位数字的画笔
        Paint degreePaint = new Paint();
        degreePaint.setAntiAlias(true);
        degreePaint.setColor(0xff666666);
        degreePaint.setTextSize(unitTextSize);
        float degreeSpace = degreePaint.measureText(angleOne);
        // 个位数字的边界
        Rect degreeRect = new Rect();
        degreePaint.getTextBounds(angleOne, 0, angleOne.length(), degreeRect);

        // 绘制白色圆圈背景
        Paint bigC = new Paint();
        // The dial circles use untranslated view coordinates, centred horizontally at three fifths
        // of the height. For a 400 x 300 view that is (200, 180), with integer division
        // truncating.
        bigC.setColor(0xffffffff);
        bigC.setAntiAlias(true);
        bigC.setStyle(Style.FILL);

        Paint smallC = new Paint();
        smallC.setAntiAlias(true);
        smallC.setColor(0xff999999);
        smallC.setStyle(Paint.Style.STROKE);
        smallC.setStrokeWidth(ringStrokeWidth);
        // 大圆
        canvas.drawCircle(viewWidth / 2, viewHeight * 3 / 5, outerRingRadius, bigC);
        // 外灰圈
        canvas.drawCircle(viewWidth / 2, viewHeight * 3 / 5, innerRingRadius, bigC);
        canvas.drawCircle(viewWidth / 2, viewHeight * 3 / 5, outerRingRadius, smallC);
        // 深灰内圈
        smallC.setColor(0xff666666);
        // Dark grey applies to the inner ring only; the colour is reset afterwards.
        canvas.drawCircle(viewWidth / 2, viewHeight * 3 / 5, innerRingRadius, smallC);
        smallC.setColor(0xff999999);
        // The number is centred horizontally by half its measured width, and its baseline is
        // lowered by half the glyph height so the digits sit about centred in the dial.
        canvas.drawText(angleTen, viewWidth / 2 - angleTenSpace / 2,
                viewHeight * 3 / 5 + angleTenRect.height() / 2, angleTenPaint);
    }

    /**
     * Down and move both steer the pointer, while up and cancel leave the last angle in place.
     * Returning true for every action keeps the following move and up events coming to this view.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x, y;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                updatePointer(new RulerPoint(x, y));
                break;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                y = event.getY();
                RulerPoint moveP = new RulerPoint(x, y);
                updatePointer(moveP);
                break;
            case MotionEvent.ACTION_UP:
                x = event.getX();
                y = event.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 更新位置光标，参数方程表示圆方程
     *
     * @param p 触摸点
     */
    public final void updatePointer(RulerPoint p) {
        // Uses the geometry stored by the latest onDraw; cx and cy are the dial centre in view
        // coordinates.
        float cx = viewWidth / 2f;
        float cy = viewHeight - arcOffset;
        float px = p.x;
        float py = p.y;

        // Clamping keeps the pointer on the upper half. A touch below and to the left gives deltaY
        // 0 and angle 0; below and to the right gives 180.
        if (py > cy) {// 低于圆心时按圆心高度处理
            py = cy;
        }

        float deltaX = px - cx;
        float deltaY = py - cy;
        double L = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        // Scales the touch vector to length radius: a touch 100 px left and 100 px up, with radius
        // 200, gives about (-141, -141).
        float xx = (float) (deltaX / L * radius);
        float yy = (float) (deltaY / L * radius);

        indicatorPoint = new RulerPoint(xx, yy);

        // atan covers only -90 to 90, so the right half is shifted by 180. Left and up (-100,
        // -100) gives 45, and right and up (100, -100) gives -45 + 180 = 135. Straight up divides
        // by zero, giving -90 + 180 = 90.
        int tValue = (int) Math.round(Math.atan(deltaY / deltaX) / Math.PI * 180);
        if (deltaX >= 0) {
            tValue += 180;
        }
        angle = tValue;

        // 重绘
        invalidate();
    }

    /**
     * 极坐标转屏幕坐标
     *
     * @param r     轨迹半径
     * @param theta 角度
     * @return 角度对应的屏幕坐标点位置
     */
    public final RulerPoint polarToPoint(float r, double theta) {
        // Converts degrees to radians, then applies plain cosine and sine in canvas axes, where y
        // grows downward.
        float x = (float) (r * Math.cos(theta / 180 * Math.PI));
        float y = (float) (r * Math.sin(theta / 180 * Math.PI));

        return new RulerPoint(x, y);
    }

    /**
     * 坐标点数据类
     */
    public final class RulerPoint {
        /**
         * A mutable pair; as an inner class, each instance belongs to an enclosing view.
         */
        public float x;
        public float y;

        public RulerPoint(float x, float y) {
            super();
            this.x = x;
            this.y = y;
        }

        @Override
        public final String toString() {
            return "[x:" + x + ", y:" + y + "]";
        }
    }
}
