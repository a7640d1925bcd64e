/*
 * Formats sport distance and duration values as short strings with localized unit suffixes from
 * resources.
 */
package com.tormeria.commonui.utils

import android.content.Context
import com.tormeria.common.utils.NumberUtils
import com.tormeria.commonui.R

/**
 * Shares its simple name with com.tormeria.common.utils.StringUtils. ResponseErrorUtils imports that
 * one, not this.
 */
object StringUtils {

    fun meter2String(distance: Int, context: Context): String {

        var result = ""
        // Below 1000 the raw metre count is shown, e.g. 999 followed by R.string.sport_mi.
        if (distance < 1000) {
            result = distance.toString() + context.getString(R.string.sport_mi)
        } else {
            // From 1000 the value is shown in kilometres to one decimal, e.g. 1500 gives 1.5.
            val dis = NumberUtils.formatNumberToStr(distance / 1000f, 1)
            result = dis + context.getString(R.string.unit_gongli)
        }
        return result
    }

    /**
     * duration is read as seconds, given the 60 and 3600 divisors.
     */
    fun time2String(duration: Int, context: Context): String {

        var result = ""

        if (duration < 60) {
            result = duration.toString() + context.getString(R.string.second)
        } else if (duration < 60 * 60) {
            // Minutes round up: 61 seconds gives 2 and 3599 gives 60.
            val min = (if (duration % 60 > 0) 1 else 0) + duration / 60
            result = min.toString() + context.getString(R.string.min)
        } else {
            // Gives whole hours plus the rounded-up minutes of the rest: 3661 gives 1 hour 2 min,
            // while 3600 gives the hour alone.
            val hour = duration / 3600
            val remainingSeconds = duration - hour * 3600
            val min = (if (remainingSeconds % 60 > 0) 1 else 0) + remainingSeconds / 60
            result = hour.toString() + context.getString(R.string.hour) + if (min > 0) min.toString() + context.getString(R.string.min) else ""
        }
        return result

    }
}
