/*
 * Lets a business layer plug a TaskCreator into AppLLM and push voice, LLM, vision and timing
 * settings into SdkModeConfig. registerTaskCreator keeps the creator here and also gives AppLLM a
 * lambda that forwards funcName, message and lastMac to it. unregisterTaskCreator clears both
 * places. The setters keep nothing locally; they write straight to SdkModeConfig.
 */
package com.tormeria.module.sdk.appllm

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.tormeria.common.log.LogUtils
import com.tormeria.common.sdk.SdkModeConfig
import com.tormeria.module.ai.appllm.AppLLM
import com.tormeria.module.sdk.api.callback.TaskCreator
import com.tormeria.module.sdk.api.service.AppLLMService

/**
 * APP LLM服务实现类
 * 为业务层提供 AI 大模型服务
 */
@Route(path = "/sdk/appllm/api")
class AppLLMServiceImpl : AppLLMService {
    /**
     * Volatile so a thread calling hasTaskCreator sees the latest register or unregister.
     */
    @Volatile
    private var taskCreator: TaskCreator? = null
    override fun init(context: Context) {
    }

    override fun registerTaskCreator(taskCreator: TaskCreator) {
        this.taskCreator = taskCreator
        // The lambda captures the parameter, not the field, so AppLLM keeps calling this creator
        // until another register or unregister replaces it.
        AppLLM.setTaskCreator { funcName, message, lastMac ->
            taskCreator.createTask(
                funcName,
                message,
                lastMac
            )
        }
    }

    override fun setVoiceSetting(voiceSetting: Map<String, Any>?) {
        LogUtils.i(TAG, "setVoiceSetting: $voiceSetting")
        SdkModeConfig.customVoiceSetting = voiceSetting
    }

    override fun setLLMConfig(config: String) {
        SdkModeConfig.llmConfig = config
    }

    override fun setVisionClientUrl(url: String) {
        LogUtils.i(TAG, "setVisionClientUrl: $url")
        SdkModeConfig.customVisionClientUrl = url
    }

    override fun setLLMUrl(url: String) {
        LogUtils.i(TAG, "setLLMUrl: $url")
        SdkModeConfig.customWakeLLMUrl = url
    }

    override fun setLlmWebSocketSendDataDelay(delay: Int) {
        SdkModeConfig.llmWebSocketSendDataDelay = delay
    }

    override fun unregisterTaskCreator() {
        this.taskCreator = null
        // Cleared in AppLLM as well, so no task is forwarded to a stale creator after
        // unregistering.
        AppLLM.setTaskCreator(null)
    }

    /**
     * Reads only the local field, not AppLLM's copy.
     */
    override fun hasTaskCreator(): Boolean {
        return taskCreator != null
    }

    companion object {
        val TAG: String = "AppLLMServiceImpl"
    }
}
