/*
 * Room state: channel existence flag, mode, total and a users list that may be null.
 */
package com.tormeria.common.network.entity.live

data class RoomInfo(
    val channel_exist: Boolean,
    val mode: Int,
    val total: Int,
    val users: List<Int>?
)
