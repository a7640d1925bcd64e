/*
 * Runs image-recognition chats as a service registered with ARouter, checking the question and
 * picture before handing work to GlassesChatMgr and GlassesIRMgr. Callers register an
 * ImageRecognitionCallback under a tag. A single uiCallback assigned on GlassesChatMgr turns its
 * numeric progress codes into main-thread calls on every registered callback. The callbacks map,
 * lastBitmap and GlassesChatMgr.glassesChat are the shared state. startRecognition registers and
 * stores its bitmap before sending, continueQuestion reuses that bitmap for later questions, and
 * stop clears both.
 */
package com.tormeria.module.sdk.recognition

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.module.glasses.handler.GlassesChatMgr
import com.tormeria.module.glasses.handler.GlassesIRMgr
import com.tormeria.module.sdk.api.callback.ImageRecognitionCallback
import com.tormeria.module.sdk.api.service.IImageRecognitionService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 识图服务实现类
 * 
 * 封装GlassesChatMgr和GlassesIRMgr，提供统一的识图接口
 */
@Route(path = "/sdk/recognition/image/api")
class ImageRecognitionServiceImpl : IImageRecognitionService {

    private val TAG = "ImageRecognitionServiceImpl"
    
    // 主线程 Handler，用于切换到主线程执行回调
    private val handler = Handler(Looper.getMainLooper())
    
    // 回调映射：tag -> callback
    private val callbacks: MutableMap<Any, ImageRecognitionCallback> = mutableMapOf()

    /**
     * Only logs and ignores the context, so nothing has to be set up before the other methods are
     * called.
     */
    override fun init(context: Context?) {
        LogUtils.d(TAG, "ImageRecognitionService initialized")
    }

    /**
     * Validation failures go straight to the given callback without registering it. On success the
     * bitmap is kept as lastBitmap so that later follow-ups can upload it again.
     */
    override fun startRecognition(
        question: String,
        bitmap: Bitmap?,
        tag: Any,
        callback: ImageRecognitionCallback
    ) {
        // TextUtils.isEmpty is true for null or "", so a question of only spaces passes.
        if (TextUtils.isEmpty(question)) {
            LogUtils.e(TAG, "startRecognition: question is empty")
            callback.onError("问题不能为空")
            return
        }

        if (bitmap == null) {
            LogUtils.e(TAG, "startRecognition: bitmap is null")
            callback.onError("图片不能为空")
            return
        }

        // 注册回调
        register(tag, callback)
        
        // 保存bitmap，供后续继续提问使用
        lastBitmap = bitmap
        
        // 发送问题
        sendQuestion(question, bitmap)
    }

    /**
     * Unlike startRecognition, this always creates a new chat and starts the upload directly
     * instead of going through sendQuestion, and it leaves lastBitmap unchanged.
     */
    override fun startRecognitionWithPath(question: String, imagePath: String, tag: Any, callback: ImageRecognitionCallback) {
        if (TextUtils.isEmpty(question)) {
            LogUtils.e(TAG, "startRecognitionWithPath: question is empty")
            callback.onError("问题不能为空")
            return
        }

        // A file that can't be decoded fails here, before a chat is created that a later question
        // would take for its own.
        val bitmap = BitmapFactory.decodeFile(imagePath)
        if (bitmap == null) {
            LogUtils.e(TAG, "startRecognitionWithPath: no picture at $imagePath")
            callback.onError("识图失败")
            return
        }

        // 注册回调
        register(tag, callback)

        // 创建聊天会话
        GlassesChatMgr.createChat(question)
        
        // 开始分析图片
        GlassesIRMgr.startAnalyzeImages2(question, bitmap)
        // This UPLOADING state goes only to this caller, right away, on top of any states
        // uiCallback posts later.
        callback.onStateChanged(IImageRecognitionService.RecognitionState.UPLOADING)
    }

    /**
     * No callback is passed in, so errors go to every registered callback; with none registered, a
     * rejected question is reported to no one.
     */
    override fun continueQuestion(question: String) {
        if (TextUtils.isEmpty(question)) {
            LogUtils.e(TAG, "continueQuestion: question is empty")
            callbacks.values.forEach { callback ->
                callback.onError("问题不能为空")
            }
            return
        }

        // Rejects a question while the manager is still busy, so two questions never run over each
        // other.
        if (GlassesChatMgr.isWorking()) {
            LogUtils.w(TAG, "continueQuestion: is working, ignore")
            callbacks.values.forEach { callback ->
                callback.onError("正在处理中，请稍候")
            }
            return
        }

        // lastBitmap may be null, which only fails later if sendQuestion decides an upload is
        // needed.
        sendQuestion(question, lastBitmap)
    }

    /**
     * Starts a session without registering a callback, and an empty question is dropped silently.
     */
    override fun createChat(question: String) {
        if (TextUtils.isEmpty(question)) {
            LogUtils.e(TAG, "createChat: question is empty")
            return
        }
        
        GlassesChatMgr.createChat(question)
        LogUtils.d(TAG, "createChat: created new chat session with question: $question")
    }

    /**
     * uiCallback stays assigned here, but events that arrive later find an empty map and notify
     * nobody.
     */
    override fun stop() {
        GlassesChatMgr.stop()
        callbacks.clear()
        lastBitmap = null
    }

    /**
     * Returns one result per chat item in list order, or an empty list when no chat exists.
     */
    override fun getChatHistory(): List<IImageRecognitionService.RecognitionResult> {
        val chat = GlassesChatMgr.glassesChat ?: return emptyList()
        return chat.chatList.map { chatItem ->
            IImageRecognitionService.RecognitionResult(
                chatItem.question,
                chatItem.answer,
                chatItem.imgPath,
                chatItem.isAnswerEnd
            )
        }
    }

    /**
     * The last item is the newest question, so this describes the question in progress or the one
     * just finished.
     */
    override fun getCurrentResult(): IImageRecognitionService.RecognitionResult? {
        val chat = GlassesChatMgr.glassesChat ?: return null
        val chatItem = chat.chatList.lastOrNull() ?: return null
        return IImageRecognitionService.RecognitionResult(
            chatItem.question,
            chatItem.answer,
            chatItem.imgPath,
            chatItem.isAnswerEnd
        )
    }

    override fun isWorking(): Boolean {
        return GlassesChatMgr.isWorking()
    }

    override fun hasActiveChat(): Boolean {
        return GlassesChatMgr.glassesChat != null
    }

    /**
     * A second register with the same tag replaces the earlier callback. Each call assigns a new
     * uiCallback that reaches all tags in the map when it posts.
     */
    override fun register(tag: Any, callback: ImageRecognitionCallback) {
        callbacks[tag] = callback
        
        // 注册回调到Mgr
        GlassesChatMgr.uiCallback = object : BaseCallback<Int>() {
            // Handles the type codes 1 to 4 and -1 and ignores any other value; t is not read.
            override fun callback(type: Int, t: Int) {
                // Read now: a finished chat is released once this returns when no chat screen is open.
                val current = getCurrentResult()
                // 在主线程中执行回调
                handler.post {
                    // This block runs later on the main thread. Codes 2 and 3 read the chat at
                    // that time, while code 4 uses current, captured before posting.
                    when (type) {
                        1 -> {
                            // 正在上传图片
                            callbacks.values.forEach { cb ->
                                cb.onStateChanged(IImageRecognitionService.RecognitionState.UPLOADING)
                            }
                        }
                        // The ANALYZING state comes first, then the newest item's question, so the
                        // UI shows what is being asked.
                        2 -> {
                            // 正在解析图片
                            callbacks.values.forEach { cb ->
                                cb.onStateChanged(IImageRecognitionService.RecognitionState.ANALYZING)
                            }
                            // 更新问题到 UI
                            getCurrentResult()?.let { result ->
                                callbacks.values.forEach { cb ->
                                    cb.onQuestionUpdated(result.question)
                                }
                            }
                        }
                        // Can arrive many times while an answer streams in. isComplete carries the
                        // item's isAnswerEnd, so a partial answer is sent with false.
                        3 -> {
                            // 正在获取答案
                            callbacks.values.forEach { cb ->
                                cb.onStateChanged(IImageRecognitionService.RecognitionState.ANSWERING)
                            }
                            // 更新答案到 UI
                            getCurrentResult()?.let { result ->
                                callbacks.values.forEach { cb ->
                                    cb.onAnswerUpdated(result.answer, result.isComplete)
                                }
                            }
                        }
                        4 -> {
                            // 完成
                            callbacks.values.forEach { cb ->
                                cb.onStateChanged(IImageRecognitionService.RecognitionState.COMPLETED)
                            }
                            // If no chat was there when current was read, only the COMPLETED state
                            // is sent and onComplete is skipped.
                            current?.let { result ->
                                callbacks.values.forEach { cb ->
                                    cb.onComplete(result)
                                }
                            }
                        }
                        -1 -> {
                            // 错误
                            callbacks.values.forEach { cb ->
                                cb.onStateChanged(IImageRecognitionService.RecognitionState.ERROR)
                                // Every callback gets the ERROR state followed by the same generic
                                // message.
                                cb.onError("识图失败")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * uiCallback is cleared only when the last tag is removed, so the remaining callbacks keep
     * receiving events.
     */
    override fun unregister(tag: Any) {
        callbacks.remove(tag)
        if (callbacks.isEmpty()) {
            GlassesChatMgr.uiCallback = null
        }
    }

    /**
     * 上一次使用的图片（用于继续提问）
     */
    private var lastBitmap: Bitmap? = null

    /**
     * 发送问题
     */
    private fun sendQuestion(question: String, bitmap: Bitmap?) {
        // Launched as a coroutine, so startRecognition and continueQuestion return before the chat
        // is created or the question is added.
        GlobalScope.launch(Dispatchers.Main) {
            // 先判断是否第一次提问（在创建/添加问题之前）
            val currentChat = GlassesChatMgr.glassesChat
            val isFirstQuestion = currentChat == null
            
            // 添加问题到会话
            if (isFirstQuestion) {
                LogUtils.d(TAG, "sendQuestion: createChat")
                GlassesChatMgr.createChat(question)
            } else {
                LogUtils.d(TAG, "sendQuestion: addQuestion")
                GlassesChatMgr.addQuestion(question)
            }
            
            // 获取意图信息
            val intentInfo = GlassesIRMgr.startIR(question)
            // A first question always uploads. A follow-up uploads only when intentInfo says
            // isTakePhoto is true, and a null intentInfo counts as text-only.
            val needUploadImage = isFirstQuestion || intentInfo?.isTakePhoto == true
            
            // Because needUploadImage already covers the first question, this is the same as
            // !needUploadImage.
            if (!needUploadImage && !isFirstQuestion) {
                // 不需要上传图片且不是第一次提问，直接发送文本问题
                LogUtils.d(TAG, "sendQuestion: inputQuestion (reuse uploadUrl)")
                GlassesChatMgr.inputQuestion(question)
            } else {
                // 需要上传图片（第一次提问或需要拍照）
                if (bitmap != null) {
                    LogUtils.d(TAG, "sendQuestion: startAnalyzeImages2 (need upload)")
                    GlassesIRMgr.startAnalyzeImages2(question, bitmap)
                } else {
                    // The question has already been added to the chat above, but no upload starts,
                    // and every registered callback is told.
                    LogUtils.e(TAG, "sendQuestion: bitmap is null but need upload")
                    callbacks.values.forEach { cb ->
                        cb.onError("需要重新上传图片，但图片不可用")
                    }
                }
            }
        }
    }
}
