package com.tormeria.common.network.entity.course

/** 课程分页列表 */
data class CourseListBean(
    var total: Int = 0,
    var records: List<CourseDetailBean>? = null
)
