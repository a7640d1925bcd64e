// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider; the library is served only from JitPack, not Maven Central).
// Plain code written from the project's calls: the transformer and inversion of an axis.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;

public interface BarLineScatterCandleBubbleDataProvider {
    Transformer getTransformer(YAxis.AxisDependency axis);

    boolean isInverted(YAxis.AxisDependency axis);

    int getWidth();

    int getHeight();
}
