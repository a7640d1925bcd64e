/*
 * Implements AppBuildConfigProvider with every getter returning an empty string, getUmengAppKey
 * included for either isOverseas value.
 */
package com.tormeria.module.sdk.custom

import com.tormeria.common.config.AppBuildConfigProvider

class AppBuildConfig : AppBuildConfigProvider {
    override fun getChannel(): String = ""


    override fun getWxAppId(): String = ""

    override fun getWxAppSecret(): String = ""

    override fun getQqLoginAppId(): String = ""

    override fun getUmengAuthSDKInfo(): String = ""

    override fun getUmengAppKey(isOverseas: Boolean): String {
        return ""
    }
}
