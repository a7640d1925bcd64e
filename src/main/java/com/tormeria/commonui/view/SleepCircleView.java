/*
 * Draws a ring of sleep stages: a full background circle, then deep, shallow and awake arcs laid
 * end to end from 0°. setSleepPercentageData turns the three percentages into sweep angles and
 * redraws. onMeasure records the size the ring's oval spans.
 */
package com.tormeria.commonui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.tormeria.commonui.R;
import com.tormeria.commonui.utils.UIHelper;

public class SleepCircleView extends View {
    // 深睡
    private float deepSleepAngle;
    //浅睡
    private float shallowSleepAngle;
    //苏醒
    private float soberSleepAngle;
    /**
     * Taken from the measure spec sizes in onMeasure; the ring's oval spans them.
     */
    private int viewWidth;
    private int viewHeight;


    private void drawRingView(Canvas canvas) {
        // The stroke is as wide as this padding, and the oval is inset by half of it, so the
        // stroke's outer edge meets the view bounds.
        int rectPadding = UIHelper.dp2px(12);
        float viewStrokeWidth = rectPadding;


        Paint ringPaint = new Paint();
        ringPaint.setStrokeWidth(viewStrokeWidth);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(getResources().getColor(R.color.bg));

        Paint ringPaintDeep = new Paint();
        ringPaintDeep.setStrokeWidth(viewStrokeWidth);
        ringPaintDeep.setStyle(Paint.Style.STROKE);
        ringPaintDeep.setAntiAlias(true);
        ringPaintDeep.setColor(getResources().getColor(R.color.color_sleep_deep));

        Paint ringPaintShallow = new Paint();
        ringPaintShallow.setStrokeWidth(viewStrokeWidth);
        ringPaintShallow.setStyle(Paint.Style.STROKE);
        ringPaintShallow.setAntiAlias(true);
        ringPaintShallow.setColor(getResources().getColor(R.color.color_sleep_shallow));

        Paint ringPaintSober = new Paint();
        ringPaintSober.setStrokeWidth(viewStrokeWidth);
        ringPaintSober.setStyle(Paint.Style.STROKE);
        ringPaintSober.setAntiAlias(true);
        ringPaintSober.setColor(getResources().getColor(R.color.color_sleep_wake));

        /**
         * 第一个参数oval为RectF类型，即圆弧显示区域
         * 第二个参数StartAngle是圆弧起始角度，单位为度
         * 第三个参数SweepAngle是圆弧的角度，单位为度
         * 第四个参数useCenter表示是否连接到圆心
         */
        RectF oval = new RectF(rectPadding / 2, rectPadding / 2, viewWidth - rectPadding / 2, viewHeight - rectPadding / 2);
        // The background circle goes first, so any angle not covered by the three stages shows it.
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // 0° is at three o'clock and arcs sweep clockwise. Each arc starts where the previous one
        // ends: with 50/30/20 percent, deep covers 0–180°, shallow 180–288° and awake 288–360°.
        canvas.drawArc(oval, 0, deepSleepAngle, false, ringPaintDeep);
        canvas.drawArc(oval, deepSleepAngle, shallowSleepAngle, false, ringPaintShallow);
        canvas.drawArc(oval, deepSleepAngle + shallowSleepAngle, soberSleepAngle, false, ringPaintSober);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRingView(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int defaultHeight = MeasureSpec.getSize(heightMeasureSpec);
        int defaultWidth = MeasureSpec.getSize(widthMeasureSpec);
        // A zero size, as an unspecified spec may give, keeps the previous size.
        if (defaultHeight != 0 && defaultWidth != 0) {
            viewHeight = defaultHeight;
            viewWidth = defaultWidth;
        }
    }

    public void setSleepPercentageData(int deepSleepPercentage, int shallowSleepPercentage, int soberSleepPercentage) {
        // Percent to degrees: 25 gives 90°. The arcs close the ring exactly only when the three
        // percentages sum to 100.
        deepSleepAngle = (float) (0.01 * deepSleepPercentage * 360);
        shallowSleepAngle = (float) (0.01 * shallowSleepPercentage * 360);
        soberSleepAngle = (float) (0.01 * soberSleepPercentage * 360);
        invalidate();
    }

    public SleepCircleView(Context context) {
        super(context);
    }

    public SleepCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SleepCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
