/*
 * Holds two boolean app settings that both default to false.
 */
package com.tormeria.common.storage.model

data class AppConfig(
    // 隐私协议内容是否被同意
    var isAgreePrivacy: Boolean = false,
    // 是否显示能量球
    var isEnergyBall: Boolean = false,
)
