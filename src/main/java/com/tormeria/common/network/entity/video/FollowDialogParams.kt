/*
 * Follow-dialog values where every field defaults to zero or null, so callers set only what they
 * have.
 */
package com.tormeria.common.network.entity.video

data class FollowDialogParams(
    val id: Any? = null,
    val pushId: Long = 0,
    val dataDate: Long = 0,
    val weekNum: Int = 0,
    var randomNum: Int = 0,
    val currentUpdateNum: Int = 0,
    val playNum: Long = 0,
    val lookerNum: Long = 0,
    val currentDayPlayTime: Long = 0
)
