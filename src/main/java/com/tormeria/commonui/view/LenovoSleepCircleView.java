/*
 * Draws a ring split into four colored arcs, one per sleep stage, sized by the percentages passed
 * to setSleepPercentageData. That method converts each percentage to degrees and invalidates the
 * view. onDraw then lays the arcs end to end, clockwise from the 3 o'clock position, inside the
 * size recorded by onMeasure. With no deep, light or REM time, the ring is drawn whole in the
 * background color.
 */
package com.tormeria.commonui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.tormeria.common.log.LogUtils;
import com.tormeria.commonui.R;
import com.tormeria.commonui.utils.UIHelper;

public class LenovoSleepCircleView extends View {

    /**
     * Last non-zero measured size; the ring's bounds come from these fields, not from getWidth or
     * getHeight.
     */
    private int viewWidth, viewHeight;

    /**
     * Sweep angles in degrees, 3.6 per percent; all stay 0 until data is set.
     */
    private float deepSleepAngle;
    private float shallowSleepAngle;
    private float soberSleepAngle;
    private float remSleepAngle;

    public LenovoSleepCircleView(Context context) {
        super(context);
    }

    public LenovoSleepCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LenovoSleepCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void drawRingView(Canvas canvas) {
        // The paints are rebuilt on every draw, and all five share this 12dp stroke.
        int stroke = UIHelper.dp2px(12);

        Paint p = new Paint();
        p.setStrokeWidth(stroke);
        p.setStyle(Paint.Style.STROKE);
        p.setAntiAlias(true);
        p.setColor(getResources().getColor(R.color.bg));

        Paint pDeep = new Paint();
        pDeep.setStrokeWidth(stroke);
        pDeep.setStyle(Paint.Style.STROKE);
        pDeep.setAntiAlias(true);
        pDeep.setColor(getResources().getColor(R.color.color_sleep_deep));

        Paint pShallow = new Paint();
        pShallow.setStrokeWidth(stroke);
        pShallow.setStyle(Paint.Style.STROKE);
        pShallow.setAntiAlias(true);
        pShallow.setColor(getResources().getColor(R.color.color_sleep_shallow));

        Paint pSober = new Paint();
        pSober.setStrokeWidth(stroke);
        pSober.setStyle(Paint.Style.STROKE);
        pSober.setAntiAlias(true);
        pSober.setColor(getResources().getColor(R.color.color_sleep_wake));

        Paint pRem = new Paint();
        pRem.setStrokeWidth(stroke);
        pRem.setStyle(Paint.Style.STROKE);
        pRem.setAntiAlias(true);
        pRem.setColor(getResources().getColor(R.color.color_sleep_rem));


        // A stroke straddles its path, so insetting by half the stroke keeps the ring inside the
        // view. stroke/2 is integer division.
        RectF rectF = new RectF(stroke/2, stroke / 2, viewWidth - stroke/2, viewHeight - stroke/2);

        // Wake time is not tested here, so a wake-only input still shows the empty background
        // ring.
        if (deepSleepAngle <=0 && shallowSleepAngle <=0 && remSleepAngle <=0){
            canvas.drawArc(rectF, 0, 360, false, p);
        }else {
            // Each arc starts where the previous one ended. For 30, 40, 10 and 20 percent, the
            // sweeps are 108, 144, 36 and 72 degrees, starting at 0, 108, 252 and 288 and closing
            // at 360. Totals over 100 overlap the start.
            canvas.drawArc(rectF, 0, deepSleepAngle, false, pDeep);
            canvas.drawArc(rectF, deepSleepAngle, shallowSleepAngle, false, pShallow);
            canvas.drawArc(rectF, deepSleepAngle+shallowSleepAngle, soberSleepAngle, false, pSober);
            canvas.drawArc(rectF, deepSleepAngle+shallowSleepAngle+soberSleepAngle, remSleepAngle, false, pRem);

        }

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRingView(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int viewHeightNew = MeasureSpec.getSize(heightMeasureSpec);
        int viewWidthNew = MeasureSpec.getSize(widthMeasureSpec);
        // 宽高都不为0时才更新尺寸

        if (viewHeightNew != 0 && viewWidthNew != 0) {
            viewHeight = viewHeightNew;  // 长
            viewWidth = viewWidthNew;  // 宽
        }

    }

    public void setSleepPercentageData(int sleepDeep, int sleepLight, int sleepWake, int sleepRem) {
        LogUtils.i("SleepNormal","deepSleepPercent:"+sleepDeep);
        LogUtils.i("SleepNormal","shallowSleepPercent:"+sleepLight);
        LogUtils.i("SleepNormal","wakeSleepPercent:"+sleepWake);
        LogUtils.i("SleepNormal","remPercent:"+sleepRem);

        // The double math keeps fractions: for example, 33 percent gives 118.8 degrees.
        this.deepSleepAngle = (float)((double)sleepDeep *0.01*360);
        this.shallowSleepAngle = (float)((double)sleepLight*0.01*360);
        this.soberSleepAngle = (float)((double)sleepWake*0.01*360);
        this.remSleepAngle = (float)((double)sleepRem*0.01*360);
        invalidate();
    }
}
