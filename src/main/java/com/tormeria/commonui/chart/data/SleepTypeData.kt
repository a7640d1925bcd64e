/*
 * Describes one sleep segment by its stage code, duration and time, and defines two sets of stage
 * codes.
 */
package com.tormeria.commonui.chart.data

import java.io.Serializable

data class SleepTypeData(
    val type: Int,
    val duration: Int,
    val sleepTime: Long
) : Serializable {
    companion object {

         /**
          * These two sets do not agree. The first set uses 3 for awake, while the second set uses
          * 3 for REM and 4 for awake. So a code's meaning depends on which set produced it.
          */
         const val SLEEP_TYPE_SHALLOW = 1
         const val SLEEP_TYPE_DEEP = 2
         const val SLEEP_TYPE_AWAKE = 3

        /**
         * 浅睡
         */
        const val LENOVO_SLEEP_TYPE_SHALLOW = 1

        /**
         * 深睡
         */
        const val LENOVO_SLEEP_TYPE_DEEP = 2

        /**
         * 快速眼动
         */
        const val LENOVO_SLEEP_TYPE_REM = 3

        /**
         * 清醒
         */
        const val LENOVO_SLEEP_TYPE_AWAKE = 4

        /**
         * 小睡
         */
        const val LENOVO_SLEEP_TYPE_RAP = 17

    }
}
