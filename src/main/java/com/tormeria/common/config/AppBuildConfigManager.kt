/*
 * Holds one process-wide AppBuildConfigProvider and forwards every config read to it. init must
 * run before any property or getUmengAppKey is read; otherwise getProvider throws
 * IllegalStateException. Calling init again replaces the stored provider.
 */
package com.tormeria.common.config

/**
 * App 构建配置管理器
 * 需在 Application.onCreate() 中初始化
 */
object AppBuildConfigManager {
    private var sProvider: AppBuildConfigProvider? = null

    /**
     * 初始化提供者
     * 在 Application.onCreate() 中调用
     */
    fun init(provider: AppBuildConfigProvider) {
        sProvider = provider
    }

    private fun getProvider(): AppBuildConfigProvider {
        // Every property is re-read through this check on each access, so nothing is cached here.
        return sProvider ?: throw IllegalStateException(
            "AppBuildConfigProvider not initialized. Call AppBuildConfigManager.init() in Application.onCreate()"
        )
    }

    // 便捷方法
    val channel: String get() = getProvider().getChannel()
    val umengAuthSDKInfo: String get() = getProvider().getUmengAuthSDKInfo()
    val qqLoginAppId: String get() = getProvider().getQqLoginAppId()
    val wxAppId: String get() = getProvider().getWxAppId()
    val wxAppSecret: String get() = getProvider().getWxAppSecret()

    fun getUmengAppKey(isOverseas: Boolean): String {
        return getProvider().getUmengAppKey(isOverseas)
    }
}
