/*
 * Line chart for sport data that paints its own axis labels: a horizontal guide line with value
 * text for each y label, and text centred under each x label. Label positions come from converting
 * label values to pixels through the left-axis transformer. onSizeChanged records the view size
 * used for drawing, and onDraw paints the labels before the inherited drawing so the series lies
 * on top. setData adds a smooth line series to the inherited line data, while callers set the
 * label lists and x range.
 */
package com.tormeria.commonui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.tormeria.commonui.chart.renderer.SportLineRenderer;
import com.tormeria.commonui.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SportLineChart extends BaseLineChart {
    /**
     * View size from the latest onSizeChanged; both are zero until the first layout, which puts
     * the x label baseline above the view's top edge.
     */
    private int mViewWidth;
    private int mViewHeight;

    /**
     * The setters store the caller's list itself, so later changes to that list show up on the
     * next draw.
     */
    private List<SportScaleLabel> mYLabels = new ArrayList<>();
    private List<SportScaleLabel> mXLabels = new ArrayList<>();
    private final Paint mPaintText;
    private final Paint mScaleLinePaint;
    private final Paint mScaleTextPaint;

    public SportLineChart(Context context) {
        this(context, null);
    }

    public SportLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SportLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Replaces the inherited renderer field with the custom renderer before any data is drawn.
        mRenderer = new SportLineRenderer(this, mAnimator, mViewPortHandler);
        setRenderer(mRenderer);

        // Widens the plot margins beyond the library defaults; the hand-drawn x labels sit 8dp
        // above the view's bottom edge, and y label text starts at x 0.
        setExtraTopOffset(20);
        setExtraBottomOffset(18);
        setExtraLeftOffset(30);
        setExtraRightOffset(10);

        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setColor(Color.parseColor("#999999"));
        mPaintText.setTextSize(UIHelper.dp2px(10));
        mPaintText.setStrokeWidth(1);
        mScaleLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScaleLinePaint.setColor(Color.parseColor("#EEEEEE"));
        mScaleLinePaint.setStrokeWidth(UIHelper.dp2px(1));
        mScaleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScaleTextPaint.setColor(Color.parseColor("#999999"));
        mScaleTextPaint.setStrokeWidth(UIHelper.dp2px(1));
        mScaleTextPaint.setTextSize(UIHelper.dp2px(10));
    }

    /**
     * 只画x轴坐标
     */
    private void drawXLabel(Canvas canvas) {
        // Refreshes textWidth before positioning; every label is offset using the widest x label.
        getTextWidth();
        Transformer leftTransformer = getTransformer(YAxis.AxisDependency.LEFT);
        float y = mViewHeight - UIHelper.dp2px(8);
        for (int i = 0; i < mXLabels.size(); i++) {
            SportScaleLabel label = mXLabels.get(i);
            // Only the pixel x is used. The value is truncated to int first, so a label at 3.7 is
            // placed at x 3, and the y argument 1 has no effect on x.
            MPPointD mpPointD = leftTransformer.getPixelForValues((int) label.getValue(), 1);
            // Every label is shifted by half the widest label's width, so a label narrower than
            // the widest one sits left of its exact point.
            float x = (float) mpPointD.x - textWidth / 2;
            canvas.drawText(label.getText(), x, y, mPaintText);
        }

    }

    /**
     * 只画y轴坐标
     */
    private void drawYLabel(Canvas canvas) {
        // Despite its name this is the x coordinate 0: each guide line runs the full view width,
        // and its text starts at the left edge.
        float top = 0;
        float right = mViewWidth;
        float paddingTop = UIHelper.dp2px(2);
        for (SportScaleLabel label : mYLabels) {
            float y = getY(label.getValue());
            canvas.drawLine(top, y, right, y, mScaleLinePaint);
            // The text baseline sits 2dp above its guide line.
            canvas.drawText(label.getText(), top, y - paddingTop, mScaleTextPaint);
        }

    }

    /**
     * Width of the widest x label measured so far. It only grows, because getTextWidth takes the
     * max with the old value and never resets it.
     */
    private float textWidth;

    private void getTextWidth() {
        for (SportScaleLabel label : mXLabels) {
            textWidth = Math.max(textWidth, mPaintText.measureText(label.getText()));
        }
    }

    private float getY(float value) {
        // The x value 1 is arbitrary; only the pixel y for the given value is returned.
        MPPointD mpPointD = getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(1, value);
        return (float) mpPointD.y;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Guide lines and labels are painted first, so the chart content drawn by super covers
        // them.
        drawYLabel(canvas);
        drawXLabel(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
    }

    /**
     * Each call adds another data set to the shared line data without removing earlier ones, so
     * repeated calls draw several lines. A color of 0 keeps the data set's default color. Fill is
     * used only when the inherited mFillDrawable is set.
     */
    public void setData(List<Entry> values, int color) {
        LineDataSet set1;
        set1 = new LineDataSet(values, "");
        set1.setDrawCircles(false);
        set1.setLineWidth(1f);
        if (color != 0) {
            set1.setCircleColor(color);
            set1.setColor(color);
        }
        if (mFillDrawable != null) {
            set1.setDrawFilled(true);
            set1.setFillDrawable(mFillDrawable);
        }

        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        mLineData.addDataSet(set1);
        mLineData.setDrawValues(false);
        setData(mLineData);
        invalidate();
    }


    /**
     * Does not invalidate; the new labels appear on the next draw.
     */
    public void setXLabels(List<SportScaleLabel> XLabels) {
        this.mXLabels = XLabels;
    }

    /**
     * Fixes the x axis to min..max instead of letting it follow the data's own extent.
     */
    public void setXRange(float min, float max) {
        XAxis xAxis = getXAxis();
        xAxis.setAxisMinimum(min);
        xAxis.setAxisMaximum(max);
    }

    public void setYLabels(List<SportScaleLabel> YLabels) {
        this.mYLabels = YLabels;
    }

    public static class SportScaleLabel {

        private final float value;
        private final String text;

        /**
         * The text is the value truncated toward zero, so 12.9 becomes "12" and -0.5 becomes "0".
         */
        public SportScaleLabel(float value) {
            this.value = value;
            this.text = (int) value + "";
        }

        public SportScaleLabel(float value, String text) {
            this.value = value;
            this.text = text;
        }


        public String getText() {
            return text;
        }

        public float getValue() {
            return value;
        }
    }
}
