/*
 * Pairs a timestamp with a list of line chart Entry points, both set once in the constructor. It
 * also carries optional colour and highlight colour arrays that remain null until set.
 */
package com.tormeria.commonui.chart.data;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class LineChartData {
    private int[] colors;
    private int[] highlightColors;
    /**
     * The caller's own list is kept, so changes made to it after construction are visible here.
     */
    private final List<Entry> data;
    private final long time;

    public LineChartData(long time, List<Entry> data) {
        this.time = time;
        this.data = data;
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public List<Entry> getData() {
        return data;
    }

    public int[] getHighlightColors() {
        return highlightColors;
    }

    public void setHighlightColors(int[] highlightColors) {
        this.highlightColors = highlightColors;
    }

    public long getTime() {
        return time;
    }
}
