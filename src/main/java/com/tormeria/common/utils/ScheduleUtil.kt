/*
 * Converts a duration string such as "P1DT2H30M" into a total number of seconds. The text is
 * consumed from left to right: an optional leading P is dropped, then days, weeks, hours, minutes
 * and seconds are each read from the digits before their unit letter. After each unit the rest of
 * the string is kept for the next step, and the method returns as soon as a unit letter is the
 * last character.
 */
package com.tormeria.common.utils

object ScheduleUtil {
    /**
     * 解析RRULE的DURATION，并转换成秒数
     */
    fun parseDuration(duration: String): Int {
        var temp = duration
        // Strings shorter than three characters, such as "P1" or "", return 0 without parsing.
        if (temp.length < 3) {
            return 0
        }
        if (temp.startsWith("P")) {
            temp = temp.substring(1)
        }
        var weeks = 0
        var days = 0
        var hours = 0
        var minutes = 0
        var seconds = 0
        try {
            val dayUnit = "D";
            var index2 = temp.indexOf("T")
            if (index2 >= 0) {
                // Days count only when the character just before T is D: "1DT2H" gives 1 day,
                // while "T2H" at index 0 gives 0.
                days = if (index2 > 0 && temp[index2 - 1] == dayUnit[0]) {
                    temp.substring(0, index2 - 1).toInt()
                } else {
                    0
                }
                // A string ending at T, such as "1DT", returns at once: 1 day gives 86400.
                if (index2 == temp.length - 1) {
                    return (((weeks * 7 + days) * 24 + hours) * 60 + minutes) * 60 + seconds
                }

                temp = temp.substring(index2 + 1)
            } else {
                // Without a T, a D alone still marks the day count, as in "P3D".
                index2 = temp.indexOf(dayUnit)
                if (index2 > 0) {
                    days = temp.substring(0, index2).toInt()
                    if (index2 == temp.length - 1) {
                        return (((weeks * 7 + days) * 24 + hours) * 60 + minutes) * 60 + seconds
                    }

                    temp = temp.substring(index2 + 1)
                }
            }

            val weekUnit = "W";
            var index = temp.indexOf(weekUnit)
            if (index > 0) {
                weeks = temp.substring(0, index).toInt()
                if (index == temp.length - 1) {
                    return (((weeks * 7 + days) * 24 + hours) * 60 + minutes) * 60 + seconds
                }

                temp = temp.substring(index + 1)
            }

            val hourUnit = "H";
            index = temp.indexOf(hourUnit)
            if (index > 0) {
                hours = temp.substring(0, index).toInt()
                if (index == temp.length - 1) {
                    return (((weeks * 7 + days) * 24 + hours) * 60 + minutes) * 60 + seconds
                }

                temp = temp.substring(index + 1)
            }
            // M is always read as minutes, whether or not it comes after T, so "P1M" gives 60.
            val minuteUnit = "M";
            index = temp.indexOf(minuteUnit)
            if (index > 0) {
                minutes = temp.substring(0, index).toInt()
                if (index < temp.length - 1) {
                    temp = temp.substring(index + 1)
                } else {
                    return (((weeks * 7 + days) * 24 + hours) * 60 + minutes) * 60 + seconds
                }
            }

            index = temp.indexOf("S")
            if (index > 0) {
                seconds = temp.substring(0, index).toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The early returns use the same Int formula; "P1DT2H30M" gives ((1*24+2)*60+30)*60 =
        // 95400.
        return (((weeks * 7 + days) * 24 + hours) * 60 + minutes) * 60 + seconds
    }
}
