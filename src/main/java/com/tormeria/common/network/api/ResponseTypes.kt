package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult

/**
 * 直接以 Observable 返回、调用方按 BaseObserver<String> 处理的应答
 */
typealias PayResultBody = BaseResult<String>

typealias SimpleResponse = BaseResult<String>

/**
 * 兑换码兑换结果
 */
data class ExAssetsCodeResp(
    val assetsType: Int = 0,
    val assetsName: String? = null,
    val expireTime: Long = 0
)

/**
 * 一键翻译（录音笔）应答：识别原文、译文及合成语音
 */
data class AiPenOneClickTransResponse(
    val code: Int = 0,
    val msg: String? = null,
    val sourceLanguage: String? = null,
    val sourceText: String? = null,
    val targetLanguage: String? = null,
    val targetText: String? = null,
    val ttsUrl: String? = null
)
