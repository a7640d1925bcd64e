/*
 * Paints point markers on top of each data set of a HomeLineChart after the charting library has
 * drawn its line, with no value-range coloring. An entry that stands alone becomes a round dot.
 * When circles are enabled, every entry gets a marker in one of three styles, colored by the data
 * set. The cubic path paints onto the renderer's bitmap canvas, while drawLinear paints onto the
 * canvas it is handed. The shared paints are recolored right before each use.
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
import com.tormeria.commonui.chart.HomeLineChart;
import com.tormeria.commonui.utils.UIHelper;

public class MyLineRenderer2 extends LineChartRenderer {

    /**
     * Radii converted to pixels once; the styles combine 5dp with 3dp and 4dp with 2dp.
     */
    private final float mRadius2 = UIHelper.dp2px(2f);
    private final float mRadius3 = UIHelper.dp2px(3f);
    private final float mRadius4 = UIHelper.dp2px(4f);
    private final float mRadius5 = UIHelper.dp2px(5f);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mPointPaint;
    private final Paint mWhitePaint;

    public MyLineRenderer2(LineDataProvider chart, ChartAnimator animator,
                           ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        // A round cap on a 4dp stroke turns drawPoint into a circular dot.
        mPaint.setStrokeWidth(UIHelper.dp2px(4f));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWhitePaint.setColor(Color.WHITE);
    }

    @Override
    protected void drawHorizontalBezier(ILineDataSet dataSet) {
        // Drawing after the superclass keeps the markers above the curve.
        super.drawHorizontalBezier(dataSet);
        int entryCount = dataSet.getEntryCount();
        // Both overrides require the chart to be a HomeLineChart; any other chart throws
        // ClassCastException.
        HomeLineChart lineChart = (HomeLineChart) mChart;
        int drawCircleStyle = lineChart.getDrawCircleStyle();
        boolean isDrawCircle = lineChart.isDrawCircle();
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        // A lone entry has no curve to show, so it is drawn as a dot in the line color.
        if (entryCount == 1 && !isDrawCircle) {
            mPaint.setColor(mRenderPaint.getColor());
            Entry e = dataSet.getEntryForIndex(0);
            MPPointD point = trans.getPixelForValues(e.getX(), e.getY());
            mBitmapCanvas.drawPoint((float) point.x, (float) point.y, mPaint);
        }
        if (isDrawCircle) {
            for (int i = 0; i < entryCount; i++) {
                Entry e = dataSet.getEntryForIndex(i);
                final MPPointD pixel = trans.getPixelForValues(e.getX(), e.getY());
                final float x = (float) pixel.x;
                final float y = (float) pixel.y;
                // Style 1: a 5dp white disc under a 3dp colored disc gives a colored dot with a
                // 2dp white ring.
                if (drawCircleStyle == 1) {
                    mPointPaint.setColor(dataSet.getColor());
                    mBitmapCanvas.drawCircle(x, y, mRadius5, mWhitePaint);
                    mBitmapCanvas.drawCircle(x, y, mRadius3, mPointPaint);
                } else if (drawCircleStyle == 2) {
                    mPointPaint.setColor(dataSet.getColor());
                    mBitmapCanvas.drawCircle(x, y, mRadius4, mPointPaint);
                    mBitmapCanvas.drawCircle(x, y, mRadius2, mWhitePaint);
                } else {
                    mPaint.setColor(mRenderPaint.getColor());
                    mBitmapCanvas.drawPoint((float) pixel.x, (float) pixel.y, mPaint);
                }
            }
        }

    }

    @Override
    protected void drawLinear(Canvas canvas, ILineDataSet dataSet) {
        // Runs after the superclass so the markers overlay the straight segments.
        super.drawLinear(canvas, dataSet);
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        int entryCount = dataSet.getEntryCount();
        HomeLineChart lineChart = (HomeLineChart) mChart;
        int drawCircleStyle = lineChart.getDrawCircleStyle();
        boolean isDrawCircle = lineChart.isDrawCircle();
        // a single entry produces no line segment, so draw it as a point
        if (entryCount == 1 && !isDrawCircle) {
            mPaint.setColor(mRenderPaint.getColor());
            Entry e = dataSet.getEntryForIndex(0);
            float value = e.getY();
            MPPointD point = trans.getPixelForValues(e.getX(), value);
            canvas.drawPoint((float) point.x, (float) point.y, mPaint);
        }
        if (isDrawCircle) {
            for (int i = 0; i < entryCount; i++) {
                Entry e = dataSet.getEntryForIndex(i);
                final MPPointD pixel = trans.getPixelForValues(e.getX(), e.getY());
                final float x = (float) pixel.x;
                final float y = (float) pixel.y;
                // The same three styles as the cubic path, but drawn onto the canvas passed in.
                if (drawCircleStyle == 1) {
                    mPointPaint.setColor(dataSet.getColor());
                    canvas.drawCircle(x, y, mRadius5, mWhitePaint);
                    canvas.drawCircle(x, y, mRadius3, mPointPaint);
                } else if (drawCircleStyle == 2) {
                    mPointPaint.setColor(dataSet.getColor());
                    canvas.drawCircle(x, y, mRadius4, mPointPaint);
                    canvas.drawCircle(x, y, mRadius2, mWhitePaint);
                } else {
                    mPaint.setColor(mRenderPaint.getColor());
                    canvas.drawPoint((float) pixel.x, (float) pixel.y, mPaint);
                }
            }
        }

    }

}
