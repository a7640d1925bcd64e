/*
 * Builds closed polygon Paths for sleep chart segments. Each segment spans from left to left plus
 * width and is sleepRectHeight tall, with corners offset by sleepDrawRadius. Both sizes are read
 * from the chart on every call, so changing them on the chart affects later paths. The methods
 * differ in where the band sits relative to bottom and in which side edges are shifted up or down.
 */
package com.tormeria.commonui.chart.lenovo;

import android.graphics.Path;

/**
 * 绘制睡眠连接状态的path处理类
 */
public class LenovoSleepPath {
    private final LenovoSleepChart mChart;

    public LenovoSleepPath(LenovoSleepChart chart) {
        mChart = chart;
    }

    /**
     * The band fills bottom - height to bottom, and both side edges are lifted by the radius. For
     * example, with left 0, width 100, bottom 200, height 20 and radius 5, the points are (0,175),
     * (5,180), (95,180), (100,175), (100,195), (95,200), (5,200), (0,195).
     */
    public Path getConcavePath(float left, float width, float bottom) {
        Path path = new Path();
        path.moveTo(left, bottom - mChart.sleepRectHeight - mChart.sleepDrawRadius);
        path.lineTo(left + mChart.sleepDrawRadius, bottom - mChart.sleepRectHeight);
        float right = width + left;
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
     * Here bottom is the band's top edge: the band spans bottom to bottom + height, and both side
     * edges drop by the radius.
     */
    public Path getConvexPath(float left, float width, float bottom) {
        Path path = new Path();
        path.moveTo(left, bottom + mChart.sleepDrawRadius);
        path.lineTo(left + mChart.sleepDrawRadius, bottom);
        float right = width + left;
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
     * The band spans bottom to bottom + height; the left edge is raised by the radius and the
     * right edge lowered, so the shape slants down to the right.
     */
    public Path getUpLowPath(float left, float width, float bottom) {
        Path path = new Path();
        path.moveTo(left, bottom - mChart.sleepDrawRadius);
        path.lineTo(left + mChart.sleepDrawRadius, bottom);
        float right = width + left;
        path.lineTo(right - mChart.sleepDrawRadius, bottom);
        path.lineTo(right, bottom + mChart.sleepDrawRadius);
        path.lineTo(right, bottom + mChart.sleepRectHeight + mChart.sleepDrawRadius);
        path.lineTo(right - mChart.sleepDrawRadius, bottom + mChart.sleepRectHeight);
        path.lineTo(left + mChart.sleepDrawRadius, bottom + mChart.sleepRectHeight);
        path.lineTo(left, bottom + mChart.sleepRectHeight - mChart.sleepDrawRadius);
        path.close();
        return path;
    }

    /**
     * This is the opposite slant: with bottom 200, height 20 and radius 5, the left side runs from
     * 205 to 225 and the right side from 195 to 215.
     */
    public Path getLowUpPath(float left, float width, float bottom) {
        Path path = new Path();
        path.moveTo(left, bottom + mChart.sleepDrawRadius);
        path.lineTo(left + mChart.sleepDrawRadius, bottom);
        float right = width + left;
        path.lineTo(right - mChart.sleepDrawRadius, bottom);
        path.lineTo(right, bottom - mChart.sleepDrawRadius);
        path.lineTo(right, bottom + mChart.sleepRectHeight - mChart.sleepDrawRadius);
        path.lineTo(right - mChart.sleepDrawRadius, bottom + mChart.sleepRectHeight);
        path.lineTo(left + mChart.sleepDrawRadius, bottom + mChart.sleepRectHeight);
        path.lineTo(left, bottom + mChart.sleepRectHeight + mChart.sleepDrawRadius);
        path.close();
        return path;
    }
}
