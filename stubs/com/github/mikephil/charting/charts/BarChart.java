// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.charts.BarChart; the library is served only from JitPack, not Maven Central).
// Plain code written from the project's calls: a bar chart: its x range widened by half a bar on each side, drawn by a BarChartRenderer.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;

public class BarChart extends BarLineChartBase<BarData> implements BarDataProvider {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    protected void calcMinMax() {
        float half = mData.getBarWidth() / 2f;
        mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        mAxisLeft.calculate(Math.min(0f, mData.getYMin()), mData.getYMax());
        mAxisRight.calculate(Math.min(0f, mData.getYMin()), mData.getYMax());
    }

    @Override
    public BarData getBarData() {
        return mData;
    }
}
