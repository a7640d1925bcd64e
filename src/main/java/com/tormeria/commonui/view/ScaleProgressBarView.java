/*
 * Draws a circular progress dial: a filled disc with a thin ring, surrounded by 70 radial ticks,
 * and a leading share of the ticks is painted in the show color according to progress. setProgress
 * stores a percentage and invalidates. onDraw rebuilds the paints and geometry from the size
 * captured in onMeasure, so drawing before a nonzero measure uses a zero size.
 */
package com.tormeria.commonui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tormeria.commonui.R;

public class ScaleProgressBarView extends View {
    private Paint progressPaint;
    /**
     * 展示部分的颜色，默认为white
     */
    private int colorShow;
    /**
     * 非展示部分的颜色
     */
    private int colorHide;
    private int lineHeight;
    private float progress;

    /**
     * view的宽
     */
    private int viewWidth;
    /**
     * view的高
     */
    private int viewHeight;

    public ScaleProgressBarView(Context context) {
        super(context);
    }

    public ScaleProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getProgress() {
        return progress;
    }

    /**
     * The bounding box is a centered square only for square views. For 400 x 400 it spans 65 to
     * 335 on both axes, giving a ring radius of 135, while the disc radius is (0.75 * 400 + 35) /
     * 2 - 15 = 152.5.
     */
    private void drawRingView(Canvas canvas) {
        Paint progressPaint = new Paint();
        progressPaint.setStrokeWidth(3);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(getResources().getColor(R.color.color_fdca95));

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.color_fa9632));
        //绘制圆圈，进行渲染
        RectF rect = new RectF(viewWidth - viewWidth / 2f - viewWidth / 2f / 2f - 35f,
                viewHeight - viewHeight / 2f - viewWidth / 2f / 2f - 35f,
                viewWidth - viewWidth / 2f / 2f + 35f,
                viewHeight - viewHeight / 2f / 2f + 35f);//圆形的外接正方形
        canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, (viewWidth - viewWidth / 2f / 2f + 35f) / 2f - 15f, paint);
        canvas.drawArc(rect, 0, 360, false, progressPaint);//画出圆环


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Tick length in pixels. It is reassigned on every draw, as are both colors below.
        lineHeight = 35;
        //刻度总数
        int STROKE = 70;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(5f);
        paint.setStyle(Paint.Style.STROKE); //不填充
        paint.setStrokeCap(Paint.Cap.ROUND);
        colorShow = getResources().getColor(R.color.white);
        colorHide = getResources().getColor(R.color.color_f6b25f);

        float[] pot = {viewWidth / 2f, viewHeight / 2f};//圆心

        //间隔角度
        float degree = 360f / STROKE;


        for (int i = 0; i < STROKE; i++) {
            float degree2 = progress * 360f / 100f;
            // The tick's outer end sits at centerX - 5 from the center and its inner end 35 less.
            // For a 400-wide view that gives radii 195 and 160, so both depend on the width only.
            float pot2 = pot[0] - 5;//pot[0]减去5
            // 角度换算成弧度后再减去 90（按弧度计）
            int startX = (int) (pot[0] + (pot2 - lineHeight) * Math.cos(Math.toRadians(degree * i - 90)
                    - 90.0));
            int startY = (int) (pot[1] + (pot2 - lineHeight) * Math.sin(Math.toRadians(degree * i - 90)
                    - 90.0));
            int stopX = (int) (pot[0] + (pot2) * Math.cos(Math.toRadians(degree * i - 90)
                    - 90.0));
            int stopY = (int) (pot[1] + (pot2) * Math.sin(Math.toRadians(degree * i - 90)
                    - 90.0));

            drawRingView(canvas);

            // Tick i is lit when progress * 3.6 exceeds i * 360 / 70. At 50 the test is 180 > 5.14
            // * i, which lights ticks 0 to 34. At 0 no tick is lit, because the test is strict.
            if (degree2 > degree * i) {
                paint.setColor(colorShow);
            } else {
                paint.setColor(colorHide);
            }
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Zero sizes, such as an UNSPECIFIED spec may report, are ignored, so the last nonzero
        // size keeps being used for drawing.
        if (width != 0 && height != 0) {
            viewWidth = width;
            viewHeight = height;
        }
    }

    /**
     * Expects a percentage from 0 to 100, since onDraw maps 100 to the full 360 degrees. The value
     * is not clamped.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate(); //通知调用onDraw方法
    }

}
