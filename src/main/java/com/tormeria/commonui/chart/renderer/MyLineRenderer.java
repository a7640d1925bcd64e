/*
 * Adds point markers on top of the lines that the charting library's line renderer draws. Both
 * overridden methods let the superclass draw the line first and then read the chart's circle
 * settings. An entry that stands alone yields no segment, so it is drawn as a round dot. When
 * circles are enabled, drawLinear also paints a marker at every entry in one of three styles,
 * recolored by the chart's value ranges. The three paints are shared fields, so each draw sets the
 * color it needs right before use.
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
import com.tormeria.commonui.chart.data.RangeColor;
import com.tormeria.commonui.utils.UIHelper;

import java.util.List;

public class MyLineRenderer extends LineChartRenderer {

    /**
     * Marker radii in pixels, converted once per renderer; the circle styles pair 5dp with 3dp and
     * 4dp with 2dp.
     */
    private final float mRadius2 = UIHelper.dp2px(2f);
    private final float mRadius3 = UIHelper.dp2px(3f);
    private final float mRadius4 = UIHelper.dp2px(4f);
    private final float mRadius5 = UIHelper.dp2px(5f);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Fill for circle markers; it is set per entry from the data set color or from a matching
     * range.
     */
    private final Paint mPointPaint;
    /**
     * Drawn under or over the colored disc to form a white ring or a white center.
     */
    private final Paint mWhitePaint;

    public MyLineRenderer(LineDataProvider chart, ChartAnimator animator,
                          ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        // A 4dp stroke with a round cap makes drawPoint paint a filled dot about 4dp across
        // instead of a square.
        mPaint.setStrokeWidth(UIHelper.dp2px(4f));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWhitePaint.setColor(Color.WHITE);
    }

    @Override
    protected void drawHorizontalBezier(ILineDataSet dataSet) {
        // The superclass draws first, so the dot lands on top of the curve.
        super.drawHorizontalBezier(dataSet);
        int entryCount = dataSet.getEntryCount();
        IndicatorLineChart lineChart = (IndicatorLineChart) mChart;
        lineChart.getDrawCircleStyle();
        boolean isDrawCircle = lineChart.isDrawCircle();
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        // In cubic mode only the single-entry dot is added, in the line's own color, onto the
        // renderer's bitmap canvas; no circle markers are drawn here.
        if (entryCount == 1 && !isDrawCircle) {
            mPaint.setColor(mRenderPaint.getColor());
            Entry e = dataSet.getEntryForIndex(0);
            MPPointD point = trans.getPixelForValues(e.getX(), e.getY());
            mBitmapCanvas.drawPoint((float) point.x, (float) point.y, mPaint);
        }
    }

    @Override
    protected void drawLinear(Canvas canvas, ILineDataSet dataSet) {
        // The superclass runs first, so the dot or circles paint over the line that is already
        // drawn.
        super.drawLinear(canvas, dataSet);
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        int entryCount = dataSet.getEntryCount();
        // The chart must be both an IndicatorLineChart and a BaseLineChart, or these casts throw
        // ClassCastException.
        IndicatorLineChart lineChart = (IndicatorLineChart) mChart;
        int drawCircleStyle = lineChart.getDrawCircleStyle();
        boolean isDrawCircle = lineChart.isDrawCircle();
        List<RangeColor> rangeColors = ((BaseLineChart) mChart).getRangeColors();
        // a single entry produces no line segment, so draw it as a point
        if (entryCount == 1 && !isDrawCircle) {
            mPaint.setColor(mRenderPaint.getColor());
            Entry e = dataSet.getEntryForIndex(0);
            float value = e.getY();
            MPPointD point = trans.getPixelForValues(e.getX(), value);

            // Ranges are half-open, with min included and max excluded, and the loop has no break,
            // so the last matching range wins: with [0,5) and [5,10), a value of 5 takes the
            // second color, and a value outside every range keeps the line color.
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
                // Style 1 draws a 5dp white disc, then a 3dp colored disc on top, which leaves a
                // 2dp white ring; drawing white second would hide the color.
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
