/*
 * Holds plain data classes for training-plan and exercise-record values, with no logic beyond what
 * Kotlin generates for data classes.
 */
package com.tormeria.common.network.entity

object TrainEntityBean {
    /**
     * startDate is the only var here, so it alone can be reassigned after construction.
     */
    data class RequestAddTrainPlanBean(
        var startDate: Long,
        val runningList: List<Int>,
        val courseList: List<Int>,
        val remindTime: String,
    )

    data class SaveCustomPlanBean(
        val startDate: Long,
        val remindTime: String,
        val planModelId: Int,
        val dayList: List<Long>,
    )

    /**
     * avgHeartRate is the only parameter with a default, so callers may leave it out and it stays
     * null.
     */
    data class SaveSportMovementBean(
        val userId: Int,
        val courseId: Long,
        val courseType: Int,
        val courseActionId: Int,
        val name: String,
        val avgHeartRate: Int? = null,
        val keyword: String,
        val saveType: Int,
        val actionCount: Int,
        val motionDuration: Long,
        val fromType: Int,
        val appTime: Long,
        val consumeKcal: Double,
        val createTime: Long,
    )
}
