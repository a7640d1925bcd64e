/*
 * Holds one bar chart series: a timestamp and its BarEntry list, both fixed at construction, plus
 * optional bar colour and highlight colour arrays that stay null until their setters are called.
 */
package com.tormeria.commonui.chart.data;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChartData {
    private final long time;
    private int[] colors;
    private int[] highlightColors;
    /**
     * The caller's list is stored as passed, so later edits to it show through getData.
     */
    private final List<BarEntry> data;

    public BarChartData(long time, List<BarEntry> data) {
        this.time = time;
        this.data = data;
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public List<BarEntry> getData() {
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
