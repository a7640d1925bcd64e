/*
 * Converts Unix times in seconds into calendar values and chart indices for day, week, month and
 * year views, using the default time zone and locale through Calendar.getInstance. Each method
 * multiplies by 1000 before passing the time to Calendar. It also splits a heart-rate series into
 * runs separated by gaps, formats minute indices as HH:mm, and mirrors values within a range for
 * vertically inverted charts.
 */
package com.tormeria.commonui.chart;

import com.github.mikephil.charting.data.Entry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChartUtils {

    /**
     * View-type codes; no method of this class reads them.
     */
    public static final int TYPE_DAY = 0;
    public static final int TYPE_WEEK = 1;
    public static final int TYPE_MONTH = 2;
    public static final int TYPE_YEAR = 3;
    public static final int TYPE_DAY_HALF_HOUR = 4;
    public static final int TYPE_DAY_5_MINUTE = 5;
    public static final int TYPE_DAY_MINUTE = 6;
    public static final int TYPE_DAY_ACTIVE_TIME = 7;
    public static final int TYPE_DAY_HEART = 8;

    /**
     * SimpleDateFormat keeps internal state, so getDayFromTime should be called from one thread,
     * such as the UI thread.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("M/dd");

    private ChartUtils() {
    }

    /**
     * Number of days in the month that contains the time, e.g. 29 for a time in February of a leap
     * year.
     */
    public static int getDayCount(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        return calendar.getActualMaximum(Calendar.DATE);
    }

    public static int getDayFromMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        return calendar.get(Calendar.DATE);
    }

    public static String getDayFromTime(long time) {
        return DATE_FORMAT.format(new Date(time * 1000));
    }

    public static long getWeekFirst(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        // Moves to Monday of the current Calendar week, where the week is bounded by the locale's
        // first day of week; hour, minute and second are kept, not reset to midnight.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return calendar.getTimeInMillis() / 1000;
    }

    public static int getYearFromTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Splits a series ordered by x into runs wherever two neighbours are more than 60 apart; x =
     * 0, 30, 100, 120 gives [0, 30] and [100, 120]. A one-entry input list is returned itself
     * rather than copied, and an empty input gives an empty result.
     */
    public static List<List<Entry>> heartListGrouping(List<Entry> entries) {
        List<List<Entry>> result = new ArrayList<>();
        if (entries.size() == 1) {
            result.add(entries);
            return result;
        }

        if (entries.isEmpty()) {
            return result;
        }
        List<Entry> temp = new ArrayList<>();
        temp.add(entries.get(0));
        result.add(temp);

        for (int i = 1; i < entries.size(); i++) {
            Entry pre = entries.get(i - 1);
            Entry current = entries.get(i);
            // A gap of exactly 60 keeps both entries in the same run.
            if (current.getX() - pre.getX() > 60) {
                temp = new ArrayList<>();
                result.add(temp);
            }
            temp.add(current);
        }

        return result;
    }

    /**
     * Setting MINUTE past 59 lets Calendar carry into hours: index 75 gives 01:15 and 1439 gives
     * 23:59. Indices past 1439 carry into the next day, so only the hour of that day shows.
     */
    public static String indexToTime(int index) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, index);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String result = "";
        if (hour < 10) {
            result = result + "0" + hour;
        } else {
            result = result + hour;
        }
        result = result + ":";
        if (minute < 10) {
            result = result + "0" + minute;
        } else {
            result = result + minute;
        }
        return result;
    }

    /**
     * Mirrors the value about the middle of [min, max]: with 0..100, 20 becomes 80. Applying it
     * twice returns the original value.
     */
    public static int reverseWithinRange(int value, int min, int max) {
        return min + max - value;
    }

    /**
     * 从0开始的索引
     */
    public static int timeTo5IndexFrom5(long time) {
        // Integer division gives a 5-minute slot in 0..287; 09:05 falls in slot 109.
        return timeToIndex(time) / 5;
    }

    /**
     * 从0开始的索引
     */
    public static int timeToIndex(long time) {
        // Minutes since local midnight, 0..1439; 09:05 gives 545.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time * 1000);
        return calendar1.get(Calendar.HOUR_OF_DAY) * 60 + calendar1.get(Calendar.MINUTE);
    }

    /**
     * 从0开始索引
     */
    public static int timeToIndexFrom30(long time) {
        // 30-minute slot in 0..47; 09:05 gives 18.
        return timeToIndex(time) / 30;
    }

    /**
     * 1 - 31
     *
     * @param time 秒
     * @return 月份中的某天的索引
     */
    public static int timeToIndexFromMonth(long time) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time * 1000);
        return calendar1.get(Calendar.DATE);
    }

    /**
     * @param time 秒
     * @return 周几的索引
     */
    public static int timeToIndexFromWeek(long time) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time * 1000);
        int day = calendar1.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday 1 to Saturday 7; this shifts to Monday 1 to Sunday 7, so Sunday
        // becomes 7 and Wednesday (4) becomes 3.
        if (day == 1) {
            return 7;
        } else {
            return day - 1;
        }
    }

    /**
     * @param time 秒
     * @return 第几月的索引
     */
    public static int timeToIndexFromYear(long time) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time * 1000);
        // Calendar months run 0..11, so adding one gives 1 for January through 12 for December.
        return calendar1.get(Calendar.MONTH) + 1;
    }

    public static int timeToIndexHour(long time) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time * 1000);
        // Hour of day 0..23, one value per hourly bar slot.
        return calendar1.get(Calendar.HOUR_OF_DAY);
    }
}
