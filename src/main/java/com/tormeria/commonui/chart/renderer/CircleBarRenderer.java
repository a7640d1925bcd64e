package com.tormeria.commonui.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Each bar drawn as a dot at its value: a circle as wide as the bar, centred on the bar's top.
 */
public class CircleBarRenderer extends CustomBarChartRenderer {

    public CircleBarRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawBar(Canvas c, float left, float top, float right, float bottom, Paint paint) {
        float radius = (right - left) / 2f;
        c.drawCircle(left + radius, top, radius, paint);
    }
}
