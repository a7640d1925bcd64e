/*
 * Computes period-mode calendar data from one MenstrualEntity, using its start time, period length
 * in days and cycle length. calculation steps the recorded start forward or back by whole cycles
 * until that cycle holds the target day. calculationType then labels that day through getType as 1
 * (period), 2 (ovulation) or 3 (other), with a day count. createMonth runs this for every day of a
 * month and merges runs of days into MenstrualBean groups. Public methods take seconds and private
 * helpers take milliseconds; days are pinned to local noon.
 */
package com.tormeria.commponent.module.health;

import com.tormeria.common.storage.model.MenstrualEntity;
import com.tormeria.common.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 经期模式工具类。
 */
public class MenstrualUtils {

    private MenstrualUtils() {
    }

    /**
     * 经期时间增减周期，负数则是减去周期。
     *
     * @param time  时间戳（秒）
     * @param cycle 周期长度
     * @return 新的时间戳（秒）
     */
    public static long addCycle(long time, int cycle) {
        // Pinning to noon before adding days keeps the result on the intended calendar day even
        // when a daylight-saving shift changes a day's length.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, cycle);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * 获取基准时间对应的周期开始时间。
     *
     * @param baseTime  基准时间（秒）
     * @param startDate 周期开始时间（秒）
     * @param cycle     周期
     * @return 周期开始时间（秒）
     */
    public static long calculation(long baseTime, long startDate, int cycle) {
        // Cycle must be positive: with 0 or less the window in isInCycle is empty and the step
        // never moves, so the recursion does not end. Example with cycle 28, start on day 1 and
        // base on day 60: windows 1–28 and 29–56 miss, 57–84 holds it, so day 57 is returned.
        if (isInCycle(baseTime * 1000, startDate * 1000, cycle)) {
            return startDate;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startDate * 1000);
        if (startDate > baseTime) {
            calendar.add(Calendar.DATE, -cycle);
        } else {
            calendar.add(Calendar.DATE, cycle);
        }
        return calculation(baseTime, calendar.getTimeInMillis() / 1000, cycle);
    }

    /**
     * 获取基准时间对应的月经类型和天数。
     *
     * @param baseTime 基准时间（秒）
     * @return 月经类型和天数
     */
    public static MenstrualType calculationType(long baseTime, MenstrualEntity entity) {
        int cycle = entity.getCycle();
        long mCycleStartTime = calculation(baseTime, getTime(entity.getStartTime()), entity.getCycle()) * 1000;
        baseTime = baseTime * 1000;
        // Tries the computed cycle first, then the one before, the one after and two before, and
        // finally uses two after without checking.
        if (isInCycle(baseTime, mCycleStartTime, cycle)) {
            return getType(baseTime, mCycleStartTime, entity);
        }
        mCycleStartTime = mCycleStartTime / 1000;
        long lastCycleStartTime = addCycle(mCycleStartTime, -cycle) * 1000;
        if (isInCycle(baseTime, lastCycleStartTime, cycle)) {
            return getType(baseTime, lastCycleStartTime, entity);
        }
        long nextCycleStartTime = addCycle(mCycleStartTime, cycle) * 1000;
        if (isInCycle(baseTime, nextCycleStartTime, cycle)) {
            return getType(baseTime, nextCycleStartTime, entity);
        }
        long lLastCycleStartTime = addCycle(mCycleStartTime, -cycle * 2) * 1000;
        if (isInCycle(baseTime, lLastCycleStartTime, cycle)) {
            return getType(baseTime, lLastCycleStartTime, entity);
        }
        long nNextCycleStartTime = addCycle(mCycleStartTime, cycle * 2) * 1000;
        return getType(baseTime, nNextCycleStartTime, entity);
    }

    /**
     * 创建月份数据。
     *
     * @param date   月份时间（秒）
     * @param entity 月经数据
     * @return 月份数据
     */
    public static List<MenstrualBean> createMonth(Long date, MenstrualEntity entity) {
        // Walks each day of the month at noon, collecting one MenstrualType per day.
        long time = getTime(DateUtil.getFirstDayOfMonth(date));
        int month = DateUtil.getMonth(time);
        List<MenstrualType> types = new ArrayList<>();
        while (DateUtil.getMonth(time) == month) {
            types.add(calculationType(time, entity));
            time = DateUtil.addDay(time * 1000, 1) / 1000;
        }
        List<ArrayList<MenstrualType>> temps = new ArrayList<>();
        ArrayList<MenstrualType> temp = new ArrayList<>();
        // The -1 and MIN_VALUE seeds force a new group for the first day; after that, a group
        // starts when the type changes or the day count stops rising.
        int type = -1;
        int diffDay = Integer.MIN_VALUE;
        for (MenstrualType it : types) {
            if (type != it.getType() || diffDay >= it.getDiffDay()) {
                temp = new ArrayList<>();
                temps.add(temp);
            }
            temp.add(it);
            type = it.getType();
            diffDay = it.getDiffDay();
        }
        long mStartTime = getTime(entity.getStartTime());
        long mEndTime = DateUtil.addDay(mStartTime * 1000, entity.getSeveralDay() - 1) / 1000;
        List<MenstrualBean> list = new ArrayList<>();
        for (ArrayList<MenstrualType> group : temps) {
            long mTime = group.get(0).getTime();
            int day = group.size();
            int mType = group.get(0).getType();
            // Period groups that begin after the recorded period's last day are relabelled 4; each
            // bean gets its group's first day and the group's length.
            if (mType == 1 && mTime > mEndTime) {
                mType = 4;
            }
            list.add(new MenstrualBean(mType, mTime, day));
        }
        return list;
    }

    /**
     * @param t1 第一个时间（毫秒）
     * @param t2 第二个时间（毫秒）
     * @return 相距天数
     */
    public static int diffDay(long t1, long t2) {
        // Counts whole 24-hour spans, truncated toward zero, then takes the absolute value, so
        // argument order does not matter.
        return Math.abs((int) ((t1 - t2) / (1000 * 60 * 60 * 24)));
    }

    /**
     * 把任意时间戳改为当前天中午12点。
     *
     * @param time 时间戳（秒）
     * @return 时间戳（秒）
     */
    public static long getTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * 获取基准时间相对于周期开始时间的月经类型和天数。
     *
     * @param baseTime 基准时间（毫秒）
     * @param cycleTime 周期开始时间（毫秒）
     * @return 月经类型和天数
     */
    private static MenstrualType getType(long baseTime, long cycleTime, MenstrualEntity entity) {
        // Example with cycle 28 and a 5-day period from day 0: days 0–4 are type 1 (day 2 gives
        // 3). Ovulation runs from day 9 to day 18 (day 12 gives type 2 with 4). Day 7 gives type 3
        // with 3 days after day 4, and day 22 gives type 3 with 4 days after day 18.
        long endTime = DateUtil.addDay(cycleTime, entity.getSeveralDay() - 1);// 经期结束时间
        if (baseTime >= cycleTime && baseTime <= endTime) {// 在经期内
            int diffDay = diffDay(cycleTime, baseTime) + 1;
            return new MenstrualType(1, diffDay, baseTime / 1000);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(cycleTime);
        calendar.add(Calendar.DATE, entity.getCycle());// 周期结束时间
        calendar.add(Calendar.DATE, -19);
        long startOutime = calendar.getTimeInMillis();// 排卵期开始时间
        calendar.add(Calendar.DATE, 9);
        long endOutime = calendar.getTimeInMillis();// 排卵期结束时间
        // With a short cycle, e.g. 21 days and a 5-day period, ovulation would start on day 2, so
        // it is moved to day 5.
        if (startOutime < endTime) {
            startOutime = DateUtil.addDay(endTime, 1);// 若排卵期开始时间与经期重叠则从经期结束日后第一天开始
        }
        if (baseTime >= startOutime && baseTime <= endOutime) {// 在排卵期内
            int diffDay = diffDay(startOutime, baseTime) + 1;
            return new MenstrualType(2, diffDay, baseTime / 1000);// 排卵期开始(第1天)至基准日的天数+1
        } else {
            int diffDay = baseTime > endTime && baseTime < startOutime ? diffDay(endTime, baseTime) : diffDay(endOutime, baseTime);// 基准日至(经期结束天||排卵期结束)天数
            return new MenstrualType(3, diffDay, baseTime / 1000);
        }
    }

    /**
     * 判断时间点是否在周期内。
     *
     * @param baseTime  基准时间（毫秒）
     * @param startDate 周期开始时间（毫秒）
     * @param cycle     周期
     * @return true：属于指定周期
     */
    private static boolean isInCycle(long baseTime, long startDate, int cycle) {
        // The window runs from the start of the cycle's first day to the end of its day cycle-1,
        // e.g. day 1 00:00 through the end of day 28 for cycle 28.
        long mCycleStartTime = DateUtil.getDayStartTime(startDate / 1000) * 1000;
        long mCycleEndTime = DateUtil.getDayEndTime(DateUtil.addDay(startDate, cycle - 1) / 1000) * 1000;
        return baseTime >= mCycleStartTime && baseTime <= mCycleEndTime;
    }

    /**
     * 是否在同一个月。
     *
     * @param time1 时间1（秒）
     * @param time2 时间2（秒）
     * @return true：是
     */
    public static boolean isSameMonth(long time1, long time2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1 * 1000);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2 * 1000);
        // Compares year and month in the default time zone.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
    }
}
