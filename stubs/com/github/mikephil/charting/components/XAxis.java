// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.components.XAxis; the library is served only from JitPack, not Maven Central).
// Plain code written from the project's calls: the x axis and where its labels sit.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
