/*
 * Renders a bar chart over a fixed x scale, with horizontal scale lines, shaded value ranges, x
 * labels and a vertical indicator that follows touch and snaps to a bar. A type code chosen in
 * setType, and the time passed to setData, pick the x range, labels, bar width and the invisible
 * scale data set, which setData always puts at index 0 of mBarData. Touches and selectIndex move
 * mIndicatorX, then checkAttach or forceAttach snaps it to the nearest entry, stores
 * mSelectedEntry and notifies the OnSelectListener. onDraw paints labels, scale lines, range fills
 * and the indicator under the bars, and range texts over them.
 */
package com.tormeria.commonui.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.tormeria.commonui.chart.data.BarChartData;
import com.tormeria.commonui.chart.data.RangeFill;
import com.tormeria.commonui.chart.data.XAxisLabel;
import com.tormeria.commonui.utils.DrawTextUtils;
import com.tormeria.commonui.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class IndicatorBarChart extends BaseBarChart {
    private final MyGestureDetector mDetector = new MyGestureDetector();
    private final IndicatorDrawHelp mDrawHelp = new IndicatorDrawHelp();
    private OnSelectListener mSelectListener;
    private int mType = 0;
    /**
     * Pixel x of the indicator line, written by touches, selectIndex and the snapping methods.
     */
    private float mIndicatorX;
    private XAxisLabel[] mLabels = XAxisLabel.DAY_LABELS;
    private int mViewHeight;
    private int mViewWidth;
    private BarChartData mBarChartData;
    /**
     * Values of the horizontal scale lines drawn by drawScale; empty until setCustomLabel is
     * called.
     */
    private float[] mScaleArr = new float[]{};
    private float mPaddingStart;
    private float mPaddingEnd;
    private float mDrawStart;
    private float mDrawEnd;
    private boolean isForceAttach = false;
    /**
     * Largest pixel distance at which forceAttach snaps to an entry of a data set after index 0.
     */
    private float forceMax = 50f;
    private final Paint mPaintText;
    private final Paint mPaintHighlight;
    private final Paint mScaleLinePaint;
    private final Paint mScaleTextPaint;
    private final Paint mPaintRangeFill;
    private boolean isShowScaleDecimal = false;
    private List<RangeFill> mRangeFills = new ArrayList<>();
    private int mBarColor;
    private int mHighlightColor;
    private float mScaleTextPadding;
    private float labelOffset = UIHelper.dp2px(6);
    /**
     * Width of the widest x label measured so far, kept across calls and label sets.
     */
    private float textWidth;

    private boolean isNoDrawSelect = false;

    public IndicatorBarChart(Context context) {
        this(context, null);
    }

    public IndicatorBarChart(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public IndicatorBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The extra offsets reserve space for the x labels below and the scale texts on the right,
        // drawn by this class outside the content rect.
        setExtraTopOffset(10);
        setExtraBottomOffset(60);
        setExtraLeftOffset(12);
        setExtraRightOffset(30);
        mPaddingStart = UIHelper.dp2px(12);
        mPaddingEnd = UIHelper.dp2px(30);
        mScaleTextPadding = UIHelper.dp2px(2);
        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setColor(Color.parseColor("#999999"));
        mPaintText.setTextSize(UIHelper.dp2px(10));
        mPaintText.setStrokeWidth(1);
        mPaintHighlight = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintHighlight.setColor(Color.parseColor("#333333"));
        mPaintHighlight.setTextSize(UIHelper.dp2px(10));
        mPaintHighlight.setFakeBoldText(true);
        mPaintHighlight.setStrokeWidth(1);
        mScaleLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScaleLinePaint.setColor(Color.parseColor("#EEEEEE"));
        mScaleLinePaint.setStrokeWidth(UIHelper.dp2px(1));
        mScaleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScaleTextPaint.setColor(Color.parseColor("#999999"));
        mScaleTextPaint.setStrokeWidth(UIHelper.dp2px(1));
        mScaleTextPaint.setTextSize(UIHelper.dp2px(10));
        mPaintRangeFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintRangeFill.setColor(Color.parseColor("#EEEEEE"));
        mPaintRangeFill.setStrokeWidth(UIHelper.dp2px(1));
        mPaintRangeFill.setStyle(Paint.Style.FILL);
        mPaintRangeFill.setTextSize(UIHelper.dp2px(10));
        // Adds the x scale set, so the chart spans its x range before any data arrives.
        mBarData.addDataSet(createXScaleData());
    }

    /**
     * Builds one transparent zero-height entry per x slot of the current type, for example x =
     * 1..7 for type 1 or 0..1439 for type 6. checkAttach and forceAttach use these entries as snap
     * targets, even where no real bar exists.
     */
    private BarDataSet createXScaleData() {
        List<BarEntry> list = new ArrayList<>();
        int start = 0;
        int end = 0;
        switch (mType) {
            case 0:
                start = 0;
                end = 23;
                break;
            case 7:
                start = 0;
                end = 23;
                break;
            case 8:
                start = 0;
                end = 23;
                break;
            case 1:
                start = 1;
                end = 7;
                break;
            case 3:
                start = 1;
                end = 12;
                break;
            case 4:
                start = 0;
                end = 48;
                break;
            case 5:
                start = 0;
                end = 288;
                break;
            case 6:
                start = 0;
                end = 1439;
                break;
            default:
                start = 1;
                // Other type codes take one slot per day of the month of mTime.
                end = ChartUtils.getDayCount(mTime);
                break;
        }
        for (int i = start; i <= end; i++) {
            list.add(new BarEntry(i, 0));
        }

        BarDataSet barDataSet = new BarDataSet(list, "");
        barDataSet.setDrawIcons(false);
        barDataSet.setColor(Color.TRANSPARENT);
        return barDataSet;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Labels, scale lines, range fills and the indicator come before super.onDraw, so bars
        // cover them; range texts come after, so they stay readable over the bars.
        drawXLabel(canvas);
        drawScale(canvas);
        //绘制区域填充
        drawRangeFill(canvas);
        RectF contentRect = mViewPortHandler.getContentRect();
        mDrawHelp.drawIndicatorLine(canvas, contentRect.top, contentRect.bottom, mIndicatorX);
        super.onDraw(canvas);
        //绘制区域填充文字
        drawRangeTexT(canvas);
    }

    private void drawXLabel(Canvas canvas) {
        // Updates textWidth before it is used to center and clamp each label.
        getTextWidth();
        Transformer trans = getTransformer(YAxis.AxisDependency.LEFT);
        float y = mViewHeight - UIHelper.dp2px(30);
        float minX = UIHelper.dp2px(2);
        // Keeps labels inside the view: when the right axis shows labels, its padding is also kept
        // free.
        float maxX = getAxisRight().isDrawLabelsEnabled() ? mViewWidth - mPaddingEnd - textWidth : mViewWidth - textWidth;
        for (int i = 0; i < mLabels.length; i++) {
            // Centers the label on the pixel x of its value; y = 1 is passed only because the
            // transformer needs a pair.
            float x0 = (float) trans.getPixelForValues(mLabels[i].getValue(), 1).x - textWidth / 2f;
            if (x0 < minX) {
                x0 = minX;
            }
            if (x0 > maxX) {
                x0 = maxX;
            }
            // getTextYOffset returns 0, so labels are drawn at the same baseline with mPaintText.
            float offsetY = getTextYOffset(x0);
            float labelY = y - offsetY;
            canvas.drawText(mLabels[i].getFormatLabel(), x0, labelY, offsetY != 0 ? mPaintHighlight : mPaintText);
            if (i == 0) {
                // The first label carries the week start day or the year above it
                float topY = labelY - DrawTextUtils.getTextHeight(mPaintText);
                // For type 1 the first day of the week of mTime goes above the first label; for
                // type 3 the year of mTime goes there.
                if (mType == 1) {
                    canvas.drawText(ChartUtils.getDayFromTime(ChartUtils.getWeekFirst(mTime)), x0, topY, offsetY != 0 ? mPaintHighlight : mPaintText);
                } else if (mType == 3) {
                    canvas.drawText(ChartUtils.getYearFromTime(mTime) + "", x0, topY, offsetY != 0 ? mPaintHighlight : mPaintText);
                }
            }
        }
    }

    /**
     * Widens textWidth to the widest label of the current set; it never shrinks here.
     */
    private void getTextWidth() {
        for (XAxisLabel mLabel : mLabels) {
            textWidth = Math.max(textWidth, mPaintText.measureText(mLabel.getFormatLabel()));
        }
    }

    private float getTextYOffset(float x0) {
        return 0;
    }

    private void drawScale(Canvas canvas) {
        for (float scale : mScaleArr) {
            float y = getY(scale);
            canvas.drawLine(mDrawStart, y, mDrawEnd, y, mScaleLinePaint);
            // Without decimals the value is cast to int, so 12.5 is drawn as "12"; the text sits
            // right of mDrawEnd, 10 px below the line.
            canvas.drawText(isShowScaleDecimal ? "" + scale : "" + ((int) scale), mDrawEnd + mScaleTextPadding, y + 10, mScaleTextPaint);
        }
    }


    private void drawRangeFill(Canvas canvas) {
        if (mRangeFills.isEmpty()) {
            return;
        }
        for (RangeFill rangeFill : mRangeFills) {
            // The line is drawn at the max. The filled rect spans from there to the min.
            float maskY = getY(rangeFill.getMax());
            float lowerY = getY(rangeFill.getMin());
            int lineColor = rangeFill.getLineColor();
            int fillColor = rangeFill.getFillColor();
            mPaintRangeFill.setColor(lineColor);
            int lineStyle = rangeFill.getLineStyle();
            // The paint is shared by all range fills, so the path effect is reset each time to
            // keep one dashed range from dashing the next.
            mPaintRangeFill.setPathEffect(null);
            if (lineStyle == 1) {
                // Line style 1 draws dashes of 15 px with 5 px gaps.
                mPaintRangeFill.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));
            }
            //画线
            canvas.drawLine(mDrawStart, maskY, mDrawEnd, maskY, mPaintRangeFill);
            //画区域
            mPaintRangeFill.setColor(fillColor);
            canvas.drawRect(mDrawStart, maskY, mDrawEnd, lowerY, mPaintRangeFill);
        }
    }

    /**
     * Repeats the per-range paint setup of drawRangeFill, then draws only text, so the text lands
     * above the bars painted by super.onDraw.
     */
    private void drawRangeTexT(Canvas canvas) {
        if (mRangeFills.isEmpty()) {
            return;
        }
        for (RangeFill rangeFill : mRangeFills) {
            int max = (int) rangeFill.getMax();
            float maskY = getY(rangeFill.getMax());
            float lowerY = getY(rangeFill.getMin());
            int lineColor = rangeFill.getLineColor();
            int fillColor = rangeFill.getFillColor();
            mPaintRangeFill.setColor(lineColor);
            int lineStyle = rangeFill.getLineStyle();
            mPaintRangeFill.setPathEffect(null);
            if (lineStyle == 1) {
                mPaintRangeFill.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));
            }
            if (!TextUtils.isEmpty(rangeFill.getRangText())) {
                mPaintRangeFill.setColor(rangeFill.getRangTextColor());
                // A custom text is drawn inside the chart, 25 times mScaleTextPadding (50 dp) left
                // of mDrawEnd and 15 px below the range line.
                canvas.drawText(rangeFill.getRangText(), mDrawEnd - mScaleTextPadding * 25, maskY + 15, mPaintRangeFill);
            } else {
                //画文字
                canvas.drawText(rangeFill.isInteger() ? "" + max : "" + rangeFill.getMax(), mDrawEnd + mScaleTextPadding, maskY + 10, mPaintRangeFill);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        // The drawing span runs from 12 dp to 30 dp before the right edge, matching the extra left
        // and right offsets.
        mDrawStart = mPaddingStart;
        mDrawEnd = mViewWidth - mPaddingEnd;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Passes the detector's result on, so a true result stops parent views from intercepting
        // this gesture.
        requestDisallowInterceptTouchEvent(mDetector.onTouch(event));
        mIndicatorX = event.getX();
        // Clamps the indicator to the span from 0 to the start of the right padding.
        if (mIndicatorX < 0) {
            mIndicatorX = 0;
        } else if (mIndicatorX > mViewWidth - mPaddingEnd) {
            mIndicatorX = mViewWidth - mPaddingEnd;
        }
        // On ACTION_DOWN the indicator follows the finger without snapping; later events snap it
        // to an entry.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            checkAttach();
        }
        invalidate();
        // Every event is consumed so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Finds the scale entry whose pixel x is closest to mIndicatorX, then, if a second data set
     * exists, the entry of that set at the same x. The indicator moves to the chosen entry and the
     * listener gets its x as an int.
     */
    private void checkAttach() {
        if (isForceAttach) {
            forceAttach();
            return;
        }
        BarData barData = this.getData();
        if (barData != null) {
            List<IBarDataSet> dataSets = barData.getDataSets();
            Transformer trans = getTransformer(YAxis.AxisDependency.LEFT);
            // Index 0 is the x scale set added by setData, so every slot of the range can be
            // chosen.
            IBarDataSet dataSet = dataSets.get(0);
            BarEntry closestEntry = null;
            float distance = Float.MAX_VALUE;
            IBarDataSet barDataSet = null;
            if (dataSets.size() > 1) {
                barDataSet = dataSets.get(1);
            }
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                BarEntry e = dataSet.getEntryForIndex(i);
                MPPointD position = trans.getPixelForValues(e.getX(), e.getY());
                float d = Math.abs(((float) position.x - mIndicatorX));
                // Strict comparison keeps the first of two equally distant entries.
                if (distance > d) {
                    distance = d;
                    closestEntry = e;
                }
            }
            mSelectedEntry = closestEntry;
            if (closestEntry != null) {
                if (barDataSet != null) {
                    for (int i = 0; i < barDataSet.getEntryCount(); i++) {
                        BarEntry entry = barDataSet.getEntryForIndex(i);
                        // If several entries share that x, the last one wins.
                        if ((entry.getX() == closestEntry.getX())) {
                            mSelectedEntry = entry;
                        }
                    }
                }
                MPPointD position = trans.getPixelForValues(mSelectedEntry.getX(), mSelectedEntry.getY());
                mIndicatorX = (float) position.x;
                if (mSelectListener != null) {
                    mSelectListener.onSelect((int) mSelectedEntry.getX(), mSelectedEntry);
                }
            }
        }
    }

    /**
     * Snaps only to entries of data sets after index 0 that lie within forceMax pixels of the
     * indicator; for an indicator at 300 px, entries at 280 and 360 px give 20 and 60, so the 280
     * one wins.
     */
    private void forceAttach() {
        BarData barData = this.getData();
        List<IBarDataSet> dataSets = barData.getDataSets();
        Transformer trans = getTransformer(YAxis.AxisDependency.LEFT);
        BarEntry attachEntry = null;
        if (dataSets.size() > 1) {
            float attachDistance = Float.MAX_VALUE;
            for (int i = 1; i < dataSets.size(); i++) {
                IBarDataSet dataSet = dataSets.get(i);
                for (int j = 0; j < dataSet.getEntryCount(); j++) {
                    BarEntry e = dataSet.getEntryForIndex(j);
                    MPPointD position = trans.getPixelForValues(e.getX(), e.getY());
                    float d = Math.abs(((float) position.x - mIndicatorX));
                    if (d > forceMax) {
                        continue;
                    }
                    if (attachDistance > d) {
                        attachDistance = d;
                        attachEntry = e;
                    }
                }
            }
        }
        if (attachEntry != null) {
            mSelectedEntry = attachEntry;
            MPPointD position = trans.getPixelForValues(attachEntry.getX(), mSelectedEntry.getY());
            mIndicatorX = (float) position.x;
            if (mSelectListener != null) {
                mSelectListener.onSelect((int) mSelectedEntry.getX(), mSelectedEntry);
            }
        } else {
            // Nothing close enough in the data sets, fall back to the x scale set
            BarEntry closestEntry = null;
            float distance = Float.MAX_VALUE;
            IBarDataSet dataSet = dataSets.get(0);
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                BarEntry e = dataSet.getEntryForIndex(i);
                MPPointD position = trans.getPixelForValues(e.getX(), e.getY());
                float d = Math.abs(((float) position.x - mIndicatorX));
                if (distance > d) {
                    distance = d;
                    closestEntry = e;
                }
            }
            mSelectedEntry = closestEntry;
            if (mSelectListener != null) {
                mSelectListener.onSelect((int) closestEntry.getX(), mSelectedEntry);
            }
        }
    }

    public BarEntry getSelectedEntry() {
        return mSelectedEntry;
    }

    public void setSelectListener(OnSelectListener selectListener) {
        mSelectListener = selectListener;
    }

    /**
     * Converts a value to pixel y on the left axis; x = 1 is used only to fill the pair.
     */
    private float getY(float value) {
        if (isVerticalInversion()) {
            // With vertical inversion the value is cast to int first, so 12.7 is reversed as 12.
            value = ChartUtils.reverseWithinRange((int) value, (int) this.getAxisLeft().getAxisMinimum(), (int) this.getAxisLeft().getAxisMaximum());
        }
        Transformer trans = getTransformer(YAxis.AxisDependency.LEFT);
        MPPointD position = trans.getPixelForValues(1, value);
        return (float) position.y;
    }

    public interface OnSelectListener {
        void onSelect(int position, BarEntry entry);
    }

    /**
     * refreshXRange and refreshLabels run here with the old mTime; setData runs them again with
     * the new time, so month based ranges and labels follow time. Bar width is set only here.
     */
    public void setType(int type, long time) {
        mType = type;
        refreshXRange();
        refreshLabels();
        refreshBarWidth();
        // Replaces the shown data with an empty set for the new time.
        setData(new BarChartData(time, null));
        invalidate();
    }

    /**
     * Bar width is a fraction of one x unit, so 0.2 leaves 80 percent of each slot empty.
     */
    private void refreshBarWidth() {
        if (mType == 0) {
            mBarData.setBarWidth(0.2f);
        } else if (mType == 1) {
            mBarData.setBarWidth(0.2f);
        } else if (mType == 3) {
            mBarData.setBarWidth(0.4f);
        } else if (mType == 4) {
            mBarData.setBarWidth(0.2f);
        } else if (mType == 5) {
            mBarData.setBarWidth(0.1f);
        } else if (mType == 6) {
            mBarData.setBarWidth(0.5f);
        } else if (mType == 7) {
            mBarData.setBarWidth(0.4f);
        } else if (mType == 8) {
            mBarData.setBarWidth(0.6f);
        } else {
            mBarData.setBarWidth(0.6f);
        }
    }

    private void refreshLabels() {
        if (mType == 0) {
            mLabels = XAxisLabel.DAY_LABELS;
        } else if (mType == 1) {
            mLabels = XAxisLabel.WEEK_LABELS;
        } else if (mType == 3) {
            mLabels = XAxisLabel.YEAR_LABELS;
        } else if (mType == 4) {
            mLabels = XAxisLabel.DAY_LABELS_HALF_HOUR;
        } else if (mType == 5) {
            mLabels = XAxisLabel.DAY_LABELS_5_MINUTE;
        } else if (mType == 6) {
            mLabels = XAxisLabel.DAY_LABELS_MINUTE;
        } else if (mType == 8) {
            mLabels = XAxisLabel.DAY_LABELS;
        } else if (mType == 7) {
            mLabels = XAxisLabel.DAY_LABELS;
        } else {
            mLabels = XAxisLabel.getMonthLabels(mTime);
        }
    }

    private void refreshXRange() {
        XAxis xAxis = getXAxis();
        if (mType == 0) {
            xAxis.setAxisMinimum(-0.5f);
            xAxis.setAxisMaximum(23.5f);
        } else if (mType == 1) {
            xAxis.setAxisMinimum(0.5f);
            xAxis.setAxisMaximum(7.5f);
        } else if (mType == 3) {
            xAxis.setAxisMinimum(0.5f);
            xAxis.setAxisMaximum(12.5f);
        } else if (mType == 4) {
            xAxis.setAxisMinimum(-0.5f);
            xAxis.setAxisMaximum(48.5f);
        } else if (mType == 5) {
            xAxis.setAxisMinimum(-0.5f);
            xAxis.setAxisMaximum(288.5f);
        } else if (mType == 6) {
            // This type pads 30 units on each side of its 0..1439 slots, where most types pad by
            // half a unit.
            xAxis.setAxisMinimum(-30);
            xAxis.setAxisMaximum(1470);
        } else if (mType == 8) {
            xAxis.setAxisMinimum(-0.5f);
            xAxis.setAxisMaximum(23.5f);
        } else if (mType == 7) {
            xAxis.setAxisMinimum(-0.5f);
            xAxis.setAxisMaximum(23.5f);
        } else  {
            xAxis.setAxisMinimum(0.5f);
            xAxis.setAxisMaximum(ChartUtils.getDayCount(mTime)+0.5f);
        }
    }

    /**
     * The work is posted so it runs after the calls already queued on the view, letting the
     * transformer reflect the current layout.
     */
    public void selectIndex(int index) {
        post(() -> {
            Transformer transformer = getTransformer(YAxis.AxisDependency.LEFT);
            MPPointD position = transformer.getPixelForValues(index, 1);
            mIndicatorX = (float) position.x;
            checkAttach();
            invalidate();
        });
    }

    public void setCustomLabel(float[] scaleArr) {
        setCustomLabel(scaleArr, false);
    }

    /**
     * Only stores the values; they are drawn on the next onDraw.
     */
    public void setCustomLabel(float[] scaleArr, boolean isShowScaleDecimal) {
        mScaleArr = scaleArr;
        this.isShowScaleDecimal = isShowScaleDecimal;
    }

    public BarChartData getBarChartData() {
        return mBarChartData;
    }

    /**
     * Rebuilds mBarData each call: the x scale set first at index 0, then the given entries, if
     * any, as the data set at index 1.
     */
    @Override
    public void setData(BarChartData data) {
        mBarChartData = data;
        mTime = data.getTime();
        refreshLabels();
        refreshXRange();
        mBarData.getDataSets().clear();
        mBarData.addDataSet(createXScaleData());
        List<BarEntry> barEntries = data.getData();
        if (barEntries != null && barEntries.size() > 0) {
            // Inversion rewrites each value in the array returned by getYVals, reversed within min
            // and max; entries whose getYVals is null are left unchanged.
            if (isVerticalInversion()) {
                for (BarEntry entry : barEntries) {
                    float[] vals = entry.getYVals();
                    if (vals == null) {
                        continue;
                    }
                    for (int i = 0; i < vals.length; i++) {
                        vals[i] = ChartUtils.reverseWithinRange((int) vals[i], (int) min, (int) max);
                    }
                }
            }
            mBarDataSet = new BarDataSet(barEntries, "");
            // A bar color of 0 leaves the data set's default color in place.
            if (mBarColor != 0) {
                mBarDataSet.setColor(mBarColor);
                mBarDataSet.setHighLightColor(mHighlightColor);
            }
            mBarData.addDataSet(mBarDataSet);
        }
        // Colors from the data replace the single bar color when both are given.
        if (data.getColors() != null && data.getColors().length > 0 && mBarDataSet != null) {
            mBarDataSet.setColors(data.getColors());
        }

        mBarData.setDrawValues(false);
        setData(mBarData);
        // Snaps the current indicator to the new data and notifies the listener.
        checkAttach();
        invalidate();
    }

    /**
     * Appends another data set after those already in mBarData, which forceAttach also searches
     * when forced attach is on.
     */
    public void addData(List<BarEntry> barEntries, int color) {
        if (barEntries != null && barEntries.size() > 0) {
            BarDataSet barDataSet = new BarDataSet(barEntries, "");
            if (mBarColor != 0) {
                barDataSet.setColor(color);
            }
            mBarData.addDataSet(barDataSet);
        }
        mBarData.setDrawValues(false);
        setData(mBarData);
        checkAttach();
        invalidate();
    }

    public void addData(List<BarEntry> barEntries, int color, int highlightColor) {
        if (barEntries != null && barEntries.size() > 0) {
            BarDataSet barDataSet = new BarDataSet(barEntries, "");
            if (mBarColor != 0) {
                barDataSet.setColor(color);
                barDataSet.setHighLightColor(highlightColor);
            }
            mBarData.addDataSet(barDataSet);
        }
        mBarData.setDrawValues(false);
        setData(mBarData);
        checkAttach();
        invalidate();
    }

    /**
     * When true, checkAttach defers to forceAttach on every later snap.
     */
    public void setForceAttach(boolean forceAttach) {
        isForceAttach = forceAttach;
    }

    public void setBarColor(int barColor) {
        this.mBarColor = barColor;
    }

    public void setHighlightColor(int highlightColor) {
        mHighlightColor = highlightColor;
    }

    public void setIndicatorColor(int color) {
        mDrawHelp.setIndicatorColor(color);
    }

    /**
     * Range fills are read on each draw, so the next onDraw shows added or cleared ranges.
     */
    public void addRangFill(RangeFill rangeFill) {
        mRangeFills.add(rangeFill);
    }

    public void clearRangeFill() {
        mRangeFills.clear();
    }

    /**
     * Only stored and returned here.
     */
    public void setNoDrawSelect(boolean noDrawSelect) {
        isNoDrawSelect = noDrawSelect;
    }

    public boolean isNoDrawSelect() {
        return isNoDrawSelect;
    }
}
