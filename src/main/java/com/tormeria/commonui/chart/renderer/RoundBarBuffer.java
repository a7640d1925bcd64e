/*
 * Fills the bar buffer with one rectangle per entry, reaching from the entry's smallest to its
 * largest stacked value and scaled by the animation phases.
 */
package com.tormeria.commonui.chart.renderer;

import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class RoundBarBuffer extends BarBuffer {
    public RoundBarBuffer(int size, int dataSetCount, boolean containsStacks) {
        super(size, dataSetCount, containsStacks);
    }

    @Override
    public void feed(IBarDataSet data) {

        // phaseX trims how many entries are fed while animating: 10 entries at phaseX 0.55 give
        // size 5.5, so indices 0 to 5 are fed.
        float size = data.getEntryCount() * phaseX;
        float barWidthHalf = mBarWidth / 2f;

        for (int i = 0; i < size; i ++) {

            BarEntry e = data.getEntryForIndex(i);

            if (e == null) {
                continue;
            }

            final float x = e.getX();

            final float[] vals = e.getYVals();

            // Entries whose getYVals is null add no bar.
            if (vals != null) {

                float left = x - barWidthHalf;
                float right = x + barWidthHalf;
                float max = -Float.MAX_VALUE;
                float min = Float.MAX_VALUE;
                for (float val : vals) {
                    max = Math.max(val, max);
                    min = Math.min(val, min);
                }
                // the bar spans from the smallest to the largest stacked value
                if (max > 0) {
                    max *= phaseY;
                } else {
                    min *= phaseY;
                }

                addBar(left, max, right, min);

            }
        }

        // Rewinds the write index so the next feed starts at the beginning of the array.
        reset();
    }
}
