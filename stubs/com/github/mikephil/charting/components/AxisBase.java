// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.components.AxisBase; the library is served only from JitPack, not Maven Central).
// Plain code written from the project's calls: an axis: its range (fixed by the caller or taken from the data), labels, grid and line switches.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    public float mAxisMinimum;
    public float mAxisMaximum;
    public float mAxisRange;
    protected boolean mCustomAxisMin;
    protected boolean mCustomAxisMax;
    protected boolean mDrawLabels = true;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - min);
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - mAxisMinimum);
    }

    public void resetAxisMinimum() {
        mCustomAxisMin = false;
    }

    public void resetAxisMaximum() {
        mCustomAxisMax = false;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /**
     * Takes the data's range for the sides the caller did not fix.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (Math.abs(max - min) == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }
}
