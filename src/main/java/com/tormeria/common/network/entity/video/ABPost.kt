/*
 * Immutable data holder grouping a traffic config id, a flag and a UserInfo.
 */
package com.tormeria.common.network.entity.video

data class ABPost(
    val trafficConfigId: String,
    val removeConfigsAtomicKey: Boolean,
    val user: UserInfo
)
