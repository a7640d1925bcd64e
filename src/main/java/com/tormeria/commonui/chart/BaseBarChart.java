/*
 * Sets up an MPAndroidChart bar chart as a display-only view: touch, axes, legend and description
 * are off, and the x range defaults to 24 slots for indices 0..23. Callers pick a renderer with
 * setBarType, set the y range with setValueRange, then pass a BarChartData to setData. setData
 * reuses one BarData container and replaces its data sets on each call. The min and max stored by
 * setValueRange are also the bounds used when vertical inversion mirrors range colours, so
 * setValueRange and setVerticalInversion must run before addRangeColor.
 */
package com.tormeria.commonui.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.tormeria.commonui.chart.data.BarChartData;
import com.tormeria.commonui.chart.data.RangeColor;
import com.tormeria.commonui.chart.renderer.CircleBarRenderer;
import com.tormeria.commonui.chart.renderer.CustomBarChartRenderer;
import com.tormeria.commonui.chart.renderer.CylinderBarRenderer;
import com.tormeria.commonui.chart.renderer.RoundBarRenderer;
import com.tormeria.commonui.chart.renderer.RoundTopBarRenderer;

import java.util.ArrayList;
import java.util.List;

public class BaseBarChart extends BarChart {

    /**
     * Bar-type codes read by setBarType; any value other than 1 to 4 gets the default renderer.
     * They are not final, so reassigning one changes which renderer a later call picks.
     */
    public static int BAR_TYPE_NORMAL = 0;
    public static int BAR_TYPE_ROUND_TOP = 1;
    public static int BAR_TYPE_RANGE = 2;
    public static int BAR_TYPE_CIRCLE = 3;
    public static int BAR_TYPE_CYLINDER = 4;

    public BarEntry mSelectedEntry;

    protected BarDataSet mBarDataSet;
    protected BarData mBarData;
    /**
     * Time in seconds; it starts at construction time and is replaced by the time of each
     * BarChartData passed to setData.
     */
    protected long mTime = System.currentTimeMillis() / 1000;

    /**
     * Colour bands from addRangeColor, kept in insertion order; with inversion on, their bounds
     * are stored already mirrored.
     */
    private List<RangeColor> mRangeColors = new ArrayList<>();

    //最大值
    public float max = 0f;
    //最小值
    public float min = 0f;
    //是否垂直翻转
    private boolean isVerticalInversion = false;

    public BaseBarChart(Context context) {
        this(context, null);
    }

    public BaseBarChart(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BaseBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created once here and reused by every setData call, which only swaps its data sets;
        // subclasses set the bar width on it.
        mBarData = new BarData();

        initView();
    }

    public void addRangeColor(RangeColor rangeColor) {
        // Mirrors the band inside [min, max], using the range in force at call time. With range
        // 0..100, a band 20..30 becomes 70..80; the old max gives the new min, so the band stays
        // ordered. Bounds are cast to int, so fractions are dropped, and the passed object itself
        // is changed.
        if (isVerticalInversion()) {
            //垂直翻转
            float min = rangeColor.getMin();
            float max = rangeColor.getMax();
            rangeColor.setMin(ChartUtils.reverseWithinRange((int) max, (int) this.min, (int) this.max));
            rangeColor.setMax(ChartUtils.reverseWithinRange((int) min, (int) this.min, (int) this.max));
        }

        mRangeColors.add(rangeColor);
    }

    public List<RangeColor> getRangeColors() {
        return mRangeColors;
    }

    public void initView() {
        // A zero minimum offset lets the content fill the view, apart from extra offsets that
        // subclasses add.
        setMinOffset(0f);
        setBackgroundColor(Color.WHITE);
        getDescription().setEnabled(false);

        // All interaction is off, so the chart only displays data.
        setTouchEnabled(false);
        setDragEnabled(false);
        setScaleEnabled(false);
        setPinchZoom(false);
        setDrawGridBackground(false);


        getXAxis().setEnabled(false);
        getAxisLeft().setEnabled(false);
        getAxisRight().setEnabled(false);
        getLegend().setEnabled(false);

        // Half-unit margins centre bars at x = 0..23 with room for half a bar on each side;
        // setCount or subclasses replace this range.
        XAxis xAxis = getXAxis();
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(23.5f);
    }

    public boolean isVerticalInversion() {
        return isVerticalInversion;
    }

    public void setBarType(int barType) {
        if (barType == BAR_TYPE_ROUND_TOP) {
            setRenderer(new RoundTopBarRenderer(this, mAnimator, mViewPortHandler));
        } else if (barType == BAR_TYPE_RANGE) {
            setRenderer(new RoundBarRenderer(this, mAnimator, mViewPortHandler));
        } else if (barType == BAR_TYPE_CIRCLE) {
            setRenderer(new CircleBarRenderer(this, mAnimator, mViewPortHandler));
        } else if (barType == BAR_TYPE_CYLINDER) {
            setRenderer(new CylinderBarRenderer(this, mAnimator, mViewPortHandler));
        } else {
            setRenderer(new CustomBarChartRenderer(this, mAnimator, mViewPortHandler));
        }
    }

    /**
     * For count 7 the axis spans -0.5 to 6.5, fitting bars at x = 0..6.
     */
    public void setCount(int count) {
        XAxis xAxis = getXAxis();
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(count - 0.5f);
    }

    /**
     * Only a non-empty entry list replaces the data set; with null or empty data the previous set
     * stays and is drawn again. Colours apply to whichever set is current.
     */
    public void setData(BarChartData chartData) {
        mTime = chartData.getTime();

        List<BarEntry> lineEntries = chartData.getData();
        if (lineEntries != null && lineEntries.size() > 0) {
            mBarDataSet = new BarDataSet(lineEntries, "");
            mBarData.getDataSets().clear();
            mBarData.addDataSet(mBarDataSet);
            mBarData.setDrawValues(false);
        }

        if (chartData.getColors() != null && chartData.getColors().length > 0 && mBarDataSet != null) {
            mBarDataSet.setColors(chartData.getColors());
        }

        // Calls the inherited BarData overload, not this method, so there is no recursion.
        setData(mBarData);
    }

    /**
     * Fixes the left y axis to [min, max] and keeps both values for inversion in addRangeColor and
     * in subclasses.
     */
    public void setValueRange(float min, float max) {
        this.max = max;
        this.min = min;
        YAxis yAxis = getAxisLeft();
        yAxis.setAxisMinimum(min);
        yAxis.setAxisMaximum(max);
    }

    /**
     * Only stores a flag; it affects later addRangeColor or subclass setData calls, not data
     * already added.
     */
    public void setVerticalInversion(boolean verticalInversion) {
        isVerticalInversion = verticalInversion;
    }
}
