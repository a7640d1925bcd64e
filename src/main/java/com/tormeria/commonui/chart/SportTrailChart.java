/*
 * Line chart with no axes, legend or touch that shows a filled half-transparent white series plus
 * an animated trail. The trail is a coloured stroke that grows along the renderer's line path,
 * with a dot at its tip. The expected order is setData, then a first draw that measures the
 * renderer's path into totalLen, then startAnim, whose updates set animLen and invalidate. Each
 * later onDraw cuts the path from 0 to animLen, strokes it and draws the tip dot. pauseAnim,
 * resumeAnim and clear all act on the single current animator.
 */
package com.tormeria.commonui.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.tormeria.commonui.R;
import com.tormeria.commonui.chart.renderer.SportTrailRenderer;
import com.tormeria.commonui.utils.UIHelper;

import java.util.List;

public class SportTrailChart extends LineChart {
    private Paint mPathPaint;
    private Paint mDotPaint1;
    private Paint mDotPaint2;

    private Paint mLinePaint;

    /**
     * Scratch path, refilled on every frame with the visible part of the trail.
     */
    private Path mPath;
    /**
     * Holds the renderer's full path; mPathMeasure below measures only the current segment so its
     * end point can be found.
     */
    private PathMeasure mTotalPathMeasure;

    private PathMeasure mPathMeasure;
    /**
     * Measured length of the full path; animLen is how much of it is shown, and 0 means no trail
     * is drawn.
     */
    private float totalLen;
    private float animLen;
    /**
     * False until the full path has been measured since the last setData.
     */
    private boolean isInit;

    /**
     * Output buffers for getPosTan, reused on every frame instead of being allocated each time.
     */
    float pos[] = new float[2];
    float tan[] = new float[2];

    /**
     * Dot radii: a 6dp white disc under a 5dp coloured one leaves a 1dp white ring.
     */
    private float dp6;
    private float dp5;

    public SportTrailChart(Context context) {
        this(context, null);
    }

    public SportTrailChart(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SportTrailChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPathPaint = new Paint();
        mDotPaint1 = new Paint();
        mDotPaint2 = new Paint();
        mLinePaint = new Paint();
        mPath = new Path();

        mTotalPathMeasure = new PathMeasure();
        mPathMeasure = new PathMeasure();
        totalLen = 0;
        animLen = 0;
        isInit = false;


        dp6 = UIHelper.dp2px(6);
        dp5 = UIHelper.dp2px(5);
        initPaint();
        // onDraw reads this renderer's mPath field, so the renderer must exist before the first
        // draw.
        mRenderer = new SportTrailRenderer(this, mAnimator, mViewPortHandler);
        setRenderer(mRenderer);
        // Owned by this chart; every setData call adds a data set to this same object.
        mLineData = new LineData();

        initView();
    }

    private SportTrailRenderer mRenderer;

    private void initPaint() {
        int dp1 = UIHelper.dp2px(1);
        mPathPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPathPaint.setColor(Color.parseColor("#1EC972"));
        mPathPaint.setStrokeWidth(dp1);
        mPathPaint.setStyle(Paint.Style.STROKE);
        // Rounds the joins of the trail with a 200 pixel corner radius, so the cut segment follows
        // the curve without sharp corners.
        mPathPaint.setPathEffect(new CornerPathEffect(200));

        mDotPaint1.setFlags(Paint.ANTI_ALIAS_FLAG);
        mDotPaint1.setColor(Color.WHITE);
        mDotPaint1.setStyle(Paint.Style.FILL);

        mDotPaint2.setFlags(Paint.ANTI_ALIAS_FLAG);
        mDotPaint2.setColor(Color.parseColor("#1EC972"));
        mDotPaint2.setStyle(Paint.Style.FILL);

        mLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(Color.parseColor("#1EC972"));
        mLinePaint.setStrokeWidth(dp1);

    }

    /**
     * Stops the animation and hides the trail from the next draw on. It neither invalidates nor
     * removes chart data.
     */
    public void clear() {
        if (animator != null) {
            animator.cancel();
        }
        animLen = 0;
    }

    /**
     * Turns off the description, touch, zoom, axes and legend, and shows no text when there is no
     * data.
     */
    public void initView() {
        setMinOffset(0);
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
        setNoDataText("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The library draws the series first, so the trail is painted on top of it.
        super.onDraw(canvas);
        // The path length is measured on the first draw after data is set, so totalLen follows
        // data changes.
        if (!isInit) {
            isInit = true;
            // Measures the path built by the renderer during the super.onDraw call just above.
            mTotalPathMeasure.setPath(mRenderer.mPath, false);
            totalLen = mTotalPathMeasure.getLength();
        }

        // No trail before startAnim's first update, or after clear.
        if (animLen == 0) {
            return;
        }
        mPath.reset();
        // Copies the length range 0..animLen into mPath, starting with a moveTo so the segment
        // forms a new contour.
        mTotalPathMeasure.getSegment(0, animLen, mPath, true);
        canvas.drawPath(mPath, mPathPaint);


        mPathMeasure.setPath(mPath, false);
        // The point at the segment's full length is the trail's tip; the tangent output is not
        // read.
        mPathMeasure.getPosTan(mPathMeasure.getLength(), pos, tan);
        canvas.drawCircle(pos[0], pos[1], dp6, mDotPaint1);
        canvas.drawCircle(pos[0], pos[1], dp5, mDotPaint2);
    }

    /**
     * Freezes animLen, so the trail stays where it is until resumeAnim.
     */
    public void pauseAnim() {
        if (animator != null) {
            animator.pause();
        }
    }

    public void resumeAnim() {
        if (animator != null) {
            animator.resume();
        }
    }

    /**
     * Recolours the trail, the inner dot and the line paint; the outer white dot keeps its colour.
     */
    public void setColor(int color) {
        mPathPaint.setColor(color);

        mDotPaint2.setColor(color);

        mLinePaint.setColor(color);
    }

    public void setData(List<Entry> values) {
        LineDataSet set1;
        set1 = new LineDataSet(values, "");
        // White at alpha 127 of 255, about half opaque.
        set1.setColor(Color.WHITE, 127);
        set1.setDrawCircles(false);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setLineWidth(1f);
        set1.setDrawFilled(true);
        set1.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_sport_trail_chart_fill));
        mLineData.addDataSet(set1);
        mLineData.setDrawValues(false);
        // Forces the next draw to remeasure the path for the new data.
        isInit = false;
        setData(mLineData);
    }

    /**
     * Fixes the y range, so values keep the same vertical position whatever the data's own min and
     * max are.
     */
    public void setValueRange(float min, float max) {
        YAxis axisLeft = getAxisLeft();
        axisLeft.setAxisMinimum(min);
        axisLeft.setAxisMaximum(max);
    }

    private ValueAnimator animator;


    public void startAnim() {
        // Runs from 0 to totalLen over 12 seconds at constant speed, using the length measured on
        // the latest draw.
        if (animator != null) {
            animator.cancel();
        }
        // The animator's own value is never read; the listener uses only the elapsed fraction.
        animator = ValueAnimator.ofFloat(totalLen);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(12000);
        animator.addUpdateListener(animation -> {
            // totalLen is read on every frame, so a length measured after the start still applies.
            // With totalLen 600, after 3 s the fraction is 0.25 and animLen is 150.
            animLen = animation.getAnimatedFraction() * totalLen;
            invalidate();
        });
        animator.start();
    }

    private LineData mLineData;
}
