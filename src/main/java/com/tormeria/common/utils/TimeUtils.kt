/*
 * Provides date arithmetic, date parsing and formatting, and duration formatting for values in
 * seconds, milliseconds or minutes. The add functions rely on a lenient Calendar to roll fields
 * over. Date strings use SimpleDateFormat in the default time zone. The duration formatters build
 * zero-padded fields with String.format, and no state is kept between calls.
 */
package com.tormeria.common.utils

import android.annotation.SuppressLint

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeUtils {

    fun addDay(currentTime: Long, day: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = currentTime
        // The default Calendar is lenient, so overflowing days roll into the next month: Jan 30
        // plus 3 days gives Feb 2.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + day)
        return calendar.timeInMillis
    }

    fun addMonth(currentTime: Long, monthCount: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = currentTime
        // Months roll into the next year, and a day that does not exist rolls forward: Jan 31 plus
        // 1 month gives Mar 3 (Mar 2 in a leap year).
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + monthCount)
        return calendar.timeInMillis
    }

    fun formatMinutesToTime(minutes: Int): String {
        val hours = minutes / 60
        val mins = minutes % 60
        // Hours are not capped: 125 gives "02:05" and 1500 gives "25:00".
        return String.format("%02d:%02d", hours, mins)
    }
    /**
     * 时间转化
     */
    fun formatTime(time: Int): String {
        // Takes seconds: 75 gives "1'15\"" and 5 gives "0'05\"".
        val minute = time / 60
        val second = time % 60
        var secondText = "$second"
        if (second < 10) {
            secondText = "0$secondText"
        }
        return if (minute == 0) {
            "0'" + secondText + "\""
        } else "$minute'" + secondText + "\""

    }

    fun formattedDuration(progress: Int, isCn: Boolean = false): String {
        val time = StringBuilder()
        val hour = progress / 3600
        val minute = progress % 3600 / 60
        val second = progress % 60

        // A zero hour or minute always appends "00:", even when isCn is true, so 65 with isCn
        // gives "00:01分05秒".
        if (hour > 0) {
            time.append(String.format(Locale.getDefault(), "%02d", hour))
            time.append(if (isCn) "时" else ":")
        } else {
            time.append("00:")
        }

        if (minute > 0) {
            time.append(String.format(Locale.getDefault(), "%02d", minute))
            time.append(if (isCn) "分" else ":")
        } else {
            time.append("00:")
        }

        time.append(String.format(Locale.getDefault(), "%02d", second))
        if (isCn) {
            time.append("秒")
        }

        // An input of 0 returns "00:00:00" whatever the value of isCn.
        return if (progress == 0) {
            "00:00:00"
        } else time.toString()
    }

    fun formattedMusicDuration(progress: Int, isCn: Boolean = false): String {
        val time = StringBuilder()
        // Hours are folded into minutes: 3725 gives "62:05", and 6000 gives a three-digit
        // "100:00".
        var minute = progress % 3600 / 60 + progress / 3600 * 60
        val second = progress % 60

        var timeStr = if (minute >= 100) {
            String.format(Locale.getDefault(), "%03d", minute)
        } else {
            String.format(Locale.getDefault(), "%02d", minute)
        }

        time.append(timeStr)
        time.append(if (isCn) "分" else ":")

        timeStr = String.format(Locale.getDefault(), "%02d", second)
        time.append(timeStr)

        if (isCn) {
            time.append("秒")
        }

        return time.toString()
    }


    @SuppressLint("SimpleDateFormat")
    fun string2Data(dateString: String, Type: String = "yyyy-MM-dd HH:mm:ss"): Long? {
        var date: Date? = null
        try {
            val dF = SimpleDateFormat(Type)
            date = dF.parse(dateString)
        } catch (e: Exception) {
        }
        return date?.time
    }

    /**
     * Returns a single-entry map from a truncated value to its largest fitting unit: 90000 gives
     * {1: "M"}. Negative input falls in the MS case.
     */
    fun time2MaxUtil(timestamp: Long): HashMap<Int, String> {
        val hashMap = HashMap<Int, String>()
        when {
            timestamp < 1000 -> hashMap[timestamp.toInt()] = "MS"
            timestamp < 1*60*1000 -> hashMap[(timestamp / 1000).toInt()] = "S"
            timestamp < 60*60*1000 -> hashMap[(timestamp / 1000 / 60).toInt()] = "M"
            timestamp >= 60*60*1000 -> hashMap[(timestamp / 1000 / 60 / 60).toInt()] = "H"
        }
        return hashMap
    }

    @SuppressLint("SimpleDateFormat")
    fun toString(date: Date, type: String = "yyyy-MM-dd HH:mm:ss") : String = SimpleDateFormat(type).format(date)

    @SuppressLint("SimpleDateFormat")
    fun Long.toTimeString(type: String = "yyyy-MM-dd HH:mm:ss") : String = SimpleDateFormat(type).format(Date(this))


    /**
     * Always returns HH:MM:SS, and the hour field can grow past two digits: 3725 gives "01:02:05".
     */
    fun formattedDuration(progress: Long): String {
        val time = StringBuilder(8)
        val hour = progress / 3600
        val minute = progress % 3600 / 60
        val second = progress % 60

        time.append(String.format(Locale.getDefault(), "%02d", hour)).append(":")
        time.append(String.format(Locale.getDefault(), "%02d", minute)).append(":")
        time.append(String.format(Locale.getDefault(), "%02d", second))

        return time.toString()
    }
}
