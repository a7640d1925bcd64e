/*
 * Circular step counter: a full background ring, a white progress arc over it, the current count
 * centred, the goal below it and a label above. setCurrentCount() stores both numbers as text,
 * picks the count's text size and turns count/goal into a sweep angle. A ValueAnimator runs the
 * sweep from 0 over 3000 ms, writing currentAngleLength and invalidating on each frame. onDraw()
 * then draws the ring, arc and three texts from that shared state.
 */
package com.tormeria.commonui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.tormeria.commonui.R;

public class StepProgressView extends View{
    /**
     * Used both as stroke width and as the ring's inset, so the centred stroke leaves a 19 px
     * margin to the edge.
     */
    private final float borderWidth = 38;

    /**
     * -90 puts the arc start at 12 o'clock; sweeps run clockwise.
     */
    private final float startAngle = -90;
    private final float angleLength = 360;
    private final int animationLength = 3000;

    /**
     * Stays 0 until setCurrentCount() runs, which also makes getFontHeight() return 0 until then.
     */
    private float numberTextSize = 0;


    private String stepNumber = "0";

    private String totalStepNum = "0";

    /**
     * Sweep in degrees, 0 to 360, written by the animator and read by drawArcRed().
     */
    private float currentAngleLength = 0;

    private ValueAnimator progressAnimator;

    public StepProgressView(Context context) {
        super(context);
    }

    public StepProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    private void drawArcYellow(Canvas canvas, RectF rectf){

        Paint arcPaint = new Paint();
        arcPaint.setColor(getResources().getColor(R.color.color_ffc6a0));
        arcPaint.setStrokeJoin(Paint.Join.ROUND);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(borderWidth);
        canvas.drawArc(rectf,startAngle,angleLength,false,arcPaint);
    }

    private void drawArcRed(Canvas canvas, RectF rectf){
        Paint redPaint = new Paint();
        redPaint.setStrokeJoin(Paint.Join.ROUND);
        redPaint.setStrokeCap(Paint.Cap.ROUND);
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setAntiAlias(true);
        redPaint.setStrokeWidth(borderWidth);
        redPaint.setColor(getResources().getColor(R.color.white));
        canvas.drawArc(rectf,startAngle,currentAngleLength,false,redPaint);
    }

    private void drawTextNumber(Canvas canvas, float rectEnd){
        Paint textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(numberTextSize);
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        textPaint.setColor(getResources().getColor(R.color.white));
        Rect bounds = new Rect();
        textPaint.getTextBounds(stepNumber, 0, stepNumber.length(), bounds);
        // Adding half the text bounds height to the centre line drops the baseline so the digits
        // sit roughly centred; both halves use integer division.
        canvas.drawText(stepNumber,rectEnd, getHeight() / 2 + bounds.height() / 2,textPaint);
    }

    private int dipToPx(float dip){
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: at density 2.75, 10 dip gives 27.5 + 0.5, cast to 28.
        return (int)(dip * density + 0.5f * (dip >= 0 ? 1 : -1));
    }

    private void drawTextStepString(Canvas canvas, float rectEnd){
        Paint textPaint = new Paint();
        textPaint.setTextSize(dipToPx(10));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.color_ffeee6));
        String stepString = totalStepNum;
        Rect stringBounds = new Rect();
        textPaint.getTextBounds(stepString, 0, stepString.length(), stringBounds);
        // Placed below centre by its own height plus the count's height, so it sits beneath the
        // count.
        canvas.drawText(stepString, rectEnd,  getHeight() / 2 + stringBounds.height() + getFontHeight(numberTextSize),textPaint);
    }

    private void drawTextTopStepString(Canvas canvas, float rectEnd){
        Paint textPaint = new Paint();
        textPaint.setTextSize(dipToPx(10));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.color_ffeee6));
        String stepString = getResources().getString(R.string.my_step);
        Rect stringBounds = new Rect();
        textPaint.getTextBounds(stepString, 0, stepString.length(), stringBounds);
        // Raised above centre by the count's height, so the label clears the count.
        canvas.drawText(stepString, rectEnd,  getHeight() / 2 - getFontHeight(numberTextSize),textPaint);
    }

    /**
     * Measures the current stepNumber string, not a generic glyph, so the result changes with the
     * digits shown.
     */
    public int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Rect rect = new Rect();
        paint.getTextBounds(stepNumber, 0, stepNumber.length(), rect);
        return rect.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The ring square is built from the width alone; a 400 px wide view gives a rect from 38
        // to 362 whatever the height.
        float rectEnd =  getWidth() / 2;
        RectF rectf = new RectF( borderWidth, borderWidth, 2*rectEnd - borderWidth, 2*rectEnd - borderWidth );
        drawArcYellow(canvas, rectf);
        drawArcRed(canvas, rectf);
        drawTextNumber(canvas, rectEnd);
        drawTextStepString(canvas, rectEnd);
        drawTextTopStepString(canvas, rectEnd);
    }

    /**
     * Goal 8000 and count 6000 give 0.75, a 270 degree sweep; count 10000 clamps to 360; goal 0 or
     * less leaves the ring empty.
     */
    public void setCurrentCount(int goalNum, int currentCount){
        stepNumber = "" + currentCount;
        totalStepNum = "" + goalNum;
        setTextSize(currentCount);
        float percent = 0;
        if (goalNum > 0) {
            percent = (float)currentCount / (float)goalNum;
        }
        if (percent > 1) {
            percent = 1;
        }
        setAnimation(0, percent * angleLength, animationLength);
    }

    /**
     * Buckets by character count: 12345 has 5 characters and gets 14 dip; up to 4 gives 18, over 8
     * gives 10.
     */
    public void setTextSize(int count){
        int lenght = String.valueOf(count).length();
        if (lenght <= 4){
            numberTextSize = dipToPx(18);
        }else if (lenght > 4 && lenght <= 6) {
            numberTextSize = dipToPx(14);
        }else if (lenght > 6 && lenght <= 8) {
            numberTextSize = dipToPx(12);
        }else{
            numberTextSize = dipToPx(10);
        }
    }

    /**
     * Cancelling the running animator keeps two animators from writing currentAngleLength at once;
     * each call restarts from last, which setCurrentCount() passes as 0.
     */
    private void setAnimation(float last, float current, int length){
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(last, current);
        progressAnimator.setDuration(length);
        progressAnimator.setTarget(currentAngleLength);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentAngleLength = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        progressAnimator.start();
    }
}
