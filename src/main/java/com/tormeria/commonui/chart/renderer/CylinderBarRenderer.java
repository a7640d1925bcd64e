/*
 * Changes only the bar's shape, so the colours and the highlight come from CustomBarChartRenderer.
 */
package com.tormeria.commonui.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Each bar drawn as a cylinder: both ends rounded by half the bar's width.
 */
public class CylinderBarRenderer extends CustomBarChartRenderer {

    public CylinderBarRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawBar(Canvas c, float left, float top, float right, float bottom, Paint paint) {
        float radius = (right - left) / 2f;
        // A bar shorter than its width is stretched upward to one full width: a width of 20 gives
        // a radius of 10, so a bar from 95 to 100 is drawn from 80.
        c.drawRoundRect(left, Math.min(top, bottom - radius * 2), right, bottom, radius, radius, paint);
    }
}
