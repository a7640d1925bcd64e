/*
 * Immutable data holder with a single friend user id string.
 */
package com.tormeria.common.network.entity.friend

data class DeleteFriend (
    val friendsUserId: String
)
