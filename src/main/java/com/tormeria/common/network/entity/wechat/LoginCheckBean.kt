/*
 * Carries a login-status check result, and the two helpers sort code -1 replies by their exact msg
 * text.
 */
package com.tormeria.common.network.entity.wechat

/**
 * 检查登录状态返回
 */
data class LoginCheckBean(
    val status: Int,
    /** 未登录状态会返回登录:二维码图片地址 */
    val url: String?,
    /** 已经登录状态会返回:头像 */
    var headImgUrl: String?,
    /** 已经登录状态会返回:昵称 */
    var nickName: String?,
    /** 已经登录状态会返回:登录信息 */
    val loginInfo: LoginInfo?,

    /**
     * [code] 状态码
     *      -1 配合 [msg] 区分:请重新获取登录二维码,进行扫码登录 / 本次登录需要验证操作
     */
    val code: String? = "",
    val msg: String? = ""
) {
    //本地数据
    var avatarCachePath: String = ""

    fun isCancelLogin(): Boolean {
        // Needs code "-1" and this exact message, so null or any other text returns false.
        return code == "-1" && msg == "请重新获取登录二维码,进行扫码登录"
    }

    fun isVerificationCode(): Boolean {
        // Uses the same -1 code as isCancelLogin and differs only by message text.
        return code == "-1" && msg == "本次登录需要验证操作"
    }
}
