/*
 * Holds one course comment; every field has a default, and only likeNum and isLike are mutable.
 */
package com.tormeria.common.network.entity.course

data class CourseCommentBean(
    val id: Int? = null,
    val avatar: String? = null,
    val nickname: String? = null,
    val commentDate: String? = null,
    val userId: String? = null,
    val content: String? = null,

    var likeNum:Int=0,
    var isLike:Int=0
)
