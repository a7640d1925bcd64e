/*
 * Holds the result of a user lookup; wxId simply returns userName.
 */
package com.tormeria.common.network.entity.wechat

data class FindUserInfo(
    val userName: String,
    val nickname: String?,
    val remark: String?
){
    val wxId: String
            get() = this.userName
}
