/*
 * Base class for tasks that act on one function call from the model. Each subclass reads its
 * fields from the JSON payload in execute. The three build methods copy the payload's call_id into
 * a conversation.item.create reply. Its function_call_output item carries a control mode of llm,
 * stop or tts. Each build method reads call_id with optString, so a payload without one yields an
 * empty call_id rather than an exception.
 */
package com.tormeria.module.ai.appllm.task

import com.tormeria.common.sdk.SdkModeConfig
import org.json.JSONObject

/**
 * 任务基类
 */
abstract class AppLLMTask(protected val payload: JSONObject) {
    protected val TAG = "AppLLM"

    abstract suspend fun execute()

    abstract fun interrupt(): Boolean

    abstract fun taskComplete(): Boolean

    /**
     * The output is the JSON string {"support":false} with mode llm; DeviceCtrlTask and
     * NoSupportTask use it for requests they do not handle.
     */
    fun buildLLM(): Map<String, Any> {
        val outObj = JSONObject()
        outObj.put("support", false)
        val outStr = outObj.toString()
        val callId = payload.optString("call_id")
        return mapOf(
            "type" to "conversation.item.create",
            "item" to mapOf(
                "type" to "function_call_output",
                "call_id" to callId,
                "output" to outStr,
                "is_error" to false,
                "control" to mapOf("mode" to "llm")
            )
        )
    }

    fun buildStop(): Map<String, Any> {
        val outObj = JSONObject()
        outObj.put("ok", true)
        val outStr = outObj.toString()
        val callId = payload.optString("call_id")
        return mapOf(
            "type" to "conversation.item.create",
            "item" to mapOf(
                "type" to "function_call_output",
                "call_id" to callId,
                "output" to outStr,
                "is_error" to false,
                "control" to mapOf("mode" to "stop")
            )
        )
    }

    /**
     * The spoken text goes in the item's payload.tts_text while outStr becomes the function
     * output. voice_setting sits beside item at the top level: SdkModeConfig.customVoiceSetting
     * when non-null, else VOICE_ID with speed 1, pitch 0 and vol 1.
     */
    fun buildTTS(text: String, outStr: String): Map<String, Any> {
        val voiceSetting = SdkModeConfig.customVoiceSetting ?: mapOf(
            "voice_id" to VOICE_ID,
            "speed" to 1,
            "pitch" to 0,
            "vol" to 1,
        )
        val callId = payload.optString("call_id")
        return mapOf(
            "type" to "conversation.item.create",
            "item" to mapOf(
                "type" to "function_call_output",
                "call_id" to callId,
                "output" to outStr,
                "is_error" to false,
                "control" to mapOf("mode" to "tts"),
                "payload" to mapOf("tts_text" to text)
            ),
            "voice_setting" to voiceSetting
        )
    }

    companion object {
        const val VOICE_ID = "zh_female_wanwanxiaohe_moon_bigtts"
    }
}
