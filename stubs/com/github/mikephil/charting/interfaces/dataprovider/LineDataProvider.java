// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider; the library is served only from JitPack, not Maven Central).
// Plain code written from the project's calls: what line renderers ask of a line chart.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider extends BarLineScatterCandleBubbleDataProvider {
    LineData getLineData();
}
