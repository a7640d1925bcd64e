/*
 * Measures text for Canvas drawing with a Paint: the width of a string, the line height from font
 * metrics, and the offset that centers text vertically.
 */
package com.tormeria.commonui.utils;

import android.graphics.Paint;

public class DrawTextUtils {
    private DrawTextUtils() {
    }

    /**
     * 获取文字的宽度
     */
    public static float getTextWidth(String text, Paint textPaint) {
        return textPaint.measureText(text);
    }


    /**
     * 获取文字的高度
     */
    public static float getTextHeight(Paint textPaint) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }


    public static float getTextCenterHeight(Paint textPaint) {
        textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so this is the shift from the center line down
        // to the baseline.
        return Math.abs(textPaint.ascent() + textPaint.descent()) / 2;
    }


}
