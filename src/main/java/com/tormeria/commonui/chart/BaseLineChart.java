/*
 * Sets up an MPAndroidChart line chart as a display-only view, with axes, legend, description and
 * touch turned off and an x axis from 0 to 1439, one unit per minute of a day. It holds a shared
 * LineData container, a line colour, a fill drawable and a list of range colours. It stores these
 * values but draws nothing with them itself.
 */
package com.tormeria.commonui.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.tormeria.commonui.chart.data.RangeColor;

import java.util.ArrayList;
import java.util.List;

public class BaseLineChart extends LineChart {

    protected LineDataSet mLineDataSet;
    protected LineData mLineData;
    protected int mLineColor;
    protected Drawable mFillDrawable;

    private List<RangeColor> mRangeColors = new ArrayList<>();

    public BaseLineChart(Context context) {
        this(context, null);
    }

    public BaseLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BaseLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mLineData = new LineData();

        initView();
    }

    /**
     * Bands are stored unchanged; this chart has no vertical inversion to apply.
     */
    public void addRangeColor(RangeColor rangeColor) {
        mRangeColors.add(rangeColor);
    }

    public List<RangeColor> getRangeColors() {
        return mRangeColors;
    }

    public void initView() {
        setMinOffset(0f);
        setBackgroundColor(Color.WHITE);
        getDescription().setEnabled(false);

        setTouchEnabled(false);
        setDragEnabled(false);
        setScaleEnabled(false);
        setPinchZoom(false);
        setDrawGridBackground(false);

        getXAxis().setEnabled(false);
        getAxisLeft().setEnabled(false);
        getAxisRight().setEnabled(false);
        getLegend().setEnabled(false);

        // 0..1439 matches the minute index from ChartUtils.timeToIndex (hour * 60 + minute), so x
        // values are minutes since midnight.
        XAxis xAxis = getXAxis();
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(1439f);

        // An empty no-data text keeps the view blank until data is set.
        setNoDataText("");
    }

    public void setFillDrawable(Drawable fillDrawable) {
        mFillDrawable = fillDrawable;
    }

    public void setLineColor(int lineColor) {
        mLineColor = lineColor;
    }

    public void setValueRange(float min, float max) {
        YAxis yAxis = getAxisLeft();
        yAxis.setAxisMinimum(min);
        yAxis.setAxisMaximum(max);
    }
}
