/*
 * Draws each bar data set of a BaseBarChart. The bar buffer turns the entries into pixel
 * rectangles, the chart's value bands are mapped to pixel heights on every draw, and each visible
 * bar gets its colour before drawBar gives it a shape. The chart must be a BaseBarChart, since its
 * selected entry and its bands are read on each draw.
 */
package com.tormeria.commonui.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.tormeria.commonui.chart.BaseBarChart;
import com.tormeria.commonui.chart.data.RangeColor;

import java.util.List;

/**
 * Plain bars for BaseBarChart: a bar takes the colour of the value band (RangeColor) its top falls
 * in, else the data set's colour, and the bar under the chart's selected entry takes the highlight
 * colour (the band's, when the selection falls in one). Subclasses change only the bar's shape.
 */
public class CustomBarChartRenderer extends BarChartRenderer {

    public CustomBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        // Values become pixels through the transformer of the axis this data set uses, so bars,
        // bands and the selection share one scale.
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        // Feeding writes four floats per bar (left, top, right, bottom) in value units, scaled by
        // the animation phases set above; the next line turns them into pixels in place.
        buffer.feed(dataSet);
        trans.pointValuesToPixel(buffer.buffer);

        int normalColor = dataSet.getColor();
        int highlightColor = dataSet.getHighLightColor();
        BaseBarChart barChart = (BaseBarChart) mChart;
        BarEntry entry = barChart.mSelectedEntry;
        boolean hasSelected = entry != null;
        float selectedX = 0f;
        float selectedY = 0f;
        // With no selection there is no highlight; otherwise the selected entry becomes a pixel
        // point, so it can be compared with the bar edges and band limits.
        if (hasSelected) {
            MPPointD point = trans.getPixelForValues(entry.getX(), entry.getY());
            selectedX = (float) point.x;
            selectedY = (float) point.y;
        }
        List<RangeColor> rangeColors = barChart.getRangeColors();
        for (RangeColor rangeColor : rangeColors) {
            // Each band's limits are stored on its RangeColor as pixel y values, and the bar loop
            // below reads them; only y is used, so the x passed is of no account. On a
            // non-inverted axis the band's min has the larger pixel y.
            rangeColor.setMinY((float) trans.getPixelForValues(1, rangeColor.getMin()).y);
            rangeColor.setMaxY((float) trans.getPixelForValues(1, rangeColor.getMax()).y);
            // When bands overlap, the last one holding the selection gives the highlight colour.
            if (hasSelected && selectedY < rangeColor.getMinY() && selectedY >= rangeColor.getMaxY()) {
                highlightColor = rangeColor.getHighlightColor();
            }
        }

        for (int j = 0; j < buffer.size(); j += 4) {
            float left = buffer.buffer[j];
            float top = buffer.buffer[j + 1];
            float right = buffer.buffer[j + 2];
            float bottom = buffer.buffer[j + 3];
            // Bars lying wholly left of the viewport are skipped; the loop stops at the first bar
            // that starts past the right edge, so no bar after it is drawn.
            if (!mViewPortHandler.isInBoundsLeft(right)) continue;
            if (!mViewPortHandler.isInBoundsRight(left)) break;
            // The paint is shared by all bars, so the colour is set again for each bar.
            mRenderPaint.setColor(normalColor);
            for (RangeColor rangeColor : rangeColors) {
                // A top lies in a band when maxY <= top < minY. Example: a band from 60 to 100
                // mapped to minY 300 and maxY 100 holds a top at 200 but not one at 300. The last
                // matching band wins.
                if (top < rangeColor.getMinY() && top >= rangeColor.getMaxY()) {
                    mRenderPaint.setColor(rangeColor.getColor());
                }
            }
            // A highlight colour of 0 means no highlight. The bar counts as selected when the
            // selected pixel x lies between its left and right edges, ends included.
            if (hasSelected && highlightColor != 0 && selectedX >= left && selectedX <= right) {
                mRenderPaint.setColor(highlightColor);
            }
            drawBar(c, left, top, right, bottom, mRenderPaint);
        }
    }

    /**
     * One bar in pixels.
     */
    protected void drawBar(Canvas c, float left, float top, float right, float bottom, Paint paint) {
        c.drawRect(left, top, right, bottom, paint);
    }
}
