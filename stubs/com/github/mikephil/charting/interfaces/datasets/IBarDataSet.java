// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.interfaces.datasets.IBarDataSet; the library is served only from JitPack, not Maven Central).
// Plain code written from the project's calls: what the bar renderers read from a bar data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
    boolean isStacked();

    int getStackSize();

    float getBarBorderWidth();

    int getBarBorderColor();
}
