/*
 * Builds closed eight-point outlines for sleep chart segments. Each outline is a band of height
 * sleepRectHeight whose four corners are cut at 45 degrees by sleepDrawRadius, and both sizes are
 * read from the SleepChart given at construction. The four builders differ only in how the band's
 * two ends are shifted by one radius up or down relative to its flat middle. Each call returns a
 * new Path.
 */
package com.tormeria.commonui.chart;

import android.graphics.Path;

public class SleepPath {
    /**
     * Sizes are read on every call, not cached, so changes to the chart's fields apply to the next
     * path built.
     */
    private final SleepChart mChart;

    public SleepPath(SleepChart chart) {
        mChart = chart;
    }

    /**
     * The middle spans bottom - sleepRectHeight to bottom while both ends are raised by one
     * radius, so the band sags downward. With left 10, width 40, bottom 100, radius 4 and height
     * 20, the points run (10,76), (14,80), (46,80), (50,76), (50,96), (46,100), (14,100), (10,96).
     * A width below twice the radius makes the middle points cross.
     */
    public Path getConcavePath(float left, float width, float bottom) {
        Path path = new Path();
        float right = left + width;
        path.moveTo(left, bottom - mChart.sleepRectHeight - mChart.sleepDrawRadius);
        path.lineTo(left + mChart.sleepDrawRadius, bottom - mChart.sleepRectHeight);
        path.lineTo(right - mChart.sleepDrawRadius, bottom - mChart.sleepRectHeight);
        path.lineTo(right, bottom - mChart.sleepRectHeight - mChart.sleepDrawRadius);
        path.lineTo(right, bottom - mChart.sleepDrawRadius);
        path.lineTo(right - mChart.sleepDrawRadius, bottom);
        path.lineTo(left + mChart.sleepDrawRadius, bottom);
        path.lineTo(left, bottom - mChart.sleepDrawRadius);
        path.close();
        return path;
    }

    /**
     * Lies below bottom: the middle spans bottom to bottom + sleepRectHeight while both ends drop
     * by one radius, so the band arches upward.
     */
    public Path getConvexPath(float left, float width, float bottom) {
        Path path = new Path();
        float right = left + width;
        path.moveTo(left, bottom + mChart.sleepDrawRadius);
        path.lineTo(left + mChart.sleepDrawRadius, bottom);
        path.lineTo(right - mChart.sleepDrawRadius, bottom);
        path.lineTo(right, bottom + mChart.sleepDrawRadius);
        path.lineTo(right, bottom + mChart.sleepRectHeight + mChart.sleepDrawRadius);
        path.lineTo(right - mChart.sleepDrawRadius, bottom + mChart.sleepRectHeight);
        path.lineTo(left + mChart.sleepDrawRadius, bottom + mChart.sleepRectHeight);
        path.lineTo(left, bottom + mChart.sleepRectHeight + mChart.sleepDrawRadius);
        path.close();
        return path;
    }

    /**
     * The middle spans bottom to bottom + sleepRectHeight; the left end sits one radius lower on
     * screen and the right end one radius higher, so the band rises from left to right.
     */
    public Path getLowUpPath(float left, float width, float bottom) {
        Path path = new Path();
        float right = left + width;
        path.moveTo(left, bottom + mChart.sleepDrawRadius);
        path.lineTo(left + mChart.sleepDrawRadius, bottom);
        path.lineTo(right - mChart.sleepDrawRadius, bottom);
        path.lineTo(right, bottom - mChart.sleepDrawRadius);
        path.lineTo(right, bottom + mChart.sleepRectHeight - mChart.sleepDrawRadius);
        path.lineTo(right - mChart.sleepDrawRadius, bottom + mChart.sleepRectHeight);
        path.lineTo(left + mChart.sleepDrawRadius, bottom + mChart.sleepRectHeight);
        path.lineTo(left, bottom + mChart.sleepRectHeight + mChart.sleepDrawRadius);
        path.close();
        return path;
    }

    /**
     * Mirror of getLowUpPath: the left end sits one radius higher and the right end one radius
     * lower, so the band falls from left to right.
     */
    public Path getUpLowPath(float left, float width, float bottom) {
        Path path = new Path();
        float right = left + width;
        path.moveTo(left, bottom - mChart.sleepDrawRadius);
        path.lineTo(left + mChart.sleepDrawRadius, bottom);

        path.lineTo(right - mChart.sleepDrawRadius, bottom);
        path.lineTo(right, bottom + mChart.sleepDrawRadius);
        path.lineTo(right, bottom + mChart.sleepRectHeight + mChart.sleepDrawRadius);
        path.lineTo(right - mChart.sleepDrawRadius, bottom + mChart.sleepRectHeight);

        path.lineTo(left + mChart.sleepDrawRadius, bottom + mChart.sleepRectHeight);
        path.lineTo(left, bottom + mChart.sleepRectHeight - mChart.sleepDrawRadius);
        path.close();
        return path;
    }
}
