package com.tormeria.common.network.entity.course

/** 课程分享详情 */
data class CourseShareDetailBean(
    var courseId: Int = 0,
    var title: String = "",
    var cover: String = "",
    var shareUrl: String = "",
    var description: String = ""
)
