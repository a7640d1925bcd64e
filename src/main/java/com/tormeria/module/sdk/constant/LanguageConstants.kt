package com.tormeria.module.sdk.constant

/**
 * 语言相关常量
 */
object LanguageConstants {
    // 简体中文
    const val LANGUAGE_SIMPLIFIED_CHINESE = 0xAF  // 175

    // 英文
    const val LANGUAGE_ENGLISH = 83  // 0x53
}
