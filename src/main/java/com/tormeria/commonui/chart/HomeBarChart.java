/*
 * Shows a bar chart with eight slots at x 0..7 and reuses the base chart's shared BarData. setData
 * replaces all data sets with one set built from a BarChartData, mirroring stacked values first
 * when vertical inversion is on. addData appends further single-colour ForeColorDataSet layers
 * without clearing anything. Calling addData after setData adds an extra set beside the current
 * one, and calling setData again drops all of them.
 */
package com.tormeria.commonui.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.tormeria.commonui.chart.data.BarChartData;
import com.tormeria.commonui.chart.data.ForeColorDataSet;
import com.tormeria.commonui.chart.renderer.CustomBarChartRenderer;
import com.tormeria.commonui.chart.renderer.RoundBarRenderer2;

import java.util.List;

public class HomeBarChart extends BaseBarChart {

    private int mBarColor;
    private BarChartData mBarChartData;

    public HomeBarChart(Context context) {
        this(context, null);
    }

    public HomeBarChart(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setExtraTopOffset(8);
        setExtraBottomOffset(8);

        // The 7.5 maximum replaces the base 23.5 and leaves room for bars at x = 0..7.
        refreshXRange();
        refreshBarWidth();
    }

    private void refreshBarWidth() {
        mBarData.setBarWidth(0.3f);
    }

    private void refreshXRange() {
        XAxis xAxis = getXAxis();
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(7.5f);
    }

    /**
     * Appends without clearing, so repeated calls keep adding sets; null or empty data adds
     * nothing but still redraws the chart.
     */
    public void addData(List<BarEntry> data, int color) {
        if (data != null && data.size() > 0) {
            ForeColorDataSet foreColorDataSet = new ForeColorDataSet(data, "");
            foreColorDataSet.setColor(color);
            foreColorDataSet.setForeColor(color);
            mBarData.addDataSet(foreColorDataSet);
        }

        mBarData.setDrawValues(false);
        setData(mBarData);
        invalidate();
    }

    public BarChartData getBarChartData() {
        return mBarChartData;
    }

    public void setBarColor(int color) {
        mBarColor = color;
    }

    @Override
    public void setBarType(int barType) {
        // Only the range type gets its own renderer here; every other code, including round-top,
        // circle and cylinder, uses the default renderer.
        if (barType == BAR_TYPE_RANGE) {
            setRenderer(new RoundBarRenderer2(this, mAnimator, mViewPortHandler));
        } else {
            setRenderer(new CustomBarChartRenderer(this, mAnimator, mViewPortHandler));
        }
    }

    @Override
    public void setData(BarChartData chartData) {
        mBarChartData = chartData;
        mTime = chartData.getTime();

        // Sets the x range again on each call, so any range set by setCount is replaced.
        refreshXRange();
        mBarData.getDataSets().clear();
        List<BarEntry> lineEntries = chartData.getData();
        if (lineEntries != null && lineEntries.size() > 0) {
            // Writes mirrored values back into the array returned by getYVals, bounded by min and
            // max from setValueRange; with 0..100, a stack value of 30 becomes 70. Values are
            // truncated to int. Entries without stacked values are skipped, so their plain y is
            // not mirrored.
            if (isVerticalInversion()) {
                //垂直翻转
                for (BarEntry entry : lineEntries) {
                    float[] yVals = entry.getYVals();
                    if (yVals == null) {
                        continue;
                    }
                    for (int index = 0; index < yVals.length; index++) {
                        yVals[index] = ChartUtils.reverseWithinRange((int) yVals[index], (int) min, (int) max);
                    }
                }
            }

            mBarDataSet = new BarDataSet(lineEntries, "");
            // A bar colour of 0 counts as unset.
            if (mBarColor != 0) {
                mBarDataSet.setColor(mBarColor);
            }
            mBarData.addDataSet(mBarDataSet);
        }

        if (chartData.getColors() != null && chartData.getColors().length > 0 && mBarDataSet != null) {
            mBarDataSet.setColors(chartData.getColors());
        }

        mBarData.setDrawValues(false);
        setData(mBarData);
        invalidate();
    }
}
