/*
 * A line chart built on MPAndroidChart with a vertical indicator that the user drags or sets from
 * code. The indicator snaps to a nearby data point and the choice is reported through
 * OnSelectListener. Data set 0 is always an invisible x-scale set with one zero-valued entry per
 * integer x for the current type. setData puts the main line at index 1, and addData appends
 * further sets after it. mType chooses the x-scale range, the axis limits and the bottom labels
 * together. onDraw paints the grid, labels, range bands and indicator under the library's lines,
 * then the selection circles above them.
 */
package com.tormeria.commonui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.tormeria.commonui.chart.data.LineChartData;
import com.tormeria.commonui.chart.data.RangeFill;
import com.tormeria.commonui.chart.data.ScaleLabel;
import com.tormeria.commonui.chart.data.XAxisLabel;
import com.tormeria.commonui.chart.renderer.MyLineRenderer;
import com.tormeria.commonui.utils.DrawTextUtils;
import com.tormeria.commonui.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class IndicatorLineChart extends BaseLineChart {

    public static final int CIRCLE_DRAW_STYLE_SOLID = 1;
    public static final int CIRCLE_DRAW_STYLE_HOLLOW = 2;

    private final MyGestureDetector mDetector = new MyGestureDetector();
    /**
     * Draws the vertical indicator line across the content rect; setIndicatorColor forwards its
     * color here.
     */
    private final IndicatorDrawHelp mDrawHelp = new IndicatorDrawHelp();

    /**
     * Horizontal pixel band used for grid lines, range bands and touch clamping. It is set in
     * onSizeChanged and stays 0 until the first size change.
     */
    private float mDrawStart;
    private float mDrawEnd;

    /**
     * Entry from a data set other than set 0 that the indicator is attached to. It is null when
     * the indicator only snapped to the x-scale set.
     */
    private Entry mSelectedEntry;

    /**
     * Pixel x of the indicator line, in view coordinates.
     */
    private float mIndicatorX;

    /**
     * Pixel radius for attaching to a point of a data set with index 1 or higher in checkAttach.
     * It is raw pixels, not dp.
     */
    private float minAttach = 30f;
    /**
     * Pixel tolerance for snapping to the x-scale set. This starting value is replaced by the
     * width of one x unit in setData and onSizeChanged.
     */
    private float minMatch = 10f;

    private int mViewWidth;
    private int mViewHeight;

    private OnSelectListener mSelectListener;
    private boolean isSelectMutable = false;
    private boolean isDrawCircle = false;
    private int drawCircleStyle = CIRCLE_DRAW_STYLE_SOLID;

    private List<RangeFill> mRangeFills = new ArrayList<>();
    /**
     * Default values for the horizontal grid lines. These are replaced by either setCustomLabel
     * overload.
     */
    private ScaleLabel[] mScaleLabels = {
            new ScaleLabel(40), new ScaleLabel(85), new ScaleLabel(130), new ScaleLabel(175), new ScaleLabel(220)
    };

    private XAxisLabel[] mLabels = XAxisLabel.DAY_LABELS_MINUTE;

    /**
     * createXScaleData runs in the constructor and reads this, so the initial scale set spans x
     * 0..1439, which matches the default minute labels.
     */
    private int mType = 6;

    /**
     * Seconds since the epoch. It is passed to ChartUtils to build month labels, the day count and
     * the first-label captions.
     */
    protected long mTime = System.currentTimeMillis() / 1000;

    /**
     * Widest bottom label measured so far. It is never reset, so it keeps the maximum across every
     * label set used since creation.
     */
    private float textWidth;
    private float labelOffset = UIHelper.dp2px(6);

    private boolean isSmooth = false;
    private boolean isNoDrawSelect = false;

    /**
     * Same dp values as the extra left and right offsets below, so the drawing band lines up with
     * those margins.
     */
    private float mPaddingStart;
    private float mPaddingEnd;
    private float mScaleTextPadding;
    private float mSelectedRadius;
    private float mSelectedRadiusBg;

    private final Paint mPaintText;
    private final Paint mScaleLinePaint;
    private final Paint mPaintRangeFill;
    private final Paint mScaleTextPaint;
    private final Paint mPaintHighlight;
    private final Paint mPaintSelected;
    private final Paint mPaintSelectedBg;

    public IndicatorLineChart(Context context) {
        this(context, null);
    }

    public IndicatorLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public IndicatorLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Replaces the default line renderer before any data is set.
        this.setRenderer(new MyLineRenderer(this, mAnimator, mViewPortHandler));
        setExtraTopOffset(10);
        setExtraBottomOffset(60);
        setExtraLeftOffset(24);
        setExtraRightOffset(30);
        mPaddingStart = UIHelper.dp2px(24);
        mPaddingEnd = UIHelper.dp2px(30);
        mScaleTextPadding = UIHelper.dp2px(2);
        mSelectedRadius = UIHelper.dp2px(4);
        mSelectedRadiusBg = UIHelper.dp2px(5);
        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setColor(Color.parseColor("#999999"));
        mPaintText.setTextSize(UIHelper.dp2px(10));
        mPaintText.setStrokeWidth(1);

        mScaleLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScaleLinePaint.setColor(Color.parseColor("#EEEEEE"));
        mScaleLinePaint.setStrokeWidth(UIHelper.dp2px(1));

        mPaintRangeFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintRangeFill.setColor(Color.parseColor("#EEEEEE"));
        mPaintRangeFill.setStrokeWidth(UIHelper.dp2px(1));
        mPaintRangeFill.setStyle(Paint.Style.FILL);
        mPaintRangeFill.setTextSize(UIHelper.dp2px(10));

        mScaleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScaleTextPaint.setColor(Color.parseColor("#999999"));
        mScaleTextPaint.setStrokeWidth(UIHelper.dp2px(1));
        mScaleTextPaint.setTextSize(UIHelper.dp2px(10));

        mPaintHighlight = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintHighlight.setColor(Color.parseColor("#333333"));
        mPaintHighlight.setTextSize(UIHelper.dp2px(10));
        mPaintHighlight.setFakeBoldText(true);
        mPaintHighlight.setStrokeWidth(1);

        mPaintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintSelected.setStyle(Paint.Style.FILL);
        mPaintSelected.setStrokeWidth(UIHelper.dp2px(1));
        mPaintSelected.setColor(Color.parseColor("#FC3159"));

        mPaintSelectedBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintSelectedBg.setStyle(Paint.Style.FILL);
        mPaintSelectedBg.setStrokeWidth(UIHelper.dp2px(1));
        mPaintSelectedBg.setColor(Color.parseColor("#ffffff"));

        // The x-scale set goes in first, so it holds index 0 before any line is added.
        mLineData.addDataSet(createXScaleData());
        setData(mLineData);
    }

    /**
     * Grows textWidth to the widest formatted label in mLabels, measured with mPaintText.
     */
    private void getTextWidth() {
        for (XAxisLabel mLabel : mLabels) {
            textWidth = Math.max(textWidth, mPaintText.measureText(mLabel.getFormatLabel()));
        }
    }

    /**
     * Treats the argument as an x value and moves the indicator there. post defers the work to the
     * message queue, so the transformer is used after pending layout. Unlike touch input, the
     * pixel is not clamped to the drawing band.
     */
    public void selectIndex(int time) {
        post(() -> {
            Transformer transformer = getTransformer(YAxis.AxisDependency.LEFT);
            MPPointD pixel = transformer.getPixelForValues(time, 1);
            mIndicatorX = (float) pixel.x;
            checkAttach();
            invalidate();
        });
    }

    /**
     * Snaps mIndicatorX and updates mSelectedEntry. It first looks for any point within minAttach
     * on sets 1 and up, then falls back to the nearest scale tick in set 0, reporting a null entry
     * in that case.
     */
    private void checkAttach() {
        // types 1, 2 and 3 always snap to the nearest point
        if (mType == 1 || mType == 2 || mType == 3) {
            forceAttach();
            return;
        }
        List<ILineDataSet> sets = getData().getDataSets();
        // Nothing is attached when no set exists; mSelectedEntry keeps its old value.
        if (sets == null || sets.size() == 0) return;
        Transformer transformer = getTransformer(YAxis.AxisDependency.LEFT);
        // Index 0 is the transparent x-scale set, not a drawn line.
        ILineDataSet lineData = sets.get(0);
        if (sets.size() > 1) {
            for (int i = 1; i < sets.size(); i++) {
                ILineDataSet ll = sets.get(i);
                YAxis axisLeft = getAxisLeft();
                float axisMaximum = axisLeft.getAxisMaximum();
                float axisMinimum = axisLeft.getAxisMinimum();
                // Sets are searched in index order and entries from last to first. The first hit
                // within minAttach wins, even if a closer point lies later in the search.
                for (int j = ll.getEntryCount() - 1; j >= 0; j--) {
                    Entry entryForIndex = ll.getEntryForIndex(j);
                    // Points outside the left axis range are not on screen, so they cannot be
                    // attached.
                    if (entryForIndex.getY() > axisMaximum) continue;
                    if (entryForIndex.getY() < axisMinimum) continue;
                    MPPointD pixel = transformer.getPixelForValues(entryForIndex.getX(), entryForIndex.getY());
                    if (Math.abs(pixel.x - mIndicatorX) < minAttach) {
                        mSelectedEntry = entryForIndex;
                        mIndicatorX = (float) pixel.x;
                        if (mSelectListener != null) {
                            mSelectListener.onSelect((int) (entryForIndex.getX()), mSelectedEntry);
                        }
                        return;
                    }
                }
            }
        }
        // 检查主线数据
        mSelectedEntry = null;
        // The scale set has an entry at every integer x, and entries are spaced exactly minMatch
        // pixels apart. Two ticks can therefore fall within range, and the backward scan takes the
        // one with the higher index. For example, with ticks at 100 and 110 px and the indicator
        // at 105, both differ by 5 < 10, and the one at 110 is chosen.
        for (int i = lineData.getEntryCount() - 1; i >= 0; i--) {
            Entry entryForIndex = lineData.getEntryForIndex(i);
            MPPointD pixel = transformer.getPixelForValues(entryForIndex.getX(), entryForIndex.getY());
            if (Math.abs(pixel.x - mIndicatorX) < minMatch) {
                mIndicatorX = (float) pixel.x;
                if (mSelectListener != null) {
                    mSelectListener.onSelect((int) (entryForIndex.getX()), mSelectedEntry);
                }
                break;
            }
        }
    }

    /**
     * Used for types 1, 2 and 3. It moves the indicator to the x-scale tick nearest in pixels,
     * then picks the entry of set 1 with the same x. It expects set 0 to exist, which the
     * constructor and setData ensure.
     */
    private void forceAttach() {
        List<ILineDataSet> sets = getData().getDataSets();
        Transformer transformer = getTransformer(YAxis.AxisDependency.LEFT);
        ILineDataSet mainSet = sets.get(0);
        ILineDataSet subSet = null;
        if (sets.size() > 1) {
            subSet = sets.get(1);
        }

        float nearest = Float.MAX_VALUE;
        Entry nearestEntry = null;

        // The strict comparison keeps the earlier entry when two are equally close.
        for (int i = 0; i < mainSet.getEntryCount(); i++) {
            Entry e = mainSet.getEntryForIndex(i);
            MPPointD pixel = transformer.getPixelForValues(e.getX(), e.getY());
            float diff = Math.abs((float) pixel.x - mIndicatorX);
            if (nearest > diff) {
                nearest = diff;
                nearestEntry = e;
            }
        }
        if (nearestEntry != null) {
            /* 找到有数据的最近点 */
            MPPointD pixel = transformer.getPixelForValues(nearestEntry.getX(), nearestEntry.getY());
            mIndicatorX = (float) pixel.x;
            mSelectedEntry = null;
            if (subSet != null) {
                // The loop does not stop at a match, so the last entry of set 1 with that x is
                // kept. It stays null when set 1 has none.
                for (int k = 0; k < subSet.getEntryCount(); k++) {
                    Entry e = subSet.getEntryForIndex(k);
                    if (e.getX() == nearestEntry.getX()) {
                        mSelectedEntry = e;
                    }
                }

            }
            if (mSelectListener != null) {
                mSelectListener.onSelect((int) (nearestEntry.getX()), mSelectedEntry);
            }
        }
    }

    /**
     * Order sets the layers: grid, bottom labels, range bands and indicator line sit under the
     * library's lines, and the selection circles are painted last on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawScale(canvas);
        drawXLabel(canvas);
        drawRangeFill(canvas);
        RectF contentRect = mViewPortHandler.getContentRect();
        mDrawHelp.drawIndicatorLine(canvas, contentRect.top, contentRect.bottom, mIndicatorX);
        super.onDraw(canvas);
        drawSelect(canvas);
    }

    private float getTextYOffset(float px) {
        return 0;
    }

    /**
     * Draws mLabels along the bottom, each left-aligned at its x pixel minus half of textWidth.
     * The position is kept between 2dp from the left edge and a right limit, so labels stay inside
     * the view.
     */
    private void drawXLabel(Canvas canvas) {
        getTextWidth();
        Transformer transformer = getTransformer(YAxis.AxisDependency.LEFT);
        float offset = UIHelper.dp2px(30);
        // The baseline sits 30dp above the bottom edge of the view, inside the 60dp extra bottom
        // offset.
        float mViewHeight = this.mViewHeight - offset;
        float offsetX = UIHelper.dp2px(2);
        boolean drawLabelsEnabled = getAxisRight().isDrawLabelsEnabled();
        // With right-axis labels on, the right limit also leaves mPaddingEnd. For example, a width
        // of 1080 px, 90 px of padding and a 60 px textWidth give 930; without right-axis labels
        // the limit is 1020.
        float last = mViewWidth - mPaddingEnd - textWidth;
        if (!drawLabelsEnabled) {
            last = mViewWidth - textWidth;
        }
        for (int i = 0; i < mLabels.length; i++) {
            MPPointD mpPointD = transformer.getPixelForValues(mLabels[i].getValue(), 1);
            float x = (float) mpPointD.x - textWidth / 2f;
            if (x < offsetX) {
                x = offsetX;
            }

            if (x > last) {
                x = last;
            }

            float yOffset = getTextYOffset(x);
            float requireY = mViewHeight - yOffset;
            canvas.drawText(mLabels[i].getFormatLabel(), x, requireY, yOffset != 0 ? mPaintHighlight : mPaintText);
            // Only for the first label, a second caption goes one text height above it. Type 1
            // shows the day of the first day of the week for mTime, and type 3 shows the year.
            if (i == 0) {
                requireY = requireY - DrawTextUtils.getTextHeight(mPaintText);
                if (mType == 1) {
                    canvas.drawText(ChartUtils.getDayFromTime(ChartUtils.getWeekFirst(mTime)), x, requireY, yOffset != 0 ? mPaintHighlight : mPaintText);
                } else if (mType == 3) {
                    canvas.drawText("" + ChartUtils.getYearFromTime(mTime), x, requireY, yOffset != 0 ? mPaintHighlight : mPaintText);
                }
            }
        }


    }

    /**
     * Draws a ring at the selected entry in mLineColor. In mutable mode it also rings the entry at
     * the same x in every set from index 2 up, each in that set's color.
     */
    private void drawSelect(Canvas canvas) {
        if (mSelectedEntry == null) return;
        if (isNoDrawSelect) {
            return;
        }
        Transformer transformer = getTransformer(YAxis.AxisDependency.LEFT);
        MPPointD pixel = transformer.getPixelForValues(mSelectedEntry.getX(), mSelectedEntry.getY());
        drawCircle(canvas, (float) pixel.x, (float) pixel.y, mLineColor);

        List<ILineDataSet> dataSets = getData().getDataSets();
        if (isSelectMutable && dataSets.size() > 2) {
            for (int i = 2; i < dataSets.size(); i++) {
                ILineDataSet dataSet = dataSets.get(i);
                for (int j = 0; j < dataSet.getEntryCount(); j++) {
                    Entry entryForIndex = dataSet.getEntryForIndex(j);
                    if (entryForIndex.getX() == mSelectedEntry.getX()) {
                        MPPointD pixel2 = transformer.getPixelForValues(entryForIndex.getX(), entryForIndex.getY());
                        drawCircle(canvas, (float) pixel2.x, (float) pixel2.y, dataSet.getColor());
                    }
                }
            }
        }
    }

    /**
     * A white circle of 5dp is drawn first, then a colored 4dp circle over it, which leaves a 1dp
     * white ring. mPaintSelected's color changes on each call.
     */
    private void drawCircle(Canvas canvas, float x, float y, int color) {
        mPaintSelected.setColor(color);
        canvas.drawCircle(x, y, mSelectedRadiusBg, mPaintSelectedBg);
        canvas.drawCircle(x, y, mSelectedRadius, mPaintSelected);
    }


    /**
     * Any touch moves the indicator to the touch x, clamped to the drawing band, then snaps it.
     * Returning true consumes every event, so the whole gesture comes here.
     */
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's answer is passed up the parent chain, deciding whether parents may
        // intercept the rest of the gesture.
        requestDisallowInterceptTouchEvent(mDetector.onTouch(event));
        mIndicatorX = event.getX();
        if (mIndicatorX < mDrawStart) {
            mIndicatorX = mDrawStart;
        } else if (mIndicatorX > mDrawEnd) {
            mIndicatorX = mDrawEnd;
        }
        checkAttach();
        invalidate();
        return true;
    }

    /**
     * Appends an extra line after the existing sets. setData clears all sets, so it must run after
     * setData. If setData had no main data, this set takes index 1 and is treated as set 1 by
     * forceAttach.
     */
    public void addData(List<Entry> entries, int color) {
        LineDataSet set = new LineDataSet(entries, "");
        set.setDrawCircles(false);
        set.setLineWidth(1f);
        // A color of 0 leaves the library's default color on the set.
        if (color != 0) {
            set.setCircleColor(color);
            set.setColor(color);
        }
        if (mFillDrawable != null) {
            set.setDrawFilled(true);
            set.setFillDrawable(mFillDrawable);
        }
        if (isSmooth) {
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        } else {
            set.setMode(LineDataSet.Mode.LINEAR);
        }
        mLineData.addDataSet(set);
        mLineData.setDrawValues(false);
        setData(mLineData);
        checkAttach();
        invalidate();
    }

    /**
     * Neither this nor clearRangeFill invalidates, so the change shows on the next draw.
     */
    public void addRangFill(RangeFill rangeFill) {
        this.mRangeFills.add(rangeFill);
    }

    public void clearRangeFill() {
        mRangeFills.clear();
    }

    /**
     * Rebuilds everything for a new time and series. Labels and axis limits are refreshed, all
     * sets are removed, then set 0 is the fresh scale set and set 1 is the main line. Sets added
     * by addData are removed too.
     */
    public void setData(LineChartData lineChartData) {
        mTime = lineChartData.getTime();
        refreshLabels();
        refreshXRange();
        mLineData.getDataSets().clear();
        mLineData.addDataSet(createXScaleData());

        List<Entry> data = lineChartData.getData();
        // A null or empty list leaves only the scale set, so nothing can attach beyond set 0.
        if (data != null && data.size() > 0) {
            mLineDataSet = new LineDataSet(data, "");
            mLineDataSet.setDrawCircles(false);
            mLineDataSet.setLineWidth(1f);
            if (isSmooth) {
                mLineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            } else {
                mLineDataSet.setMode(LineDataSet.Mode.LINEAR);
            }
            if (mLineColor != 0) {
                mLineDataSet.setColor(mLineColor);
            }
            if (mFillDrawable != null) {
                mLineDataSet.setDrawFilled(true);
                mLineDataSet.setFillDrawable(mFillDrawable);
            }
            mLineData.addDataSet(mLineDataSet);
        }
        mLineData.setDrawValues(false);
        // Passes the rebuilt LineData to the chart, which resolves to the library's LineData
        // overload rather than this method.
        setData(mLineData);
        Transformer transformer = getTransformer(YAxis.AxisDependency.LEFT);
        MPPointD pixel = transformer.getPixelForValues(1, 1);
        MPPointD pixelOffset = transformer.getPixelForValues(2, 1);
        // One x unit in pixels. For example, type 6 spans 1..1439, which is 1438 units; over a
        // 1000 px content width that gives about 0.7 px.
        minMatch = (float) (pixelOffset.x - pixel.x);
        checkAttach();
        invalidate();
    }

    /**
     * Builds the invisible snap targets, one entry with y 0 per integer x, both ends inclusive.
     * For example, type 0 gives x 0..23 (24 entries), type 6 gives 0..1439 (1440 entries), and
     * types 1 and 3 give 1..7 and 1..12.
     */
    private LineDataSet createXScaleData() {
        List<Entry> xData = new ArrayList<>();
        int minX = 1;
        int maxX;
        if (mType == 0) {
            minX = 0;
            maxX = 23;
        } else if (mType == 1) {
            maxX = 7;
        } else if (mType == 3) {
            maxX = 12;
        } else if (mType == 4) {
            maxX = 48;
            minX = 0;
        } else if (mType == 5) {
            maxX = 288;
            minX = 0;
        } else if (mType == 6) {
            minX = 0;
            maxX = 1439;
        } else {
            maxX = ChartUtils.getDayCount(mTime);
        }
        for (int i = minX; i <= maxX; i++) {
            Entry e = new Entry(i, 0);
            xData.add(e);
        }
        LineDataSet xDataSet = new LineDataSet(xData, "");
        xDataSet.setDrawCircles(false);
        xDataSet.setDrawCircleHole(false);
        xDataSet.setDrawIcons(false);
        // A transparent line keeps the set invisible while its entries remain usable for snapping.
        xDataSet.setColor(Color.TRANSPARENT);
        return xDataSet;
    }

    /**
     * Sets fixed x-axis limits for mType. The data range can differ from the axis range; type 0
     * shows 1..24 while its scale data is 0..23. With isDrawCircle, types 1 and 3 and the default
     * branch gain half a unit on each side.
     */
    private void refreshXRange() {
        XAxis xAxis = getXAxis();
        if (mType == 0) {
            xAxis.setAxisMinimum(1f);
            xAxis.setAxisMaximum(24f);
        } else if (mType == 1) {
            xAxis.setAxisMinimum(1f);
            xAxis.setAxisMaximum(7f);
            if (isDrawCircle) {
                xAxis.setAxisMinimum(0.5f);
                xAxis.setAxisMaximum(7.5f);
            }
        } else if (mType == 3) {
            xAxis.setAxisMinimum(1f);
            xAxis.setAxisMaximum(12f);
            if (isDrawCircle) {
                xAxis.setAxisMinimum(0.5f);
                xAxis.setAxisMaximum(12.5f);
            }
        } else if (mType == 4) {
            xAxis.setAxisMinimum(1f);
            xAxis.setAxisMaximum(48f);
        } else if (mType == 5) {
            xAxis.setAxisMinimum(1f);
            xAxis.setAxisMaximum(288f);
        } else if (mType == 6) {
            xAxis.setAxisMinimum(1f);
            if (isDrawCircle) {
                // For type 6 only the left edge is widened, to -20.
                xAxis.setAxisMinimum(-20f);
            }
            xAxis.setAxisMaximum(1439f);
        } else {
            xAxis.setAxisMinimum(1f);
            float maxDay = ChartUtils.getDayCount(mTime);
            xAxis.setAxisMaximum(maxDay);
            if (isDrawCircle) {
                xAxis.setAxisMinimum(0.5f);
                xAxis.setAxisMaximum(maxDay + 0.5f);
            }
        }

    }

    /**
     * For each RangeFill it draws a line at max with its value beside it, then a filled rectangle
     * with the fill color from that line down to min.
     */
    private void drawRangeFill(Canvas canvas) {
        if (mRangeFills.isEmpty()) return;
        RectF platFormRect = mViewPortHandler.getContentRect();
        for (RangeFill rangeFill : mRangeFills) {
            // The top line is placed at the max value. The band is filled from there down to min,
            // clamped to the content bottom.
            int value1 = (int) rangeFill.getMax();
            float y1 = getY(rangeFill.getMax());

            float minY = getY(rangeFill.getMin());
            if (minY > platFormRect.bottom) {
                minY = platFormRect.bottom;
            }
            int lineColor = rangeFill.getLineColor();
            int fillColor = rangeFill.getFillColor();
            mPaintRangeFill.setColor(lineColor);
            int lineStyle = rangeFill.getLineStyle();
            // The path effect is cleared each time, so a dash from an earlier fill does not carry
            // over.
            mPaintRangeFill.setPathEffect(null);
            // line style 1 is drawn dashed
            if (lineStyle == 1) {
                // Dash pattern of 15 px drawn and 5 px gap.
                mPaintRangeFill.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));
            }
            canvas.drawLine(mDrawStart, y1, mDrawEnd, y1, mPaintRangeFill);
            String textValue;
            if (rangeFill.isInteger()) {
                textValue = value1 + "";
            } else {
                textValue = rangeFill.getMax() + "";
            }
            // The text goes just right of the drawing band. It is shifted down 10 px, so it sits
            // roughly level with the line.
            canvas.drawText(textValue, mDrawEnd + mScaleTextPadding, y1 + 10, mPaintRangeFill);
            mPaintRangeFill.setColor(fillColor);
            canvas.drawRect(mDrawStart, y1, mDrawEnd, minY, mPaintRangeFill);
        }
    }

    /**
     * Pixel y for a value on the left axis. The x value of 1 is only a placeholder for the
     * conversion.
     */
    private float getY(float value) {
        Transformer transformer = getTransformer(YAxis.AxisDependency.LEFT);
        MPPointD mpPointD = transformer.getPixelForValues(1, value);
        return (float) mpPointD.y;
    }

    /**
     * Draws a grid line for each scale label across the drawing band, with its value to the right.
     * The text is skipped where it would overlap a range fill's value text.
     */
    private void drawScale(Canvas canvas) {
        List<RangeFill> rangeFills = mRangeFills;
        List<Float> ys = new ArrayList<>();
        for (RangeFill rangeFill : rangeFills) {
            float y1 = getY(rangeFill.getMax());
            ys.add(y1);
        }
        Paint.FontMetrics fontMetrics = mPaintRangeFill.getFontMetrics();

        for (ScaleLabel mScaleLabel : mScaleLabels) {
            // Values are truncated to int before placement, so a custom label of 37.5 is drawn at
            // and labeled 37.
            int value1 = (int) mScaleLabel.getValue();
            float y1 = getY(value1);
            canvas.drawLine(mDrawStart, y1, mDrawEnd, y1, mScaleLinePaint);
            if (mScaleLabel.isDrawText()) {
                // skip the label when it would overlap a range fill label
                boolean canDraw = true;
                for (Float y : ys) {
                    // ascent is negative, so y2 is the top of the range fill's text and y its
                    // baseline, using mPaintRangeFill's metrics for both.
                    float y2 = y + fontMetrics.ascent;
                    float y3 = y1 + fontMetrics.ascent;

                    // Skipped when the label's top or baseline falls strictly inside that span.
                    // For example, with an ascent of -28 and a fill at y 200, the span is
                    // 172..200; a label at 210 has its top at 182, which is inside, so it is
                    // skipped.
                    if (y3 < y && y3 > y2 || (y1 > y2 && y1 < y)) {
                        canDraw = false;
                        break;
                    }
                }
                if (canDraw) {
                    canvas.drawText("" + value1, mDrawEnd + mScaleTextPadding, y1 + 10, mScaleTextPaint);
                }
            }

        }
    }

    /**
     * Stores the given array as the grid values; it takes effect on the next draw.
     */
    public void setCustomLabel(ScaleLabel[] label) {
        mScaleLabels = label;
    }

    /**
     * time is the attached x truncated to int. entry is null when only the x-scale tick was
     * matched.
     */
    public interface OnSelectListener {
        void onSelect(int time, Entry entry);
    }

    public void setSelectListener(OnSelectListener selectListener) {
        mSelectListener = selectListener;
    }

    /**
     * When true, drawSelect also rings points at the selected x on sets with index 2 and up.
     */
    public void setSelectMutable(boolean selectMutable) {
        isSelectMutable = selectMutable;
    }

    public boolean isDrawCircle() {
        return isDrawCircle;
    }

    /**
     * Read only by refreshXRange, so it takes effect on the next setData or setType.
     */
    public void setIsDrawCircle(boolean drawCircle) {
        isDrawCircle = drawCircle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        // Recomputed on every size change, so touch clamping and band drawing follow the new
        // width.
        mDrawStart = mPaddingStart;
        mDrawEnd = mViewWidth - mPaddingEnd;
        Transformer transformer = getTransformer(YAxis.AxisDependency.LEFT);
        MPPointD pixel = transformer.getPixelForValues(1, 1);
        MPPointD pixelOffset = transformer.getPixelForValues(2, 1);
        // minMatch is the pixel width of one x unit. It is also recomputed in setData, so it
        // follows the current x range.
        minMatch = (float) (pixelOffset.x - pixel.x);
    }

    /**
     * Chooses the bottom labels for mType. Type 2 and any unlisted value use the month labels
     * built from mTime.
     */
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
        } else {
            mLabels = XAxisLabel.getMonthLabels(mTime);
        }
    }

    public void setIndicatorColor(int color) {
        mDrawHelp.setIndicatorColor(color);
    }

    /**
     * Wraps each value in a ScaleLabel and replaces the grid values.
     */
    public void setCustomLabel(float[] label) {
        ScaleLabel[] scaleLabels = new ScaleLabel[label.length];
        for (int i = 0; i < label.length; i++) {
            ScaleLabel scaleLabel = new ScaleLabel(label[i]);
            scaleLabels[i] = scaleLabel;
        }
        mScaleLabels = scaleLabels;
    }

    public boolean isSmooth() {
        return isSmooth;
    }

    /**
     * Only read when a data set is built, so it applies to the next setData or addData.
     */
    public void setSmooth(boolean smooth) {
        isSmooth = smooth;
    }

    /**
     * mType must be set first, because setData rebuilds the scale set from it. Passing null data
     * clears every line, leaving only the scale set.
     */
    public void setType(int type, long time) {
        mType = type;
        refreshXRange();
        refreshLabels();
        setData(new LineChartData(time, null));
        invalidate();
    }

    public void setDrawCircleStyle(int drawCircleStyle) {
        this.drawCircleStyle = drawCircleStyle;
    }

    public int getDrawCircleStyle() {
        return drawCircleStyle;
    }

    /**
     * When true, drawSelect paints no circles, while snapping and listener calls go on as before.
     */
    public void setNoDrawSelect(boolean noDrawSelect) {
        isNoDrawSelect = noDrawSelect;
    }
}
