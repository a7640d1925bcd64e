/*
 * Not a data class, so equality is by identity; only attentionStatus can change.
 */
package com.tormeria.common.network.entity.video

class FollowEntity(
    val id: String,
    val userId: String?,
    val pushId: String?,
    val categoryId: Int?,
    val pushName: String?,
    val pushAvatar: String?,
    var attentionStatus: Int?
)
