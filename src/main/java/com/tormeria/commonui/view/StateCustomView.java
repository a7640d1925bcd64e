/*
 * Draws four concentric rings whose colours, plus an optional overlay arc, depend on a state
 * string. setState() stores the string and invalidates; onDraw() calls setRingColor(), which
 * builds its paints afresh on every draw and sizes the rings from the dimensions onMeasure()
 * cached. Only "NORMAL", "ABNORMAL" and "NONE" draw anything; any other string leaves the view
 * blank.
 */
package com.tormeria.commonui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.tormeria.commonui.R;

public class StateCustomView extends View {
    /**
     * The empty default matches no state, so nothing is drawn until setState() is called.
     */
    private String state = "";
    private int viewHeight;
    private int viewWidth;

    public StateCustomView(Context context){
        super(context);
    }

    public StateCustomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StateCustomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String  getState(){
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setRingColor(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 得到width大小
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the raw spec sizes rather than the measured size, and skips a pass where either is
        // zero so earlier dimensions are kept.
        if (measureWidth != 0 && measureHeight != 0){
            viewWidth = measureWidth;
            viewHeight = measureHeight;
        }
        Log.e("777", "TAG = onMeasure");
    }

    /**
     * Rectangles are inset by 77, 47, 27 and 7 px, so a larger inset gives a smaller ring: the 25
     * px stroke is innermost and the 6, 5 and 4 px rings step outward. For a 400x400 view the
     * inner oval spans 77 to 323 and the outer one 7 to 393; as strokes are centred on the path,
     * the 4 px outer stroke stays inside the bounds.
     */
    public void setRingColor(Canvas canvas) {
        int longWidth = 25;
        Paint redPaint = new Paint();
        redPaint.setStrokeWidth(longWidth);
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setStrokeCap(Paint.Cap.ROUND);
        redPaint.setAntiAlias(true);

        //从大到小
        Paint paintSecond = new Paint();
        paintSecond.setStrokeWidth(6);
        paintSecond.setStyle(Paint.Style.STROKE);
        paintSecond.setAntiAlias(true);


        Paint paintThird = new Paint();
        paintThird.setStrokeWidth(5);
        paintThird.setStyle(Paint.Style.STROKE);
        paintThird.setAntiAlias(true);


        Paint paintFourth = new Paint();
        paintFourth.setStrokeWidth(4);
        paintFourth.setStyle(Paint.Style.STROKE);
        paintFourth.setAntiAlias(true);

        int redRaint = 77;
        RectF oval = new RectF(redRaint, redRaint, viewWidth - redRaint, viewHeight - redRaint);

        int second = 47;
        RectF ovalSecond = new RectF(second, second, viewWidth - second, viewHeight - second);

        int third = 27;
        RectF ovalThird = new RectF(third, third, viewWidth - third, viewHeight - third);

        int fourth = 7;
        RectF ovalFourth = new RectF(fourth, fourth, viewWidth - fourth, viewHeight - fourth);

        // NORMAL and ABNORMAL draw all four full circles, then a round-capped overlay over the
        // inner ring; NONE draws no overlay.
        if (state.equals("NORMAL")){
            redPaint.setColor(getResources().getColor(R.color.color_fcb364));

            Paint overPaint = new Paint();
            overPaint.setStrokeWidth(longWidth);
            overPaint.setStyle(Paint.Style.STROKE);
            overPaint.setStrokeCap(Paint.Cap.ROUND);
            overPaint.setAntiAlias(true);
            overPaint.setColor(getResources().getColor(R.color.color_fde2c3));

            paintSecond.setColor(getResources().getColor(R.color.color_fcc281));

            paintThird.setColor(getResources().getColor(R.color.color_fbae59));

            paintFourth.setColor(getResources().getColor(R.color.color_faa241));
            canvas.drawArc(oval, 180, 360, false, redPaint);
            canvas.drawArc(ovalSecond, 180, 360, false, paintSecond);
            canvas.drawArc(ovalThird, 180, 360, false, paintThird);
            canvas.drawArc(ovalFourth, 180, 360, false, paintFourth);
            // Angles start at 3 o'clock and run clockwise, so this arc starts at 9 o'clock, passes
            // over the top and ends 20 degrees below 3 o'clock (180 + 200 = 380).
            canvas.drawArc(oval, 180, 200, false, overPaint);
        }else if(state.equals("ABNORMAL")){
            redPaint.setColor(getResources().getColor(R.color.color_fed3b3));

            paintSecond.setColor(getResources().getColor(R.color.color_fcc281));

            paintThird.setColor(getResources().getColor(R.color.color_fbae59));

            paintFourth.setColor(getResources().getColor(R.color.color_faa241));
            Paint overPaint = new Paint();
            overPaint.setStrokeWidth(longWidth);
            overPaint.setStyle(Paint.Style.STROKE);
            overPaint.setStrokeCap(Paint.Cap.ROUND);
            overPaint.setAntiAlias(true);
            overPaint.setColor(getResources().getColor(R.color.color_fde2c3));

            canvas.drawArc(oval, 180, 360, false, redPaint);
            canvas.drawArc(ovalSecond, 180, 360, false, paintSecond);
            canvas.drawArc(ovalThird, 180, 360, false, paintThird);
            canvas.drawArc(ovalFourth, 180, 360, false, paintFourth);
            // A 315 degree sweep ends at 495, that is 135 degrees, in the lower left quarter.
            canvas.drawArc(oval, 180, 315, false, overPaint);
        }else  if(state.equals("NONE")){
            redPaint.setColor(getResources().getColor(R.color.color_fde2c3));

            paintSecond.setColor(getResources().getColor(R.color.color_fcc281));

            paintThird.setColor(getResources().getColor(R.color.color_fbae59));

            paintFourth.setColor(getResources().getColor(R.color.color_faa241));

            canvas.drawArc(oval, 180, 360, false, redPaint);
            canvas.drawArc(oval, 180, 360, false, redPaint);
            canvas.drawArc(ovalSecond, 180, 360, false, paintSecond);
            canvas.drawArc(ovalThird, 180, 360, false, paintThird);
            canvas.drawArc(ovalFourth, 180, 360, false, paintFourth);
        }
    }

    /**
     * The value must not be null, since setRingColor() calls equals on it.
     */
    public void setState(String state) {
        this.state = state;
        invalidate();
    }
}
