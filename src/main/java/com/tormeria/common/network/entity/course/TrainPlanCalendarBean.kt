package com.tormeria.common.network.entity.course

/**
 * @Description  月份训练日历的表
 */
data class TrainPlanCalendarBean(var type: Int, val content: String, val planTyp: Int, val timeStamp: Long)
