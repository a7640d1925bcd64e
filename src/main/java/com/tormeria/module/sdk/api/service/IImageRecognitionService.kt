/*
 * ARouter provider contract for asking questions about an image and following up in the same chat.
 * A run starts from a nullable Bitmap or from a file path, together with a tag and a callback.
 * continueQuestion, createChat and stop act on the current chat, and the chat history and latest
 * result are read back as RecognitionResult values.
 */
package com.tormeria.module.sdk.api.service

import android.graphics.Bitmap
import com.alibaba.android.arouter.facade.template.IProvider
import com.tormeria.module.sdk.api.callback.ImageRecognitionCallback

interface IImageRecognitionService : IProvider {

    data class RecognitionResult(
        val question: String,
        val answer: String,
        val imagePath: String,
        val isComplete: Boolean
    )

    /**
     * States reported through ImageRecognitionCallback.onStateChanged.
     */
    enum class RecognitionState {
        UPLOADING,
        ANALYZING,
        ANSWERING,
        COMPLETED,
        ERROR
    }

    /**
     * 注册回调
     */
    fun register(tag: Any, callback: ImageRecognitionCallback)

    /**
     * 取消注册回调
     */
    fun unregister(tag: Any)

    /**
     * 开始识别并创建新对话
     */
    fun startRecognition(question: String, bitmap: Bitmap?, tag: Any, callback: ImageRecognitionCallback)

    /**
     * 开始识别并创建新对话（使用文件路径）
     */
    fun startRecognitionWithPath(question: String, imagePath: String, tag: Any, callback: ImageRecognitionCallback)

    /**
     * 继续在当前对话中提问
     */
    fun continueQuestion(question: String)

    /**
     * 创建新的聊天
     */
    fun createChat(question: String)

    /**
     * 停止当前识别或创建聊天
     */
    fun stop()

    /**
     * 判断是否有活跃的聊天
     */
    fun hasActiveChat(): Boolean

    /**
     * 判断是否正在识别
     */
    fun isWorking(): Boolean

    /**
     * 获取当前聊天记录
     */
    fun getChatHistory(): List<RecognitionResult>

    /**
     * 获取当前识别结果
     */
    fun getCurrentResult(): RecognitionResult?
}
