/*
 * Process-wide settings changed at runtime. The volatile fields make writes from one thread
 * visible to others. The explicit functions and JvmName getters give Java callers getter names
 * that do not clash.
 */
package com.tormeria.common.sdk

object SdkModeConfig {

    private val TAG = "SdkConfig"

    /**
     * 是否 海外
     */
    var isOverseas = true
        /**
         * The rename avoids a JVM signature clash with the isOverseas() function declared below.
         */
        @JvmName("overseas") get

    fun isOverseas(): Boolean = isOverseas

    /**
     * 是否 SDK 模式
     */
    var isSdkMode = false

    /**
     * 是否 展示Notify
     */
    @JvmField
    @Volatile
    var isShowNotify = true

    /**
     * LLM WebSocket 信息发送的时候 延时时长
     */
    @Volatile
    var llmWebSocketSendDataDelay = 0


    @Volatile
    var customVisionClientUrl = ""


    @Volatile
    var customWakeLLMUrl = ""
        @JvmName("customWakeLLMUrl") get

    fun getCustomWakeLLMUrl(): String = customWakeLLMUrl

    /**
     * LLM 配置
     */
    @Volatile
    var llmConfig = ""
        @JvmName("llmConfig") get

    fun getLlmConfig(): String = llmConfig

    @Volatile
    var customVoiceSetting: Map<String, Any>? = null
}
