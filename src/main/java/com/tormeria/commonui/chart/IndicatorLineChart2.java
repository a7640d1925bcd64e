/*
 * Draws a line chart over a fixed time period on the MPAndroidChart base: grey horizontal scale
 * lines with value labels, bands between a min and max y value, per-period x labels, two fixed
 * text labels at the right edge, a vertical indicator line and circles on the selected points.
 * Data set 0 is always a transparent helper set with one entry per x slot of the period, so
 * snapping has targets even with no data. Real series follow it: setData puts the main series at
 * index 1 and addData appends more. Touches move the indicator, which checkAttach or forceAttach
 * snaps to an entry before notifying the OnSelectListener. mType and mTime decide the x range, the
 * labels and the helper set, so setType and setData rebuild all three together.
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
import com.tormeria.commonui.chart.renderer.MyLineRenderer3;
import com.tormeria.commonui.utils.DrawTextUtils;
import com.tormeria.commonui.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The period type, the view size and the left-axis transformer drive every pixel position below,
 * so drawing code reads them on each frame rather than caching coordinates.
 */
public class IndicatorLineChart2 extends BaseLineChart {
    private final MyGestureDetector mDetector = new MyGestureDetector();
    private final IndicatorDrawHelp mDrawHelp = new IndicatorDrawHelp();
    /**
     * Pixel x of the vertical indicator line, clamped to [mDrawStart, mDrawEnd] on touch and moved
     * onto an entry's pixel x when snapping succeeds.
     */
    private float mIndicatorX;

    /**
     * Pixel distance within which the indicator snaps to an entry of a real series (data set index
     * 1 and up) in checkAttach.
     */
    private float minAttach = 30;
    /**
     * Replaced in onSizeChanged and setData by the pixel width of one x unit.
     */
    private float minMatch = 10;

    private int mViewWidth;
    private int mViewHeight;

    /**
     * Pixel paddings; onSizeChanged turns them into mDrawStart and mDrawEnd, the horizontal span
     * used by range fills, the custom text and indicator clamping.
     */
    private float mPaddingStart;
    private float mPaddingEnd;

    private float mScaleTextPadding;
    private float mSelectedRadius;
    private float mSelectedRadiusBg;
    private boolean isSelectMutable = false;
    private boolean isDrawCircle = false;
    private int drawCircleStyle = CIRCLE_DRAW_STYLE_SOLID;


    /**
     * Bands drawn by drawRangeFill; their max values are also used by drawScale to hide scale
     * labels that would overlap a band's label.
     */
    private List<RangeFill> mRangeFills = new ArrayList<>();
    /**
     * Default horizontal scale values; drawScale truncates each to an int before drawing its line
     * and label.
     */
    private ScaleLabel[] mScaleLabels = new ScaleLabel[]{
            new ScaleLabel(40),
            new ScaleLabel(85),
            new ScaleLabel(130),
            new ScaleLabel(175),
            new ScaleLabel(220),
            };

    private final Paint mPaintText;
    private final Paint mScaleLinePaint;
    private final Paint mPaintRangeFill;
    private final Paint mScaleTextPaint;
    private final Paint mPaintHighlight;
    private final Paint mCustomTextPaint;



    private XAxisLabel[] mLabels=XAxisLabel.DAY_LABELS_MINUTE;
    // 0:天 1:周 2:月 3:年 4:半小时 5:5分钟 6:分钟
    private int mType=6;
    /**
     * Reference time in seconds since the epoch, used for month day counts, month labels, the week
     * start date and the year label.
     */
    protected long mTime= System.currentTimeMillis()/1000;
    private float mDrawStart;
    private float mDrawEnd;
    private boolean isSmooth=false;

    private boolean isNoDrawSelect = false;

    private boolean isDrawIndicator = true;
    private boolean isDrawXLabelLine = false;

    private final Paint mPaintSelected;
    private final Paint mPaintSelectedBg;
    private final Paint mXLabelLinePaint;

    public IndicatorLineChart2(Context context) {
        this(context, null);
    }

    public IndicatorLineChart2(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Scale lines, x labels, range fills, the indicator and the custom text are drawn before
     * super.onDraw so the data lines paint over them, and the selection circles after it so they
     * sit on top of the lines.
     */
    @Override
    protected void onDraw(Canvas canvas) {


        drawScale(canvas);

        //画底部文字
        drawXLabel(canvas);

        drawRangeFill(canvas);

        RectF bounds = mViewPortHandler.getContentRect();

        if (isDrawIndicator) {
            mDrawHelp.drawIndicatorLine(canvas, bounds.top, bounds.bottom, mIndicatorX);
        }

        drawCustomText(canvas);

        super.onDraw(canvas);

        drawSelect(canvas);

    }

    /**
     * Pixel width of the wider of the two fixed custom texts, measured in the constructor to widen
     * the right offset and mPaddingEnd.
     */
    private float customTxtWeight = 0;



    /**
     * Draws two fixed strings left-aligned at mDrawEnd, inside the right padding reserved for
     * them. The constructor sizes that padding so both strings fit.
     */
    private void drawCustomText(Canvas canvas){

        Transformer transformer=getTransformer(YAxis.AxisDependency.LEFT);

        float[] upPosition;
        float[] downPosition;

        // Half the text height is added to the baseline so each string is vertically centred on
        // its y value rather than sitting on it.
        float textHeight = DrawTextUtils.getTextHeight(mCustomTextPaint) / 2;
        // The y data values the strings are pinned to depend only on whether the period is a day
        // (type 0). The x value of 1 does not affect the pixel y.
        if (mType == 0) {
            upPosition = new float[]{1, 9.5f};
            downPosition = new float[]{1, 2};
        } else {
            upPosition = new float[]{1, 80f};
            downPosition = new float[]{1, 19.5f};
        }
        MPPointD upPt = transformer.getPixelForValues(upPosition[0], upPosition[1]);
        MPPointD downPt = transformer.getPixelForValues(downPosition[0], downPosition[1]);

        float upY = (float) (upPt.y + textHeight);
        float downY = (float) (downPt.y + textHeight);

        String upText = "异常升高";
        String downText = "正常水平";

        float ox = mDrawEnd ;
        canvas.drawText(upText, ox, upY, mCustomTextPaint);
        canvas.drawText(downText, ox, downY, mCustomTextPaint);
    }

    /**
     * 判断Y轴显示区间是否有范围填充,有的话画出填充
     */
    private void drawRangeFill(Canvas canvas) {
        // With no bands there is nothing to draw. drawScale then also finds no label positions to
        // avoid.
        if (mRangeFills.isEmpty()) {
            return;
        }

        RectF bounds = mViewPortHandler.getContentRect();

        for (RangeFill rangeFill : mRangeFills) {
            // The line and fill top are placed at the exact max; the label is truncated toward
            // zero when isInteger() is true. For example, a max of 99.7 draws at 99.7 and is
            // labelled "99" or "99.7".
            int max = (int) rangeFill.getMax();
            float maxY = getY(rangeFill.getMax());
            float minY = getY(rangeFill.getMin());
            float bottom = bounds.bottom;

            // A band whose min lies below the content area is clipped so the filled rectangle
            // stops at the content bottom.
            if (minY > bottom) {
                minY = bottom;
            }

            int lineColor = rangeFill.getLineColor();
            int fillColor = rangeFill.getFillColor();

            mPaintRangeFill.setColor(lineColor);

            int lineStyle = rangeFill.getLineStyle();
            // The paint is shared by every band and its label, so the path effect is reset on each
            // pass. Otherwise one dashed band would make every later band dashed.
            mPaintRangeFill.setPathEffect(null);
            // 1 为虚线
            if (lineStyle == 1) {
                mPaintRangeFill.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));
            }
            canvas.drawLine(mDrawStart, maxY, mDrawEnd, maxY, mPaintRangeFill);
            String maxText = rangeFill.isInteger() ? String.valueOf(max) : String.valueOf(rangeFill.getMax());
            // The label sits in the right padding just past the line end, shifted 10 px down to
            // line up roughly with the line.
            canvas.drawText(maxText, mDrawEnd + mScaleTextPadding, maxY + 10, mPaintRangeFill);
            mPaintRangeFill.setColor(fillColor);

            // The colour switches to the fill colour only after the line and label, so the band
            // edge and its text keep the line colour.
            canvas.drawRect(mDrawStart, maxY, mDrawEnd, minY, mPaintRangeFill); //2.横向范围的区域背景
        }
    }

    /**
     * 画背景的横向刻度线，和横向线刻度对应的刻度值
     */
    private void drawScale(Canvas canvas) {
        // Scale labels near a band's max would collide with that band's label. Their pixel y
        // values are gathered first so colliding labels can be skipped.
        List<RangeFill> rangeFills = mRangeFills;

        // 收集范围填充上边界的Y坐标，刻度值文本与其重叠时不画
        List<Float> maxRangeFillY = new ArrayList<>();
        for (RangeFill rangeFill : rangeFills) {
            maxRangeFillY.add(getY(rangeFill.getMax()));
        }

        // The range-fill paint's metrics give the text height (ascent is negative) used for the
        // overlap test below.
        Paint.FontMetrics fontMetrics = mPaintRangeFill.getFontMetrics();

        float startIndex;
        float endIndex;

        Transformer transformer=getTransformer(YAxis.AxisDependency.LEFT);

        // Horizontal span in x units: day 0–24, week 1–7, year, half-hour, five-minute and minute
        // 1 to the x axis maximum, and month 1 to ChartUtils.getDayCount(mTime).
        if (mType == 0) {
            startIndex = 0;
            endIndex = 24;
        } else {
            startIndex = 1;
            if (mType == 1) {
                endIndex = 7;
            } else if (mType >= 3 && mType <= 6) {
                endIndex = getXAxis().getAxisMaximum();
            } else {
                endIndex = ChartUtils.getDayCount(mTime);
            }
        }

        //横向线的起止位置
        MPPointD left = transformer.getPixelForValues(startIndex, 1); //左边
        MPPointD right = transformer.getPixelForValues(endIndex, 1); //右边

        float x = (float) left.x;
        float x2 = (float) right.x;

        // Each scale value gets a full-width grey line. Its label is drawn at the right unless it
        // collides with a band label.
        for (ScaleLabel sl : mScaleLabels) {
            int value = (int) sl.getValue();
            float y = getY(value);
            canvas.drawLine(x, y, x2, y, mScaleLinePaint); //1.横向灰线

            if (sl.isDrawText()) {
                boolean isBreak = true;
                for (Float rangeY : maxRangeFillY) {
                    // bottom is the top edge of the band label's text box: rangeY plus the
                    // negative ascent. For example, rangeY 200 and ascent -28 give the box 172 to
                    // 200.
                    float bottom = rangeY + fontMetrics.ascent;
                    float now = y + fontMetrics.ascent;
                    // The label is skipped if its own text top or baseline falls strictly inside a
                    // band label's box. With the box 172 to 200, a label at y 190 has its baseline
                    // inside, so it is hidden. A label at y 230 has its top at 202, so it is
                    // drawn.
                    if ((now < rangeY && now > bottom) || (y > bottom && y < rangeY)) {
                        isBreak = false;
                        break;
                    }
                }
                if (isBreak) {
                    canvas.drawText("" + value, mDrawEnd + mScaleTextPadding, y + 10, mScaleTextPaint);//8.横向线刻度值文本
                }
            }
        }

    }

    /**
     * Circles the selected entry in the main line colour. With isSelectMutable, it also circles
     * entries at the same x in every added series from index 2 on, each in its own series colour.
     */
    private void drawSelect(Canvas canvas) {
        if (mSelectedEntry == null || isNoDrawSelect) {
            return;
        }
        Transformer transformer=getTransformer(YAxis.AxisDependency.LEFT);

        MPPointD p = transformer.getPixelForValues(mSelectedEntry.getX(), mSelectedEntry.getY());

        drawCircle(canvas, (float) p.x, (float) p.y, mLineColor); //9.中间红点

        List<ILineDataSet> dataSets = getData().getDataSets();
        // Index 0 is the helper set and index 1 the main series, so only sets from index 2 are
        // scanned. The selected entry itself already has its circle.
        if (isSelectMutable) {
            if (dataSets.size() > 2) {
                for (int i = 2; i < dataSets.size(); i++) {
                    //遍历其余的线
                    ILineDataSet set = dataSets.get(i);
                    for (int j = 0; j < set.getEntryCount(); j++) {
                        Entry entry = set.getEntryForIndex(j);
                        //与选中点X坐标相同的点也画出圆点
                        if (entry.getX() == mSelectedEntry.getX()) {
                            MPPointD dot = transformer.getPixelForValues(entry.getX(), entry.getY());
                            drawCircle(canvas, (float) dot.x, (float) dot.y, set.getColor()); //10.中间红点
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one label per entry of mLabels under the chart, 30 dp above the view bottom. It
     * centres each label on its x value and clamps it so it stays inside the view.
     */
    private void drawXLabel(Canvas canvas) {
        // Refreshes textWidth, which keeps the widest label measured so far on every call.
        getTextWidth();
        Transformer transformer=getTransformer(YAxis.AxisDependency.LEFT);

        float y = mViewHeight - UIHelper.dp2px(30);

        float startX = UIHelper.dp2px(2);
        YAxis axisRight = getAxisRight();
        // The right clamp leaves room for the widest label. When the right axis draws labels, its
        // padding is kept clear too.
        float endX = mViewWidth - textWidth;

        if (axisRight.isDrawLabelsEnabled()) {
            endX = mViewWidth - mPaddingEnd - textWidth;
        }

        YAxis axisLeft = getAxisLeft();

        float top = getY(axisLeft.getAxisMaximum()); //线顶点
        float bottom = getY(axisLeft.getAxisMinimum()); //线底点

        for (int i = 0; i < mLabels.length; i++) {
            float lineX = (float) transformer.getPixelForValues(
                    mLabels[i].getValue(), 1).x;
            // The label's left edge is half the widest label width left of its x position,
            // centring labels of that width on the grid position.
            float x = lineX - textWidth / 2;

            if (isDrawXLabelLine) {
                // In month mode the first and last grid lines are moved to day 1 and the last day
                // of the month, while the labels keep their own positions.
                if (mType == 2) {
                    if (i == 0) {
                        lineX = (float) transformer.getPixelForValues(1, 1).x;
                    } else if (i == mLabels.length - 1) {
                        lineX = (float) transformer.getPixelForValues(ChartUtils.getDayCount(mTime), 1).x;
                    }
                }
                canvas.drawLine(lineX, top, lineX, bottom, mXLabelLinePaint);
            }

            //文字不超出左右边界
            if (x < startX) {
                x = startX;
            }
            if (x > endX) {
                x = endX;
            }


            // getTextYOffset returns zero, so labels are drawn on the base line with mPaintText.
            float textYOffset = getTextYOffset(x);

            canvas.drawText(
                    mLabels[i].getFormatLabel(), x, y - textYOffset,
                    textYOffset != 0 ? mPaintHighlight : mPaintText);
            // The first label gets a second line one text height above it: the date of the week's
            // first day in week mode and the year in year mode.
            if (i == 0) {
                if (mType == 1) {
                    canvas.drawText(ChartUtils.getDayFromTime(ChartUtils.getWeekFirst(mTime)), x, y - textYOffset - DrawTextUtils.getTextHeight(mPaintText), textYOffset != 0 ? mPaintHighlight : mPaintText);
                } else if (mType == 3) {
                    canvas.drawText("" + ChartUtils.getYearFromTime(mTime), x, y - textYOffset - DrawTextUtils.getTextHeight(mPaintText), textYOffset != 0 ? mPaintHighlight : mPaintText);
                }

            }
        }
    }

    private float textWidth;

    /**
     * Vertical lift for an x label at pixel x. It is fixed at zero here, so drawXLabel never lifts
     * a label.
     */
    private float getTextYOffset(float x) {

        return 0;
    }

    private void getTextWidth() {
        for (XAxisLabel label : mLabels) {
            String labelString = label.getFormatLabel();
            float width = mPaintText.measureText(labelString);
            textWidth = Math.max(textWidth, width);
        }
    }

    /**
     * Maps a y data value to its pixel y through the left-axis transformer. The x value passed is
     * irrelevant to the result.
     */
    private float getY(float value) {

        Transformer transformer=getTransformer(YAxis.AxisDependency.LEFT);
        MPPointD pxPoint = transformer.getPixelForValues(1, value);
        return (float) pxPoint.y;
    }


    /**
     * Recomputes the drawing span and the pixel width of one x unit whenever the view is resized,
     * because both depend on the view size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;

        mDrawStart = mPaddingStart;
        mDrawEnd = mViewWidth - mPaddingEnd;

        // minMatch is the pixel gap between x 1 and x 2. For example, in minute mode (x from 1 to
        // 1439) across about 1000 px this is roughly 0.7 px, so snapping to the helper set needs a
        // near-exact touch.
        Transformer transformer=getTransformer(YAxis.AxisDependency.LEFT);
        MPPointD pxPoint = transformer.getPixelForValues(1, 1);
        MPPointD pxPoint1 = transformer.getPixelForValues(2, 1);
        //用多少个像素点代表一个单位
        minMatch = (float) (pxPoint1.x - pxPoint.x);

    }

    /**
     * Paints a white disc 1 dp wider under a coloured one, giving each selected point a white
     * ring.
     */
    private void drawCircle(Canvas canvas, float pxx, float pxy, int color) {
        mPaintSelected.setColor(color);
        canvas.drawCircle(pxx, pxy, mSelectedRadiusBg, mPaintSelectedBg);
        canvas.drawCircle(pxx, pxy, mSelectedRadius, mPaintSelected);
    }

    /**
     * 点选择监听接口
     */
    public interface OnSelectListener {
        void onSelect(int index, Entry e);
    }

    private OnSelectListener mSelectListener;
    /**
     * Entry currently circled by drawSelect. It is null when snapping found no real-series entry,
     * and then drawSelect draws nothing.
     */
    private Entry mSelectedEntry;

    /**
     * Every touch event moves the indicator, snaps it and redraws, and the method always returns
     * true. The base chart's own touch handling is never called here.
     */
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is passed on, so parents are asked not to intercept the gesture
        // whenever it returns true.
        requestDisallowInterceptTouchEvent(mDetector.onTouch(event));
        mIndicatorX = event.getX();
        if (mIndicatorX < mDrawStart) {
            mIndicatorX = mDrawStart;
        } else if (mIndicatorX > mDrawEnd) {
            mIndicatorX = mDrawEnd;
        }
        // Snapping runs after clamping, so a touch beyond the edges still snaps to the nearest
        // edge entry.
        checkAttach();
        invalidate();

        return true;
    }


    /**
     * 根据指示线位置吸附到数据点，周、月、年类型吸附到最近的点
     */
    private void checkAttach() {
        // Week, month and year periods always snap to the nearest slot. The other periods snap
        // only within a pixel tolerance.
        if (mType == 1 || mType == 2 || mType == 3) {
            forceAttach();
            return;
        }

        @SuppressWarnings("unchecked")
        List<ILineDataSet> dataSets = getData().getDataSets();

        if (dataSets == null || dataSets.size() == 0) {
            return;
        }
        Transformer transformer=getTransformer(YAxis.AxisDependency.LEFT);

        // Index 0 is always the helper set that setData re-adds first. It is the fallback snap
        // target.
        ILineDataSet set1 = dataSets.get(0);

        if (dataSets.size() > 1) {
            for (int i = 1; i < dataSets.size(); i++) {
                ILineDataSet set2 = dataSets.get(i);

                YAxis yAxis2 = getAxisLeft();
                float max = yAxis2.getAxisMaximum();
                float min = yAxis2.getAxisMinimum();


                // Real series are tried in order from index 1, each scanned from its last entry.
                // The first visible entry within minAttach px wins, so on overlap the later x in
                // the earliest series is chosen.
                for (int j = set2.getEntryCount() - 1; j >= 0; j--) {
                    Entry entry = set2.getEntryForIndex(j);
                    // Entries outside the left axis range are not drawn on screen, so they cannot
                    // be picked.
                    if (entry.getY() > max || entry.getY() < min) {
                        continue;
                    }

                    MPPointD pt = transformer.getPixelForValues(entry.getX(), entry.getY());

                    if (Math.abs(pt.x - mIndicatorX) < minAttach) {
                        mSelectedEntry = entry;
                        mIndicatorX = (float) pt.x;
                        if (mSelectListener != null) {
                            mSelectListener.onSelect((int) entry.getX(), mSelectedEntry);
                        }
                        return;
                    }
                }
            }
        }
        // No real entry was close enough, so the selection is cleared. The indicator may still
        // snap to a helper slot, and the listener then receives a null entry.
        mSelectedEntry = null;
        for (int i = set1.getEntryCount() - 1; i >= 0; i--) {
            Entry entry = set1.getEntryForIndex(i);
            MPPointD pt = transformer.getPixelForValues(entry.getX(), entry.getY());

            // The tolerance is the pixel width of one x unit, so a helper slot within one unit of
            // the indicator catches it, scanning from the last slot.
            if (Math.abs(pt.x - mIndicatorX) < minMatch) {
                mIndicatorX = (float) pt.x;
                if (mSelectListener != null) {
                    mSelectListener.onSelect((int) entry.getX(), mSelectedEntry);
                }
                break;
            }
        }
    }


    /**
     * 按照触摸点查找最近的点
     */
    private void forceAttach() {
        // Finds the helper slot closest to the indicator in pixels. On a tie the earlier slot is
        // kept because the comparison is strict. For example, in week mode a touch nearest day 3
        // picks slot x = 3.
        List<ILineDataSet> dataSets = getData().getDataSets();

        // The helper set at index 0 holds one entry per slot, so the loop always has candidates
        // even before data arrives.
        ILineDataSet set1 = dataSets.get(0);
        ILineDataSet set2 = null;
        if (dataSets.size() > 1) {
            set2 = dataSets.get(1);
        }
        Transformer transformer=getTransformer(YAxis.AxisDependency.LEFT);
        float distance = Float.MAX_VALUE;
        Entry selected = null;
        for (int i = 0; i < set1.getEntryCount(); i++) {
            Entry entry = set1.getEntryForIndex(i);
            MPPointD pt = transformer.getPixelForValues(entry.getX(), entry.getY());
            float tmp = Math.abs((float) pt.x - mIndicatorX);

            if (distance > tmp) {
                distance = tmp;
                selected = entry;

            }
        }
        // The indicator moves onto the chosen slot even when the main series has no entry there.
        if (selected != null) {
            Entry selected2 = null;
            MPPointD pt = transformer.getPixelForValues(selected.getX(), selected.getY());
            mIndicatorX = (float) pt.x;
            if (set2 != null) {
                // The main series at index 1 is searched for an entry with the same x. The last
                // match wins, and with no match the selection becomes null.
                for (int i = 0; i < set2.getEntryCount(); i++) {
                    Entry entry = set2.getEntryForIndex(i);
                    if (entry.getX() == selected.getX()) {
                        selected2 = entry;
                    }

                }
            }
            mSelectedEntry = selected2;
            if (mSelectListener != null) {
                mSelectListener.onSelect((int) selected.getX(), mSelectedEntry);
            }


        }
    }

    public void setSelectListener(OnSelectListener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }


    /**
     * Picks the x label set for the current type. Month, type 2, and any unlisted type build
     * labels from mTime.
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

    /**
     * Sets the x axis bounds for the period, with margins that keep edge points and circles off
     * the borders. For example, a 30-day month gives 0.8 to 30.5, and year mode with circles gives
     * 0.5 to 12.5.
     */
    private void refreshXRange() {

        XAxis xAxis = getXAxis();
        if (mType == 0) {
            xAxis.setAxisMinimum(-0.5f);
            xAxis.setAxisMaximum(24.5f);
        } else if (mType == 1) {
            xAxis.setAxisMinimum(0.8f);
            xAxis.setAxisMaximum(7.2f);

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
            // With circles on, minute mode starts 20 units before 1 so the first point has room.
            if (isDrawCircle) {
                xAxis.setAxisMinimum(-20f);
            }
            xAxis.setAxisMaximum(1439f);

        } else {
            int dayCount = ChartUtils.getDayCount(mTime);
            xAxis.setAxisMinimum(0.8f);
            xAxis.setAxisMaximum(dayCount + 0.5f);
        }
    }

    /**
     * Bands added here take effect on the next draw, as the method does not invalidate.
     */
    public void addRangFill(RangeFill rangeFill) {
        mRangeFills.add(rangeFill);
    }

    public void clearRangeFill() {
        mRangeFills.clear();
    }

    public static final int CIRCLE_DRAW_STYLE_SOLID = 1;
    public static final int CIRCLE_DRAW_STYLE_HOLLOW = 2;

    /**
     * Offsets are given to the chart in dp and mirrored in px for the custom drawing, so both must
     * change together.
     */
    public IndicatorLineChart2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Sets the library renderer the line data is drawn through.
        setRenderer(new MyLineRenderer3(this, mAnimator, mViewPortHandler));
        float padding = 10;
        setExtraTopOffset(padding);

        float extraBottomOffset = 60f;
        setExtraBottomOffset(extraBottomOffset);

        float extraLeftOffset = 12;
        setExtraLeftOffset(extraLeftOffset);
        float extraRightOffset = 12;
        setExtraRightOffset(extraRightOffset);
        mPaddingStart = UIHelper.dp2px(extraLeftOffset);
        mPaddingEnd = UIHelper.dp2px(extraRightOffset);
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
        Paint.Style style = Paint.Style.FILL;
        mPaintRangeFill.setStyle(style);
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

        mCustomTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCustomTextPaint.setColor(Color.parseColor("#999999"));
        mCustomTextPaint.setTextSize(UIHelper.dp2px(10));

        mPaintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintSelected.setStyle(style);

        mPaintSelected.setStrokeWidth(UIHelper.dp2px(1));
        mPaintSelected.setColor(Color.parseColor("#FC3159"));

        mPaintSelectedBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintSelectedBg.setStyle(style);
        mPaintSelectedBg.setStrokeWidth(UIHelper.dp2px(1));
        mPaintSelectedBg.setColor(Color.parseColor("#ffffff"));


        mXLabelLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mXLabelLinePaint.setStyle(Paint.Style.STROKE);
        mXLabelLinePaint.setStrokeWidth(UIHelper.dp2px(1));
        mXLabelLinePaint.setColor(Color.parseColor("#DDDDDD"));
        mXLabelLinePaint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));

        // The helper set is created here with the default type 6 (minute), which holds 1440
        // entries, and replaced whenever setData or setType runs.
        mLineData.addDataSet(createXScaleData());
        setData(mLineData);


        // The right offset grows by the wider fixed text so the text drawn at mDrawEnd fits.
        // mPaddingEnd uses that width plus 14 dp, and takes effect in onSizeChanged.
        customTxtWeight = Math.max(DrawTextUtils.getTextWidth("异常升高", mCustomTextPaint),
                DrawTextUtils.getTextWidth("正常水平", mCustomTextPaint));

        //右侧留出自定义文字的宽度
        setExtraRightOffset( UIHelper.px2dp(customTxtWeight) + extraRightOffset);
        mPaddingEnd = UIHelper.dp2px(UIHelper.px2dp(customTxtWeight) + 14);

    }

    /**
     * setData runs refreshXRange and refreshLabels again with the new time, which matters for
     * month mode. The null data leaves only the helper set, so old series are dropped.
     */
    public void setType(int type, long time) {
        mType = type;
        refreshXRange();
        refreshLabels();
        setData(new LineChartData(time, null));
        invalidate();
    }

    /**
     * Posted so the transformer and sizes reflect the latest layout. index is an x value, turned
     * into a pixel x and then snapped as if touched there.
     */
    public void selectIndex(final int index) {
        post(() -> {
            Transformer transformer=getTransformer(YAxis.AxisDependency.LEFT);

            MPPointD pxPoint = transformer.getPixelForValues(index, 1);
            mIndicatorX = (float) pxPoint.x;
            checkAttach();
            invalidate();
        });
    }

    /**
     * Builds the transparent helper set: one entry at y = -5 for each integer x of the current
     * period. For example, type 4 yields x 0 to 48, 49 entries. It is invisible and serves only as
     * the x scale and snap targets.
     */
    private LineDataSet createXScaleData() {
        List<Entry> list = new ArrayList<>();
        int start = 0;
        int end = 0;
        if (mType == 0) {
            start = 0;
            end = 23;
        } else if (mType == 1) {
            start = 1;
            end = 7;

        } else if (mType == 3) {
            start = 1;
            end = 12;

        } else if (mType == 4) {
            start = 0;
            end = 48;

        } else if (mType == 5) {
            start = 0;
            end = 288;
        } else if (mType == 6) {
            start = 0;
            end = 1439;
        } else {
            start = 1;
            end = ChartUtils.getDayCount(mTime);
        }

        for (int i = start; i <= end; i++) {
            Entry e = new Entry(i, -5);
            list.add(e);
        }

        LineDataSet set = new LineDataSet(list, "");
        set.setDrawCircles(false);
        set.setDrawCircleHole(false);
        set.setDrawIcons(false);
        set.setColor(Color.TRANSPARENT);
        return set;
    }

    /**
     * Rebuilds the data for a new time: labels and x range first, then the helper set at index 0
     * and the main series at index 1 when data is non-empty. Any sets from addData are dropped.
     */
    public void setData(LineChartData d) {
        mTime = d.getTime();
        refreshLabels();
        refreshXRange();
        mLineData.getDataSets().clear();
        mLineData.addDataSet(createXScaleData());
        List<Entry> data = d.getData();

        // Empty or null data leaves only the helper set, and mLineDataSet keeps its previous
        // object.
        if (data != null && data.size() > 0) {
            mLineDataSet = new LineDataSet(data, "");
            mLineDataSet.setDrawCircles(false);
            mLineDataSet.setLineWidth(1);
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
        setData(mLineData);
        // minMatch is recomputed here as well as in onSizeChanged, because the new x range changes
        // the pixel width of one unit.
        Transformer transformer=getTransformer(YAxis.AxisDependency.LEFT);
        MPPointD pxPoint = transformer.getPixelForValues(1, 1);
        MPPointD pxPoint1 = transformer.getPixelForValues(2, 1);
        minMatch = (float) (pxPoint1.x - pxPoint.x);
        // Snapping runs immediately, so the listener may be called with the old indicator position
        // against the new data.
        checkAttach();
        invalidate();
    }

    /**
     * Each float becomes a ScaleLabel. Values are truncated to int when drawn, and the new lines
     * appear on the next draw.
     */
    public void setCustomLabel(float[] labels) {
        ScaleLabel[] scaleLabels = new ScaleLabel[labels.length];
        for (int i = 0; i < labels.length; i++) {
            scaleLabels[i] = new ScaleLabel(labels[i]);
        }
        this.mScaleLabels = scaleLabels;
    }

    public void setCustomLabel(ScaleLabel[] labels) {
        this.mScaleLabels = labels;
    }

    /**
     * Appends another series after the existing sets. When setData supplied data, it lands at
     * index 2 or later, so drawSelect circles it only with isSelectMutable.
     */
    public void addData(List<Entry> list, int circleColor) {
        LineDataSet set = new LineDataSet(list, "");
        set.setDrawCircles(false);
        set.setLineWidth(1);

        // A circleColor of 0 keeps the library's default line and circle colours.
        if (circleColor != 0) {
            set.setCircleColor(circleColor);
            set.setColor(circleColor);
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
     * The indicator line itself is drawn by mDrawHelp, which keeps this colour.
     */
    public void setIndicatorColor(int color) {
        this.mDrawHelp.setIndicatorColor(color);
    }

    /**
     * Like the other flags below, this is read only on later draws, snaps or data rebuilds. For
     * example, setSmooth affects series created afterwards.
     */
    public void setSelectMutable(boolean selectMutable) {
        isSelectMutable = selectMutable;
    }

    public void setSmooth(boolean smooth) {
        isSmooth = smooth;
    }

    public boolean isSmooth() {
        return isSmooth;
    }

    public void setNoDrawSelect(boolean noDrawSelect) {
        isNoDrawSelect = noDrawSelect;
    }

    public void setIsDrawIndicator(boolean isDrawIndicator) {
        this.isDrawIndicator = isDrawIndicator;
    }

    public void setIsDrawXLabelLine(boolean isDrawXLabelLine) {
        this.isDrawXLabelLine = isDrawXLabelLine;
    }

    public boolean isDrawCircle() {
        return isDrawCircle;
    }

    public void setIsDrawCircle(boolean drawCircle) {
        isDrawCircle = drawCircle;
    }

    public int getDrawCircleStyle() {
        return drawCircleStyle;
    }

    public void setDrawCircleStyle(int drawCircleStyle) {
        this.drawCircleStyle = drawCircleStyle;
    }
}
