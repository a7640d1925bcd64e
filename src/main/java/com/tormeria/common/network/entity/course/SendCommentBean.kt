package com.tormeria.common.network.entity.course

/**
 * @Description  发布评论的参数
 */
data class SendCommentBean(val courseId: Int, val content: String, val avatar: String, val nickname: String)
