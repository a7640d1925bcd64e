/*
 * Route paths for the SDK services. APP_LLM_SERVICE and LOG_FEEDBACK_SERVICE are the same strings
 * as the @Route paths on AppLLMServiceImpl and LogFeedbackServiceImpl.
 */
package com.tormeria.module.sdk.constant

/**
 * APP模块提供的服务接口匹配路径
 */
object SdkServicePath {
    const val SPEECH_TO_TEXT_SERVICE = "/sdk/speech/text/api"
    const val IMAGE_RECOGNITION_SERVICE = "/sdk/recognition/image/api"
    const val AI_QA_SERVICE = "/sdk/ai/qa/api"
    const val SIM_INTER_SERVICE = "/sdk/ai/siminter/api"
    const val APP_LLM_SERVICE = "/sdk/appllm/api"
    const val GLASSES_FILE_SYNC_SERVICE = "/sdk/glasses/file/sync/api"
    const val LOG_FEEDBACK_SERVICE = "/sdk/feedback/log/api"
}
