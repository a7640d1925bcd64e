package com.tormeria.commonui.chart;

import android.view.MotionEvent;

/**
 * Tells a chart whether it keeps the current gesture. A press is kept until the finger has moved
 * further than SLOP_PX; the gesture then stays the chart's if it runs more sideways than up or down,
 * and is left to the parent (a vertical scroll) otherwise. Up and cancel end the gesture.
 */
public class MyGestureDetector {

    private static final float SLOP_PX = 8f;

    private float mDownX;
    private float mDownY;
    private boolean mDecided;
    private boolean mHorizontal;

    /**
     * True while the chart should keep the gesture (the parent must not intercept it).
     */
    public boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDecided = false;
                mHorizontal = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDecided) {
                    float dx = Math.abs(event.getX() - mDownX);
                    float dy = Math.abs(event.getY() - mDownY);
                    if (Math.max(dx, dy) <= SLOP_PX) {
                        return true;
                    }
                    mDecided = true;
                    mHorizontal = dx >= dy;
                }
                return mHorizontal;
            default:
                mDecided = false;
                return false;
        }
    }
}
