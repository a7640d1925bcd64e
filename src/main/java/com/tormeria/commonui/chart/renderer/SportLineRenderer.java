/*
 * Line drawing is left to LineChartRenderer; afterwards, a data set with one entry gets a dot at
 * that entry's pixel position. The dot is drawn with a paint of its own, in the set's colour, 4 dp
 * across.
 */
package com.tormeria.commonui.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.tormeria.commonui.utils.UIHelper;

/**
 * Line renderer for SportLineChart: a data set with a single entry has no segment to draw, so it
 * is drawn as a round dot in the line colour.
 */
public class SportLineRenderer extends LineChartRenderer {

    /**
     * One paint serves every dot; its colour is set again before each draw.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SportLineRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        // With a round cap, drawPoint paints a circle, so this stroke width is the dot's diameter.
        mPaint.setStrokeWidth(UIHelper.dp2px(4f));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        super.drawDataSet(c, dataSet);
        if (dataSet.getEntryCount() == 1) {
            Entry e = dataSet.getEntryForIndex(0);
            // The entry is mapped through the transformer of its own axis, so the dot sits where
            // the line's point would be.
            MPPointD point = mChart.getTransformer(dataSet.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
            mPaint.setColor(dataSet.getColor());
            c.drawPoint((float) point.x, (float) point.y, mPaint);
        }
    }
}
