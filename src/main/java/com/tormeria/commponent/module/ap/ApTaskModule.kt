/*
 * A serializable data class describing one task: its identity, text, completion flags and time,
 * and two point values, of which getPoints returns one based on the user's VIP status.
 */
package com.tormeria.commponent.module.ap

import com.tormeria.common.storage.UserDao
import java.io.Serializable

data class ApTaskModule(
    val id: Int,
    val title: String,
    val type: Int,
    private val points: Int,
    private val vipPoints: Int,
    var isComplete: Boolean,
    var completeTime: Long,
    var isReceive: Boolean,
    val tips: String,
) : Serializable {

    // VIP 用户取 vipPoints，其余取 points
    fun getPoints(): Int = if (UserDao.isVip()) vipPoints else points

}
