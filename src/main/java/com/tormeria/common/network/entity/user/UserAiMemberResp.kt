/*
 * Holds a user's AI membership status, type, expiry as text and timestamp, description and usable
 * AI functions; every field has a default.
 */
package com.tormeria.common.network.entity.user

data class UserAiMemberResp(
    val userId: Int = 0,
    val aiMemberStatus: Int = 0, // 是否开通AI功能
    val aiMemberType: String = "",//AI会员类型
    val dueTime: String = "",//会员到期时间
    val dueTimeStamp: Long = 0L,//会员到期时间时间戳
    val desc: String = "",//AI描述
    val aiFuncList: List<AiFunction> = emptyList(),//可使用AI功能集合
)
