package com.tormeria.common.network.entity.course

/** 课程首页分区 */
data class CourseSectionBean(
    var id: Int = 0,
    var title: String = "",
    var courseList: List<CourseDetailBean>? = null
)
