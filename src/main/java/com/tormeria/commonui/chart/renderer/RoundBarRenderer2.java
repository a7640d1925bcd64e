/*
 * Draws each bar of a bar chart as a pill shape, or as a circle when the bar is no taller than it
 * is wide, then tints it with value-range colors. drawDataSet feeds the data set into its buffer
 * and turns the bar corners into pixels. It writes each RangeColor's value bounds back onto those
 * shared RangeColor objects as pixel y positions, then draws bar by bar. A fore color on a
 * ForeColorDataSet replaces the base color and turns the range tinting off. initBuffers supplies
 * the RoundBarBuffer instances that drawDataSet fills.
 */
package com.tormeria.commonui.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.tormeria.commonui.chart.BaseBarChart;
import com.tormeria.commonui.chart.HomeBarChart;
import com.tormeria.commonui.chart.data.ForeColorDataSet;
import com.tormeria.commonui.chart.data.RangeColor;

import java.util.List;

public class RoundBarRenderer2 extends BarChartRenderer {
    /**
     * Base fill for the current data set, rewritten at the start of each drawDataSet call.
     */
    private int normalColor;

    public RoundBarRenderer2(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);

    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        BarData barData = mChart.getBarData();
        BarBuffer buffer = mBarBuffers[index];

        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(barData.getBarWidth());

        buffer.feed(dataSet);
        trans.pointValuesToPixel(buffer.buffer);
        normalColor = dataSet.getColor();
        mRenderPaint.setColor(normalColor);
        // The chart must be a HomeBarChart, since any other provider makes this cast throw a
        // ClassCastException.
        BaseBarChart barchart = (HomeBarChart) mChart;
        // -1 means no fore color is set
        int forceColor;
        if (dataSet instanceof ForeColorDataSet) {
            forceColor = ((ForeColorDataSet) dataSet).getForeColor();
        } else {
            forceColor = -1;
        }
        if (forceColor != -1) {
            normalColor = forceColor;
        }

        List<RangeColor> rangeColors = barchart.getRangeColors();
        for (RangeColor rangeColor : rangeColors) {
            // Only the y coordinate is kept, so the x value of 1 passed here has no effect on the
            // stored bounds.
            float minY = (float) trans.getPixelForValues(1, rangeColor.getMin()).y;
            float maxY = (float) trans.getPixelForValues(1, rangeColor.getMax()).y;
            rangeColor.setMinY(minY);
            rangeColor.setMaxY(maxY);
        }
        Path drawPath = new Path();
        Path colorPath = new Path();

        // Each bar takes four floats in pixel space: left, top, right, bottom. Bars entirely left
        // of the viewport are skipped, and the loop stops at the first bar that starts past its
        // right edge.
        for (int j = 0; j < buffer.size(); j = j + 4) {
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                continue;

            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                break;
            float halfWidth = (buffer.buffer[j + 2] - buffer.buffer[j]) / 2;
            float left = buffer.buffer[j];
            float top = buffer.buffer[j + 1];
            float right = buffer.buffer[j + 2];
            float bottom = buffer.buffer[j + 3];
            float height = Math.abs(top - bottom);
            mRenderPaint.setColor(normalColor);

            drawPath.reset();
            // A bar no taller than its width becomes a circle of radius halfWidth centred on its
            // top. For example, width 20 and height 15 give a circle of radius 10, while height 50
            // gives a rounded rectangle with radius-10 corners.
            if (height <= 2 * halfWidth) {
                drawPath.addCircle((buffer.buffer[j] + buffer.buffer[j + 2]) / 2, top, halfWidth, Path.Direction.CW);
            } else {
                drawPath.addRoundRect(left, top, right, bottom, halfWidth, halfWidth, Path.Direction.CW);
            }
            c.drawPath(drawPath, mRenderPaint);
            if (forceColor == -1) {
                // paint each range band clipped to the bar shape
                for (RangeColor rangeColor : rangeColors) {
                    int color = rangeColor.getColor();
                    float minY = rangeColor.getMinY();
                    float maxY = rangeColor.getMaxY();
                    colorPath.reset();
                    // On a non-inverted axis larger values map to smaller y, so maxY is the band's
                    // upper edge. Intersecting with drawPath keeps the band inside the bar's
                    // rounded outline, and later ranges paint over earlier ones.
                    colorPath.addRect(left, maxY, right, minY, Path.Direction.CW);
                    colorPath.op(drawPath, Path.Op.INTERSECT);

                    mRenderPaint.setColor(color);
                    c.drawPath(colorPath, mRenderPaint);
                }
            }
        }
    }

    public void initBuffers() {

        BarData barData = mChart.getBarData();
        // One buffer per data set, four floats per entry, multiplied by the stack size for stacked
        // sets.
        mBarBuffers = new RoundBarBuffer[barData.getDataSetCount()];

        for (int i = 0; i < mBarBuffers.length; i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            mBarBuffers[i] = new RoundBarBuffer(set.getEntryCount() * 4 * (set.isStacked() ? set.getStackSize() : 1),
                    barData.getDataSetCount(), set.isStacked());
        }
    }
}
