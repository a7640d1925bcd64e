// Stand-in for haibin's CalendarView library (com.haibin.calendarview.CalendarView; not served by Maven
// Central). A plain month grid: Monday-first rows of day numbers, scheme days ringed in the scheme colour,
// the selected day filled. A tap selects a day of the shown month (or reports it out of range); moving to
// the previous or next month stays inside the range and reports the new month.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends View {

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private int year;
    private int month;
    private Calendar selected;
    private int minKey = 19000101;
    private int maxKey = 20991231;
    private final Map<Integer, Calendar> schemes = new HashMap<>();
    private int schemeColor = Color.RED;
    private int schemeTextColor = Color.BLACK;
    /**
     * These two flags are only stored and nothing here reads them, while in the library they
     * switch month and year paging on or off.
     */
    private boolean monthViewScrollable = true;
    private boolean yearViewScrollable = true;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener calendarSelectListener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        year = now.get(java.util.Calendar.YEAR);
        month = now.get(java.util.Calendar.MONTH) + 1;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        markPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public int getCurYear() {
        return year;
    }

    public int getCurMonth() {
        return month;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setMonthViewScrollable(boolean scrollable) {
        this.monthViewScrollable = scrollable;
    }

    public void setYearViewScrollable(boolean scrollable) {
        this.yearViewScrollable = scrollable;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.calendarSelectListener = listener;
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minKey = minYear * 10000 + minMonth * 100 + minDay;
        maxKey = maxYear * 10000 + maxMonth * 100 + maxDay;
        invalidate();
    }

    /**
     * Ring colour of scheme days, and the text colours of scheme days (lunar text is not shown here).
     */
    public void setSchemeColor(int schemeColor, int schemeLunarTextColor, int schemeTextColor) {
        this.schemeColor = schemeColor;
        this.schemeTextColor = schemeTextColor;
        invalidate();
    }

    public void setSchemeDate(Map<String, Calendar> map) {
        for (Calendar c : map.values()) schemes.put(c.key(), c);
        invalidate();
    }

    public void clearSchemeDate() {
        schemes.clear();
        invalidate();
    }

    /**
     * Shows the month of that day and selects it, as a selection made in code (isClick false).
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        // smoothScroll is not read: the month switches at once, with none of the library's scroll
        // animation.
        Calendar c = day(year, month, day);
        if (!inRange(c)) return;
        boolean monthChanged = year != this.year || month != this.month;
        this.year = year;
        this.month = month;
        selected = c;
        if (monthChanged && monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
        if (calendarSelectListener != null) calendarSelectListener.onCalendarSelect(c, false);
        invalidate();
    }

    public void scrollToPre() {
        int y = month == 1 ? year - 1 : year;
        int m = month == 1 ? 12 : month - 1;
        if ((y * 100 + m) * 100 + 31 < minKey) return;
        showMonth(y, m);
    }

    public void scrollToNext() {
        int y = month == 12 ? year + 1 : year;
        int m = month == 12 ? 1 : month + 1;
        if ((y * 100 + m) * 100 + 1 > maxKey) return;
        showMonth(y, m);
    }

    private void showMonth(int y, int m) {
        year = y;
        month = m;
        if (monthChangeListener != null) monthChangeListener.onMonthChange(y, m);
        invalidate();
    }

    private Calendar day(int y, int m, int d) {
        Calendar c = new Calendar();
        c.setYear(y);
        c.setMonth(m);
        c.setDay(d);
        Calendar scheme = schemes.get(c.key());
        if (scheme != null) c.setScheme(scheme.getScheme());
        return c;
    }

    private boolean inRange(Calendar c) {
        return c.key() >= minKey && c.key() <= maxKey;
    }

    /**
     * Column of the month's first day, Monday first.
     */
    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return (c.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 6f;
        float radius = Math.min(cellW, cellH) / 2.5f;
        int first = firstColumn();
        for (int d = 1; d <= daysInMonth(); d++) {
            int cell = first + d - 1;
            float cx = (cell % 7 + 0.5f) * cellW;
            float cy = (cell / 7 + 0.5f) * cellH;
            Calendar c = day(year, month, d);
            boolean isSelected = c.equals(selected);
            boolean hasScheme = schemes.containsKey(c.key());
            if (isSelected || hasScheme) {
                markPaint.setColor(schemeColor);
                markPaint.setStyle(isSelected ? Paint.Style.FILL : Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, radius, markPaint);
            }
            textPaint.setColor(isSelected ? Color.WHITE : !inRange(c) ? Color.LTGRAY : hasScheme ? schemeTextColor : Color.DKGRAY);
            canvas.drawText(String.valueOf(d), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift is handled, as a tap on a cell. There is no swipe to another month,
        // unlike the library's paged month view.
        if (event.getAction() != MotionEvent.ACTION_UP || getWidth() == 0 || getHeight() == 0) return true;
        int col = (int) (event.getX() / (getWidth() / 7f));
        int row = (int) (event.getY() / (getHeight() / 6f));
        int d = row * 7 + col - firstColumn() + 1;
        if (d < 1 || d > daysInMonth()) return true;
        Calendar c = day(year, month, d);
        if (!inRange(c)) {
            if (calendarSelectListener != null) calendarSelectListener.onCalendarOutOfRange(c);
            return true;
        }
        selected = c;
        invalidate();
        if (calendarSelectListener != null) calendarSelectListener.onCalendarSelect(c, true);
        return true;
    }
}
