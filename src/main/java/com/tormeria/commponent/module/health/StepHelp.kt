/*
 * Derives activity and step totals from lists of cumulative HealthData samples, and derives
 * activity strength from a sport type. Both totalling methods bucket samples by hour, take each
 * hour's largest value and sum the buckets. getStepAllData then turns the step total into calories
 * and distance through UserDataCalculate.
 */
package com.tormeria.commponent.module.health

import com.tormeria.common.utils.DateUtil
import com.tormeria.common.utils.NumberUtils
import com.tormeria.common.utils.UserDataCalculate
import com.tormeria.commponent.module.data.HealthData
import com.tormeria.commponent.module.sport.SportTypeHelp
import kotlin.math.roundToInt

/**
 * 步数计算帮助类
 */
object StepHelp {


    fun getActiveDurationAndTimeAndKcal(list: List<HealthData>): Triple<Int, Int, Int> {
        var activity_duration: Int = 0
        var active_time: Int = 0
        var activity_kcal: Int = 0

        // Built as a mutable map and cast back for writes. Each bucket is created holding its
        // first sample, so maxOf below never sees an empty list.
        var totalActivityMap: Map<Int, List<HealthData>> = mutableMapOf()
        list.forEach { healthData ->
            val hour = DateUtil.getHour(healthData.time)
            if (totalActivityMap.containsKey(hour)) {
                (totalActivityMap as MutableMap<Int, MutableList<HealthData>>)[hour]!!.add(
                    healthData
                )
            } else {
                val hourList: MutableList<HealthData> = ArrayList()
                hourList.add(healthData)
                (totalActivityMap as MutableMap<Int, MutableList<HealthData>>)[hour] = hourList
            }
        }
        // Each hour contributes only its maximum, so repeated cumulative readings within an hour
        // count once. Hour 9 with strengths 3 and 5 plus hour 10 with 2 gives 7, and an empty
        // input returns zeros.
        totalActivityMap.forEach {
            activity_duration += it.value.maxOf { it.getValue("value_total_strength") }
            active_time += it.value.maxOf { it.getValue("value_is_activity_finish") }
            activity_kcal += it.value.maxOf { it.getValue("value_total_kcal") }
        }
        return Triple(activity_duration, active_time, activity_kcal)
    }

    /**
     * 获取步数总数据
     *
     * @param list
     * @return Triple<Int,Int,Float>
     */
    fun getStepAllData(list: List<HealthData>): Triple<Int, Int, Float> {
        var step: Int = 0
        var kcal: Int
        var distance: Float

        var totalStepMap: Map<Int, List<HealthData>> = mutableMapOf()
        list.forEach { healthData ->
            val hour = DateUtil.getHour(healthData.time)
            if (totalStepMap.containsKey(hour)) {
                (totalStepMap as MutableMap<Int, MutableList<HealthData>>)[hour]!!.add(healthData)
            } else {
                val hourList: MutableList<HealthData> = ArrayList()
                hourList.add(healthData)
                (totalStepMap as MutableMap<Int, MutableList<HealthData>>)[hour] = hourList
            }
        }
        totalStepMap.forEach {
            // Example: hours peaking at 1200 and 800 steps give 2000.
            step += it.value.maxOf { it.getValue("value_step_shallow") }
        }

        // Calories and distance come from the summed step count, not from the per-sample values.
        kcal = UserDataCalculate.getKcal(step).roundToInt()
        distance =
            (UserDataCalculate.getMoveDistance(step) / 1000).toFloat()
        return Triple(step, kcal, distance)
    }

    /**
     * 获取活动强度
     * @param type 运动类型
     * @param step 步数
     * @param distance 距离
     * @param duration 持续时间
     */
    fun getStrength(
        type: Int,
        step: Int,
        distance: Int,
        duration: Int
    ): Int {
        return when (SportTypeHelp.getSportCategoryID(type)) {
            //活动强度 = 时长 * 0.403 / 60
            1006 -> {
                // Example: a duration of 600 gives 4.03 before formatNumberToInt turns it into an
                // Int.
                NumberUtils.formatNumberToInt(duration * 0.403f / 60)
            }
            //活动强度 = 步数 / 238
            1001, 1002 -> {
                // Float division keeps the fraction: 2380 steps give 10.0 and 500 give about 2.1.
                NumberUtils.formatNumberToInt(step / 238.0f)
            }
            //活动强度 = 距离 / 0.8 / 286
            1003 -> {
                // Example: a distance of 2288 gives 2288 / 0.8 = 2860, then 2860 / 286 = 10.
                NumberUtils.formatNumberToInt(distance / 0.8f / 286.0f)
            }
            else -> {
                0
            }
        }
    }


}
