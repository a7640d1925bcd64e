/*
 * Draws a horizontal sleep-stage timeline as a ViewGroup that places no children and paints
 * everything in onDraw. setData stores a SleepData, works out the span in minutes and the start
 * and end label texts, and places the indicator at the right edge. onDraw turns each segment's
 * offset and duration into an x-range, paints a coloured bar over a fading gradient, and saves
 * each range as a record. Touch handling keeps the indicator inside the plotting range, and
 * checkSelected uses those saved records to tell OnSelectListener which segment is under it. Sizes
 * set in onSizeChanged must be known before the positions mean anything, so data set before layout
 * is corrected there.
 */
package com.tormeria.commonui.chart.lenovo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.CollectionUtils;
import com.tormeria.common.utils.NumberUtils;
import com.tormeria.commonui.R;
import com.tormeria.commonui.chart.IndicatorDrawHelp;
import com.tormeria.commonui.chart.MyGestureDetector;
import com.tormeria.commonui.chart.data.SleepData;
import com.tormeria.commonui.chart.data.SleepTypeData;
import com.tormeria.commonui.utils.DrawTextUtils;
import com.tormeria.commonui.utils.UIHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * onLayout positions nothing, so anything added as a child is never placed; the chart exists only
 * as what onDraw paints.
 */
public class LenovoSleepChart extends ViewGroup {

    /**
     * Whatever its onTouch returns for each event decides whether parent views may intercept the
     * gesture.
     */
    private final MyGestureDetector mDetector = new MyGestureDetector();
    private final IndicatorDrawHelp mDrawHelp = new IndicatorDrawHelp();
    private final LenovoSleepPath sleepPath = new LenovoSleepPath(this);
    /**
     * These three defaults are overwritten with resource colours in the three-argument
     * constructor, which the other two constructors also reach.
     */
    private int mAwakeColor = Color.parseColor("#FC8281");
    private int mShallowColor = Color.parseColor("#C54BE4");
    private int mDeepColor = Color.parseColor("#892BE2");
    private int mViewWidth;
    private int mViewHeight;
    /**
     * Stays null until setData is called; while null, drawSleep returns at once and only the fixed
     * five-label axis is drawn.
     */
    private SleepData mData;
    /**
     * The segment last reported to the listener. It is compared by reference, so the listener
     * fires only when the indicator moves onto a different segment object.
     */
    private SleepTypeData mSelectData;
    /**
     * Rebuilt from scratch on every drawSleep call, with one record per segment in list order.
     * checkSelected reads it, so hit testing always matches the last drawn layout.
     */
    private List<SleepDrawRecord> mList = new ArrayList<>();
    private boolean isDrawIndicator = true;


    /**
     * The axis shown when there is no data. labelWidth is measured from the first entry only, so
     * all five are spaced as if they were that wide.
     */
    private final String[] emptyDataLabel = {"20:00", "02:00", "08:00", "14:00", "20:00"};
    private float labelOffset = UIHelper.dp2px(6f);
    private float drawTextPadding = UIHelper.dp2px(12f);
    /**
     * Left and right margin of the plotting range. Bars start at this x, and touch handling keeps
     * the indicator between it and width minus it.
     */
    protected float drawPadding = UIHelper.dp2px(24f);
    protected float sleepRectHeight = UIHelper.dp2px(16f);
    protected float sleepDrawRadius = UIHelper.dp2px(2f);
    /**
     * Set in onSizeChanged to the view height minus 56dp. It is the bottom edge of every bar's
     * gradient part.
     */
    protected float sleepDrawBottom;
    /**
     * Top of a bar-height band centred in the upper area. Bars split at sleepDrawBottom minus this
     * value, which is half a bar height below the middle of the plotting area.
     */
    protected float sleepShallowY;
    private float mConnectLineWidth = UIHelper.dp2px(1f);
    private float mDataPaintWidth = UIHelper.dp2px(1f);
    /**
     * X position of the indicator line, in view pixels. It is drawn and used for hit testing at
     * this x.
     */
    private float mIndicatorX;

    private int mRemColor;
    private int mNapColor;
    private final Paint mPaintText;
    private final Paint mPaintDeep;
    private final Paint mPaintShallow;
    private final Paint mPaintAwake;
    private final Paint mPaintRem;
    private final Paint mPaintNap;
    private final Paint mPaintShadow;
    private final Paint mPaintConnect;

    private float labelWidth;
    private float labelSpace;

    /**
     * Span of the data in whole minutes, set by setData. It is the divisor that maps minutes to
     * pixels in getSleepWidth.
     */
    private int totalMinute;

    private OnSelectListener mSelectListener;

    /**
     * These start as defaults built in the constructor, and initTimeStr replaces them when data is
     * set.
     */
    private String startDayText, startTimeText, endDayText, endTimeText;

    public LenovoSleepChart(Context context) {
        this(context, null);
    }

    public LenovoSleepChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LenovoSleepChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Giving the ViewGroup a background also lets the framework call onDraw for it; a
        // ViewGroup with no background normally skips its own drawing.
        setBackgroundColor(Color.WHITE);

        mDeepColor = ContextCompat.getColor(context, R.color.color_sleep_deep);
        mShallowColor = ContextCompat.getColor(context, R.color.color_sleep_shallow);
        mAwakeColor = ContextCompat.getColor(context, R.color.color_sleep_wake);
        mRemColor = ContextCompat.getColor(context, R.color.color_sleep_rem);
        mNapColor = ContextCompat.getColor(context, R.color.color_sleep_nap);

        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setTextSize(UIHelper.dp2px(10f));

        mPaintDeep = new Paint();
        mPaintDeep.setColor(mDeepColor);
        mPaintDeep.setStrokeWidth(mDataPaintWidth);

        mPaintShallow = new Paint();
        mPaintShallow.setColor(mShallowColor);
        mPaintShallow.setStrokeWidth(mDataPaintWidth);

        mPaintAwake = new Paint();
        mPaintAwake.setColor(mAwakeColor);
        mPaintAwake.setStrokeWidth(mDataPaintWidth);

        mPaintRem = new Paint();
        mPaintRem.setColor(mRemColor);
        mPaintRem.setStrokeWidth(mDataPaintWidth);

        mPaintNap = new Paint();
        mPaintNap.setColor(mNapColor);
        mPaintNap.setStrokeWidth(mDataPaintWidth);

        mPaintShadow = new Paint();
        mPaintShadow.setStrokeWidth(mDataPaintWidth);

        mPaintConnect = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintConnect.setStrokeWidth(mConnectLineWidth);

        // Default labels before any data: today at 20:00 and the next day at 08:00. formatDay and
        // formatTime take seconds, hence the division of the millisecond time by 1000.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 0);
        startDayText = formatDay(calendar.getTimeInMillis() / 1000);
        startTimeText = formatTime(calendar.getTimeInMillis() / 1000);

        // Adding the day before setting the hour lets Calendar roll over month and year, so 31 Jan
        // becomes 1 Feb.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        endDayText = formatDay(calendar.getTimeInMillis() / 1000);
        endTimeText = formatTime(calendar.getTimeInMillis() / 1000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: bars first, then the labels over them, then the indicator on top of both.
        super.onDraw(canvas);


        //绘制睡眠
        drawSleep(canvas);
        // Data with segments gets the start and end labels from initTimeStr. Null data or an empty
        // list gets the five-label axis instead.
        if (mData != null && !CollectionUtils.isEmpty(mData.getDataList())) {
            drawText(canvas);
        } else {
            drawEmptyLabel(canvas);
        }
        //绘制指针
        if (isDrawIndicator) {
            // Drawn last so the line sits above bars and labels. It is skipped entirely when
            // setDrawIndicator(false) was called.
            mDrawHelp.drawIndicatorLine(canvas, 10f, mViewHeight - UIHelper.dp2px(46f), mIndicatorX);
        }

    }

    /**
     * No children are laid out; all content comes from onDraw.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        // The 56dp reserved below the bars holds the time labels, whose baseline sits 30dp above
        // the bottom.
        sleepDrawBottom = mViewHeight - UIHelper.dp2px(56f);

        // Example: with sleepDrawBottom = 400 and a bar height of 40, this gives 180, so the bars
        // split at y = 220.
        sleepShallowY = sleepDrawBottom / 2 - sleepRectHeight / 2;
        labelWidth = DrawTextUtils.getTextWidth(emptyDataLabel[0], mPaintText);
        // Five labels with four equal gaps across the full width. For example, width 1000 and
        // labelWidth 50 give a gap of 187.5.
        labelSpace = ((mViewWidth - labelWidth * 5) / 4);
        // Data set before layout placed the indicator against a zero width; move it to the right
        // edge of the plotting range.
        if (mData != null && mIndicatorX < drawPadding) {
            mIndicatorX = mViewWidth - drawPadding;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With the indicator off, the event goes to default View handling and nothing is selected.
        if (!isDrawIndicator) {
            return super.onTouchEvent(event);
        }
        // The detector's answer is applied on every event, so a parent can be blocked or allowed
        // again partway through a gesture.
        requestDisallowInterceptTouchEvent(mDetector.onTouch(event));
        mIndicatorX = event.getX();

        // Clamped to the plotting range. For example, with drawPadding 60 on a 1000-wide view, a
        // touch at x = 20 becomes 60 and one at x = 990 becomes 940.
        if (mIndicatorX < drawPadding) {
            mIndicatorX = drawPadding;
        } else if (mIndicatorX > mViewWidth - drawPadding) {
            mIndicatorX = mViewWidth - drawPadding;
        }
        // A press only moves the indicator. Selection is checked on the later move and up events.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            checkSelected();
        }
        invalidate();
        // Returning true claims the gesture so its later events keep arriving here.
        return true;
    }

    private void drawText(Canvas canvas) {

        // Baseline of the time line. The day line is drawn one text height above it.
        float textBaseY = mViewHeight - UIHelper.dp2px(30f);

        float textHeight = DrawTextUtils.getTextHeight(mPaintText);

        float startTextWidth = DrawTextUtils.getTextWidth(startTimeText, mPaintText);
        float endTextWidth = DrawTextUtils.getTextWidth(endTimeText, mPaintText);

        float startX = drawTextPadding;
        // The end label is right-aligned, ending drawTextPadding from the right edge.
        float endX = mViewWidth - drawTextPadding - endTextWidth;

        float startOffset = 0;
        if (isDrawIndicator) {
            startOffset = getTextYOffset(startX, startX + startTextWidth);

        }
        float startTimeY = textBaseY - startOffset;


        if (startOffset > 0) {
            mPaintText.setColor(Color.parseColor("#333333"));
        } else {
            mPaintText.setColor(Color.parseColor("#999999"));
        }
        // The day text is centred horizontally over the time text beneath it, whose width includes
        // the prefix added in initTimeStr.
        canvas.drawText(startDayText, startX + startTextWidth / 2 - DrawTextUtils.getTextWidth(startDayText, mPaintText) / 2, startTimeY - textHeight, mPaintText);
        canvas.drawText(startTimeText, startX, startTimeY, mPaintText);

        float endOffset = getTextYOffset(endX, endX + endTextWidth);

        float endTimeY = textBaseY - endOffset;

        if (endOffset > 0) {
            mPaintText.setColor(Color.parseColor("#333333"));
        } else {
            mPaintText.setColor(Color.parseColor("#999999"));
        }
        canvas.drawText(endDayText, endX + endTextWidth / 2 - DrawTextUtils.getTextWidth(endDayText, mPaintText) / 2, endTimeY - textHeight, mPaintText);
        canvas.drawText(endTimeText, endX, endTimeY, mPaintText);
    }

    private void drawEmptyLabel(Canvas canvas) {
        float start1x = drawTextPadding;
        // start1x is the centre of the first label slot, and the day text is centred over it.
        start1x += labelWidth / 2;

        float textBaseY = mViewHeight - UIHelper.dp2px(30f);

        float textHeight = DrawTextUtils.getTextHeight(mPaintText);

        float startOffset = getTextYOffset(start1x - labelWidth / 2, start1x + labelWidth / 2);
        float startTimeY = textBaseY - startOffset;

        if (startOffset > 0) {
            mPaintText.setColor(Color.parseColor("#333333"));
        } else {
            mPaintText.setColor(Color.parseColor("#999999"));
        }
        canvas.drawText(startDayText, start1x - DrawTextUtils.getTextWidth(startDayText, mPaintText) / 2, startTimeY - textHeight, mPaintText);


        // The last slot is right-aligned like the last axis label, and the next line moves end1x
        // to that slot's centre.
        float end1x = mViewWidth - drawTextPadding - labelWidth;
        end1x += labelWidth / 2;

        float endOffset = getTextYOffset(end1x - labelWidth / 2, end1x + labelWidth / 2);

        float endTimeY = textBaseY - endOffset;

        if (endOffset > 0) {
            mPaintText.setColor(Color.parseColor("#333333"));
        } else {
            mPaintText.setColor(Color.parseColor("#999999"));
        }
        canvas.drawText(endDayText, end1x - DrawTextUtils.getTextWidth(endDayText, mPaintText) / 2, endTimeY - textHeight, mPaintText);

        for (int i = 0; i < emptyDataLabel.length; i++) {
            // Example with labelSpace 187.5 and labelWidth 50: i = 2 lands at 475. Only the first
            // label is shifted by drawTextPadding and the last is right-aligned, so the middle
            // three ignore the padding.
            float x = (labelSpace + labelWidth) * i;
            if (i == 0) {
                x += drawTextPadding;
            }
            if (i == emptyDataLabel.length - 1) {
                x = mViewWidth - labelWidth - drawTextPadding;
            }

            float textYOffset = getTextYOffset(x, x + labelWidth);
            if (textYOffset > 0) {
                mPaintText.setColor(Color.parseColor("#333333"));
            } else {
                mPaintText.setColor(Color.parseColor("#999999"));
            }
            canvas.drawText(emptyDataLabel[i], x, textBaseY - textYOffset, mPaintText);
        }
    }

    private void drawSleep(Canvas canvas) {
        // Without data there is nothing to draw and mList keeps whatever records it held before.
        if (mData == null) {
            return;
        }
        List<SleepTypeData> data = mData.getDataList();
        // Cleared before rebuilding so records from an earlier layout or data set cannot be
        // hit-tested.
        mList.clear();

        List<SleepTypeData> dataList = new ArrayList<>();
        //过滤掉太小的level step
        for (SleepTypeData bean : data) {
            if (getSleepWidth(bean.getDuration()) < 14) {
                //过滤掉过短的睡眠数据
                continue;
            }
            dataList.add(bean);
        }

        // The filtered list is not used; the original data is always drawn
        if (dataList.size() > 0) {
            dataList = data;
        }
        dataList = data;

        // lastTime stays at the first segment's sleep time. Every x offset is measured from that
        // segment rather than from the data's start time, so the first bar always begins at
        // drawPadding.
        long lastTime = 0;
        if (!dataList.isEmpty()) {
            SleepTypeData firstBean = dataList.get(0);
            lastTime = firstBean.getSleepTime();
        }

        boolean isNewSleep = queryNewSleep(dataList);
        for (int i = 0; i < dataList.size(); i++) {
            SleepTypeData bean = dataList.get(i);
            // The cast applies to the difference, and the division by 60 truncates seconds. For
            // example, 2730 s becomes 45 minutes.
            float space = getSleepWidth((int) (bean.getSleepTime() - lastTime) / 60);
            float itemWidth = getSleepWidth(bean.getDuration());
            float startX = drawPadding + space;
            float endX = startX + itemWidth;

            // Each segment gets a solid upper rect from the top down to the split line, and a
            // lower rect from there to sleepDrawBottom.
            RectF upper = new RectF(startX, 0, endX, sleepDrawBottom - sleepShallowY);
            RectF lower = new RectF(startX, sleepDrawBottom - sleepShallowY, endX, sleepDrawBottom);

            // When any type 3 or 17 segment is present, five types get bars. Otherwise only types
            // 2, 1 and 4 are painted, and other types leave a gap but still get a record below.
            if (isNewSleep) {
                //深睡 浅睡 REM 清醒 小睡
                switch (bean.getType()) {
                    case 2:
                        canvas.drawRect(upper, mPaintDeep);
                        // One shadow paint is shared by all segments, so its shader is replaced
                        // before each lower rect. Each shader spans exactly that rect's height,
                        // from the split line down to sleepDrawBottom.
                        mPaintShadow.setShader(new LinearGradient(startX, sleepDrawBottom - sleepShallowY, startX, sleepDrawBottom, Color.parseColor("#249B56F5"), Color.parseColor("#24FFFFFF"), Shader.TileMode.MIRROR));
                        canvas.drawRect(lower, mPaintShadow);

                        break;
                    case 1:

                        canvas.drawRect(upper, mPaintShallow);
                        mPaintShadow.setShader(new LinearGradient(startX, sleepDrawBottom - sleepShallowY, startX, sleepDrawBottom, Color.parseColor("#244663FF"), Color.parseColor("#24FFFFFF"), Shader.TileMode.MIRROR));
                        canvas.drawRect(lower, mPaintShadow);
                        break;
                    case 3:
                        canvas.drawRect(upper, mPaintRem);
                        mPaintShadow.setShader(new LinearGradient(startX, sleepDrawBottom - sleepShallowY, startX, sleepDrawBottom, Color.parseColor("#24069EFE"), Color.parseColor("#24FFFFFF"), Shader.TileMode.MIRROR));
                        canvas.drawRect(lower, mPaintShadow);

                        break;
                    case 4:

                        canvas.drawRect(upper, mPaintAwake);
                        mPaintShadow.setShader(new LinearGradient(startX, sleepDrawBottom - sleepShallowY, startX, sleepDrawBottom, Color.parseColor("#2400D7B3"), Color.parseColor("#24FFFFFF"), Shader.TileMode.MIRROR));
                        canvas.drawRect(lower, mPaintShadow);
                        break;
                    case 17:

                        canvas.drawRect(upper, mPaintNap);
                        mPaintShadow.setShader(new LinearGradient(startX, sleepDrawBottom - sleepShallowY, startX, sleepDrawBottom, Color.parseColor("#24FEB034"), Color.parseColor("#24FFFFFF"), Shader.TileMode.MIRROR));
                        canvas.drawRect(lower, mPaintShadow);
                        break;
                }

            } else {
                switch (bean.getType()) {
                    case 2:
                        canvas.drawRect(upper, mPaintDeep);
                        mPaintShadow.setShader(new LinearGradient(startX, sleepDrawBottom - sleepShallowY, startX, sleepDrawBottom, Color.parseColor("#249B56F5"), Color.parseColor("#24FFFFFF"), Shader.TileMode.MIRROR));
                        canvas.drawRect(lower, mPaintShadow);
                        break;
                    case 1:

                        canvas.drawRect(upper, mPaintShallow);
                        mPaintShadow.setShader(new LinearGradient(startX, sleepDrawBottom - sleepShallowY, startX, sleepDrawBottom, Color.parseColor("#244663FF"), Color.parseColor("#24FFFFFF"), Shader.TileMode.MIRROR));
                        canvas.drawRect(lower, mPaintShadow);
                        break;
                    case 4:

                        canvas.drawRect(upper, mPaintAwake);
                        mPaintShadow.setShader(new LinearGradient(startX, sleepDrawBottom - sleepShallowY, startX, sleepDrawBottom, Color.parseColor("#2400D7B3"), Color.parseColor("#24FFFFFF"), Shader.TileMode.MIRROR));
                        canvas.drawRect(lower, mPaintShadow);
                        break;
                }

            }
            // Added for every segment, painted or not, so the indicator can select a segment even
            // where no bar was drawn.
            mList.add(new SleepDrawRecord(startX, endX, bean));
        }
    }

    private void drawSleepShallow(Canvas canvas, int i, List<SleepTypeData> dataList, float sleepStartX, float itemWidth) {
        int beforeDataType = preDataType(i, dataList);
        int afterDataType = afterDataType(i, dataList);

        if (beforeDataType == -1) {
            //睡眠开始类型为浅睡
            //根据后一个有无判断是否需要中间连接线
            Path upLinePath;
            if (afterDataType == 4) {
                //清醒
                upLinePath = sleepPath.getConcavePath(sleepStartX, itemWidth, sleepShallowY + sleepRectHeight);
            } else {
                upLinePath = sleepPath.getConvexPath(sleepStartX, itemWidth, sleepShallowY);
            }
            canvas.drawPath(upLinePath, mPaintShallow);
            drawSleepShallowConnectLine(canvas, afterDataType, sleepStartX, itemWidth);

        } else {
            if (afterDataType == -1) {
                Path upLinePath;
                if (beforeDataType == 4) {
                    upLinePath = sleepPath.getConcavePath(sleepStartX, itemWidth, sleepShallowY + sleepRectHeight);
                } else {
                    upLinePath = sleepPath.getConvexPath(sleepStartX, itemWidth, sleepShallowY);
                }
                canvas.drawPath(upLinePath, mPaintShallow);
                drawSleepShallowConnectLine(canvas, afterDataType, sleepStartX, itemWidth);
            } else {
                if (beforeDataType == afterDataType) {
                    Path upLinePath;
                    if (beforeDataType == 4) {
                        upLinePath = sleepPath.getConcavePath(sleepStartX, itemWidth, sleepShallowY + sleepRectHeight);
                    } else {
                        upLinePath = sleepPath.getConvexPath(sleepStartX, itemWidth, sleepShallowY);
                    }
                    canvas.drawPath(upLinePath, mPaintShallow);
                    drawSleepShallowConnectLine(canvas, afterDataType, sleepStartX, itemWidth);
                } else {
                    Path path;

                    if (beforeDataType == 4 && afterDataType == 2) {
                        path = sleepPath.getUpLowPath(sleepStartX, itemWidth, sleepShallowY);
                    } else {
                        path = sleepPath.getLowUpPath(sleepStartX, itemWidth, sleepShallowY);
                    }
                    canvas.drawPath(path, mPaintShallow);
                    drawSleepShallowConnectLine(canvas, afterDataType, sleepStartX, itemWidth);


                }
            }
        }
    }

    private void drawSleepShallowConnectLine(Canvas canvas, int afterDataType, float sleepStartX, float itemWidth) {
        if (afterDataType == -1) {
            return;
        }
        float connectStartX = sleepStartX + itemWidth - mConnectLineWidth / 2;
        float dataY;
        float endY;
        LinearGradient shaderLight;
        if (afterDataType == 4) {
            dataY = sleepShallowY;
            endY = sleepRectHeight;
            shaderLight = new LinearGradient(0, sleepShallowY, 0, sleepRectHeight, mShallowColor, mAwakeColor, Shader.TileMode.CLAMP);
        } else {
            dataY = sleepShallowY + sleepRectHeight;
            endY = sleepDrawBottom - sleepRectHeight;
            shaderLight = new LinearGradient(0, sleepShallowY + sleepRectHeight, 0, sleepDrawBottom - sleepRectHeight, mShallowColor, mDeepColor, Shader.TileMode.CLAMP);
        }
        mPaintConnect.setShader(shaderLight);
        canvas.drawLine(connectStartX, dataY, connectStartX, endY, mPaintConnect);
    }

    private void drawSleepDeep(Canvas canvas, int i, List<SleepTypeData> dataList, float sleepStartX, float itemWidth) {
        Path deepPath;
        deepPath = sleepPath.getConcavePath(sleepStartX, itemWidth, sleepDrawBottom);
        canvas.drawPath(deepPath, mPaintDeep);

        int afterDataType = afterDataType(i, dataList);
        if (afterDataType == -1) {
            return;
        }
        float connectStartX = sleepStartX + itemWidth - mConnectLineWidth / 2;
        float dataY;
        float endY;
        LinearGradient shaderLight;
        if (afterDataType == 1) {
            dataY = sleepDrawBottom - sleepRectHeight;
            endY = sleepShallowY + sleepRectHeight;
            shaderLight = new LinearGradient(0, dataY, 0, endY, mDeepColor, mShallowColor, Shader.TileMode.CLAMP);
        } else {
            dataY = sleepDrawBottom - sleepRectHeight;
            endY = sleepRectHeight;
            shaderLight = new LinearGradient(0, dataY, 0, endY, mDeepColor, mAwakeColor, Shader.TileMode.CLAMP);
        }
        mPaintConnect.setShader(shaderLight);
        canvas.drawLine(connectStartX, dataY, connectStartX, endY, mPaintConnect);
    }

    private void drawSleepAwake(Canvas canvas, int i, List<SleepTypeData> dataList, float sleepStartX, float itemWidth) {
        Path awakePath;
        awakePath = sleepPath.getConvexPath(sleepStartX, itemWidth, 0f);
        canvas.drawPath(awakePath, mPaintAwake);
        int afterDataType = afterDataType(i, dataList);
        if (afterDataType == -1) {
            return;
        }

        float connectStartX = sleepStartX + itemWidth - mConnectLineWidth / 2;
        float dataY;
        float endY;
        LinearGradient shaderLight;
        if (afterDataType == 1) {
            dataY = sleepRectHeight;
            endY = sleepShallowY;
            shaderLight = new LinearGradient(0, dataY, 0, endY, mAwakeColor, mShallowColor, Shader.TileMode.CLAMP);

        } else {
            dataY = sleepRectHeight;
            endY = sleepDrawBottom - sleepRectHeight;
            shaderLight = new LinearGradient(0, dataY, 0, endY, mAwakeColor, mDeepColor, Shader.TileMode.CLAMP);
        }
        mPaintConnect.setShader(shaderLight);
        canvas.drawLine(connectStartX, dataY, connectStartX, endY, mPaintConnect);

    }


    /**
     * Takes seconds since the epoch and converts them to milliseconds. A new formatter is built on
     * each call, using the device's default locale and time zone.
     */
    private String formatDay(long seconds) {
        SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd");
        return dateformat.format(new Date(seconds * 1000));
    }

    private String formatTime(long seconds) {
        SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm");
        return dateformat.format(new Date(seconds * 1000));
    }

    /**
     * Type of the segment before index i, or -1 when i is the first index.
     */
    private int preDataType(int i, List<SleepTypeData> dataList) {
        int before = -1;
        if (i == 0) {
            return before;
        } else {
            before = dataList.get(i - 1).getType();
        }
        return before;
    }

    /**
     * Type of the segment after index i, or -1 when i is the last index.
     */
    private int afterDataType(int i, List<SleepTypeData> dataList) {
        int after = -1;
        if (i == dataList.size() - 1) {
            return after;
        } else {
            after = dataList.get(i + 1).getType();
        }
        return after;
    }

    /**
     * Scales minutes to pixels over the plotting width, then passes the result through
     * NumberUtils.formatNumber with 2. For example, with a 1000 px range and totalMinute 600, a
     * 90-minute segment is 150 px wide. The division is done in float, so a zero totalMinute
     * yields non-finite widths rather than an exception.
     */
    private float getSleepWidth(int minute) {
        return NumberUtils.formatNumber(((mViewWidth - drawPadding * 2) * minute) / totalMinute, 2);
    }

    // REM (3) or nap (17) data present
    private boolean queryNewSleep(List<SleepTypeData> dataList) {
        // Returns false for an empty list, so an empty data set takes the three-type drawing
        // branch.
        return dataList.stream().anyMatch(bean -> bean.getType() == 3 || bean.getType() == 17);
    }

    /**
     * Picks the first record whose closed x-range contains the indicator. Where one segment ends
     * at the x another starts, the earlier one wins. For example, ranges ending and starting at
     * 300 with the indicator at 300 select the first.
     */
    private void checkSelected() {
        for (SleepDrawRecord record : mList) {
            if (mIndicatorX < record.mStartX) {
                continue;
            }
            if (mIndicatorX > record.mEndX) {
                continue;
            }

            // mSelectData is updated only while a listener is set, so with no listener the same
            // segment can be reported again once one is attached.
            if (record.mData != mSelectData && mSelectListener != null) {
                mSelectListener.onSelect(record.mData);
                mSelectData = record.mData;
            }
            break;
        }
    }

    private float getTextYOffset(float startX, float endX) {
        float offset = 0;
        return offset;
    }


    /**
     * Start and end times are in seconds. The time texts get fixed prefixes (fall asleep, wake
     * up), while the day texts do not.
     */
    private void initTimeStr(SleepData data) {
        startDayText = formatDay(data.getStartTime());
        startTimeText = "入睡 " + formatTime(data.getStartTime());
        endDayText = formatDay(data.getEndTime());
        endTimeText = "醒来 " + formatTime(data.getEndTime());
    }

    /**
     * data must not be null, because its times are read at once. It is redrawn immediately, and
     * later touches select among its segments.
     */
    public void setData(SleepData data) {
        mData = data;
        initTimeStr(mData);
        // The cast applies to the seconds difference before the division. For example, 22:00 to
        // 06:30 is 30600 s, or 510 minutes.
        totalMinute = (int) (mData.getEndTime() - mData.getStartTime()) / 60;
        // Before layout the width is 0 and this comes out negative; onSizeChanged moves it to the
        // right edge once the size is known.
        mIndicatorX = mViewWidth - drawPadding;
        invalidate();
    }

    /**
     * Passed to the helper with no invalidate, so the new colour appears on the next redraw.
     */
    public void setIndicatorColor(int color) {
        mDrawHelp.setIndicatorColor(color);
    }

    public SleepData getData() {
        return mData;
    }

    public void setSelectListener(OnSelectListener selectListener) {
        mSelectListener = selectListener;
    }

    /**
     * No redraw is requested here. The indicator appears or disappears on the next draw, and
     * touches are ignored from the next event on.
     */
    public void setDrawIndicator(boolean drawIndicator) {
        isDrawIndicator = drawIndicator;
    }

    /**
     * One drawn segment's x-range in view pixels together with the data it came from; drawSleep
     * creates it and checkSelected reads it.
     */
    private static final class SleepDrawRecord {
        private final float mStartX;
        private final float mEndX;
        private final SleepTypeData mData;

        private SleepDrawRecord(float startX, float endX, SleepTypeData data) {
            mStartX = startX;
            mEndX = endX;
            mData = data;
        }
    }

    /**
     * Receives the segment under the indicator each time a move or up event lands on a different
     * segment than the last one reported.
     */
    public interface OnSelectListener {
        void onSelect(SleepTypeData data);
    }
}
