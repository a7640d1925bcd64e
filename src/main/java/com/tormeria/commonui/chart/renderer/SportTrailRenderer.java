/*
 * Draws line data sets with the library's line renderer. After each cubic or horizontal Bezier
 * data set, it copies the curve just built in the inherited cubicPath into the public mPath. mPath
 * therefore holds only the most recently drawn such curve, for other code to read.
 */
package com.tormeria.commonui.chart.renderer;

import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class SportTrailRenderer extends LineChartRenderer {
    public Path mPath = new Path();

    public SportTrailRenderer(LineDataProvider provider, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(provider, animator, viewPortHandler);

    }

    @Override
    protected void drawCubicBezier(ILineDataSet dataSet) {
        super.drawCubicBezier(dataSet);
        mPath.reset();
        mPath.addPath(cubicPath);
    }

    @Override
    protected void drawHorizontalBezier(ILineDataSet dataSet) {
        super.drawHorizontalBezier(dataSet);
        mPath.reset();
        mPath.addPath(cubicPath);
    }
}
