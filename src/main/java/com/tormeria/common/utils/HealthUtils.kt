/*
 * Derives breathing rate, stride, distance and calories from a heart rate or step count, using the
 * gender, height and weight that UserDao returns on each call. It also tells whether a timestamp
 * in seconds falls in the current day, month, year or week. Day, month and year compare formatted
 * strings in the default time zone. The week check compares week of year plus a year corrected for
 * weeks that straddle New Year.
 */
package com.tormeria.common.utils

import com.tormeria.common.storage.UserDao
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object HealthUtils {
/**
 * 获取呼吸率
 * */
fun getBreathe(heart: Int): Int {
    // Rounds heart/4 half up: 70 gives 17.5, so 18; 69 gives 17.25, so 17.
    return if (heart / 4f - (heart / 4f).toInt() >= 0.5f) (heart / 4f).toInt() + 1 else (heart / 4f).toInt()
}

/**
 * 获取步幅 (gender=0: Step=Height*0.413, gender=1: Step=Height*0.415, height unit = cm, 返回单位 m)
 * */
fun getStepDistance(gender: Int, height: Int): Float {
    // A zero height falls back to 0.7 m, the same as an unknown gender.
    if (height == 0) {
        return 0.7f
    }
    return when (gender) {
        // Height 170 with gender 0 gives 70.21 cm, returned as 0.7021 m.
        0 -> (height * 0.413).toFloat() / 100
        1 -> (height * 0.415).toFloat() / 100
        else -> 0.7f
    }
}

/**
 * 获取移动距离(km)
 * */
fun getMoveDistance(stepAll: Int): Float {
    // Steps times stride in metres, divided by 1000 for km: 10000 steps at 0.7 m give 7.
    return (stepAll * getStepDistance(UserDao.getUser().gender, UserDao.getHeight()) / 1000)
}

/**
 * 获取消耗卡路里
 * * */
fun getKcal(step: Int): Double {
    val stepWeight =
        if (UserDao.getWeight() < 15) 0f else UserDao.getWeight() - 15f
    val cal = 0.005895 + 0.0006938 * stepWeight
    return cal * step
}

/**
 * 时间是否是今天
 * * */
fun isThisDay(time: Long): Boolean {
    return isThisTime(time, "yyyy-MM-dd")
}

fun isThisMonth(time: Long): Boolean {
    return isThisTime(time, "yyyy-MM")
}

fun isThisYear(time: Long): Boolean {
    return isThisTime(time, "yyyy")
}

/**
 * Determine whether the specified time and the current time are in the same week of the year
 * * */
fun isThisWeek(time: Long): Boolean {
    val now = Calendar.getInstance()
    val weekNow = now.get(Calendar.WEEK_OF_YEAR)
    val yearNow = now.get(Calendar.YEAR) + weekYearShift(now)
    val date = Date(time * 1000)
    // The current week and year are read before this same Calendar is moved to the given time.
    now.time = date
    val week = now.get(Calendar.WEEK_OF_YEAR)
    val year = now.get(Calendar.YEAR) + weekYearShift(now)
    return week == weekNow && year == yearNow
}

private fun weekYearShift(cal: Calendar): Int {
    val week = cal.get(Calendar.WEEK_OF_YEAR)
    val month = cal.get(Calendar.MONTH)
    return if (week == 1 && month == Calendar.DECEMBER) 1 else if (week >= 52 && month == Calendar.JANUARY) -1 else 0
}

private fun isThisTime(timesTemp: Long, type: String): Boolean {
    val date = Date(timesTemp * 1000)
    val sdf = SimpleDateFormat(type)
    val param = sdf.format(date)
    val nowDate = sdf.format(Date())
    return param == nowDate
}
}
