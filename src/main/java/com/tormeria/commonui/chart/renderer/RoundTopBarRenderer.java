/*
 * Draws each bar as a rectangle topped by a round cap, colors it by the value range its top falls
 * in, and highlights the bar under the chart's selected entry. drawDataSet turns the data set into
 * pixel corners and maps the selected entry and every RangeColor's bounds to pixel positions. It
 * then works out each bar's color and draws the bar in its own layer. The chart must be a
 * BaseBarChart, because drawDataSet reads its mSelectedEntry and range colors. initBuffers
 * supplies the MyBarBuffer instances that drawDataSet fills.
 */
package com.tormeria.commonui.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.tormeria.commonui.chart.BaseBarChart;
import com.tormeria.commonui.chart.data.RangeColor;
import com.tormeria.commonui.utils.UIHelper;

import java.util.List;

public class RoundTopBarRenderer extends BarChartRenderer {
    private Paint mRoundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Smallest rectangle height in pixels, from UIHelper.dp2px(10f), so short bars still show a
     * body under the cap.
     */
    private float minHeight;
    private int normalColor;
    /**
     * Starts each call as the data set's highlight color and may be replaced by a range's
     * highlight color. A value of 0 means no highlight is applied.
     */
    private int highlightColor;

    public RoundTopBarRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mRoundPaint.setStyle(Paint.Style.FILL);
        minHeight = UIHelper.dp2px(10f);
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));
        mRoundPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));

        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        BarBuffer buffer = mBarBuffers[index];

        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());

        buffer.feed(dataSet);
        trans.pointValuesToPixel(buffer.buffer);
        normalColor = dataSet.getColor();
        highlightColor = dataSet.getHighLightColor();
        mRenderPaint.setColor(normalColor);
        mRoundPaint.setColor(normalColor);
        BaseBarChart barchart = (BaseBarChart) mChart;
        BarEntry entry = barchart.mSelectedEntry;
        // Only the selected entry's pixel position is used below: x finds the bar under it, and y
        // picks a range's highlight color.
        boolean hasSelected = entry != null;
        float selectedY = 0f;
        float selectedX = 0;
        if (hasSelected) {
            MPPointD pointD = trans.getPixelForValues(entry.getX(), entry.getY());
            selectedX = (float) pointD.x;
            selectedY = (float) pointD.y;
        }
        List<RangeColor> rangeColors = barchart.getRangeColors();
        for (RangeColor rangeColor : rangeColors) {
            float minY = (float) trans.getPixelForValues(1, rangeColor.getMin()).y;
            float maxY = (float) trans.getPixelForValues(1, rangeColor.getMax()).y;
            rangeColor.setMinY(minY);
            rangeColor.setMaxY(maxY);
        }
        for (int j = 0; j < buffer.size(); j = j + 4) {
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                continue;

            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                break;

            float width = buffer.buffer[j + 2] - buffer.buffer[j];
            float left = buffer.buffer[j];
            // Top moves down by half the width so the cap circle, centred on the new top, reaches
            // back up to the bar's value. For example, width 20, raw top 100 and bottom 300 give
            // top 110, with a cap spanning 100 to 120.
            float top = buffer.buffer[j + 1] + width / 2;
            float right = buffer.buffer[j + 2];
            float bottom = buffer.buffer[j + 3];
            // The clamp keeps the rectangle at least minHeight tall. With raw top 290, bottom 300,
            // width 20 and minHeight 30, top becomes min(300, 270) = 270, so a short bar is drawn
            // taller than its value.
            top = Math.min(top, bottom - minHeight);
            mRenderPaint.setColor(normalColor);
            mRoundPaint.setColor(normalColor);

            for (RangeColor rangeColor : rangeColors) {
                // The raw top is tested against the pixel band, where minY lies below maxY. When
                // bands overlap, the last matching range wins.
                if (buffer.buffer[j + 1] < rangeColor.getMinY() && buffer.buffer[j + 1] >= rangeColor.getMaxY()) {
                    mRenderPaint.setColor(rangeColor.getColor());
                    mRoundPaint.setColor(rangeColor.getColor());
                }
            }
            if (hasSelected)
                for (RangeColor rangeColor : rangeColors) {
                    if (selectedY < rangeColor.getMinY() && selectedY >= rangeColor.getMaxY()) {
                        highlightColor = rangeColor.getHighlightColor();
                    }
                }

            // A bar is highlighted only when the selected x lies within its horizontal span and a
            // nonzero highlight color was found.
            if (hasSelected && selectedX >= left && selectedX <= right && highlightColor != 0) {
                mRenderPaint.setColor(highlightColor);
                mRoundPaint.setColor(highlightColor);
            }

            // draw the bar body, then composite a circle on top of it for the rounded cap
            int count = c.saveLayer(0, 0, c.getWidth(), c.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            // Drawing into a separate layer limits the DST_ATOP blend of the cap circle to this
            // bar's rectangle, rather than the chart already drawn beneath it.
            c.drawRect(left, top, right, bottom, mRenderPaint);
            mRenderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
            c.drawCircle(left + width / 2, top, width / 2, mRenderPaint);
            // The xfermode is cleared because mRenderPaint is reused for the next bar.
            mRenderPaint.setXfermode(null);
            c.restoreToCount(count);
        }
    }

    public void initBuffers() {

        BarData barData = mChart.getBarData();
        // One buffer per data set, four floats per entry, multiplied by the stack size for stacked
        // sets.
        mBarBuffers = new MyBarBuffer[barData.getDataSetCount()];

        for (int i = 0; i < mBarBuffers.length; i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            mBarBuffers[i] = new MyBarBuffer(set.getEntryCount() * 4 * (set.isStacked() ? set.getStackSize() : 1),
                    barData.getDataSetCount(), set.isStacked());
        }
    }
}
