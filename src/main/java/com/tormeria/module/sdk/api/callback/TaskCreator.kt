package com.tormeria.module.sdk.api.callback

import com.tormeria.module.ai.appllm.task.AppLLMTask
import org.json.JSONObject

/**
 * 任务创建器接口
 */
interface TaskCreator {
    /**
     * 创建任务实例
     * @param funcName 功能名称
     * @param payload 任务参数
     * @param lastMac 最后的MAC地址
     * @return 创建的任务实例
     */
    fun createTask(funcName: String, payload: JSONObject,lastMac: String): AppLLMTask
}
