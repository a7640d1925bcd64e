package com.tormeria.module.sdk.api.callback

/**
 * AI 问答回调接口
 */
interface AiQaCallback {
    /**
     * AI 开始回答
     */
    fun onAnswerStart()

    /**
     * AI 正在回答
     * @param content 回答内容
     */
    fun onAnswering(content: String)

    /**
     * AI 回答完成
     * @param content 完整回答内容
     * @param languageId 语言ID
     */
    fun onAnswerComplete(content: String, languageId: Int)

    /**
     * AI 回答失败
     * @param msg 错误信息
     */
    fun onAnswerFail(msg: String)
}
