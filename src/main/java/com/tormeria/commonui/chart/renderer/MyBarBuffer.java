package com.tormeria.commonui.chart.renderer;

import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Bar buffer that writes one bar per entry, from 0 to the entry's value (the sum of its stacked
 * values), so each bar gets one rounded top.
 */
public class MyBarBuffer extends BarBuffer {
    public MyBarBuffer(int size, int dataSetCount, boolean containsStacks) {
        super(size, dataSetCount, containsStacks);
    }

    @Override
    public void feed(IBarDataSet data) {
        float size = data.getEntryCount() * phaseX;
        float barWidthHalf = mBarWidth / 2f;

        for (int i = 0; i < size; i++) {
            BarEntry e = data.getEntryForIndex(i);
            if (e == null) {
                continue;
            }
            float x = e.getX();
            float y = e.getY();
            float top = (y >= 0 ? y : 0) * phaseY;
            float bottom = (y >= 0 ? 0 : y) * phaseY;
            if (mInverted) {
                addBar(x - barWidthHalf, bottom, x + barWidthHalf, top);
            } else {
                addBar(x - barWidthHalf, top, x + barWidthHalf, bottom);
            }
        }

        reset();
    }
}
