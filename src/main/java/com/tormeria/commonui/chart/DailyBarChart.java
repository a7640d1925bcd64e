/*
 * Draws a 24-hour bar chart on a hand-drawn backdrop: dashed vertical guides at each quarter of
 * the width, a solid baseline above a bottom text strip, two horizontal marking lines, and hour
 * labels 0, 6, 12, 18 and 24, each followed by a unit string. onDraw paints this backdrop first
 * and then lets the library draw the bars on top, using view sizes cached in onSizeChanged.
 * setData first adds a transparent placeholder set with one zero bar per hour, then adds any real
 * entries, and rebuilds the shared BarData.
 */
package com.tormeria.commonui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.tormeria.commonui.R;
import com.tormeria.commonui.chart.data.BarChartData;
import com.tormeria.commonui.chart.renderer.RoundTopBarRenderer;
import com.tormeria.commonui.utils.DrawTextUtils;
import com.tormeria.commonui.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class DailyBarChart extends BaseBarChart {

    private int mBarColor;
    private BarChartData mBarChartData;
    private final Paint mLinePaint;
    private final Paint mLinePaint2;
    private final Paint mTextPaint;
    private final Paint mYTextPaint;
    private final Paint mYLinePaint;
    private int mViewWidth;
    private int mViewHeight;
    /**
     * Height in pixels kept at the bottom for the hour labels; the guides and the baseline stop at
     * this line.
     */
    private int bottomOffset = UIHelper.dp2px(16);
    private String timeUnit = "";
    /**
     * Labels go at five evenly spaced positions across the full width.
     */
    private String hourLabels[] = new String[]{"0", "6", "12", "18", "24"};

    public DailyBarChart(Context context) {
        this(context, null);
    }

    public DailyBarChart(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DailyBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // These offsets are in dp; the 16 dp bottom offset matches bottomOffset, which keeps the
        // bars above the label strip.
        setExtraTopOffset(2);
        setExtraBottomOffset(16);

        // Round-topped bars are the default here; a later setBarType call replaces the renderer.
        setRenderer(new RoundTopBarRenderer(this, mAnimator, mViewPortHandler));
        setNoDataText("");

        // Runs after the base initView and replaces its 23.5 maximum with 24.5.
        initRange();
        initBarWidth();


        int textSize = UIHelper.dp2px(10);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(Color.parseColor("#DDDDDD"));
        mLinePaint.setStrokeWidth(UIHelper.dp2px(1));
        mLinePaint.setStyle(Paint.Style.STROKE);
        // Dashes of 10 px followed by 5 px gaps, used for the vertical guides.
        mLinePaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));


        mLinePaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint2.setColor(Color.parseColor("#DDDDDD"));
        mLinePaint2.setStrokeWidth(UIHelper.dp2px(1));
        mLinePaint2.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#999999"));
        mTextPaint.setStrokeWidth(UIHelper.dp2px(1));
        mTextPaint.setTextSize(textSize);

        mYTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mYTextPaint.setColor(Color.parseColor("#999999"));
        mYTextPaint.setStrokeWidth(UIHelper.dp2px(1));
        mYTextPaint.setTextSize(UIHelper.dp2px(9));

        mYLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mYLinePaint.setColor(Color.parseColor("#F2F2F2"));
        mYLinePaint.setStrokeWidth(UIHelper.dp2px(1));


        // Unit string appended to each hour label.
        timeUnit = context.getString(R.string.tip_21_1216_01);
    }

    /**
     * Builds 24 transparent zero-height bars at x = 0..23, so every hour has an entry even when
     * the real data is sparse.
     */
    private BarDataSet createXScaleData() {
        List<BarEntry> lineEntries = new ArrayList<>();
        for (int index = 0; index <= 23; index++) {
            BarEntry entry = new BarEntry((float) index, (float) 0);
            lineEntries.add(entry);
        }

        BarDataSet lineDataSet = new BarDataSet(lineEntries, "");
        lineDataSet.setDrawIcons(false);
        lineDataSet.setColor(Color.TRANSPARENT);
        return lineDataSet;
    }

    private void drawLines(Canvas canvas) {
        // mViewWidth / 4 is integer division, so the remainder is dropped: for a width of 1001
        // each step is 250. The last guide is drawn separately at the full width.
        float w = mViewWidth / 4;

        canvas.drawLine(0, 0, 0, mViewHeight - bottomOffset, mLinePaint);
        canvas.drawLine(w * 1, 0, w * 1, mViewHeight - bottomOffset, mLinePaint);
        canvas.drawLine(w * 2, 0, w * 2, mViewHeight - bottomOffset, mLinePaint);
        canvas.drawLine(w * 3, 0, w * 3, mViewHeight - bottomOffset, mLinePaint);
        canvas.drawLine(mViewWidth, 0, mViewWidth, mViewHeight - bottomOffset, mLinePaint);

        canvas.drawLine(0, mViewHeight - bottomOffset, mViewWidth, mViewHeight - bottomOffset, mLinePaint2);
    }

    private void drawMarking(Canvas canvas) {
        // Midpoint of the plot area above the label strip; with a height of 200 and a bottomOffset
        // of 48 px, middle is 76.
        float middle = (mViewHeight - bottomOffset) / 2f;
        canvas.drawLine(0, 0, mViewWidth, 0, mYLinePaint);
        canvas.drawLine(0, middle, mViewWidth, middle, mYLinePaint);
    }

    private void drawTimes(Canvas canvas) {
        float w = mViewWidth / 4;
        // The label baseline sits 4 px above the view bottom, inside the bottomOffset strip.
        int bottom = mViewHeight - 4;
        // The first label is left-aligned at x 0 and the last is right-aligned at the edge, so
        // neither runs past the view; the middle three are centred on their guides.
        canvas.drawText(hourLabels[0] + timeUnit, 0, bottom, mTextPaint);
        String text1 = hourLabels[1] + timeUnit;
        canvas.drawText(text1, w - DrawTextUtils.getTextWidth(text1, mTextPaint) / 2, bottom, mTextPaint);
        String text2 = hourLabels[2] + timeUnit;
        canvas.drawText(text2, w * 2 - DrawTextUtils.getTextWidth(text2, mTextPaint) / 2, bottom, mTextPaint);
        String text3 = hourLabels[3] + timeUnit;
        canvas.drawText(text3, w * 3 - DrawTextUtils.getTextWidth(text3, mTextPaint) / 2, bottom, mTextPaint);
        String text4 = hourLabels[4] + timeUnit;
        float textWidth = DrawTextUtils.getTextWidth(text4, mTextPaint);
        canvas.drawText(text4, mViewWidth - textWidth, bottom, mTextPaint);
    }

    private void initBarWidth() {
        mBarData.setBarWidth(0.3f);
    }

    private void initRange() {
        XAxis xAxis = getXAxis();
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(24.5f);
    }

    public BarChartData getBarChartData() {
        return mBarChartData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The backdrop is drawn before super.onDraw, so the bars and other library content paint
        // over the guides.
        drawLines(canvas);
        drawTimes(canvas);
        drawMarking(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These cached sizes drive the backdrop drawing; they stay 0 until the first layout.
        mViewWidth = w;
        mViewHeight = h;
    }

    public void setBarColor(int color) {
        mBarColor = color;
    }

    @Override
    public void setData(BarChartData chartData) {
        mBarChartData = chartData;
        mTime = chartData.getTime();
        // Clears both the placeholder and the previous real set before adding them again, so sets
        // do not pile up across calls.
        mBarData.getDataSets().clear();

        // 添加最底部的
        mBarData.addDataSet(createXScaleData());

        List<BarEntry> lineEntries = chartData.getData();
        // With null or empty entries only the transparent placeholder is added, so no bars show.
        if (lineEntries != null && lineEntries.size() > 0) {
            mBarDataSet = new BarDataSet(lineEntries, "");
            // A bar colour of 0 counts as unset and leaves the data set's default colour.
            if (mBarColor != 0) {
                mBarDataSet.setColor(mBarColor);
            }
            mBarData.addDataSet(mBarDataSet);
        }

        // Per-bar colours from chartData replace the single bar colour set above.
        if (chartData.getColors() != null && chartData.getColors().length > 0 && mBarDataSet != null) {
            mBarDataSet.setColors(chartData.getColors());
        }

        mBarData.setDrawValues(false);
        setData(mBarData);
        invalidate();
    }
}
