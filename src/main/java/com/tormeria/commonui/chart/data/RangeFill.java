/*
 * Describes a horizontal band from min to max, with a line colour and a fill colour fixed at
 * construction. It also has adjustable settings: line style, a text label with its colour, and an
 * integer flag. These start as solid, empty text, colour 0 and true.
 */
package com.tormeria.commonui.chart.data;

/**
 * 范围填充
 */
public class RangeFill {
    /**
     * These are the intended values for lineStyle, but setLineStyle accepts any int without
     * checking it.
     */
    public static final int LINE_STYLE_SOLID = 0;
    public static final int LINE_STYLE_DOTTED = 1;

    private final int fillColor;
    private final int lineColor;
    private final float max;
    private final float min;
    private int lineStyle = LINE_STYLE_SOLID;
    private String rangText = "";
    /**
     * On Android a colour int of 0 is fully transparent, so the label text has no visible colour
     * until one is set.
     */
    private int rangTextColor = 0;
    private boolean isInteger = true;

    public RangeFill(float min, float max, int lineColor, int fillColor) {
        this.min = min;
        this.max = max;
        this.lineColor = lineColor;
        this.fillColor = fillColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getLineStyle() {
        return lineStyle;
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public boolean isInteger() {
        return isInteger;
    }

    public void setInteger(boolean integer) {
        isInteger = integer;
    }

    public String getRangText() {
        return rangText;
    }

    public void setRangText(String rangText) {
        this.rangText = rangText;
    }

    public int getRangTextColor() {
        return rangTextColor;
    }

    public void setRangTextColor(int rangTextColor) {
        this.rangTextColor = rangTextColor;
    }

    public void setLineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
    }
}
