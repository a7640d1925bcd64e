/*
 * Groups identifier strings into friends, chatrooms and ghs lists.
 */
package com.tormeria.common.network.entity.wechat

data class FriendList(
    val friends:List<String>,

    val chatrooms:List<String>,

    val ghs:List<String>
)
