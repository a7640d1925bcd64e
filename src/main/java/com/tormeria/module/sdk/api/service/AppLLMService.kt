package com.tormeria.module.sdk.api.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.tormeria.module.sdk.api.callback.TaskCreator

/**
 * Only one TaskCreator is held at a time: unregisterTaskCreator takes no argument, and
 * hasTaskCreator reports whether one is currently set.
 */
interface AppLLMService: IProvider {
    /**
     * 注册任务创建器
     * @param taskCreator 任务创建器
     */
    fun registerTaskCreator(taskCreator: TaskCreator)

    /**
     * 取消注册任务创建器
     */
    fun unregisterTaskCreator()

    /**
     * 是否有注册任务创建器
     */
    fun hasTaskCreator(): Boolean

    /**
     * 设置配置表
     * @param config 配置表数据
     */
    fun setLLMConfig(config: String)

    /**
     * 设置视觉识别URL
     * @param url 视觉识别服务URL
     */
    fun setVisionClientUrl(url: String)

    /**
     * 设置大语言模型URL
     * @param url 大语言模型服务URL
     */
    fun setLLMUrl(url: String)

    /**
     * 设置声音配置
     * @param voiceSetting 声音配置参数
     */
    fun setVoiceSetting(voiceSetting: Map<String, Any>?)

    /**
     * 设置WebSocket发送数据延迟
     * @param delay 延迟时间
     */
    fun setLlmWebSocketSendDataDelay(delay: Int)
}
