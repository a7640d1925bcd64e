package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.schedule.ScheduleMonthModel
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 日程接口
 */
interface ScheduleService {

    /**
     * 时间段内的日程列表
     * @param startTime 开始时间（秒）
     * @param endTime 结束时间（秒）
     */
    @GET("schedule/getMonthScheduleList")
    suspend fun getMonthScheduleList(
        @Query("startTime") startTime: Long,
        @Query("endTime") endTime: Long
    ): BaseResult<MutableList<ScheduleMonthModel?>>
}
