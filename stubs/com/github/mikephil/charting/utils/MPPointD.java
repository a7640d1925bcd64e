// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.utils.MPPointD; the library is served only from JitPack, not Maven Central).
// Plain code written from the project's calls: an x/y pair in pixels.
package com.github.mikephil.charting.utils;

public class MPPointD {
    public double x;
    public double y;

    private MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointD getInstance(double x, double y) {
        return new MPPointD(x, y);
    }

    public static void recycleInstance(MPPointD instance) {
    }

    @Override
    public String toString() {
        return "MPPointD, x: " + x + ", y: " + y;
    }
}
