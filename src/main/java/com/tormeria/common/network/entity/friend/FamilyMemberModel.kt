package com.tormeria.common.network.entity.friend

import java.io.Serializable

/**
 * 好友设置设备权限model
 */
data class FamilyMemberModel(
 var userId: Long = 0,//用户id
 var nickname: String? = "--",//用户昵称
 var avatar: String? = "",//用户头像
 var status: Int = 0,
 var dataFunctionIds: String//询问数据类型的keyList
) : Serializable
