/*
 * Mutable glasses settings with defaults. The custom time window is in minutes, so 540 to 1320
 * means 09:00 to 22:00.
 */
package com.tormeria.module.glasses.bean

import com.tormeria.common.utils.WifiInfo

class GlassesSettings {
    var autoStore = false

    var videoMaxLen = 60

    var audioMaxLen = 60

    var direction = 0

    var isVoiceWakeup = true

    var isCustomTime = false    //是否是自定义时间

    var customTimeStart = 540    //自定义时间开始时间 单位：分钟

    var customTimeEnd = 1320     //自定义时间结束时间 单位：分钟

    var wifi: WifiInfo? = null
}
