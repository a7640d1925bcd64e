/*
 * Draws each day of a week-row calendar as a day number with three concentric progress rings,
 * using the calendar library's WeekView hooks. onPreviewHook sets the horizontal start of the ring
 * area from the cell width. onDrawText then draws the number and calls drawNewRainbow for every
 * cell. Each day's progress arrives as a JSON scheme string that Gson turns into a RainbowList,
 * and a day without a scheme gets grey rings. The shared paint and paintBg change colour and
 * stroke width between rings, so each ring sets them again before drawing.
 */
package com.tormeria.commonui.dialog.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.tormeria.common.network.entity.health.RainbowList;
import com.tormeria.commonui.R;
import com.tormeria.commonui.utils.UIHelper;

public class RainbowWeekView extends WeekView {


    /**
     * 文本选中高度
     */
    private float padding;
    /**
     * fixY adds 1 dp to the vertical centre of the selection circle drawn in onDrawSelected.
     */
    private float fixY, mTop;
    /**
     * 圆形半径
     */
    private float mRadio;

    private Paint mTextPaint = new Paint();

    /**
     * Orange paint for the selection circle. onDrawSelected switches its style between fill and
     * stroke.
     */
    private Paint mSchemeBasicPaint = new Paint();

    /**
     * Side of the square area the rings are laid out in, 30 dp. drawRainbow places that area at
     * the bottom of the cell.
     */
    private float mRainbowHeight;
    /**
     * Left inset from the cell's x that centres the mRainbowHeight-wide area. It is set in
     * onPreviewHook once mItemWidth is known.
     */
    private float rainbowStart;

    private Paint testPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * paint draws the progress arcs and paintBg the full background rings. Both are recoloured for
     * each ring.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ring stroke of 3 dp. Half of it serves as an inset so that a stroke centred on a rect's edge
     * stays inside the area.
     */
    private float paintWidth = UIHelper.dp2px(3);
    private float paintWidthHalf = paintWidth / 2f;
    private float ringSpace = UIHelper.dp2px(1);
    /**
     * Blue, orange and red each have a pale background twin. colorActive is the grey used for days
     * without data.
     */
    private int colorBlue = Color.parseColor("#1883F3");
    private int colorBlueBg = Color.parseColor("#DBEDFF");
    private int colorOrange = Color.parseColor("#ff7300");
    private int colorOrangeBg = Color.parseColor("#FFE4D1");
    private int colorRed = Color.parseColor("#FC3159");
    private int colorRedBg = Color.parseColor("#FED4DD");
    private int colorActive = Color.parseColor("#DDDDDD");
    /**
     * Parses each day's scheme JSON during drawing.
     */
    private Gson gson;

    /**
     * Construct
     *
     * @param context context
     */
    public RainbowWeekView(Context context) {
        // Paint setup and the dp sizes below stay fixed for the view's life. Per-day drawing only
        // changes colours and stroke widths.
        super(context);
        gson = new Gson();

        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(context.getResources().getColor(R.color.color_999999));
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextSize(UIHelper.dp2px(10));

        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.STROKE);
        mSchemeBasicPaint.setStrokeWidth(UIHelper.dp2px(1));
        mSchemeBasicPaint.setColor(Color.parseColor("#FF7300"));
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setFakeBoldText(true);

        // Selection circle of radius 10 dp, with its centre at padding + mRadio + fixY = 15 dp
        // from the cell top.
        mRadio = UIHelper.dp2px(10);
        padding = UIHelper.dp2px(4);
        fixY = UIHelper.dp2px(1);

        mTop = UIHelper.dp2px(15);

        mRainbowHeight = UIHelper.dp2px(30);


        testPaint.setColor(Color.RED);
        testPaint.setStyle(Paint.Style.STROKE);
        paintBg.setStrokeWidth(paintWidth);
        paintBg.setColor(colorBlueBg);
        paintBg.setStyle(Paint.Style.STROKE);
        // Round caps give the partial progress arcs rounded ends.
        paintBg.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(paintWidth);
        paint.setColor(colorBlue);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onPreviewHook() {
        super.onPreviewHook();

        // Centres the ring area horizontally. For a 150 px cell and a 90 px mRainbowHeight,
        // rainbowStart is (150 - 90) / 2 = 30 px.
        rainbowStart = ((float) mItemWidth - mRainbowHeight) / 2;
    }


    /**
     * Draws three half-rings over the top of circles in the bottom mRainbowHeight of the cell,
     * each a pale track plus a coloured arc for its percentage. Angles start at -180, the 9
     * o'clock point, and sweep clockwise, so 50 percent ends at 12 o'clock. Values are only capped
     * at 100 here.
     */
    private void drawRainbow(Canvas canvas, Calendar calendar, int x) {
        paint.setColor(colorBlue);
        paintBg.setColor(colorBlueBg);


        String scheme = calendar.getScheme();
        int activePercent = 0;//外环进度
        int intensityPercent = 0;//中环进度
        int activeKcalPercent = 0;//内环进度
        boolean isWearWatch = false;//是否有颜色
        if (!TextUtils.isEmpty(scheme)) {
            // Any non-empty scheme counts as data, so the rings are coloured even when every
            // percentage is 0. Gson throws on malformed JSON.
            RainbowList rainbowList = gson.fromJson(scheme, RainbowList.class);
            activePercent = rainbowList.getActiveKcalPercent();
            intensityPercent = rainbowList.getIntensityGoalPercent();
            activeKcalPercent = rainbowList.getActiveGoalPercent();
            isWearWatch = true;
        }

        if (activePercent > 100) {
            activePercent = 100;
        }
        if (intensityPercent > 100) {
            intensityPercent = 100;
        }

        if (activeKcalPercent > 100) {
            activeKcalPercent = 100;
        }

        // Insets are half a stroke, then paintWidth + 3 ringSpace, then 2 paintWidth + 4
        // ringSpace: 1.5, 6 and 10 dp. Each rect shrinks evenly on all sides, so the rings stay
        // concentric.
        float offset = paintWidthHalf;

        RectF rainbowRect = new RectF();
        rainbowRect.left = x + rainbowStart + offset;
        rainbowRect.right = mItemWidth + x - rainbowStart - offset;
        rainbowRect.top = mItemHeight - mRainbowHeight + offset;
        rainbowRect.bottom = mItemHeight - offset;

        // Without data, only a grey half track is drawn.
        if (!isWearWatch) {
            paintBg.setColor(colorActive);
            canvas.drawArc(rainbowRect, -180, 180, false, paintBg);
        } else {
            canvas.drawArc(rainbowRect, -180, 180, false, paintBg);
            canvas.drawArc(rainbowRect, -180, (float) activePercent * 180 / 100, false, paint);
        }

        //第2圈
        paint.setColor(colorOrange);
        paintBg.setColor(colorOrangeBg);
        offset = paintWidthHalf * 2f + ringSpace * 3;
        rainbowRect.left = x + rainbowStart + offset;
        rainbowRect.right = mItemWidth + x - rainbowStart - offset;
        rainbowRect.top = mItemHeight - mRainbowHeight + offset;
        rainbowRect.bottom = mItemHeight - offset;

        if (!isWearWatch) {
            paintBg.setColor(colorActive);
            canvas.drawArc(rainbowRect, -180, 180, false, paintBg);
        } else {
            canvas.drawArc(rainbowRect, -180, 180, false, paintBg);
            canvas.drawArc(rainbowRect, -180, (float) intensityPercent * 180 / 100, false, paint);
        }

        //第3圈
        paint.setColor(colorRed);
        paintBg.setColor(colorRedBg);
        offset = paintWidthHalf * 4f + ringSpace * 4;
        rainbowRect.left = x + rainbowStart + offset;
        rainbowRect.right = mItemWidth + x - rainbowStart - offset;
        rainbowRect.top = mItemHeight - mRainbowHeight + offset;
        rainbowRect.bottom = mItemHeight - offset;

        if (!isWearWatch) {
            paintBg.setColor(colorActive);
            canvas.drawArc(rainbowRect, -180, 180, false, paintBg);
        } else {
            canvas.drawArc(rainbowRect, -180, 180, false, paintBg);
            canvas.drawArc(rainbowRect, -180, (float) activeKcalPercent * 180 / 100, false, paint);
        }

    }

    /**
     * Draws three full rings, outer to inner, centred horizontally in the cell and vertically at
     * (mItemHeight + mRainbowHeight) / 2. Each ring has a pale background circle, a progress arc
     * and a small white dot at its bottom.
     */
    private void drawNewRainbow(Canvas canvas, Calendar calendar, int x) {
        // Stroke width is reset because drawCircleDot halves paintBg's stroke on each call.
        paintBg.setStrokeWidth(paintWidth);
        paintBg.setColor(colorBlueBg);
        paint.setColor(colorBlue);
        paint.setStrokeWidth(paintWidth);

        String scheme = calendar.getScheme();
        int activePercent = 0;//外环进度
        int intensityPercent = 0;//中环进度
        int activeKcalPercent = 0;//内环进度
        boolean isWearWatch = false;//是否有颜色
        if (!TextUtils.isEmpty(scheme)) {
            RainbowList rainbowList = gson.fromJson(scheme, RainbowList.class);
            // The outer ring takes getActiveKcalPercent, the middle one getIntensityGoalPercent
            // and the inner one getActiveGoalPercent.
            activePercent = rainbowList.getActiveKcalPercent();
            intensityPercent = rainbowList.getIntensityGoalPercent();
            activeKcalPercent = rainbowList.getActiveGoalPercent();
            isWearWatch = true;
        }

        if (activePercent > 100) {
            activePercent = 100;
        }
        if (intensityPercent > 100) {
            intensityPercent = 100;
        }

        if (activeKcalPercent > 100) {
            activeKcalPercent = 100;
        }

        // Clamping to 0..100 keeps each sweep between nothing and one full circle.
        if (activePercent < 0) {
            activePercent = 0;
        }

        if (intensityPercent < 0) {
            intensityPercent = 0;
        }

        if (activeKcalPercent < 0) {
            activeKcalPercent = 0;
        }

        float centerX = x + (float) mItemWidth / 2;
        float centerY = ((float) mItemHeight + mRainbowHeight) / 2;
        // Radii scale with cell height. For mItemHeight 220 they are 50, about 36.7 and 22 px.
        float r1 = (float) mItemHeight / 4.4f;
        float r2 = (float) mItemHeight / 6f;
        float r3 = (float) mItemHeight / 10f;

        if (isWearWatch) {
            //第一个圆环
            float offset = paintWidth;
            // Each arc's rect is placed from its own offsets rather than from centerX and centerY.
            // Moving a ring therefore means changing both its circle and its rect.
            offset += ((float) mItemHeight - paintWidth) / 2;
            float l = x + paintWidthHalf + rainbowStart;
            float t = offset;
            float r = l + 2 * r1;
            float b = offset + 2 * r1;
            RectF rainbowRect = new RectF();
            rainbowRect.left = l;
            rainbowRect.right = r;
            rainbowRect.top = t;
            rainbowRect.bottom = b;
            canvas.drawCircle(centerX, centerY, r1, paintBg);
            // The sweep starts at -270, the 6 o'clock point where drawCircleDot puts its dot, and
            // runs clockwise. 25 percent gives 90 degrees and ends at 9 o'clock.
            canvas.drawArc(rainbowRect, -270, (float) activePercent * 360 / 100, false, paint);

            drawCircleDot(canvas, centerX, centerY, r1);

            //第2个圆形
            paintBg.setStrokeWidth(paintWidth);
            paint.setColor(colorOrange);
            paintBg.setColor(colorOrangeBg);

            offset = paintWidth;
            offset += ((float) mItemHeight - paintWidth) / 1.75f;
            l = x + r2 / 2 + rainbowStart;
            t = offset;
            r = l + 2 * r2;
            b = offset + 2 * r2 - paintWidthHalf / 2f;

            rainbowRect.left = l;
            rainbowRect.right = r;
            rainbowRect.top = t;
            rainbowRect.bottom = b;

            canvas.drawCircle(centerX, centerY, r2, paintBg);
            canvas.drawArc(rainbowRect, -270, (float) intensityPercent * 360 / 100, false, paint);

            drawCircleDot(canvas, centerX, centerY, r2);


            //第3个圆形
            paintBg.setStrokeWidth(paintWidth);
            paint.setColor(colorRed);
            paintBg.setColor(colorRedBg);

            offset = paintWidth;
            offset += ((float) mItemHeight - paintWidth) / 1.55f;
            l = x + r3 * 2 + rainbowStart - paintWidth;
            t = offset;
            r = l + 2 * r3;
            b = offset + 2 * r3 - paintWidthHalf / 2f;

            rainbowRect.left = l;
            rainbowRect.right = r;
            rainbowRect.top = t;
            rainbowRect.bottom = b;

            canvas.drawCircle(centerX, centerY, r3, paintBg);
            canvas.drawArc(rainbowRect, -270, (float) activeKcalPercent * 360 / 100, false, paint);

            drawCircleDot(canvas, centerX, centerY, r3);

        } else {//不佩戴，只显示灰色圆环
            // Without data, all three rings are grey and no arcs are drawn, but the dots still
            // appear.
            paintBg.setColor(colorActive);
            canvas.drawCircle(centerX, centerY, r1, paintBg);
            drawCircleDot(canvas, centerX, centerY, r1);

            paintBg.setStrokeWidth(paintWidth);
            paintBg.setColor(colorActive);
            canvas.drawCircle(centerX, centerY, r2, paintBg);
            drawCircleDot(canvas, centerX, centerY, r2);

            paintBg.setStrokeWidth(paintWidth);
            paintBg.setColor(colorActive);
            canvas.drawCircle(centerX, centerY, r3, paintBg);
            drawCircleDot(canvas, centerX, centerY, r3);
        }

    }

    /**
     * Draws a progress arc in the given bounds with the current paint, starting at the bottom. For
     * example, progress 75 gives a 270 degree sweep.
     */
    private void drawArcFilling(Canvas canvas, int progress, float top, float bottom, float left, float right) {
        float angle = progress * 360f / 100;
        RectF rectF = new RectF(left, top, right, bottom);
        canvas.drawArc(rectF, -270, angle, false, paint);
    }

    /**
     * Marks the ring's bottom point, where the progress arcs start, with a white circle of radius
     * 1 px. It leaves paintBg white at half its previous stroke width, so callers reset both
     * before the next ring. Repeated calls without a reset keep halving the stroke.
     */
    private void drawCircleDot(Canvas canvas, float centerX, float centerY, float r) {
        paintBg.setColor(Color.parseColor("#FFFFFF"));
        float strokeWidth = paintBg.getStrokeWidth() / 2f;
        paintBg.setStrokeWidth(strokeWidth);
        canvas.drawCircle(centerX, centerY + r, 1, paintBg);
    }

    /**
     * Scheme data is drawn as rings from onDrawText instead, so nothing is drawn here.
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {

        // Today gets a filled orange circle and other selected days an orange outline, both near
        // the top of the cell.
        mSchemeBasicPaint.setStyle(calendar.isCurrentDay() ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawCircle(x + mItemWidth / 2, padding + mRadio + fixY, mRadio, mSchemeBasicPaint);

        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // This is integer division. For mItemHeight 200 it gives -66, lifting the number by a
        // third of the cell before padding moves it back down.
        int top = -mItemHeight / 3;
        if (isSelected) {

            // White text on today's filled circle, and orange to match the outline on other
            // selected days.
            if (calendar.isCurrentDay()) {
                mSelectTextPaint.setColor(Color.parseColor("#ffffff"));
            } else {
                mSelectTextPaint.setColor(Color.parseColor("#ff7300"));
            }

            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top + padding,
                    mSelectTextPaint);


        } else {
            // Unselected days use the library's paints for today, the current month and other
            // months.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + top + padding,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

        }
        // Rings are drawn after the number for every day, with or without a scheme.
        drawNewRainbow(canvas, calendar, x);

    }


}
