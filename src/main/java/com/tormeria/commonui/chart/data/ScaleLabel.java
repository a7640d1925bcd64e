/*
 * Marks one value on a scale, with a flag that says whether its text is drawn. The one-argument
 * constructor leaves that flag true.
 */
package com.tormeria.commonui.chart.data;

public class ScaleLabel {
    private boolean isDrawText = true;
    private final float value;

    public ScaleLabel(float value) {
        this.value = value;
    }

    public ScaleLabel(float value,boolean drawText){
        this.value = value;
        this.isDrawText = drawText;
    }

    public float getValue() {
        return value;
    }

    public boolean isDrawText() {
        return isDrawText;
    }
}
