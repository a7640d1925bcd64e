/*
 * Static helpers that convert between epoch timestamps, Calendar or Date objects and formatted
 * strings. All of them work in the default time zone and locale, because each call builds a fresh
 * Calendar.getInstance() or SimpleDateFormat, and no state is shared between calls. Most methods
 * take and return epoch seconds: they multiply by 1000 to set the Calendar, set or add fields, and
 * divide the milliseconds back by 1000. addDay, addMonth, addWeek, addYear, parseStrTime,
 * timeStamp2Date and toString(long, String) use milliseconds instead, so chains such as
 * getEndDayOfWeekFromMonDay scale between the two units. Calendar leniency lets out-of-range field
 * values roll into neighbouring units.
 */
package com.tormeria.common.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    //字符串转换日期
    public static Calendar String2Calendar(String timeStr, String format){
        // Parses timeStr with the given SimpleDateFormat pattern. If parsing fails, the stack
        // trace is printed and the current time is used instead, so a caller cannot tell a bad
        // string from a successful parse of now.
        DateFormat dateFormat = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = dateFormat.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        Calendar clendar = Calendar.getInstance();
        clendar.setTime(date);
        return clendar;
    }

    /**
     * Here from is the text and to is the pattern. The constructor is inside the try too, so an
     * invalid pattern, a parse error or a null argument all end in the empty catch, and the method
     * returns null.
     */
    public static Date String2Data(String from, String to) {
        Date date = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(to);
            date = formatter.parse(from);
        } catch (Exception e) {
        }

        return date;
    }

    /**
     * Takes and returns epoch milliseconds. Adding calendar days keeps the wall-clock time across
     * a daylight-saving change, so the result can differ from adding amount * 86400000.
     */
    public static long addDay(long dateInMillis, int amount) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(dateInMillis);
        cl.add(Calendar.DAY_OF_MONTH, amount);
        long time = cl.getTimeInMillis();
        return time;
    }

    /**
     * Takes and returns epoch seconds: the input is scaled to milliseconds for the Calendar and
     * the result divided back, e.g. 3600 with amount 2 gives 10800.
     */
    public static long addHour(long dateInSeconds, int amount) {
        Calendar cl = Calendar.getInstance();
        long timeInMillis = dateInSeconds * 1000;
        cl.setTimeInMillis(timeInMillis);
        cl.add(Calendar.HOUR_OF_DAY, amount);

        //这里要转成秒
        long time = cl.getTimeInMillis() / 1000;
        return time;
    }

    /**
     * Milliseconds in and out. Calendar.add clamps the day of month when the target month is
     * shorter, so the 31st plus one month in a 30-day month lands on the 30th.
     */
    public static long addMonth(long dateInMillis, int amount) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(dateInMillis);
        cl.add(Calendar.MONTH, amount);
        long time = cl.getTimeInMillis();
        return time;
    }

    /**
     * Milliseconds in and out; adding WEEK_OF_MONTH moves by whole weeks of seven days each,
     * across month boundaries as needed.
     */
    public static long addWeek(long dateInMillis, int amount) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(dateInMillis);
        cl.add(Calendar.WEEK_OF_MONTH, amount);
        long time = cl.getTimeInMillis();
        return time;
    }

    /**
     * Milliseconds in and out; a leap day moved into a non-leap year becomes the last day of
     * February.
     */
    public static long addYear(long dateInMillis, int amount) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(dateInMillis);
        cl.add(Calendar.YEAR, amount);
        long time = cl.getTimeInMillis();
        return time;
    }

    public static int getCurrentHour() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour;
    }

    /**
     * Current epoch seconds, narrowed to int by the cast.
     */
    public static int getCurrentTimestamp() {
        Calendar calendar = Calendar.getInstance();
        int timestamp = (int) (calendar.getTimeInMillis() / 1000);
        return timestamp;
    }

    /**
     * time is parsed with the fixed yyyy-MM-dd pattern and reformatted with format. parse ignores
     * trailing text, so any time of day after the date is dropped. A string that does not parse
     * yields an empty string after the stack trace is printed.
     */
    public static String getDateString(String time, String format) {
        SimpleDateFormat timeSDF = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            return sdf.format(timeSDF.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Day of month, 1 to 31, for epoch seconds.
     */
    public static int getDay(long unixtime) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(unixtime * 1000);
        int day = cl.get(Calendar.DAY_OF_MONTH);
        return day;
    }

    /**
     * Uses the current time in seconds, giving today's 23:59:59 through getDayEndTime(long).
     */
    public static long getDayEndTime() {
        return getDayEndTime(System.currentTimeMillis() / 1000);
    }

    /**
     * Formats an hour as HH:00. The lenient Calendar rolls values past 23 into the next day, e.g.
     * 7 gives 07:00 and 25 gives 01:00.
     */
    public static String getDayHourTime(int value) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, value);
        calendar.set(Calendar.MINUTE, 0);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String hourStr = hour < 10 ? ("0" + hour) : String.valueOf(hour);
        String minuteStr = minute < 10 ? ("0" + minute) : String.valueOf(minute);
        return hourStr + ":" + minuteStr;
    }

    public static long getDayStartTime() {
        return getDayStartTime(System.currentTimeMillis() / 1000);
    }

    /**
     * Turns minutes since midnight into HH:mm; leniency carries minutes into hours, e.g. 90 gives
     * 01:30 and 1500 wraps to 01:00.
     */
    public static String getDayTime(int value) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, value);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String hourStr = hour < 10 ? ("0" + hour) : String.valueOf(hour);
        String minuteStr = minute < 10 ? ("0" + minute) : String.valueOf(minute);
        return hourStr + ":" + minuteStr;
    }

    /**
     * month is 1-based. The day is set to 1 first so that, when today is a late day such as the
     * 31st, the resolved date stays in the target month instead of overflowing into the next one;
     * February of a leap year gives 29.
     */
    public static int getDaysOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        return cal.getActualMaximum(Calendar.DATE);
    }

    /**
     * Month distance between two epoch-second values, ignoring days. Within one year it is the
     * absolute difference of the month fields. Across years it counts forward from now's month to
     * exact's month.
     */
    public static long getDifferMonth(long now, long exact) {
        //转换为标准时间
        Calendar begin = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        begin.setTimeInMillis(now * 1000);
        end.setTimeInMillis(exact * 1000);

        int beginYear = begin.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);
        if (beginYear == endYear) {
            return Math.abs(begin.get(Calendar.MONTH) - end.get(Calendar.MONTH));
        }

        //间隔月数
        int monthBegin = 12 - (begin.get(Calendar.MONTH) + 1);
        int monthEnd = end.get(Calendar.MONTH) + 1;
        return (Math.abs(endYear - beginYear - 1) * 12L) + monthBegin + monthEnd;
    }

    /**
     * getActualMaximum is read while the Calendar still holds the input date, so it reflects that
     * month's length, 28 to 31.
     */
    public static long getEndDayOfMonth(long unixtime) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(unixtime * 1000);
        cl.set(Calendar.DATE, cl.getActualMaximum(Calendar.DAY_OF_MONTH));
        cl.set(Calendar.HOUR_OF_DAY, 23);
        cl.set(Calendar.MINUTE, 59);
        cl.set(Calendar.SECOND, 59);
        long time = cl.getTimeInMillis() / 1000;
        return time;
    }

    public static long getEndDayOfWeek(long time) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(time * 1000);
        int weekday = cl.getFirstDayOfWeek();
        // The ternary always yields SUNDAY, so newWeekday is SUNDAY + 6 = 7, which is SATURDAY;
        // the result is that Saturday at 23:59:59, resolved within the week that the calendar's
        // first day of week defines.
        int newWeekday = (weekday != Calendar.SUNDAY ? Calendar.SUNDAY : weekday) + 6;
        cl.set(Calendar.DAY_OF_WEEK, newWeekday);
        cl.set(Calendar.HOUR_OF_DAY, 23);
        cl.set(Calendar.MINUTE, 59);
        cl.set(Calendar.SECOND, 59);
        return cl.getTimeInMillis() / 1000;
    }

    /**
     * The Monday midnight in seconds is scaled to milliseconds for addDay, moved six days and
     * scaled back, then extended to 23:59:59, giving the end of Sunday.
     */
    public static long getEndDayOfWeekFromMonDay(long unixtime) {
        long startTime = getFirstDayOfWeekFromMonDay(unixtime);
        startTime = addDay(startTime * 1000, 6) / 1000;
        return getDayEndTime(startTime);
    }

    public static long getEndDayOfYear(long unixtime) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(unixtime * 1000);
        // getActualMaximum(MONTH) is 11 for the Gregorian calendar, so this selects December,
        // whose last day is the 31st set next.
        cl.set(Calendar.MONTH, cl.getActualMaximum(Calendar.MONTH));
        cl.set(Calendar.DAY_OF_MONTH, 31);
        cl.set(Calendar.HOUR_OF_DAY, 23);
        cl.set(Calendar.MINUTE, 59);
        cl.set(Calendar.SECOND, 59);
        long time = cl.getTimeInMillis() / 1000;
        return time;
    }

    /**
     * Midnight of the first day of the month, in epoch seconds.
     */
    public static long getFirstDayOfMonth(long unixtime) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(unixtime * 1000);
        cl.set(Calendar.DATE, 1);
        cl.set(Calendar.HOUR_OF_DAY, 0);
        cl.set(Calendar.MINUTE, 0);
        cl.set(Calendar.SECOND, 0);
        long time = cl.getTimeInMillis() / 1000;
        return time;
    }

    /**
     * Only the date changes, so the input's time of day is kept.
     */
    public static long getFirstDayOfMonthFromDay(long unixtime) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(unixtime * 1000);
        cl.set(Calendar.DATE, 1);
        long time = cl.getTimeInMillis() / 1000;
        return time;
    }

    /**
     * Day 1 is set before adding months so the add never has to clamp a late day; the time of day
     * is kept. amount 1 gives the first of the next month, and negative amounts go back.
     */
    public static long getFirstDayOfNextMonthFromDay(long unixtime, int amount) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(unixtime * 1000);
        cl.set(Calendar.DATE, 1);
        cl.add(Calendar.MONTH, amount);
        long time = cl.getTimeInMillis() / 1000;
        return time;
    }

    public static long getFirstDayOfWeek(long unixtime) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(unixtime * 1000);
        int weekday = cl.getFirstDayOfWeek();
        // The ternary always yields SUNDAY. Which Sunday is resolved follows the default locale's
        // first day of week: the start of the week where weeks begin on Sunday, the end where they
        // begin on Monday.
        cl.set(Calendar.DAY_OF_WEEK, weekday != Calendar.SUNDAY ? Calendar.SUNDAY : weekday);
        cl.set(Calendar.HOUR_OF_DAY, 0);
        cl.set(Calendar.MINUTE, 0);
        cl.set(Calendar.SECOND, 0);
        long time = cl.getTimeInMillis() / 1000;
        return time;
    }

    /**
     * Same Sunday as getFirstDayOfWeek, but the input's time of day is kept.
     */
    public static long getFirstDayOfWeekFromDay(long unixtime) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(unixtime * 1000);
        int weekday = cl.getFirstDayOfWeek();
        cl.set(Calendar.DAY_OF_WEEK, weekday != Calendar.SUNDAY ? Calendar.SUNDAY : weekday);
        long time = cl.getTimeInMillis() / 1000;
        return time;
    }

    public static long getFirstDayOfWeekFromMonDay(long unixtime) {
        Calendar cl = Calendar.getInstance();
        // With Monday as first day of week, MONDAY resolves inside a Monday-to-Sunday week, so a
        // Sunday input maps back six days; the ternary below always yields MONDAY.
        cl.setFirstDayOfWeek(Calendar.MONDAY);
        cl.setTimeInMillis(unixtime * 1000);
        int weekday = cl.getFirstDayOfWeek();
        cl.set(Calendar.DAY_OF_WEEK, weekday != Calendar.MONDAY ? Calendar.MONDAY : weekday);
        cl.set(Calendar.HOUR_OF_DAY, 0);
        cl.set(Calendar.MINUTE, 0);
        cl.set(Calendar.SECOND, 0);
        long time = cl.getTimeInMillis() / 1000;
        return time;
    }

    /**
     * 获取时间所在周(周一开始)第一天的开始时间戳
     */
    public static long getFirstDayOfWeekMonday(long unixTime) {
        // Gives the same Monday 00:00:00 as getFirstDayOfWeekFromMonDay(long).
        Calendar cl = Calendar.getInstance();
        cl.setFirstDayOfWeek(Calendar.MONDAY);
        cl.setTimeInMillis(unixTime * 1000);
        //设置时间所在周的第一天
        cl.set(Calendar.DAY_OF_WEEK, cl.getFirstDayOfWeek());
        cl.set(Calendar.HOUR_OF_DAY, 0);
        cl.set(Calendar.MINUTE, 0);
        cl.set(Calendar.SECOND, 0);
        long time = cl.getTimeInMillis() / 1000;
        return time;
    }

    public static long getFirstDayOfYear(long unixtime) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(unixtime * 1000);
        cl.set(Calendar.DAY_OF_YEAR, 1);
        cl.set(Calendar.HOUR_OF_DAY, 0);
        cl.set(Calendar.MINUTE, 0);
        cl.set(Calendar.SECOND, 0);
        long time = cl.getTimeInMillis() / 1000;
        return time;
    }

    public static int getHour(long unixtime) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(unixtime * 1000);
        int hour = cl.get(Calendar.HOUR_OF_DAY);
        return hour;
    }

    public static int getMinute(long unixtime) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(unixtime * 1000);
        int hour = cl.get(Calendar.MINUTE);
        return hour;
    }

    /**
     * 返回的月份从0开始,即实际的月份-1
     */
    public static int getMonth(long unixtime) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(unixtime * 1000);
        int month = cl.get(Calendar.MONTH);
        return month;
    }

    /**
     * month is 1-based. Out-of-range values roll over, e.g. day 0 is the last day of the previous
     * month; the current milliseconds are dropped by the division.
     */
    public static Long getTime(int year, int month, int day) {
        Calendar cl = Calendar.getInstance();
        cl.set(Calendar.YEAR, year);
        cl.set(Calendar.MONTH, month - 1);
        cl.set(Calendar.DAY_OF_MONTH, day);
        cl.set(Calendar.HOUR_OF_DAY, 0);
        cl.set(Calendar.MINUTE, 0);
        cl.set(Calendar.SECOND, 0);
        long time = cl.getTimeInMillis() / 1000;
        return time;
    }

    /**
     * Sets the day of month and keeps the time; 31 in a 30-day month rolls to the 1st of the next
     * month.
     */
    public static long getTimeByMonthIndex(long unixtime, int monthIndex) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(unixtime * 1000);
        cl.set(Calendar.DATE, monthIndex);
        long time = cl.getTimeInMillis() / 1000;
        return time;
    }

    /**
     * weekIndex 1 to 6 means Monday to Saturday and 7 means Sunday, in a Sunday-first week. For 7
     * the week is advanced first, so Sunday comes after that Saturday rather than before the
     * Monday. Any other index maps to the Sunday that starts the current week.
     */
    public static long getTimeByWeekIndex(long unixtime, int weekIndex) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(unixtime * 1000);
        cl.setFirstDayOfWeek(Calendar.SUNDAY);
        if (weekIndex == 7) {
            cl.add(Calendar.WEEK_OF_MONTH, 1);
            cl.set(Calendar.DAY_OF_WEEK, weekIndexToWeek(weekIndex));
        } else {
            cl.set(Calendar.DAY_OF_WEEK, weekIndexToWeek(weekIndex));
        }
        long time = cl.getTimeInMillis() / 1000;
        return time;
    }

    public static int getTimeDifferenceDays(long endDate, long startDate) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(endDate * 1000);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(startDate * 1000);
        // Gives startDate minus endDate in whole days, truncated toward zero: endDate 0 and
        // startDate 172800 give 2, and swapped they give -2.
        int d = (int) ((c2.getTimeInMillis() - c1.getTimeInMillis()) / (24 * 3600 * 1000));
        return d;
    }

    /**
     * Rounds the minute down to a multiple of minutes and keeps the seconds, e.g. 47 with 15 gives
     * 45; minutes of zero makes % throw ArithmeticException.
     */
    public static long getTimeSectionBegin(long unixtime, int minutes) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(unixtime * 1000);
        int minute = cl.get(Calendar.MINUTE);
        int newMinute = minute - (minute % minutes);
        cl.set(Calendar.MINUTE, newMinute);
        long time = cl.getTimeInMillis() / 1000;
        return time;
    }

    public static long getTimeSectionEnd(long unixtime, int minutes) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(unixtime * 1000);
        int minute = cl.get(Calendar.MINUTE);
        // Minute 47 with 15 gives 60, which the lenient Calendar carries into the next hour at
        // minute 0.
        int newMinute = minute - (minute % minutes) + minutes;
        cl.set(Calendar.MINUTE, newMinute);
        long time = cl.getTimeInMillis() / 1000;
        return time;
    }

    public static int getWeek(long unixtime) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(unixtime * 1000);
        // Depends on the locale's first day of week and minimal days in the first week.
        int week = cl.get(Calendar.WEEK_OF_MONTH);
        return week;
    }

    /**
     * Calendar.DAY_OF_WEEK Weekday Value Day Value 星期天  1      星期三 4
     * 星期一  2     星期四 5
     * 星期二  3      星期五 6
     * 星期六  7
     */
    public static int getWeekOfDayIndex(long unixtime) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(unixtime * 1000);
        int day = cl.get(Calendar.DAY_OF_WEEK);
        return day;
    }

    public static int getYear(long unixtime) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(unixtime * 1000);
        int year = cl.get(Calendar.YEAR);
        return year;
    }

    public static boolean isSameDay(int day1, int day2) {
        Calendar calDay1 = Calendar.getInstance();
        // Multiplying by 1000L widens the int seconds to long before the product, which in int
        // arithmetic would overflow.
        calDay1.setTime(new Date(day1 * 1000L));
        Calendar calDay2 = Calendar.getInstance();
        calDay2.setTime(new Date(day2 * 1000L));
        return calDay1.get(Calendar.YEAR) == calDay2.get(Calendar.YEAR)
                && calDay1.get(Calendar.MONTH) == calDay2.get(Calendar.MONTH)
                && calDay1.get(Calendar.DAY_OF_MONTH) == calDay2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * minutes 当天的分钟数, 返回对应的时间戳(秒)
     **/
    public static long minutesToTimeStamp(int minutes) {
        // Zero or negative minutes give today's midnight.
        if (minutes <= 0) {
            return getDayStartTime();
        }
        // For 90 minutes, m1 is 1 * 3600000 and m2 is 30 * 60000, so midnight plus 5400000 ms,
        // i.e. 5400 seconds.
        int m1 = minutes / 60 * 1000 * 3600; // 小时毫秒数
        int m2 = minutes % 60 * 1000 * 60; // 分钟毫秒数
        m1 = m1 + m2;
        long index = getDayStartTime() * 1000;
        long time = (index + m1) / 1000;
        return time;
    }

    /**
     * Returns epoch milliseconds; a ParseException yields 0, the same value as the epoch itself.
     * An invalid pattern throws from the constructor, outside the try.
     */
    public static long parseStrTime(String time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            Date d = sdf.parse(time);
            return d.getTime();//ms
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Only the hour of now is replaced; minutes and seconds are kept, so setHour(9) at 14:25:10
     * gives 09:25:10 today in epoch seconds.
     */
    public static long setHour(int hour) {
        Calendar calendar = Calendar.getInstance();
        long currentTime = System.currentTimeMillis();
        calendar.setTimeInMillis(currentTime);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        Date date = calendar.getTime();
        long time = date.getTime() / 1000;
        return time;
    }

    /**
     * Moves weekOffset whole weeks, then sets weekday as a DAY_OF_WEEK value, SUNDAY = 1 to
     * SATURDAY = 7, keeping the time of day.
     */
    public static long setWeekNumberAndWeek(long unixtime, int weekday, int weekOffset) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(unixtime * 1000);
        cl.add(Calendar.WEEK_OF_MONTH, weekOffset);
        cl.set(Calendar.DAY_OF_WEEK, weekday);
        long time = cl.getTimeInMillis() / 1000;
        return time;
    }

    public static long timeHourSection(long unixtime) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(unixtime * 1000);
        cl.set(Calendar.MINUTE, 0);
        cl.set(Calendar.SECOND, 0);
        long time = cl.getTimeInMillis() / 1000;
        return time;
    }

    /**
     * Truncates to a 10-minute slot with seconds zeroed, e.g. 14:37:50 becomes 14:30:00.
     */
    public static long timeMinuteSection(long unixtime) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(unixtime * 1000);
        int minute = cl.get(Calendar.MINUTE);
        int newMinute = minute - minute % 10;
        cl.set(Calendar.MINUTE, newMinute);
        cl.set(Calendar.SECOND, 0);
        long time = cl.getTimeInMillis() / 1000;
        return time;
    }

    public static long timeSection(long unixtime) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(unixtime * 1000);
        final int section = 5;
        int minute = cl.get(Calendar.MINUTE);
        // Minute 38 becomes 35; unlike timeMinuteSection, the seconds are kept.
        int newMinute = minute - minute % section;
        cl.set(Calendar.MINUTE, newMinute);
        long time = cl.getTimeInMillis() / 1000;
        return time;
    }

    /**
     * unixtime is passed to Date as milliseconds; a null or empty format falls back to yyyy-MM-dd
     * HH:mm.
     */
    public static String timeStamp2Date(long unixtime, String format) {
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long timestamp = unixtime;
        String tsStr = sdf.format(new Date(timestamp));
        return tsStr;
    }

    /**
     * 时间戳转换为时间
     */
    public static String timestampConvertDate(Long cc_time, String format) {
        // cc_time is in seconds; unboxing throws NullPointerException when it is null.
        Long time = cc_time * 1000;
        Date d = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(d);
    }

    /**
     * 把毫秒转化成日期
     *
     * @param time  (需要转换的时间)
     * @param dateFormat yyyy-MM-dd HH:mm:ss(日期格式)
     * @return String
     */
    public static String toString(long time, String dateFormat) {
        // time is epoch milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(time);
        return sdf.format(date);
    }

    /**
     * Maps 1 to 6 onto MONDAY (2) to SATURDAY (7), and any other value onto SUNDAY (1).
     */
    private static int weekIndexToWeek(int index) {
        switch (index) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            default:
                return 1;
        }
    }


    public static long getDayEndTime(long nowDateTime) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(nowDateTime * 1000);

        //设置每天的结束时间
        cl.set(Calendar.HOUR_OF_DAY, 23);
        cl.set(Calendar.MINUTE, 59);
        cl.set(Calendar.SECOND, 59);
        long time = cl.getTimeInMillis() / 1000;
        return time;
    }

    /**
     * Also used by minutesToTimeStamp and getDayStartTime() for today's midnight.
     */
    public static long getDayStartTime(long nowDateTime) {
        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(nowDateTime * 1000);
        //设置每天的开始时间
        cl.set(Calendar.HOUR_OF_DAY, 0);
        cl.set(Calendar.MINUTE, 0);
        cl.set(Calendar.SECOND, 0);
        long time = cl.getTimeInMillis() / 1000;
        return time;
    }

    /**
     * 获取本周(周一开始)最后一天的结束时间戳
     */
    public static long getEndDayOfWeekFromMonDay() {
        // Runs the same chain as the long overload for the current week.
        long startTime = getFirstDayOfWeekFromMonDay() * 1000;
        startTime = DateUtil.addDay(startTime, 6) / 1000;
        return DateUtil.getDayEndTime(startTime);
    }

    public static String toString(Date date, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(date);
    }

    /**
     * The Calendar starts from now, so its milliseconds are not reset, but dividing by 1000
     * discards them.
     */
    public static long getFirstDayOfWeekFromMonDay() {
        Calendar cl = Calendar.getInstance();
        cl.setFirstDayOfWeek(Calendar.MONDAY);
        int weekday = cl.getFirstDayOfWeek();
        cl.set(Calendar.DAY_OF_WEEK, weekday != Calendar.MONDAY ? Calendar.MONDAY : weekday);
        cl.set(Calendar.HOUR_OF_DAY, 0);
        cl.set(Calendar.MINUTE, 0);
        cl.set(Calendar.SECOND, 0);
        long time = cl.getTimeInMillis() / 1000;
        return time;
    }
}
