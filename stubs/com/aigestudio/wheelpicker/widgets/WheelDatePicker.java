// Stand-in for AigeStudio's WheelPicker date widget (com.aigestudio.wheelpicker.widgets.WheelDatePicker;
// not served by Maven Central). One row holds year, month and day wheels, each followed by its label;
// the day wheel follows the number of days of the chosen month, and getCurrentDate answers the chosen day.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelDatePicker extends LinearLayout {
    private final WheelPicker wheelYearPicker;
    private final WheelPicker wheelMonthPicker;
    private final WheelPicker wheelDayPicker;
    private final TextView textViewYear;
    private final TextView textViewMonth;
    private final TextView textViewDay;
    private int yearStart = 1900;
    private int yearEnd = Calendar.getInstance().get(Calendar.YEAR);

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        wheelYearPicker = new YearMonthDayWheel(context);
        wheelMonthPicker = new YearMonthDayWheel(context);
        wheelDayPicker = new WheelPicker(context);
        textViewYear = new TextView(context);
        textViewMonth = new TextView(context);
        textViewDay = new TextView(context);
        textViewYear.setText("年");
        textViewMonth.setText("月");
        textViewDay.setText("日");
        row.addView(wheelYearPicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        row.addView(textViewYear);
        row.addView(wheelMonthPicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        row.addView(textViewMonth);
        row.addView(wheelDayPicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        row.addView(textViewDay);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        List<Integer> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) months.add(m);
        wheelMonthPicker.setData(months);
        fillYears(yearEnd);
        Calendar now = Calendar.getInstance();
        setYearAndMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        setSelectedDay(now.get(Calendar.DAY_OF_MONTH));
    }

    private class YearMonthDayWheel extends WheelPicker {
        YearMonthDayWheel(Context context) {
            super(context);
        }

        @Override
        protected void onSelectionMoved() {
            fillDays();
        }
    }

    private WheelPicker[] wheels() {
        return new WheelPicker[]{wheelYearPicker, wheelMonthPicker, wheelDayPicker};
    }

    private void fillYears(int year) {
        List<Integer> years = new ArrayList<>();
        for (int y = yearStart; y <= yearEnd; y++) years.add(y);
        wheelYearPicker.setData(years);
        wheelYearPicker.setSelectedItemPosition(year - yearStart);
        fillDays();
    }

    private void fillDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(getCurrentYear(), getCurrentMonth() - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = wheelDayPicker.getCurrentItemPosition() + 1;
        List<Integer> days = new ArrayList<>();
        for (int d = 1; d <= max; d++) days.add(d);
        wheelDayPicker.setData(days);
        wheelDayPicker.setSelectedItemPosition(Math.min(day, max) - 1);
    }

    private int getCurrentYear() {
        return yearStart + wheelYearPicker.getCurrentItemPosition();
    }

    private int getCurrentMonth() {
        return wheelMonthPicker.getCurrentItemPosition() + 1;
    }

    public WheelPicker getWheelYearPicker() {
        return wheelYearPicker;
    }

    public WheelPicker getWheelMonthPicker() {
        return wheelMonthPicker;
    }

    public WheelPicker getWheelDayPicker() {
        return wheelDayPicker;
    }

    public TextView getTextViewYear() {
        return textViewYear;
    }

    public TextView getTextViewMonth() {
        return textViewMonth;
    }

    public TextView getTextViewDay() {
        return textViewDay;
    }

    public void setYearStart(int start) {
        int year = getCurrentYear();
        yearStart = start;
        fillYears(year);
    }

    public void setYearEnd(int end) {
        yearEnd = end;
        fillYears(getCurrentYear());
    }

    public void setYearAndMonth(int year, int month) {
        wheelYearPicker.setSelectedItemPosition(year - yearStart);
        wheelMonthPicker.setSelectedItemPosition(month - 1);
        fillDays();
    }

    public void setSelectedDay(int day) {
        wheelDayPicker.setSelectedItemPosition(day - 1);
    }

    public Date getCurrentDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(getCurrentYear(), getCurrentMonth() - 1, wheelDayPicker.getCurrentItemPosition() + 1);
        return c.getTime();
    }

    public void setIndicator(boolean hasIndicator) {
        for (WheelPicker w : wheels()) w.setIndicator(hasIndicator);
    }

    public int getSelectedItemTextColor() {
        return wheelYearPicker.getSelectedItemTextColor();
    }

    public void setSelectedItemTextColor(int color) {
        for (WheelPicker w : wheels()) w.setSelectedItemTextColor(color);
    }

    public int getItemTextColor() {
        return wheelYearPicker.getItemTextColor();
    }

    public void setItemTextColor(int color) {
        for (WheelPicker w : wheels()) w.setItemTextColor(color);
    }

    public int getItemTextSize() {
        return wheelYearPicker.getItemTextSize();
    }

    public void setItemTextSize(int size) {
        for (WheelPicker w : wheels()) w.setItemTextSize(size);
    }

    public int getVisibleItemCount() {
        return wheelYearPicker.getVisibleItemCount();
    }

    public void setVisibleItemCount(int count) {
        for (WheelPicker w : wheels()) w.setVisibleItemCount(count);
    }

    public int getItemSpace() {
        return wheelYearPicker.getItemSpace();
    }

    public void setItemSpace(int space) {
        for (WheelPicker w : wheels()) w.setItemSpace(space);
    }

    public boolean isCurved() {
        return wheelYearPicker.isCurved();
    }

    public void setCurved(boolean curved) {
        for (WheelPicker w : wheels()) w.setCurved(curved);
    }
}
