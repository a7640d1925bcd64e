/*
 * Draws a ring gauge with a gap at the bottom: a background arc, then progress arc B, then
 * progress arc A on top. Each progress runs from 0 to 100 and maps onto the arc left after the
 * gap. The constructor reads the XML attributes and builds the paints. The setters either store a
 * clamped value and invalidate, or retarget a 500 ms ValueAnimator whose listener writes
 * mProgressA or mProgressB and redraws. onMeasure makes the view square and records centerX, which
 * the optional small dot on the ring relies on.
 */
package com.tormeria.commonui.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.tormeria.commonui.R;

public class CircleProgressBar extends View {
    /**
     * Full scale for both progress values; a progress equal to maxValue fills the whole arc.
     */
    private final int maxValue = 100;
    // 要绘制的Arc的轮廓的宽
    private int circleWidth;
    // 要绘制的Arc的轮廓颜色
    private int bgColor;
    // 要绘制的Arc的轮廓颜色
    private int progressAColor;
    // 要绘制的Arc的轮廓颜色
    private int progressBColor;
    private final Paint circlePaint;
    /**
     * Width of the gap in degrees, centred at the bottom of the ring; the drawn arcs span 360
     * minus this.
     */
    private int openAngle;
    /**
     * Progress values currently on screen, 0 to 100 when set through the clamping setters; during
     * an animation they hold the animator's latest frame, not the target.
     */
    public int mProgressA = 0;
    public int mProgressB = 0;
    private boolean showSmallPoint;
    private final Paint mPointPaint;
    /**
     * Half of the square side, set in onMeasure; drawPoint uses it as both the x and the y of the
     * centre, so it is 0 until the first measure pass.
     */
    private int centerX;
    /**
     * Created in initAnimator; each setter call replaces the start and end values and starts it
     * again.
     */
    public ValueAnimator animatorA;
    public ValueAnimator animatorB;



    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Set before the attribute loop so the gap stays 120 degrees when the layout does not give
        // openAngle.
        openAngle = 120;

        // 获取TypedArray对象,完成对自定义属性的提取
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CircleProgressBar, defStyleAttr, 0);

        // The index count covers only attributes that are actually set, so the defaults passed to
        // getColor and getDimensionPixelSize never apply to missing ones; those fields keep 0,
        // which is a transparent color or a zero stroke width.
        int n = a.getIndexCount();

        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.CircleProgressBar_circleBgColor) {
                bgColor = a.getColor(attr, Color.LTGRAY);
            } else if (attr == R.styleable.CircleProgressBar_circleProgressAColor) {
                progressAColor = a.getColor(attr, Color.BLUE);
            } else if (attr == R.styleable.CircleProgressBar_circleProgressBColor) {
                progressBColor = a.getColor(attr, Color.BLUE);
            } else if (attr == R.styleable.CircleProgressBar_circleWidth) {
                circleWidth = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                        getResources().getDisplayMetrics()));// 默认为6dp,
            } else if (attr == R.styleable.CircleProgressBar_openAngle) {
                // 开口角度，默认120
                openAngle = a.getInteger(attr, 120);
            }  else if (attr == R.styleable.CircleProgressBar_showSmallPoint) {
                // 是否显示小圆点，默认不显示
                showSmallPoint = a.getBoolean(attr, false);
            }
        }
        // Recycled only after every value has been read; the TypedArray must not be touched after
        // this.
        a.recycle();
        // 初始化画笔
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);// 消除锯齿
        circlePaint.setDither(true); // 抗抖动
        // The stroke width comes from circleWidth, so the paint has to be built after the
        // attribute loop; later changes go through setCircleWidth.
        circlePaint.setStrokeWidth(circleWidth);
        circlePaint.setStyle(Paint.Style.STROKE);
        // Round caps extend each arc end by half the stroke width beyond its sweep.
        circlePaint.setStrokeCap(Paint.Cap.ROUND);

        mPointPaint = new Paint();
        mPointPaint.setAntiAlias(true);// 消除锯齿
        mPointPaint.setDither(true); // 抗抖动
        mPointPaint.setStrokeWidth(circleWidth/2f);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setStrokeCap(Paint.Cap.ROUND);
        mPointPaint.setColor(Color.WHITE);

        initAnimator();
    }

    public void initAnimator() {
        // The end value 100 is only a placeholder; the setters replace both values with
        // setIntValues before every start.
        animatorA = ValueAnimator.ofInt(100);
        animatorA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // An integer animation yields the same value on several frames in a row, so an
                // unchanged value skips the redraw.
                if (mProgressA == (int) animation.getAnimatedValue()) {
                    return;
                }
                mProgressA = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animatorA.setInterpolator(new LinearInterpolator());
        // Both animators take 500 ms at constant speed whatever the distance, so a 0 to 100 jump
        // and a 40 to 45 step last equally long.
        animatorA.setDuration(500);
        animatorB = ValueAnimator.ofInt(100);
        animatorB.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mProgressB == (int) animation.getAnimatedValue()) {
                    return;
                }
                mProgressB = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animatorB.setInterpolator(new LinearInterpolator());
        animatorB.setDuration(500);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        // The stroke is centred on the path, so the radius is pulled in by half the stroke width
        // to keep the ring inside the view: width 200 and circleWidth 12 give center 100 and
        // radius 94, and the outer edge reaches 100.
        int center = width / 2;
        int radius = center - circleWidth / 2;

        drawCircle(canvas, center, radius);

        drawPoint(canvas, radius);

    }

    /**
     * 画最外层的大圆环
     *
     * @param canvas
     * @param center
     * @param radius 圆的半径
     */
    private void drawCircle(Canvas canvas, int center, int radius) {
        // 用于定义的圆弧的形状和大小的界限
        RectF oval = new RectF(center - radius, center - radius, center + radius, center
                + radius);
        // 起始角度
        int startangle = 90 + openAngle/2;

        // Canvas angles run clockwise from 3 o'clock, so startangle = 90 + openAngle / 2 sits at
        // the lower left edge of the gap; with openAngle 120 the arcs start at 150 degrees and the
        // background sweeps 240 degrees round to 30 degrees.
        circlePaint.setColor(bgColor);
        // 画背景圆弧
        canvas.drawArc(oval, startangle, 360 - openAngle, false, circlePaint);



        // B is drawn before A from the same start, so where both cover the ring A paints over B
        // and B shows only past A's end. With integer math, B = 50 and openAngle 120 give 50 * 240
        // / 100 = 120 degrees.
        circlePaint.setColor(progressBColor);
        // 根据进度画圆弧
        canvas.drawArc(oval, startangle, mProgressB * (360 - openAngle) / maxValue, false, circlePaint);

        // A also starts at the left end of the gap, on the same 240° scale.
        circlePaint.setColor(progressAColor);
        // 根据进度画圆弧
        canvas.drawArc(oval, startangle, mProgressA * (360 - openAngle) / maxValue,
                false, circlePaint);

    }

    /**
     * Places a 16 px white dot at an angle measured clockwise from 12 o'clock: 360 * mProgressA /
     * 100 degrees, or 3 degrees at progress 0. Each branch handles one quadrant. Angle 90 gives
     * cosAngle = 180 degrees, so x = centerX + radius and y = centerX, the 3 o'clock point; 180
     * lands at the bottom, 270 at the left and 360 at the top.
     */
    private void drawPoint(Canvas canvas, int radius) {
        if(!showSmallPoint){
            return;
        }
        // 角度
        int angle = mProgressA == 0 ? 3 : 360 * mProgressA / maxValue;
        // If the angle falls outside 1 to 360, which only an unclamped value from
        // setProgressANoAnima can cause, no branch runs and the dot is drawn at (0, 0).
        int x = 0;
        int y = 0;
        double cosAngle;
        if (angle > 0 && angle <= 90) {
            cosAngle = (270 - angle) * Math.PI / 180;
            x = centerX - (int) (radius * Math.cos(cosAngle));
            y = centerX + (int) (radius * Math.sin(cosAngle));
        } else if (angle > 90 && angle <= 180) {
            cosAngle = (90 + angle) * Math.PI / 180;
            x = centerX + (int) (radius * Math.cos(cosAngle));
            y = centerX - (int) (radius * Math.sin(cosAngle));

        } else if (angle > 180 && angle <= 270) {
            cosAngle = (angle) * Math.PI / 180;
            x = centerX + (int) (radius * Math.sin(cosAngle));
            y = centerX - (int) (radius * Math.cos(cosAngle));
        } else if (angle > 270 && angle <= 360) {
            cosAngle = (angle - 90) * Math.PI / 180;
            x = centerX + (int) (radius * Math.cos(cosAngle));
            y = centerX + (int) (radius * Math.sin(cosAngle));
        }

        // The dot radius of 16 is in raw pixels and does not follow density or circleWidth.
        canvas.drawCircle(x, y, 16, mPointPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Both sides take the smaller offered size whatever the measure mode: a 300 by 200 offer
        // gives a 200 by 200 view and centerX 100.
        setMeasuredDimension(Math.min(width, height), Math.min(width, height));
        centerX = Math.min(width, height)/2;
    }

    /**
     * 设置背景颜色
     * @param bgColor
     */
    public void setBgColor(int bgColor){
        this.bgColor = bgColor;
        invalidate();
    }

    /**
     * 设置环的宽度
     * @param circleWidth
     */
    public void setCircleWidth(int circleWidth){
        // The argument is in dp and is converted to pixels here, whereas the circleWidth XML
        // attribute is read already in pixels.
        this.circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, circleWidth,
                getResources().getDisplayMetrics());
        circlePaint.setStrokeWidth(this.circleWidth);
        invalidate();
    }

    public void setProgressColor(int progressA, int progressAColor){
        this.progressAColor = progressAColor;
        invalidate();
    }

    /**
     * Each value runs on its own animator, so both arcs animate at the same time.
     */
    public void setProgress(int progressA, int progressB){
        setProgressA(progressA);
        setProgressB(progressB);
    }

    public void setProgressA(int progressA){
        setProgressA(progressA,true);
    }

    /**
     * Values outside 0 to 100 are clamped, so 150 becomes 100 and -5 becomes 0. With animation on,
     * the animator starts from the value on screen, so a call in mid-animation carries on from
     * there: shown at 40 while heading to 80, a call with 20 animates from 40 down to 20.
     */
    public void setProgressA(int progressA, boolean anima){
        int value = progressA * maxValue / maxValue;
        if(value < 0){
            value = 0;
        } else if(value > maxValue){
            value = maxValue;
        }
        if(!anima){
            mProgressA = value;
            invalidate();
        } else {
            animatorA.setIntValues(mProgressA,value);
            animatorA.start();
        }
    }

    /**
     * Nothing is clamped here, so out-of-range values are stored and drawn as they are.
     */
    public void setProgressANoAnima(int progressA){
        int value = progressA * maxValue / maxValue;
        mProgressA = value;
        invalidate();
    }

    public void setProgressAColor(int progressAColor){
        this.progressAColor = progressAColor;
        invalidate();
    }

    public void setProgressB(int progressB){
        setProgressB(progressB,true);
    }

    /**
     * Same clamping and animation rules as setProgressA, applied to arc B through animatorB.
     */
    public void setProgressB(int progressB, boolean anima){
        int value = progressB * maxValue / maxValue;
        if(value < 0){
            value = 0;
        } else if(value > maxValue){
            value = maxValue;
        }
        if(!anima){
            mProgressB = value;
            invalidate();
        } else {
            animatorB.setIntValues(mProgressB,value);
            animatorB.start();
        }
    }

    public void setProgressBColor(int progressBColor){
        this.progressBColor = progressBColor;
        invalidate();
    }

    /**
     * The dot is drawn only while this is true; it starts false unless the showSmallPoint
     * attribute sets it.
     */
    public void setShowSmallPoint(boolean showSmallPoint){
        this.showSmallPoint = showSmallPoint;
        invalidate();
    }
}
