/*
 * Immutable data holder for a friend's user id, optional remarks and function ids.
 */
package com.tormeria.common.network.entity.friend

data class AddOrEditFriend(
    val dataFunctionIds: String,
    val relativesFriendsRemarks: String?,
    val relativesFriendsUserId: String
)
