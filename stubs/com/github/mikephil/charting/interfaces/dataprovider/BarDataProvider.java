// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider; the library is served only from JitPack, not Maven Central).
// Plain code written from the project's calls: what bar renderers ask of a bar chart.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.BarData;

public interface BarDataProvider extends BarLineScatterCandleBubbleDataProvider {
    BarData getBarData();
}
