/*
 * Draws a horizontal sleep timeline in which each SleepTypeData segment of the current SleepData
 * becomes a rounded bar in the top, middle or bottom band, chosen by its type, with a width
 * proportional to its share of the total minutes. Gradient lines join each bar to the next one.
 * setData derives the minute span and the edge labels, and onSizeChanged supplies the geometry
 * every draw depends on. Each onDraw rebuilds mList, the x-range of every bar; touch moves a
 * clamped vertical indicator whose x is matched against mList to report the segment under it
 * through OnSelectListener. Without segments, five fixed clock labels are drawn instead.
 */
package com.tormeria.commonui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.CollectionUtils;
import com.tormeria.common.utils.NumberUtils;
import com.tormeria.commonui.R;
import com.tormeria.commonui.chart.data.SleepData;
import com.tormeria.commonui.chart.data.SleepTypeData;
import com.tormeria.commonui.utils.DrawTextUtils;
import com.tormeria.commonui.utils.UIHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SleepChart extends ViewGroup {

    /**
     * Its onTouch result decides whether parent views may intercept the gesture that moves the
     * indicator.
     */
    private final MyGestureDetector mDetector = new MyGestureDetector();

    private int mViewWidth, mViewHeight;
    private final IndicatorDrawHelp mDrawHelp = new IndicatorDrawHelp();

    private final SleepPath sleepPath = new SleepPath(this);

    /**
     * These parsed colors only seed the fields; the constructor replaces all three with color
     * resources before any paint is built.
     */
    private int mAwakeColor = Color.parseColor("#FC8281");
    private int mShallowColor = Color.parseColor("#C54BE4");
    private int mDeepColor = Color.parseColor("#892BE2");

    private SleepData mData;
    private SleepTypeData mSelectData;
    private float mIndicatorX;
    /**
     * Screen span of each bar from the most recent drawSleep, in drawing order, so checkSelected
     * always matches against the last frame drawn.
     */
    private List<SleepDrawRecord> mList = new ArrayList<>();

    private boolean isDrawIndicator = true;

    /**
     * Fallback axis labels drawn by drawEmptyLabel when there is no data or the segment list is
     * empty.
     */
    private final String[] emptyDataLabel = new String[]{"20:00", "02:00", "08:00", "14:00", "20:00"};

    private float labelOffset = UIHelper.dp2px(6);
    private float labelWidth;
    private float labelSpace;

    /**
     * 局部字体padding
     */
    private float drawTextPadding;

    /**
     * 局部padding
     */
    protected float drawPadding;

    /**
     * 矩形高度
     */
    protected float sleepRectHeight;
    /**
     * 矩形圆角
     */
    protected float sleepDrawRadius;

    /**
     * Bottom edge of the deep band, kept 56dp above the view's bottom to leave room for the
     * labels; set in onSizeChanged.
     */
    protected float sleepDrawBottom;
    /**
     * Top of the middle band, centered between y 0 and sleepDrawBottom; for example, a
     * sleepDrawBottom of 400 and a bar height of 40 give a middle band from 180 to 220.
     */
    protected float sleepShallowY;

    /**
     * 连线的宽度
     */
    private float mConnectLineWidth;

    private float mDataPaintWidth;

    private final Paint mPaintText, mPaintDeep, mPaintShallow, mPaintAwake, mPaintConnect;

    /**
     * Minutes between the data's start and end times; getSleepWidth divides by it, so it stays 0
     * until setData runs.
     */
    private int totalMinute;

    private String startDayText, endDayText, startTimeText, endTimeText;

    private OnSelectListener mSelectListener;

    public SleepChart(Context context) {
        this(context, null);
    }

    public SleepChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SleepChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Setting a background also makes this ViewGroup run onDraw, which a ViewGroup skips by
        // default.
        setBackgroundColor(Color.WHITE);
        drawTextPadding = UIHelper.dp2px(12);
        drawPadding = UIHelper.dp2px(24);
        sleepRectHeight = UIHelper.dp2px(16);
        sleepDrawRadius = UIHelper.dp2px(2);
        mConnectLineWidth = UIHelper.dp2px(1);
        mDataPaintWidth = UIHelper.dp2px(1);
        mDeepColor = ContextCompat.getColor(context, R.color.color_sleep_deep);
        mShallowColor = ContextCompat.getColor(context, R.color.color_sleep_shallow);
        mAwakeColor = ContextCompat.getColor(context, R.color.color_sleep_wake);

        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setTextSize(UIHelper.dp2px(10));

        mPaintDeep = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintDeep.setColor(mDeepColor);
        mPaintDeep.setPathEffect(new CornerPathEffect(sleepDrawRadius));
        mPaintDeep.setStrokeWidth(mDataPaintWidth);

        mPaintShallow = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintShallow.setColor(mShallowColor);
        mPaintShallow.setPathEffect(new CornerPathEffect(sleepDrawRadius));
        mPaintShallow.setStrokeWidth(mDataPaintWidth);

        mPaintAwake = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintAwake.setColor(mAwakeColor);
        mPaintAwake.setPathEffect(new CornerPathEffect(sleepDrawRadius));
        mPaintAwake.setStrokeWidth(mDataPaintWidth);

        mPaintConnect = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintConnect.setStrokeWidth(mConnectLineWidth);

        // Until data is set, the edge labels show today at 20:00 and the next day at 08:00.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 0);
        startDayText = formatDay(calendar.getTimeInMillis() / 1000);
        startTimeText = formatTime(calendar.getTimeInMillis() / 1000);

        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        endDayText = formatDay(calendar.getTimeInMillis() / 1000);
        endTimeText = formatTime(calendar.getTimeInMillis() / 1000);
    }

    private String formatDay(long timestamp) {
        // Timestamps here are in seconds and are scaled to milliseconds for Date.
        return new SimpleDateFormat("MM/dd").format(new Date(timestamp * 1000L));
    }

    private String formatTime(long timestamp) {
        return new SimpleDateFormat("HH:mm").format(new Date(timestamp * 1000L));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        if (mData != null && mIndicatorX < drawPadding) {
            // setData ran before the width was known, so place the indicator at the right end now.
            mIndicatorX = mViewWidth - drawPadding;
        }
        // Bars are laid out between y 0 and this bottom: the top band starts at 0, the bottom band
        // ends here, and the middle band is centered in between.
        sleepDrawBottom = h - UIHelper.dp2px(56);
        sleepShallowY = sleepDrawBottom / 2 - sleepRectHeight / 2;
        labelWidth = DrawTextUtils.getTextWidth(emptyDataLabel[0], mPaintText);
        // Gap that lets five labels of equal width span the full width; for a width of 1000 and a
        // label width of 60 it is (1000 - 300) / 4 = 175.
        labelSpace = (mViewWidth - labelWidth * emptyDataLabel.length) / (emptyDataLabel.length - 1);
    }

    /**
     * No child views are positioned; the chart draws everything itself in onDraw.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    public void setDrawIndicator(boolean drawIndicator) {
        isDrawIndicator = drawIndicator;
    }

    public void setIndicatorColor(int indicatorColor) {
        mDrawHelp.setIndicatorColor(indicatorColor);
    }

    public void setSelectListener(OnSelectListener selectListener) {
        mSelectListener = selectListener;
    }

    public SleepData getData() {
        return mData;
    }

    /**
     * The argument must be non-null, because initTimeStr and the minute span read it directly.
     */
    public void setData(SleepData mData) {
        this.mData = mData;
        initTimeStr(mData);

        // The cast applies to the difference in seconds before the integer division; for example,
        // 30600 s gives 510 minutes.
        totalMinute = (int) (this.mData.getEndTime() - this.mData.getStartTime()) / 60;

        // Before the first layout, mViewWidth is 0, so this value is negative; onSizeChanged
        // detects that and moves the indicator to the right end.
        mIndicatorX = mViewWidth - drawPadding;
        invalidate();
    }

    private void initTimeStr(SleepData mData) {
        startDayText = formatDay(mData.getStartTime());
        startTimeText = "入睡 " + formatTime(mData.getStartTime());
        endDayText = formatDay(mData.getEndTime());
        endTimeText = "醒来 " + formatTime(mData.getEndTime());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bars are drawn first, then the labels, then the indicator, so that the indicator line
        // stays on top.
        drawSleep(canvas);
        if (mData == null || CollectionUtils.isEmpty(mData.getDataList())) {
            drawEmptyLabel(canvas);
        } else {
            drawText(canvas);
        }
        if (isDrawIndicator) {
            mDrawHelp.drawIndicatorLine(canvas, 10, mViewHeight - UIHelper.dp2px(46), mIndicatorX);
        }
    }

    private void drawText(Canvas canvas) {
        float baseLineY = mViewHeight - UIHelper.dp2px(30);
        float staticTextHeight = DrawTextUtils.getTextHeight(mPaintText);

        float startTimeTextWidth = DrawTextUtils.getTextWidth(startTimeText, mPaintText);
        float endTimeTextWidth = DrawTextUtils.getTextWidth(endTimeText, mPaintText);

        float startTextOffsetY = isDrawIndicator ? getTextYOffset(drawTextPadding,
                drawTextPadding + startTimeTextWidth) : 0;
        float currentDrawY = baseLineY - startTextOffsetY;
        if (startTextOffsetY > 0) {
            mPaintText.setColor(Color.parseColor("#333333"));
        } else {
            mPaintText.setColor(Color.parseColor("#999999"));
        }
        // The day text is horizontally centered over the time text below it: left edge + time
        // width / 2 - day width / 2, one text height above the baseline.
        canvas.drawText(startDayText, drawTextPadding + startTimeTextWidth / 2 - DrawTextUtils.getTextWidth(startDayText,
                mPaintText) / 2, currentDrawY - staticTextHeight, mPaintText);
        canvas.drawText(startTimeText, drawTextPadding, currentDrawY, mPaintText);

        float endTextOffsetY = getTextYOffset(mViewWidth - drawTextPadding - endTimeTextWidth,
                mViewWidth - drawTextPadding);
        currentDrawY = baseLineY - endTextOffsetY;
        if (endTextOffsetY > 0) {
            mPaintText.setColor(Color.parseColor("#333333"));
        } else {
            mPaintText.setColor(Color.parseColor("#999999"));
        }
        // The same centering as above, applied to the right-aligned end labels.
        canvas.drawText(endDayText, mViewWidth - drawTextPadding - endTimeTextWidth + endTimeTextWidth / 2 - DrawTextUtils.getTextWidth(endDayText,
                mPaintText) / 2, currentDrawY - staticTextHeight, mPaintText);
        canvas.drawText(endTimeText, mViewWidth - drawTextPadding - endTimeTextWidth, currentDrawY, mPaintText);
    }

    private void drawEmptyLabel(Canvas canvas) {
        float baseLineY = mViewHeight - UIHelper.dp2px(30);
        float staticTextHeight = DrawTextUtils.getTextHeight(mPaintText);

        float startTextOffsetY = getTextYOffset(drawTextPadding, drawTextPadding + labelWidth);
        float currentDrawY = baseLineY - startTextOffsetY;
        if (startTextOffsetY > 0) {
            mPaintText.setColor(Color.parseColor("#333333"));
        } else {
            mPaintText.setColor(Color.parseColor("#999999"));
        }
        canvas.drawText(startDayText, drawTextPadding + labelWidth / 2 - DrawTextUtils.getTextWidth(startDayText,
                mPaintText) / 2, currentDrawY - staticTextHeight, mPaintText);

        float endTextOffsetY = getTextYOffset(mViewWidth - drawTextPadding - labelWidth,
                mViewWidth - drawTextPadding);
        currentDrawY = baseLineY - endTextOffsetY;
        if (endTextOffsetY > 0) {
            mPaintText.setColor(Color.parseColor("#333333"));
        } else {
            mPaintText.setColor(Color.parseColor("#999999"));
        }
        canvas.drawText(endDayText, mViewWidth - drawTextPadding - labelWidth + labelWidth / 2 - DrawTextUtils.getTextWidth(endDayText,
                mPaintText) / 2, currentDrawY - staticTextHeight, mPaintText);

        // Labels are spaced by labelSpace + labelWidth. The first is shifted right by
        // drawTextPadding and the last is pinned drawTextPadding from the right edge, so the two
        // outer labels line up with the day texts drawn above. With the numbers above, the labels
        // start at padding, 235, 470, 705 and 1000 - 60 - padding.
        for (int i = 0; i < emptyDataLabel.length; i++) {
            float leftX = (labelSpace + labelWidth) * i;
            if (i == 0) {
                leftX += drawTextPadding;
            }
            if (i == emptyDataLabel.length - 1) {
                leftX = mViewWidth - labelWidth - drawTextPadding;
            }
            float yOffset = getTextYOffset(leftX, leftX + labelWidth);
            if (yOffset > 0) {
                mPaintText.setColor(Color.parseColor("#333333"));
            } else {
                mPaintText.setColor(Color.parseColor("#999999"));
            }
            canvas.drawText(emptyDataLabel[i], leftX, baseLineY - yOffset, mPaintText);
        }
    }

    private float getTextYOffset(float left, float right) {
        float offset = 0;
        return offset;
    }

    private void drawSleep(Canvas canvas) {
        if (mData == null) {
            return;
        }

        List<SleepTypeData> list = mData.getDataList();
        mList.clear();

        // Bars narrower than 14 px are widened to 14, and the extra width is taken evenly from the
        // wider bars so the total stays the same. For example, with one 6 px bar and two wider
        // bars, excess is 8 and each wider bar loses 4.
        float excess = 0;
        List<SleepTypeData> listSplit = new ArrayList<>();
        for (SleepTypeData data : list) {
            float width = getSleepWidth(data.getDuration());
            if (width < 14.0F) {
                excess += 14.0F - width;
            } else {
                listSplit.add(data);
            }
        }

        float split;
        if (listSplit.size() > 0) {
            split = excess / listSplit.size();
        } else {
            split = 0;
        }

        // Every bar after the first is extended by the stroke width, and the next start moves back
        // by the same amount. Bars therefore overlap their predecessor by one stroke width while
        // still ending where the unpadded widths would place them.
        float startX = drawPadding;
        for (int i = 0; i < list.size(); i++) {
            SleepTypeData data = list.get(i);
            float width = getSleepWidth(data.getDuration());
            if (width < 14.0F) {
                width = 14.0F;
            } else {
                width -= split;
            }

            if (i != 0) {
                width += mDataPaintWidth;
            }

            // Type 1 is drawn in the middle band and type 2 in the bottom band; every other value
            // falls through to the top band.
            if (data.getType() == 1) {
                drawSleepShallow(canvas, i, list, startX, width);
            } else if (data.getType() == 2) {
                drawSleepDeep(canvas, i, list, startX, width);
            } else {
                drawSleepAwake(canvas, i, list, startX, width);
            }
            mList.add(new SleepDrawRecord(startX, startX + width, data));

            startX += width - mDataPaintWidth;
        }
    }

    private void drawSleepShallow(Canvas canvas, int position, List<SleepTypeData> list, float startX, float width) {
        int preType = preDataType(position, list);
        int afterType = afterDataType(position, list);

        // The bar's shape depends on its neighbours. If the adjacent segment is type 3, the
        // concave path is anchored at the band's bottom edge; otherwise the convex path is
        // anchored at its top edge.
        if (preType == -1) {
            canvas.drawPath(afterType == 3 ? sleepPath.getConcavePath(startX, width,
                            sleepShallowY + sleepRectHeight) : sleepPath.getConvexPath(startX, width, sleepShallowY),
                    mPaintShallow);
            drawSleepShallowConnectLine(canvas, afterType, startX, width);
        } else if (afterType == -1) {
            canvas.drawPath(preType == 3 ? sleepPath.getConcavePath(startX, width,
                            sleepShallowY + sleepRectHeight) : sleepPath.getConvexPath(startX, width, sleepShallowY),
                    mPaintShallow);
            drawSleepShallowConnectLine(canvas, afterType, startX, width);
        } else {
            if (preType == afterType) {
                canvas.drawPath(preType == 3 ? sleepPath.getConcavePath(startX, width,
                                sleepShallowY + sleepRectHeight) : sleepPath.getConvexPath(startX, width, sleepShallowY),
                        mPaintShallow);
                drawSleepShallowConnectLine(canvas, afterType, startX, width);
            } else {
                // When the neighbours differ, only a type 3 before and a type 2 after selects the
                // up-low shape; every other mix uses low-up.
                if (preType == 3 && afterType == 2) {
                    canvas.drawPath(sleepPath.getUpLowPath(startX, width, sleepShallowY),
                            mPaintShallow);
                } else {
                    canvas.drawPath(sleepPath.getLowUpPath(startX, width, sleepShallowY),
                            mPaintShallow);
                }
                drawSleepShallowConnectLine(canvas, afterType, startX, width);
            }
        }
    }

    private int afterDataType(int position, List<SleepTypeData> list) {
        if (position == list.size() - 1) {
            return -1;
        } else {
            return list.get(position + 1).getType();
        }
    }

    private int preDataType(int position, List<SleepTypeData> list) {
        if (position == 0) {
            return -1;
        } else {
            return list.get(position - 1).getType();
        }
    }

    private void drawSleepAwake(Canvas canvas, int position, List<SleepTypeData> list, float startX, float width) {
        // Top band bars sit at y 0 with no shape variation; the connecting line starts at the
        // band's bottom edge, y = sleepRectHeight.
        canvas.drawPath(sleepPath.getConvexPath(startX, width, 0), mPaintAwake);
        int afterType = afterDataType(position, list);
        if (afterType == -1) {
            return;
        }

        // The line is inset by half its width so it stays within this bar's right edge, where the
        // next bar begins.
        float startLineX = startX + width - mConnectLineWidth / 2;
        float startLineY = sleepRectHeight;
        float endLineX = startLineX;
        float endLineY;
        LinearGradient gradient;
        if (afterType == 1) {
            endLineY = sleepShallowY;
            gradient = new LinearGradient(0, startLineY, 0, endLineY, mAwakeColor, mShallowColor, Shader.TileMode.CLAMP);
        } else {
            endLineY = sleepDrawBottom - sleepRectHeight;
            gradient = new LinearGradient(0, startLineY, 0, endLineY, mAwakeColor, mDeepColor, Shader.TileMode.CLAMP);
        }
        // mPaintConnect is shared by all connecting lines, so each line replaces the shader with
        // its own gradient before drawing.
        mPaintConnect.setShader(gradient);
        canvas.drawLine(startLineX, startLineY, endLineX, endLineY, mPaintConnect);
    }

    private void drawSleepDeep(Canvas canvas, int position, List<SleepTypeData> list, float startX, float width) {
        canvas.drawPath(sleepPath.getConcavePath(startX, width, sleepDrawBottom), mPaintDeep);
        int afterType = afterDataType(position, list);
        if (afterType == -1) {
            return;
        }

        // The line rises from the top edge of the bottom band to the bottom of the middle band or
        // the bottom of the top band.
        float startLineX = startX + width - mConnectLineWidth / 2;
        float startLineY = sleepDrawBottom - sleepRectHeight;
        float endLineX = startLineX;
        float endLineY;
        LinearGradient gradient;
        if (afterType == 1) {
            endLineY = sleepShallowY + sleepRectHeight;
            gradient = new LinearGradient(0, startLineY, 0, endLineY, mDeepColor, mShallowColor, Shader.TileMode.CLAMP);
        } else {
            endLineY = sleepRectHeight;
            gradient = new LinearGradient(0, startLineY, 0, endLineY, mDeepColor, mAwakeColor, Shader.TileMode.CLAMP);
        }
        mPaintConnect.setShader(gradient);
        canvas.drawLine(startLineX, startLineY, endLineX, endLineY, mPaintConnect);
    }

    private void drawSleepShallowConnectLine(Canvas canvas, int afterType, float startX, float width) {
        if (afterType == -1) {
            return;
        }
        float startLineX = startX + width - mConnectLineWidth / 2;
        // The line leaves from the band edge that faces the next bar: the top edge when heading up
        // to type 3, and the bottom edge when heading down.
        float startLineY = sleepShallowY + (afterType == 3 ? 0 : sleepRectHeight);
        float endLineX = startLineX;
        float endLineY;
        LinearGradient gradient;
        if (afterType == 3) {
            endLineY = sleepRectHeight;
            gradient = new LinearGradient(0, startLineY, 0, endLineY, mShallowColor, mAwakeColor, Shader.TileMode.CLAMP);
        } else {
            endLineY = sleepDrawBottom - sleepRectHeight;
            gradient = new LinearGradient(0, startLineY, 0, endLineY, mShallowColor, mDeepColor, Shader.TileMode.CLAMP);
        }
        mPaintConnect.setShader(gradient);
        canvas.drawLine(startLineX, startLineY, endLineX, endLineY, mPaintConnect);
    }

    private float getSleepWidth(int duration) {
        // The duration is scaled to the drawable width between the two paddings; for example, 51
        // of 510 minutes over a width of 1000 gives 100 px.
        return NumberUtils.formatNumber(duration * (mViewWidth - drawPadding * 2) / totalMinute, 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isDrawIndicator) {
            return super.onTouchEvent(event);
        }
        // The result of the gesture detector decides whether the parent may take over the touch
        // stream.
        requestDisallowInterceptTouchEvent(mDetector.onTouch(event));
        mIndicatorX = event.getX();
        // The indicator is clamped to the drawable range; with a width of 1000 and a padding of
        // 60, a touch at x 30 places it at 60.
        if (event.getX() < drawPadding) {
            mIndicatorX = drawPadding;
        } else if (event.getX() > mViewWidth - drawPadding) {
            mIndicatorX = mViewWidth - drawPadding;
        }

        // A press alone only moves the indicator; the segment under it is reported on move and up
        // events.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            checkSelected();
        }

        invalidate();
        // Returning true keeps the following events of the gesture coming to this view.
        return true;
    }

    /**
     * The first record containing the indicator wins. Because bars overlap by one stroke width, a
     * boundary x selects the earlier bar.
     */
    private void checkSelected() {
        for (SleepDrawRecord record : mList) {
            if (mIndicatorX >= record.mStartX && mIndicatorX <= record.mEndX) {
                if (record.mData != mSelectData) {
                    if (mSelectListener != null) {
                        mSelectListener.onSelect(record.mData);
                        // The selection is only remembered once a listener exists, so a listener
                        // set later still receives the current segment.
                        mSelectData = record.mData;
                    }
                }
                break;
            }
        }
    }

    public interface OnSelectListener {
        void onSelect(SleepTypeData data);
    }

    /**
     * Holds the horizontal span a bar covered on screen, paired with its source segment, for
     * hit-testing the indicator.
     */
    private static final class SleepDrawRecord {
        private final float mStartX;
        private final float mEndX;
        private final SleepTypeData mData;

        private SleepDrawRecord(float mStartX, float mEndX, SleepTypeData mData) {
            this.mStartX = mStartX;
            this.mEndX = mEndX;
            this.mData = mData;
        }
    }
}
