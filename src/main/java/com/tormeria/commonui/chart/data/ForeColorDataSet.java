/*
 * Extends the charting library's BarDataSet with one extra colour that callers can read and
 * change, white by default. The entries and label go straight to the BarDataSet constructor.
 */
package com.tormeria.commonui.chart.data;

import android.graphics.Color;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class ForeColorDataSet extends BarDataSet {
    private int foreColor = Color.WHITE;

    public ForeColorDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public int getForeColor() {
        return foreColor;
    }

    public void setForeColor(int foreColor) {
        this.foreColor = foreColor;
    }
}
