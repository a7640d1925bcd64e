package com.tormeria.common.utils

/**
 * 百度开放平台应用凭证（与 baidu/Constants 中的密钥一样按应用配置）
 */
object BaiduCommon {
    private const val CLIENT_ID = "YOUR_BAIDU_CLIENT_ID"
    private const val CLIENT_SECRET = "YOUR_BAIDU_CLIENT_SECRET"

    @JvmStatic
    fun getClientId(): String = CLIENT_ID

    @JvmStatic
    fun getClientSecret(): String = CLIENT_SECRET
}
