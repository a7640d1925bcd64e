package com.tormeria.module.sdk.custom

import com.tormeria.common.config.AppBuildConfigProvider

/**
 * Every value is an empty string, and getUmengAppKey ignores isOverseas.
 */
class AppBuildConfig : AppBuildConfigProvider {
    override val channel: String
        get() = ""


    override val wxAppId: String
        get() = ""

    override val wxAppSecret: String
        get() = ""

    override val qqLoginAppId: String
        get() = ""

    override val umengAuthSDKInfo: String
        get() = ""

    override fun getUmengAppKey(isOverseas: Boolean): String {
        return ""
    }
}
