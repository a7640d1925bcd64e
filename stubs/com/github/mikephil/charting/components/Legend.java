// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.components.Legend; the library is served only from JitPack, not Maven Central).
// Plain code written from the project's calls: the chart's legend, shown or not.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
