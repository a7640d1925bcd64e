// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.interfaces.datasets.IDataSet; the library is served only from JitPack, not Maven Central).
// Plain code written from the project's calls: what the renderers read from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    void calcMinMax();

    YAxis.AxisDependency getAxisDependency();

    int getColor();

    int getColor(int index);

    List<Integer> getColors();

    String getLabel();

    boolean isVisible();

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);

    int getHighLightColor();
}
