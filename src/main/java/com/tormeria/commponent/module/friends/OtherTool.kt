/*
 * Formats values for the friend screen. These are address text, "time ago" text with a distance,
 * straight-line distances from AMapUtils, and a styled hours-and-minutes sleep string. Distances
 * to me are measured from AMapLocationService.locationPoint, and when that point is empty they
 * come out as 0 or "--". Location timestamps arrive in seconds and are scaled to milliseconds
 * before getAgoTime compares them with the clock.
 */
package com.tormeria.commponent.module.friends

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.blankj.utilcode.util.Utils
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.network.entity.friend.FriendHomeBean
import com.tormeria.common.utils.TimeUtils
import com.tormeria.commonui.R

/**
 * 朋友界面的小工具
 */
object OtherTool {
    /**
     * 获取地址字符串
     */
    fun getAddressString(isMe: Boolean, locationBean: FriendHomeBean.FriendLocationBean?): String {
        var text = ""
        text =
            if (isMe) {
                BaseApplication.getContext().getString(R.string.ke_21_8_26_11)
            } else {
                BaseApplication.getContext().getString(R.string.ke_21_8_26_11)
            }
        // The resource string is only the fallback; a non-null, non-empty address from the bean
        // replaces it.
        locationBean?.address?.let {
            if (it.isNotEmpty()) {
                text = it
            }
        }
        return text
    }


    /**
     * 获取最后一次更新的时间差字符串
     */
    fun getAgoString(isMe: Boolean, locationBean: FriendHomeBean.FriendLocationBean?): String {
        var distanceUnit = Utils.getApp().getString(R.string.sport_mi)
        var timeDiff = "--"
        var distance = "--"
        locationBean?.locationTimestamp?.let {
            // The bean's timestamp is in seconds, so it is multiplied by 1000 for getAgoTime.
            timeDiff = getAgoTime(it * 1000)
        }
        locationBean?.latLng?.let {
            var trueDistance = getDistanceToMe(it)
            // Above 1000 m the value is integer-divided into the second unit, so 2500 becomes 2
            // while exactly 1000 stays 1000 m.
            if (trueDistance > 1000) {
                trueDistance /= 1000
                distanceUnit = Utils.getApp().getString(R.string.unit_gongli)
            }
            // With no own location the distance stays "--" instead of showing the 0 that
            // getDistanceToMe returns.
            if (!AMapLocationService.locationPoint.isEmpty()) {
                distance = trueDistance.toString()
            }
        }

        // For the current user only the time part is shown.
        if (isMe) {
            return timeDiff
        }
        val meTxt = Utils.getApp().getString(R.string.ke_21_8_20_2)
        return "$timeDiff，$meTxt${distance}${distanceUnit}"
    }

    /**
     * 获取最后一次更新的时间差
     */
    fun getAgoTime(locationTimestamp: Long?): String {

        var result = "--"
        locationTimestamp?.let {
            // A zero timestamp is treated as no data and gives "--".
            if (locationTimestamp == 0L) {
                return result
            }
            // The loop returns on the first entry whose unit is MS, S, M or H. Anything under a
            // minute shows as "1" with the same unit string as minutes. Entries with any other
            // unit are skipped, and "--" is returned if none match.
            val durationMap = TimeUtils.time2MaxUtil(System.currentTimeMillis() - locationTimestamp)
            for (map in durationMap) {
                val value = map.key.toInt()
                when (map.value) {
                    "MS" -> {
                        return "1${BaseApplication.getContext().getString(R.string.ke_21_8_20_1)}"
                    }
                    "S" -> {
                        return "1${BaseApplication.getContext().getString(R.string.ke_21_8_20_1)}"
                    }

                    "M" -> {
                        return "${value}${BaseApplication.getContext().getString(R.string.ke_21_8_20_1)}"
                    }
                    "H" -> {
                        return "${value}${BaseApplication.getContext().getString(R.string.ke_21_8_31_2)}"
                    }

                }
            }
        }
        return result
    }

    /**
     * 获取两点距离，单位米
     */
    fun getDistance(latLng1: LatLng, latLng2: LatLng): Float {
        return AMapUtils.calculateLineDistance(latLng1, latLng2)
    }

    /**
     * 获取距离自己的距离
     */
    fun getDistanceToMe(commonLatLng: LatLng): Int {
        val lastLocation = AMapLocationService.locationPoint

        val distance = AMapUtils.calculateLineDistance(
            LatLng(commonLatLng.latitude, commonLatLng.longitude),
            LatLng(lastLocation.latData, lastLocation.lonData)
        )
        // A negative distance or an empty own location gives 0; otherwise the float metres are
        // truncated to an Int.
        return (if (distance < 0 || lastLocation.isEmpty()) 0f else distance).toInt()
    }

    /**
     * sleepData is either "--" or a whole number of minutes; any other text makes toInt throw. For
     * example "135" gives hour "2" and minute "15". The context argument is only used for colours,
     * while the unit strings come from the application context.
     */
    fun getSleepStringBuilder(context: Context, sleepData: String): SpannableStringBuilder {
        val hourUnit = BaseApplication.getContext().getString(R.string.shuimian_xiaoshi)
        val minuteUnit = BaseApplication.getContext().getString(R.string.shuimian_fenzhong)
        val hour: String
        val minute: String
        if (sleepData == "--") {
            hour = "--"
            minute = "--"
        } else {
            val intSleepData = sleepData.toInt()
            hour = (intSleepData / 60).toString()
            minute = (intSleepData - hour.toInt() * 60).toString()
        }

        val spannableStringBuilder =
            SpannableStringBuilder(hour + hourUnit + minute + minuteUnit)

        var start = 0
        var end = hour.length
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)),
            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // With hour length h and hourUnit length u, this moves the range to [h+u,
        // h+u+minute.length), which covers only the minute digits; for "2" and "15" the first span
        // is [0,1) and this one is [1+u, 3+u).
        start += end
        end += hourUnit.length
        start += hourUnit.length
        end += minute.length
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)),
            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The same two ranges are set again with bold, so both number parts end up black and bold,
        // while the unit texts get neither span.
        start = 0
        end = hour.length
        spannableStringBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        start += end
        end += hourUnit.length
        start += hourUnit.length

        end += minute.length
        spannableStringBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableStringBuilder
    }

}
