// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.buffer.BarBuffer; the library is served only from JitPack, not Maven Central).
// Plain code written from the project's calls: the rectangles (left, top, right, bottom, in values) of one data set's bars.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarBuffer {
    public final float[] buffer;
    protected int index = 0;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected int mDataSetIndex = 0;
    protected int mDataSetCount = 1;
    protected boolean mContainsStacks = false;
    protected boolean mInverted = false;
    protected float mBarWidth = 1f;

    public BarBuffer(int size, int dataSetCount, boolean containsStacks) {
        buffer = new float[size];
        mDataSetCount = dataSetCount;
        mContainsStacks = containsStacks;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setDataSet(int index) {
        mDataSetIndex = index;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    public void reset() {
        index = 0;
    }

    public int size() {
        return buffer.length;
    }

    protected void addBar(float left, float top, float right, float bottom) {
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    /**
     * One rectangle per bar (per stacked part for stacks), from 0 to the value scaled by phaseY.
     */
    public void feed(IBarDataSet data) {
        float size = data.getEntryCount() * phaseX;
        float barWidthHalf = mBarWidth / 2f;
        for (int i = 0; i < size; i++) {
            BarEntry e = data.getEntryForIndex(i);
            if (e == null) continue;
            float x = e.getX();
            float[] vals = e.getYVals();
            if (!mContainsStacks || vals == null) {
                float y = e.getY();
                float top = (y >= 0 ? y : 0) * phaseY;
                float bottom = (y >= 0 ? 0 : y) * phaseY;
                addBar(x - barWidthHalf, mInverted ? bottom : top, x + barWidthHalf, mInverted ? top : bottom);
            } else {
                float posY = 0f;
                float negY = 0f;
                for (float value : vals) {
                    float start;
                    float end;
                    if (value >= 0f) {
                        start = posY;
                        posY += value;
                        end = posY;
                    } else {
                        start = negY;
                        negY += value;
                        end = negY;
                    }
                    float top = Math.max(start, end) * phaseY;
                    float bottom = Math.min(start, end) * phaseY;
                    addBar(x - barWidthHalf, mInverted ? bottom : top, x + barWidthHalf, mInverted ? top : bottom);
                }
            }
        }
        reset();
    }
}
