/*
 * Pairs an x-axis position with the text shown there, and supplies ready-made label sets for a
 * day, a week, a year and any given month. The day sets share the same five texts but place them
 * in different units, so the caller must pick the set that matches how its x values are counted.
 * The week texts are read from string resources when the class is first loaded, so the application
 * must already be available through Utils at that point.
 */
package com.tormeria.commonui.chart.data;

import com.blankj.utilcode.util.Utils;
import com.tormeria.commonui.R;
import com.tormeria.commonui.chart.ChartUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class XAxisLabel {
    private int mValue;
    private final String mFormatLabel;

    /**
     * Values are hours, so the closing midnight label sits at 24, one full day after the first.
     */
    public static final XAxisLabel[] DAY_LABELS = {
        new XAxisLabel("00:00", 0),
        new XAxisLabel("06:00", 6),
        new XAxisLabel("12:00", 12),
        new XAxisLabel("18:00", 18),
        new XAxisLabel("00:00", 24),
    };

    /**
     * Values are minutes: 18:00 is 60 * 18 = 1080, and the closing midnight is 1440.
     */
    public static final XAxisLabel[] DAY_LABELS_MINUTE = {
        new XAxisLabel("00:00", 0),
        new XAxisLabel("06:00", 60 * 6),
        new XAxisLabel("12:00", 60 * 12),
        new XAxisLabel("18:00", 60 * 18),
        new XAxisLabel("00:00", 60 * 24),
    };

    /**
     * Values count five-minute slots, twelve per hour, so 06:00 is slot 72 and the day ends at
     * 288.
     */
    public static final XAxisLabel[] DAY_LABELS_5_MINUTE = {
        new XAxisLabel("00:00", 0),
        new XAxisLabel("06:00", 12 * 6),
        new XAxisLabel("12:00", 12 * 12),
        new XAxisLabel("18:00", 12 * 18),
        new XAxisLabel("00:00", 12 * 24),
    };

    //半个小时
    public static final XAxisLabel[] DAY_LABELS_HALF_HOUR = {
        new XAxisLabel("00:00", 0),
        new XAxisLabel("06:00", 2 * 6),
        new XAxisLabel("12:00", 2 * 12),
        new XAxisLabel("18:00", 2 * 18),
        new XAxisLabel("00:00", 2 * 24),
    };

    /**
     * Seven entries valued 1 to 7 in resource order. They are resolved once, during class
     * initialisation, so a later locale change does not update them.
     */
    public static final XAxisLabel[] WEEK_LABELS = {
        new XAxisLabel(Utils.getApp().getString(R.string.assistant_yi),1),
        new XAxisLabel(Utils.getApp().getString(R.string.assistant_er),2),
        new XAxisLabel(Utils.getApp().getString(R.string.assistant_san),3),
        new XAxisLabel(Utils.getApp().getString(R.string.assistant_si),4),
        new XAxisLabel(Utils.getApp().getString(R.string.assistant_wu),5),
        new XAxisLabel(Utils.getApp().getString(R.string.assistant_liu),6),
        new XAxisLabel(Utils.getApp().getString(R.string.assistant_ri),7),
    };

    public static final XAxisLabel[] YEAR_LABELS = {
            new XAxisLabel("1", 1),
            new XAxisLabel("2", 2),
            new XAxisLabel("3", 3),
            new XAxisLabel("4", 4),
            new XAxisLabel("5", 5),
            new XAxisLabel("6", 6),
            new XAxisLabel("7", 7),
            new XAxisLabel("8", 8),
            new XAxisLabel("9", 9),
            new XAxisLabel("10", 10),
            new XAxisLabel("11", 11),
            new XAxisLabel("12", 12),
    };

    /**
     * 获取指定月份 的所有周一 的日的数据
     */
    public static XAxisLabel[] getMonthLabels(long time) {
        List<XAxisLabel> labels = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // The input time is in seconds, so it is multiplied by 1000 to give the milliseconds that
        // Calendar expects.
        calendar.setTimeInMillis(time * 1000);
        int month = calendar.get(Calendar.MONTH) + 1;
        // Moving back to the first of the month lets the loop visit every day until add rolls the
        // calendar into the next month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        while (calendar.get(Calendar.MONTH) + 1 == month) {
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            // Example: in a 31-day month whose first Monday is the 3rd, labels fall on days 3, 10,
            // 17, 24 and 31. Each label's value is the day of the month, and its text is
            // ChartUtils.getDayFromTime applied to that day's seconds.
            if (week == Calendar.MONDAY) {
                labels.add(new XAxisLabel(ChartUtils.getDayFromTime((calendar.getTimeInMillis() / 1000)), calendar.get(Calendar.DAY_OF_MONTH)));
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Every month has 28 to 31 days, so the result holds four or five labels.
        return labels.toArray(new XAxisLabel[0]);
    }

    public XAxisLabel(String formatLabel, int value) {
        this.mFormatLabel = formatLabel;
        this.mValue = value;
    }

    public String getFormatLabel() {
        return mFormatLabel;
    }

    public int getValue() {
        return mValue;
    }

}
