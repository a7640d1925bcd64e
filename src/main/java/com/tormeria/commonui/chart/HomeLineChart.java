/*
 * Line chart view that installs a custom line renderer and turns entry lists into styled
 * LineDataSets on the mLineData inherited from BaseLineChart. setData(LineChartData) replaces all
 * sets with one built from the given entries and resets the X range, while addData appends another
 * set without clearing. Both paths apply the same styling (no point markers, line width 1,
 * optional colour and fill drawable, Bezier or linear mode chosen by isSmooth), then hand
 * mLineData to the chart and redraw. The circle flags are only stored here and exposed through
 * getters.
 */
package com.tormeria.commonui.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.tormeria.commonui.chart.data.LineChartData;
import com.tormeria.commonui.chart.data.RangeFill;
import com.tormeria.commonui.chart.renderer.MyLineRenderer2;

import java.util.ArrayList;
import java.util.List;

public class HomeLineChart extends BaseLineChart {
    /**
     * Values for drawCircleStyle; hollow is the default.
     */
    public static final int CIRCLE_DRAW_STYLE_HOLLOW = 2;
    public static final int CIRCLE_DRAW_STYLE_SOLID = 1;

    private boolean isDrawCircle = true;
    private int drawCircleStyle = CIRCLE_DRAW_STYLE_HOLLOW;
    private List<RangeFill> mRangeFills = new ArrayList<>();
    private boolean isSmooth = true;

    public HomeLineChart(Context context) {
        this(context, null);
    }

    public HomeLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeLineChart(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Set after super() so the inherited mAnimator and mViewPortHandler fields can be passed
        // to the renderer.
        this.setRenderer(new MyLineRenderer2(this, mAnimator, mViewPortHandler));
        setExtraTopOffset(8);
        setExtraBottomOffset(8);
    }

    /**
     * 重置X轴显示范围
     */
    private void refreshXRange() {
        XAxis xAxis = getXAxis();
        // Pads half a unit on each side, so points at x = 0 and x = 7 sit inside the plot instead
        // of on its edges.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(7.5f);
    }

    public void addData(List<Entry> yVals, int color) {
        LineDataSet lineDataSet = new LineDataSet(yVals, "");
        //不画点
        lineDataSet.setDrawCircles(false);
        lineDataSet.setLineWidth(1f);
        // A colour of 0 leaves the LineDataSet's default colours in place.
        if (0 != color) {
            //设置点的颜色
            lineDataSet.setCircleColor(color);
            //设置线的颜色
            lineDataSet.setColor(color);
        }
        if (null != mFillDrawable) {
            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillDrawable(mFillDrawable);
        }
        if (isSmooth) {
            lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        } else {
            lineDataSet.setMode(LineDataSet.Mode.LINEAR);
        }
        // Appended to the sets mLineData already holds, so repeated calls stack lines.
        mLineData.addDataSet(lineDataSet);
        mLineData.setDrawValues(false);
        // Resolves to the chart's LineData overload, not setData(LineChartData), so there is no
        // recursion.
        this.setData(mLineData);
        invalidate();
    }

    public boolean isDrawCircle() {
        return isDrawCircle;
    }

    public int getDrawCircleStyle() {
        return drawCircleStyle;
    }

    public void setData(LineChartData data) {
        refreshXRange();
        // Clearing first makes this a full replace; with a null or empty entry list the chart ends
        // up with no data sets.
        mLineData.getDataSets().clear();
        List<Entry> entryList = data.getData();
        if (null != entryList && entryList.size() > 0) {
            mLineDataSet = new LineDataSet(entryList, "");
            //不画点
            mLineDataSet.setDrawCircles(false);
            mLineDataSet.setLineWidth(1f);
            if (isSmooth) {
                mLineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            } else {
                mLineDataSet.setMode(LineDataSet.Mode.LINEAR);
            }
            //设置线的颜色
            if (0 != mLineColor) {
                mLineDataSet.setColor(mLineColor);
            }
            if (null != mFillDrawable) {
                mLineDataSet.setDrawFilled(true);
                mLineDataSet.setFillDrawable(mFillDrawable);
            }
            mLineData.addDataSet(mLineDataSet);
        }
        mLineData.setDrawValues(false);
        this.setData(mLineData);
        invalidate();
    }

    public void setDrawCircleStyle(int drawCircleStyle) {
        this.drawCircleStyle = drawCircleStyle;
    }

    public void setIsDrawCircle(boolean isDrawCircle) {
        this.isDrawCircle = isDrawCircle;
    }
}
