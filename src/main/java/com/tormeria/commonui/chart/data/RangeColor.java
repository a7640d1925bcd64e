/*
 * Describes one coloured band: an X range from min to max with a colour and a highlight colour,
 * plus Y bounds that start at 0 because the constructor does not take them. Both colours are fixed
 * after construction, while all four bounds can still be changed.
 */
package com.tormeria.commonui.chart.data;

/**
 * 范围颜色
 */
public class RangeColor {
    /**
     * 最小范围 X坐标
     */
    private float min;
    /**
     * 最大范围 X坐标
     */
    private float max;
    private float maxY;
    private float minY;
    /**
     * Nothing checks that min is below max or minY below maxY; each value is returned exactly as
     * stored.
     */
    private final int color;
    private final int highlightColor;

    public RangeColor(float min, float max, int color, int highlightColor) {
        this.min = min;
        this.max = max;
        this.color = color;
        this.highlightColor = highlightColor;
    }

    public int getColor() {
        return color;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public float getMax() {
        return max;
    }

    public float getMaxY() {
        return maxY;
    }

    public float getMin() {
        return min;
    }

    public float getMinY() {
        return minY;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public void setMaxY(float maxY) {
        this.maxY = maxY;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public void setMinY(float minY) {
        this.minY = minY;
    }
}
