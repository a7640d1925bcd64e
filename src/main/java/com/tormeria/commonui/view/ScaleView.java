/*
 * Draws a horizontal ruler inside a pill-shaped outline and lets the user drag it to pick an
 * integer value. The ruler has one tick per integer from min to max, spaced mSpace apart, with a
 * label every tenth tick. Dragging or setValue changes mSelectValue and then calls checkAttach,
 * which scrolls the ruler so that value sits under the fixed highlight at the centre and reports
 * it to the listener. All geometry (width, height, baseline, corner radius) comes from
 * onSizeChanged, so nothing lines up before the view has been sized.
 */
package com.tormeria.commonui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tormeria.commonui.utils.DrawTextUtils;
import com.tormeria.commonui.utils.UIHelper;

/**
 * 刻度标尺
 */
public class ScaleView extends ViewGroup {
    public static final int SCALE_INTEGER = 0;
    public static final int SCALE_DECIMAL = 1;

    /**
     * min and max bound mSelectValue; a value v is drawn at content x = v * mSpace, before
     * scrolling by offsetX.
     */
    private int min = 0, max = 100;
    private final float baseLineWidth = UIHelper.dp2px(1);
    private final float baseLineHeight = UIHelper.dp2px(10);
    private final float selectLineWidth = UIHelper.dp2px(4);
    private final float selectLineWidth2 = UIHelper.dp2px(3);
    private final float selectLineHeight = UIHelper.dp2px(18);
    private int scaleTableGNum = 10;
    /**
     * offsetX is the scroll in pixels, so a tick at content x appears at x - offsetX on screen;
     * preX is the touch x at the last value step.
     */
    private float offsetX, mViewHeight, mViewWidth, mScaleBottom, preX;
    private float mRadius;
    private float mSpace = UIHelper.dp2px(6);
    private int mSelectValue, mScaleType = SCALE_INTEGER;

    private final Paint mBgPaint, mBasePaint, mSelectPaint;

    private OnSelectedListener mSelectedListener;

    public interface OnSelectedListener {
        void onSelect(int value);
    }

    public ScaleView(Context context) {
        this(context, null);
    }

    public void setSelectedListener(OnSelectedListener selectedListener) {
        mSelectedListener = selectedListener;
    }

    public ScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup is marked as not drawing by default; setting a background, even a
        // transparent one, is what lets onDraw run.
        this.setBackgroundColor(Color.TRANSPARENT);
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(Color.parseColor("#E6E6E6"));
        mBgPaint.setStrokeWidth(UIHelper.dp2px(1));
        mBgPaint.setStyle(Paint.Style.STROKE);

        mBasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBasePaint.setColor(Color.parseColor("#E6E6E6"));
        mBasePaint.setStrokeWidth(UIHelper.dp2px(1));
        mBasePaint.setStyle(Paint.Style.FILL);
        mBasePaint.setTextSize(UIHelper.dp2px(12));

        mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectPaint.setColor(Color.parseColor("#FF7300"));
        mSelectPaint.setStrokeWidth(selectLineWidth);
        mSelectPaint.setTextSize(UIHelper.dp2px(12));
    }

    public void setColor(int color) {
        mSelectPaint.setColor(color);
    }

    public void setScaleType(int scaleType) {
        mScaleType = scaleType;
    }

    /**
     * Selects the midpoint, e.g. 0..100 gives 50; offsetX and the listener are only updated
     * through checkAttach, which this does not call.
     */
    public void setRang(int min, int max) {
        this.min = min;
        this.max = max;
        mSelectValue = (max + min) / 2;
        invalidate();
    }

    /**
     * Posted so the update runs later on the UI thread; checkAttach uses mViewWidth, which stays 0
     * until onSizeChanged has run.
     */
    public void setValue(final int value) {
        post(() -> {
            mSelectValue = value;
            checkAttach();
            invalidate();
        });
    }

    /**
     * Scrolls so the selected tick lands at the centre: with mSpace 18px, value 50 and width
     * 400px, offsetX = 900 - 200 = 700, so tick 50 at x 900 draws at 200.
     */
    private void checkAttach() {
        offsetX = (mSelectValue * mSpace - mViewWidth / 2);
        if (mSelectedListener != null) {
            mSelectedListener.onSelect(mSelectValue);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by the line width so the stroke is not cut at the edges; a radius of half the
        // height makes the ends fully round.
        canvas.drawRoundRect(baseLineWidth, baseLineWidth, mViewWidth - baseLineWidth, mViewHeight - baseLineWidth, mRadius, mRadius, mBgPaint);
        drawBaseLine(canvas);
        float centerX = mViewWidth / 2;
        // The highlight is drawn at fixed screen positions, not scrolled with the ticks, so the
        // ruler appears to move under it.
        canvas.drawRoundRect(centerX - selectLineWidth / 2, mScaleBottom, centerX + selectLineWidth / 2, mScaleBottom - selectLineHeight, selectLineWidth / 2, selectLineWidth / 2, mSelectPaint);

        // Up to three shorter bars on each side, one mSpace apart; the loops stop at min and max,
        // so fewer neighbours show near an end.
        for (int i = 1, value = mSelectValue - 1; value >= min && i <= 3; i++, value = mSelectValue - i) {
            float x = centerX - i * mSpace;
            canvas.drawRoundRect(x - selectLineWidth2 / 2, mScaleBottom, x + selectLineWidth2 / 2, mScaleBottom - getSelectLineHeight(i), selectLineWidth / 2, selectLineWidth / 2, mSelectPaint);
        }
        for (int i = 1, value = mSelectValue + 1; value <= max && i <= 3; i++, value = mSelectValue + i) {
            float x = centerX + i * mSpace;
            canvas.drawRoundRect(x - selectLineWidth2 / 2, mScaleBottom, x + selectLineWidth2 / 2, mScaleBottom - getSelectLineHeight(i), selectLineWidth / 2, selectLineWidth / 2, mSelectPaint);
        }
    }

    /**
     * Neighbour i is 2*i dp shorter than the 18dp centre bar: 16, 14 and 12 dp for i = 1, 2, 3.
     */
    private float getSelectLineHeight(int i) {
        int dp2px = UIHelper.dp2px(i * 2);
        return selectLineHeight - dp2px;
    }

    private void drawBaseLine(Canvas canvas) {
        canvas.save();
        // The clip is inset by the corner radius so ticks and labels never spill into the rounded
        // ends.
        canvas.clipRect(baseLineWidth + mRadius, baseLineWidth * 2, mViewWidth - baseLineWidth - mRadius, mViewHeight - baseLineWidth * 2);
        canvas.translate(-offsetX, 0);
        for (int i = min; i <= max; i++) {
            float x = i * mSpace;
            if (i % scaleTableGNum == 0) {
                String txt = i + "";
                // In decimal mode labels show tenths, so tick 20 reads 2.0.
                if (mScaleType == SCALE_DECIMAL) {
                    txt = (i / 10f) + "";
                }
                // 刻度数字
                float offsetX = x - DrawTextUtils.getTextWidth(txt, mBasePaint) / 2;
                float offsetY = this.mScaleBottom - baseLineHeight - UIHelper.dp2px(8);
                Paint paint = mBasePaint;
                // Labels within three steps of the selection use the highlight paint, and those 0,
                // 1 or 2 steps away are raised 4, 3 or 2 dp.
                if (Math.abs(mSelectValue - i) <= 3) {
                    paint = mSelectPaint;
                }
                if (i == mSelectValue) {
                    offsetY = offsetY - UIHelper.dp2px(4);
                } else if (Math.abs(mSelectValue - i) == 1) {
                    offsetY = offsetY - UIHelper.dp2px(3);
                } else if (Math.abs(mSelectValue - i) == 2) {
                    offsetY = offsetY - UIHelper.dp2px(2);
                }
                canvas.drawText(txt, offsetX, offsetY, paint);
            }
            canvas.drawLine(x, mScaleBottom - baseLineHeight, x, mScaleBottom, mBasePaint);
        }
        canvas.restore();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        // Ticks and bars all stand on this baseline, 8dp above the bottom.
        mScaleBottom = mViewHeight - UIHelper.dp2px(8);
        mRadius = mViewHeight / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Asks ancestors not to intercept, so a scrolling parent does not take over the horizontal
        // drag.
        this.requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                preX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float diff =  preX - event.getX();
                // A move of more than mSpace since preX changes the value by exactly one, whatever
                // the distance. For example, with mSpace 18px, a finger moving 25px left gives
                // diff 25 and value + 1. preX then resets, so the next step needs another mSpace.
                if (Math.abs(diff) > mSpace) {
                    offsetX += diff;
                    if (diff > 0) {
                        if (mSelectValue < max) {
                            mSelectValue++;
                        }
                    } else {
                        if (mSelectValue > min) {
                            mSelectValue--;
                        }
                    }
                    // checkAttach recomputes offsetX from the new value, so the ruler lands on the
                    // tick rather than following the finger. It also notifies the listener on each
                    // step, including at a bound where the value stayed the same.
                    checkAttach();
                    preX = event.getX();
                }
                break;
        }
        invalidate();
        // Every event is consumed, so the rest of the drag keeps arriving here.
        return true;
    }
}
