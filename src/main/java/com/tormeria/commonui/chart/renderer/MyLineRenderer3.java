/*
 * Overlays point markers on the lines drawn by the charting library's line renderer. In cubic
 * mode, it only turns an entry that stands alone into a round dot, reading the circle setting from
 * an IndicatorLineChart. In linear mode, it reads the circle style from an IndicatorLineChart2 and
 * the value ranges from a BaseLineChart. It then draws that dot or a marker at every entry, each
 * colored by the last range containing its value. The shared paints are recolored right before
 * each draw.
 */
package com.tormeria.commonui.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.tormeria.commonui.chart.BaseLineChart;
import com.tormeria.commonui.chart.IndicatorLineChart;
import com.tormeria.commonui.chart.IndicatorLineChart2;
import com.tormeria.commonui.chart.data.RangeColor;
import com.tormeria.commonui.utils.UIHelper;

import java.util.List;

public class MyLineRenderer3 extends LineChartRenderer {

    /**
     * Pixel radii; style 1 uses 5dp and 3dp, style 2 uses 4dp and 2dp.
     */
    private final float mRadius2 = UIHelper.dp2px(2f);
    private final float mRadius3 = UIHelper.dp2px(3f);
    private final float mRadius4 = UIHelper.dp2px(4f);
    private final float mRadius5 = UIHelper.dp2px(5f);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mPointPaint;
    private final Paint mWhitePaint;

    public MyLineRenderer3(LineDataProvider chart, ChartAnimator animator,
                           ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        // A 4dp round-capped stroke makes drawPoint produce a round dot.
        mPaint.setStrokeWidth(UIHelper.dp2px(4f));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWhitePaint.setColor(Color.WHITE);
    }

    @Override
    protected void drawHorizontalBezier(ILineDataSet dataSet) {
        super.drawHorizontalBezier(dataSet);
        int entryCount = dataSet.getEntryCount();
        // This cast needs an IndicatorLineChart, while drawLinear below casts the same chart to
        // IndicatorLineChart2.
        IndicatorLineChart lineChart = (IndicatorLineChart) mChart;
        lineChart.getDrawCircleStyle();
        boolean isDrawCircle = lineChart.isDrawCircle();
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        // The dot uses the line color and goes onto the renderer's bitmap canvas; cubic mode draws
        // no circle markers.
        if (entryCount == 1 && !isDrawCircle) {
            mPaint.setColor(mRenderPaint.getColor());
            Entry e = dataSet.getEntryForIndex(0);
            MPPointD point = trans.getPixelForValues(e.getX(), e.getY());
            mBitmapCanvas.drawPoint((float) point.x, (float) point.y, mPaint);
        }
    }

    @Override
    protected void drawLinear(Canvas canvas, ILineDataSet dataSet) {
        // The superclass line is drawn first, so everything below paints over it.
        super.drawLinear(canvas, dataSet);
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        int entryCount = dataSet.getEntryCount();
        IndicatorLineChart2 lineChart2 = (IndicatorLineChart2) mChart;
        int drawCircleStyle = lineChart2.getDrawCircleStyle();
        boolean isDrawCircle = lineChart2.isDrawCircle();
        // The ranges are read even when they end up unused, so getRangeColors is called on every
        // linear draw.
        List<RangeColor> rangeColors = ((BaseLineChart) mChart).getRangeColors();
        // a single entry produces no line segment, so draw it as a point
        if (entryCount == 1 && !isDrawCircle) {
            mPaint.setColor(mRenderPaint.getColor());
            Entry e = dataSet.getEntryForIndex(0);
            float value = e.getY();
            MPPointD point = trans.getPixelForValues(e.getX(), value);

            // Each range covers min inclusive to max exclusive; without a break, a later matching
            // range overrides an earlier one, e.g. a value of 10 with [0,10) and [10,20) takes the
            // second color.
            for (RangeColor rangeColor : rangeColors) {
                if (value >= rangeColor.getMin() && value < rangeColor.getMax()) {
                    mPaint.setColor(rangeColor.getColor());
                }
            }

            canvas.drawPoint((float) point.x, (float) point.y, mPaint);
        }
        if (isDrawCircle) {
            for (int i = 0; i < entryCount; i++) {
                Entry e = dataSet.getEntryForIndex(i);
                float value = e.getY();
                final MPPointD pixel = trans.getPixelForValues(e.getX(), e.getY());
                final float x = (float) pixel.x;
                final float y = (float) pixel.y;
                // Style 1: the white 5dp disc must come first so the 3dp colored disc sits inside
                // it as a ringed dot.
                if (drawCircleStyle == 1) {
                    mPointPaint.setColor(dataSet.getColor());
                    for (RangeColor rangeColor : rangeColors) {
                        if (value >= rangeColor.getMin() && value < rangeColor.getMax()) {
                            mPointPaint.setColor(rangeColor.getColor());
                        }
                    }
                    canvas.drawCircle(x, y, mRadius5, mWhitePaint);
                    canvas.drawCircle(x, y, mRadius3, mPointPaint);
                } else if (drawCircleStyle == 2) {
                    mPointPaint.setColor(dataSet.getColor());
                    for (RangeColor rangeColor : rangeColors) {
                        if (value >= rangeColor.getMin() && value < rangeColor.getMax()) {
                            mPointPaint.setColor(rangeColor.getColor());
                        }
                    }
                    canvas.drawCircle(x, y, mRadius4, mPointPaint);
                    canvas.drawCircle(x, y, mRadius2, mWhitePaint);
                } else {
                    mPaint.setColor(mRenderPaint.getColor());
                    for (RangeColor rangeColor : rangeColors) {
                        if (value >= rangeColor.getMin() && value < rangeColor.getMax()) {
                            mPaint.setColor(rangeColor.getColor());
                        }
                    }
                    canvas.drawPoint((float) pixel.x, (float) pixel.y, mPaint);
                }
            }
        }

    }

}
