package com.tormeria.common.common.config

/**
 * 各业务使用的 AppId
 */
object AppIdConfig {

    /**
     * 埋点上报的 appId：按当前渠道区分（SDK 模式下由 SdkConfig.appId 覆盖）
     */
    @JvmStatic
    fun getBuryAppId(): String = ChannelConfig.currentChannel
}
