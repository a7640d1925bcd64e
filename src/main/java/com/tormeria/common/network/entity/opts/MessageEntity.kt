/*
 * Holds one message's name, introduction, image, creation time as a string, and jump target.
 */
package com.tormeria.common.network.entity.opts

data class MessageEntity(
    val id: String,
    val name: String,
    val introduce: String,
    val img: String,
    val createTime: String,
    val jumpVo: OptsJumpModel
)
