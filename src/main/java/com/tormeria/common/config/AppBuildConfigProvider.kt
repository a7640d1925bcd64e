/*
 * Declares the build-time values, such as channel, SDK app ids and keys, that
 * AppBuildConfigManager forwards to callers.
 */
package com.tormeria.common.config

/**
 * App 构建配置提供者接口
 */
interface AppBuildConfigProvider {
    fun getChannel(): String
    fun getUmengAuthSDKInfo(): String
    fun getQqLoginAppId(): String
    fun getUmengAppKey(isOverseas: Boolean): String
    fun getWxAppId(): String
    fun getWxAppSecret(): String
}
