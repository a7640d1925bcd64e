package com.tormeria.common.network.entity.course

/** 课程卡片分享图 */
data class CourseCardShareImageBean(var imageUrl: String = "", var shareUrl: String = "")
