// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.utils.Transformer; the library is served only from JitPack, not Maven Central).
// Plain code written from the project's calls: maps values to pixels: the axis ranges onto the content rectangle, y upwards unless the axis is inverted.
package com.github.mikephil.charting.utils;

public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;
    private boolean inverted;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xMin = xChartMin;
        xRange = deltaX == 0f ? 1f : deltaX;
        yMin = yChartMin;
        yRange = deltaY == 0f ? 1f : deltaY;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    private float px(float x) {
        return mViewPortHandler.contentLeft() + (x - xMin) / xRange * mViewPortHandler.contentWidth();
    }

    private float py(float y) {
        float share = (y - yMin) / yRange * mViewPortHandler.contentHeight();
        return inverted ? mViewPortHandler.contentTop() + share : mViewPortHandler.contentBottom() - share;
    }

    /**
     * Turns x/y value pairs into pixel pairs in place.
     */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = px(pts[i]);
            pts[i + 1] = py(pts[i + 1]);
        }
    }

    public MPPointD getPixelForValues(float x, float y) {
        return MPPointD.getInstance(px(x), py(y));
    }

    /**
     * The values at a pixel position.
     */
    public MPPointD getValuesByTouchPoint(float x, float y) {
        double vx = xMin + (x - mViewPortHandler.contentLeft()) / mViewPortHandler.contentWidth() * xRange;
        float share = inverted ? y - mViewPortHandler.contentTop() : mViewPortHandler.contentBottom() - y;
        double vy = yMin + share / mViewPortHandler.contentHeight() * yRange;
        return MPPointD.getInstance(vx, vy);
    }
}
