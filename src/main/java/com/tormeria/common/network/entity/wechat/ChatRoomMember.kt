/*
 * Wraps a chat room's member list as FriendDetail entries; memberList is var and can be replaced.
 */
package com.tormeria.common.network.entity.wechat

data class ChatRoomMember(
    var memberList:List<FriendDetail>
)
