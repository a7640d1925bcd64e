package com.tormeria.common.network.entity.course

/** 课程分类 */
data class CourseType(var id: Int = 0, var name: String = "", var icon: String? = null)
