/*
 * Holds the process-wide channel as a mutable string defaulting to "wp"; the helpers compare it
 * with the constants.
 */
package com.tormeria.common.common.config

/**
 * 渠道配置：当前渠道决定使用的 Host / H5 地址（"wp" 默认，"lenovo"、"hf_glasses" 各有地址）
 */
object ChannelConfig {
    const val CHANNEL_WP = "wp"
    const val CHANNEL_LENOVO = "lenovo"
    const val CHANNEL_HF_GLASSES = "hf_glasses"

    /** 当前渠道，应用启动时设置 */
    var currentChannel: String = CHANNEL_WP

    fun isLenovo(): Boolean = currentChannel == CHANNEL_LENOVO

    fun isWP(): Boolean = currentChannel == CHANNEL_WP
}
