package com.tormeria.common

import com.tormeria.common.config.AppBuildConfigManager

/**
 * 第三方平台 AppId，取自构建配置
 */
object Constants {
    /** 微信开放平台 AppId */
    @JvmStatic
    val APP_ID_WX: String get() = AppBuildConfigManager.wxAppId

    /** QQ 登录 AppId */
    @JvmStatic
    val QQ_LOGIN_APP_ID: String get() = AppBuildConfigManager.qqLoginAppId
}
