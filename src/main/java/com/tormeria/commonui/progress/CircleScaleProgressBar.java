/*
 * Draws 60 radial ticks round a circle, starting at 12 o'clock and running clockwise, and colors
 * each tick colorShow once the progress percentage has passed its angle, otherwise colorHide.
 * setProgress stores the value and invalidates. onMeasure forces a square whose side is the
 * offered width and keeps the size that onDraw reads.
 */
package com.tormeria.commonui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tormeria.commonui.R;

public class CircleScaleProgressBar extends View {
    private int mWidth;
    private int mHeight;
    /**
     * Stroke width and tick length are raw pixels, not scaled by density.
     */
    private int lineWidth = 10;
    private int lineHeight = 40;
    private int colorShow;
    private int colorHide;
    /**
     * A percentage that is never clamped: 100 or more lights every tick, 0 or less lights none.
     */
    private int progress;
    private Paint progressPaint = new Paint();

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public CircleScaleProgressBar(Context context) {
        this(context, null);
    }

    public CircleScaleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleScaleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        progressPaint.setAntiAlias(true); // 抗锯齿
        progressPaint.setDither(true); // 抗抖动
        progressPaint.setStrokeWidth(lineWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        colorShow = getResources().getColor(R.color.color_00bbff);
        colorHide = getResources().getColor(R.color.color_cccccc);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] centre = {mWidth / 2f, mHeight / 2f};
        float lineNumber = 60;
        // Gives 6 degrees between ticks.
        float pjjd = 360 / lineNumber;
        // Each tick runs from radius - lineHeight out to radius, and lineWidth is kept as margin
        // for the round caps.
        float radius = centre[0] - lineWidth;
        for (int i = 0; i < lineNumber; i++) {
            float angle = i * pjjd;
            // Progress 50 gives 180 degrees; the test below is strictly greater, so ticks 0 to 29
            // (0 to 174 degrees) are lit and tick 30 at 180 is not.
            float jd = (float) progress * 360 / 100;
            // Subtracting 90 degrees moves angle 0 from 3 o'clock to 12 o'clock.
            int w_f = (int) (centre[0] + (radius - lineHeight) * Math.cos(Math.toRadians(angle - 90)));
            int h_f = (int) (centre[1] + (radius - lineHeight) * Math.sin(Math.toRadians(angle - 90)));
            int w_t = (int) (centre[0] + radius * Math.cos(Math.toRadians(angle - 90)));
            int h_t = (int) (centre[1] + radius * Math.sin(Math.toRadians(angle - 90)));
            progressPaint.setColor(jd > angle ? colorShow : colorHide);
            canvas.drawLine(w_f, h_f, w_t, h_t, progressPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        // Both specs become an exact spec of the measured width, so the height follows the width
        // and the view is square.
        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // 调用父类的onMeasure
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // A zero size is ignored, so the last non-zero size stays in use.
        if (width != 0 && height != 0) {
            mWidth = width;
            mHeight = height;
        }
    }
}
