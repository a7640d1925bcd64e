/*
 * AI session settings in which all fields except createTime may be null.
 */
package com.tormeria.common.network.entity.ai

data class AppLLMConfig2(
    val system_prompt:String?,
    val tools:String?,
    val mcp_server_config:String?,
    val offLineTools:String?,
    val asrLanguageCode:String?,
    val ttsVoiceCode:String?,
    val url: String?,
    var createTime:Long,
    var asr_chinese_convert: String?,
    var tts_chinese_convert: String?
)
