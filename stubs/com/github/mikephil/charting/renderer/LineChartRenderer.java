// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.renderer.LineChartRenderer; the library is served only from JitPack, not Maven Central).
// Plain code written from the project's calls: draws each visible line data set by its mode: straight segments on the chart canvas, bezier curves and their fill on the renderer's bitmap canvas, then the circles.
package com.github.mikephil.charting.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends DataRenderer {
    protected LineDataProvider mChart;
    protected Paint mCirclePaintInner;
    protected Bitmap mDrawBitmap;
    protected Canvas mBitmapCanvas;
    protected Path cubicPath = new Path();
    protected Path cubicFillPath = new Path();

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(Color.WHITE);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        int width = (int) mViewPortHandler.getChartWidth();
        int height = (int) mViewPortHandler.getChartHeight();
        if (width <= 0 || height <= 0) return;
        if (mDrawBitmap == null || mDrawBitmap.getWidth() != width || mDrawBitmap.getHeight() != height) {
            mDrawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas(mDrawBitmap);
        }
        mDrawBitmap.eraseColor(Color.TRANSPARENT);
        LineData lineData = mChart.getLineData();
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
        c.drawBitmap(mDrawBitmap, 0, 0, mRenderPaint);
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getLineWidth()));
        mRenderPaint.setPathEffect(null);
        switch (dataSet.getMode()) {
            case CUBIC_BEZIER:
                drawCubicBezier(dataSet);
                break;
            case HORIZONTAL_BEZIER:
                drawHorizontalBezier(dataSet);
                break;
            // STEPPED lands here too and is drawn as straight segments with no fill; the library
            // draws it as steps and fills linear and stepped lines when filling is enabled.
            default:
                drawLinear(c, dataSet);
                break;
        }
        mRenderPaint.setPathEffect(null);
    }

    private float[] pixels(ILineDataSet dataSet) {
        int count = (int) Math.ceil(dataSet.getEntryCount() * mAnimator.getPhaseX());
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            pts[i * 2] = e.getX();
            pts[i * 2 + 1] = e.getY() * mAnimator.getPhaseY();
        }
        mChart.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    protected void drawCubicBezier(ILineDataSet dataSet) {
        float[] p = pixels(dataSet);
        cubicPath.reset();
        if (p.length < 4) return;
        float intensity = dataSet.getCubicIntensity();
        int n = p.length / 2;
        cubicPath.moveTo(p[0], p[1]);
        for (int i = 1; i < n; i++) {
            int prev = Math.max(i - 2, 0);
            int next = Math.min(i + 1, n - 1);
            float c1x = p[(i - 1) * 2] + (p[i * 2] - p[prev * 2]) * intensity;
            float c1y = p[(i - 1) * 2 + 1] + (p[i * 2 + 1] - p[prev * 2 + 1]) * intensity;
            float c2x = p[i * 2] - (p[next * 2] - p[(i - 1) * 2]) * intensity;
            float c2y = p[i * 2 + 1] - (p[next * 2 + 1] - p[(i - 1) * 2 + 1]) * intensity;
            cubicPath.cubicTo(c1x, c1y, c2x, c2y, p[i * 2], p[i * 2 + 1]);
        }
        strokePath(dataSet);
    }

    protected void drawHorizontalBezier(ILineDataSet dataSet) {
        float[] p = pixels(dataSet);
        cubicPath.reset();
        if (p.length < 4) return;
        cubicPath.moveTo(p[0], p[1]);
        for (int i = 2; i + 1 < p.length; i += 2) {
            float midX = p[i - 2] + (p[i] - p[i - 2]) / 2f;
            cubicPath.cubicTo(midX, p[i - 1], midX, p[i + 1], p[i], p[i + 1]);
        }
        strokePath(dataSet);
    }

    private void strokePath(ILineDataSet dataSet) {
        if (dataSet.isDrawFilledEnabled()) fillUnder(dataSet);
        mRenderPaint.setColor(dataSet.getColor());
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mBitmapCanvas.drawPath(cubicPath, mRenderPaint);
    }

    /**
     * Fills between the curve and the bottom of the content with the fill drawable, or else with
     * the fill colour at a third of its opacity.
     */
    private void fillUnder(ILineDataSet dataSet) {
        float[] p = pixels(dataSet);
        if (p.length < 4) return;
        cubicFillPath.set(cubicPath);
        // Closes the fill at the content bottom; the library closes it at the line position given
        // by the data set's fill formatter.
        cubicFillPath.lineTo(p[p.length - 2], mViewPortHandler.contentBottom());
        cubicFillPath.lineTo(p[0], mViewPortHandler.contentBottom());
        cubicFillPath.close();
        Drawable drawable = dataSet.getFillDrawable();
        if (drawable != null) {
            int save = mBitmapCanvas.save();
            mBitmapCanvas.clipPath(cubicFillPath);
            drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                    (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
            drawable.draw(mBitmapCanvas);
            mBitmapCanvas.restoreToCount(save);
        } else {
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setStyle(Paint.Style.FILL);
            fill.setColor(dataSet.getFillColor());
            fill.setAlpha(85);
            mBitmapCanvas.drawPath(cubicFillPath, fill);
        }
    }

    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        float[] p = pixels(dataSet);
        mRenderPaint.setStyle(Paint.Style.STROKE);
        for (int i = 2; i + 1 < p.length; i += 2) {
            mRenderPaint.setColor(dataSet.getColor(i / 2 - 1));
            c.drawLine(p[i - 2], p[i - 1], p[i], p[i + 1], mRenderPaint);
        }
    }

    /**
     * Draws nothing, unlike the library renderer, which draws value text for data sets with values
     * enabled.
     */
    @Override
    public void drawValues(Canvas c) {
    }

    /**
     * The circles of the data sets that draw them.
     */
    @Override
    public void drawExtras(Canvas c) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled()) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float radius = Utils.convertDpToPixel(set.getCircleRadius());
            // Draws the circle of every entry regardless of the animator's x phase; the library
            // limits circles to the visible x range scaled by that phase, so here they show ahead
            // of a line still animating in.
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                MPPointD pt = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
                paint.setColor(set.getCircleColor(i));
                c.drawCircle((float) pt.x, (float) pt.y, radius, paint);
                if (set.isDrawCircleHoleEnabled()) c.drawCircle((float) pt.x, (float) pt.y, radius / 2f, mCirclePaintInner);
            }
        }
    }
}
