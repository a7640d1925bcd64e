package com.tormeria.module.sdk.api.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.tormeria.module.sdk.api.callback.AiQaCallback

/**
 * AI语言大模型服务接口
 * 定义了AI问答功能的核心方法
 */
interface AiQaService: IProvider {

    /**
     * 注册AI回答回调接口
     * @param tag 回调标签，用于标识请求来源
     * @param callback 回调接口，用于接收AI回答的相关事件
     */
    fun registerCallback(tag: String, callback: AiQaCallback)

    /**
     * 取消注册AI回答回调接口
     * @param tag 回调标签，用于清除对应的回调
     */
    fun unregisterCallback(tag: String)

    /**
     * 提交问题
     * @param tag 标签，用于标识业务场景或问题类型
     * @param question 问题内容
     */
    fun askQuestion(tag: String, question: String)

    /**
     * 取消问题
     * @param tag 标签，用于标识业务场景或问题类型
     */
    fun cancelQuestion(tag: String)

    /**
     * 判断是否正在执行任务
     */
    fun isWorking(): Boolean
}
