package com.tormeria.commponent.module.buryPoint

/**
 * Links whose stability is reported by AppStabilityPointMgr. The url keys the pending record of a
 * link, so each entry has its own.
 */
enum class AppStabilityType(val type: String, val url: String) {
    TYPE_GET_STREAM_COMPLETION("sse", "gateway/machine/v2/function/getStreamCompletions"),
    TYPE_IMAGE_GENERATION_TEXT("sse", "gateway/machine/v2/function/imageGenerationTextStream"),
    TYPE_IMAGE_GENERATION_TEXT_STREAM("sse", "gateway/machine/v2/function/imageGenerationTextStream/it2t"),
    TYPE_TS_STREAM("sse", "gateway/machine/v2/tts/stream"),
    TYPE_ASR_STREAM("websocket", "machine/websocket/speechIdentify"),
    TYPE_ASR_STREAM2("websocket", "machine/websocket/speechIdentify/v2"),
    TYPE_ASR_LLM("websocket", "machine/websocket/asrLlm"),
    TYPE_REAL_TIME_COMMUNICATION("websocket", "machine/websocket/realTimeCommunication"),
    TYPE_SIMULTANEOUS_INTERPRETATIONS("websocket", "machine/websocket/simultaneousInterpretation"),
    TYPE_BAIDU_MAP_INIT("sdk", "baidu/map/init")
}
