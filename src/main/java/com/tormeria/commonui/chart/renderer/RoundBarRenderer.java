/*
 * Draws each bar as a capsule or circle and repaints the parts of it that fall inside configured
 * value ranges. initBuffers installs a RoundBarBuffer per data set. drawDataSet feeds it, turns
 * the values into pixel rectangles, and draws each visible bar. It then intersects each bar's
 * shape with each range's pixel band and fills the overlap with the range color. The chart must be
 * both an IndicatorBarChart, for the selected entry, and a BaseBarChart, for the ranges.
 */
package com.tormeria.commonui.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.tormeria.commonui.chart.BaseBarChart;
import com.tormeria.commonui.chart.IndicatorBarChart;
import com.tormeria.commonui.chart.data.RangeColor;

import java.util.List;

public class RoundBarRenderer extends BarChartRenderer {

    /**
     * Both colors are reloaded from the data set at the start of every drawDataSet call.
     */
    private int normalColor;//正常颜色
    private int highlightColor;//高亮

    public RoundBarRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        final float phaseX = mAnimator.getPhaseX();
        final float phaseY = mAnimator.getPhaseY();

        // initialize the buffer
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());

        // Feeding must follow the phase, index, inversion and width setup above, because the
        // buffer reads them.
        buffer.feed(dataSet);

        // Converts the buffer in place from values to pixels; from here on, each bar is four
        // floats: left, top, right, bottom.
        trans.pointValuesToPixel(buffer.buffer);

        normalColor = dataSet.getColor();
        highlightColor = dataSet.getHighLightColor();
        mRenderPaint.setColor(this.normalColor);

        IndicatorBarChart ibChart = (IndicatorBarChart) mChart;
        BarEntry selectedEntry = ibChart.getSelectedEntry();
        boolean barHasSelected = selectedEntry != null;
        float selectedBarPixelX = 0;
        // Only the selected entry's pixel x is used, to find the bar whose horizontal span
        // contains it.
        if (barHasSelected) {
            MPPointD point = trans.getPixelForValues(selectedEntry.getX(), selectedEntry.getY());
            selectedBarPixelX = (float) point.x;
        }

        // convert the value ranges to pixel positions
        List<RangeColor> rangeColors = ((BaseBarChart) mChart).getRangeColors();
        for (RangeColor rangeColor : rangeColors) {
            // The x value of 1 only fills the call; only the y pixel is kept. The results are
            // stored on the shared RangeColor objects on every call, so they follow the current
            // zoom and scroll.
            float minPixel = (float) trans.getPixelForValues(1f, rangeColor.getMin()).y;
            float maxPixel = (float) trans.getPixelForValues(1f, rangeColor.getMax()).y;
            rangeColor.setMinY(minPixel);
            rangeColor.setMaxY(maxPixel);
        }

        // Both paths are reused across bars through reset instead of being allocated per bar.
        Path path = new Path();
        Path intersectPath = new Path();
        for (int j = 0; j < buffer.size(); j += 4) {

            // A bar whose right edge lies left of the viewport is skipped; one whose left edge
            // lies past the right edge ends the loop, which assumes bars run in ascending x.
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                continue;

            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                break;

            // The corner radius is half the pixel width, e.g. a 20 px wide bar gets radius 10,
            // which gives fully rounded ends.
            float radius = (buffer.buffer[j + 2] - buffer.buffer[j]) / 2;
            float left = buffer.buffer[j];
            float top = buffer.buffer[j + 1];
            float right = buffer.buffer[j + 2];
            float bottom = buffer.buffer[j + 3];
            float height = Math.abs(top - bottom);


            mRenderPaint.setColor(normalColor);
            boolean isSelectedBar = false;
            if (barHasSelected) {
                isSelectedBar = selectedBarPixelX >= left && selectedBarPixelX <= right;
                // A highlight color of 0 leaves the selected bar in the normal color.
                if (isSelectedBar && highlightColor != 0) {
                    mRenderPaint.setColor(highlightColor);
                }
            }

            //draw bar round bar
            path.reset();
            // A bar no taller than its width becomes a circle centered on its top edge: 20 px wide
            // and 15 px tall gives a radius-10 circle at the top.
            if (height <= radius * 2) {
                path.addCircle((buffer.buffer[j] + buffer.buffer[j + 2]) / 2, top, radius, Path.Direction.CW);
            } else {
                path.addRoundRect(left, top,
                        right, bottom, radius, radius, Path.Direction.CW);
            }
            c.drawPath(path, mRenderPaint);
            // recolor the parts of the bar that fall inside each value range
            for (RangeColor rangeColor : rangeColors) {
                int color = rangeColor.getColor();
                if (isSelectedBar) {
                    // A selected bar takes the range's highlight color here, with no check for 0.
                    color = rangeColor.getHighlightColor();
                }
                float minY = rangeColor.getMinY();
                float maxY = rangeColor.getMaxY();
                intersectPath.reset();
                // For a non-inverted axis, maxY is the upper pixel edge because pixel y grows
                // downward; intersecting with the bar path keeps the rounded ends, and later
                // ranges paint over earlier ones where they overlap.
                intersectPath.addRect(left, maxY, right, minY, Path.Direction.CW);
                intersectPath.op(path, Path.Op.INTERSECT);
                mRenderPaint.setColor(color);
                c.drawPath(intersectPath, mRenderPaint);
            }
        }
    }

    @Override
    public void initBuffers() {

        BarData barData = mChart.getBarData();
        // Buffers are RoundBarBuffer so that feed applies the min-to-max bar logic; each holds
        // four floats per entry, times the stack size for stacked sets.
        mBarBuffers = new RoundBarBuffer[barData.getDataSetCount()];

        for (int i = 0; i < mBarBuffers.length; i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            mBarBuffers[i] = new RoundBarBuffer(set.getEntryCount() * 4 * (set.isStacked() ? set.getStackSize() : 1),
                    barData.getDataSetCount(),
                    set.isStacked());
        }
    }
}
