package com.tormeria.common.network.entity.course

import java.io.Serializable

/**
 * 功能注释：计划安排详情
 */
data class PlanDetailBean(
     var weekNum: Int,
     var remindTime: String="",
     val startTime: Long,
     val isExistPlan: Int,  //是否有计划 1：有 0：没有
     var exercisePlanWeekDetailsVOList:List<PlanDetailTitleBean>,
):Serializable
