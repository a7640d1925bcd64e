/*
 * Drives one AI question-and-answer file from voice input to a streamed, cached answer.
 * startRecord writes PCM and, once recording begins, startAsr streams it to tsPort, whose
 * recognized text reaches createChat or start. start appends a question entry and hands it to
 * startQuestion, which calls writingPort; that port streams answer chunks into the last entry
 * through mAsrLlmTTsCallback. glassesChat, the pending iAudioPath and isReTry are shared across
 * these steps. Every UI notification is posted to the main looper through uiCallback.
 */
package com.tormeria.module.glasses.handler

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.AppPath
import com.tormeria.commonui.R
import com.tormeria.commponent.module.ai.GlassesLanguageMgr
import com.tormeria.commponent.module.ai.RecordManger
import com.tormeria.commponent.module.device.glasses.GlassesFileSyncMgr
import com.tormeria.module.ai.bean.ALTSBean
import com.tormeria.module.ai.bean.TSTBean
import com.tormeria.module.ai.port.AiPortFactory
import com.tormeria.module.glasses.activity.chatfile.GlassesWritingActivity
import com.tormeria.module.glasses.bean.AudioItemBean
import com.tormeria.module.glasses.bean.GlassesChatFile
import com.tormeria.module.glasses.bean.GlassesChatFileBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 问答文件（AI 写作，类型 1）的录音识别、提问和流式回答。GlassesPPTMgr 以类型 0 和 GlassesPPTActivity
 * 走同一流程：type 为新建问答的类型，activityClass 为回答结束时检查是否仍打开的页面。
 */
open class GlassesWritingMgr(
    private val type: Int,
    private val activityClass: Class<out Activity>,
    private val TAG: String,
) {

    /**
     * The companion itself is an instance of the class with type 1, so
     * GlassesWritingMgr.start(...) and similar calls act on that shared instance; GlassesPPTMgr
     * gets its own state by subclassing with type 0.
     */
    companion object : GlassesWritingMgr(1, GlassesWritingActivity::class.java, "GlassesWritingMgr") {

    const val GLASSES_UI_STATE_ERR = -1

    const val GLASSES_UI_STATE_ERR_NET = -2

    const val GLASSES_UI_STATE_QUESTION = 2

    const val GLASSES_UI_STATE_ANSWER = 3

    const val GLASSES_UI_STATE_COMPLETE = 4
    const val GLASSES_UI_STATE_AUDIO_END = 5
    }

    /**
     * Holds the chat being built; null means the next recognized text starts a new chat rather
     * than appending.
     */
    var glassesChat: GlassesChatFileBean? = null

    private val scope = MainScope()

    private val writingPort = AiPortFactory.createAsrLlmTts()
    private val tsPort = AiPortFactory.createASRStream2()

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Audio item attached to the next question only; start copies it into the new entry and
     * startQuestion clears it afterwards.
     */
    private var iAudioPath: AudioItemBean? = null

    var uiCallback: BaseCallback<Int>? = null

    val isWorking: Boolean
        get() = writingPort.isWorking

    /**
     * Set when an answer fails, so the next start replaces the failed entry instead of adding
     * after it.
     */
    private var isReTry = false

    private val mAsrLlmTTsCallback: BaseCallback<ALTSBean> =
        object : BaseCallback<ALTSBean>() {
            override fun callback(status: Int, bean: ALTSBean?) {
                when (status) {
                    1 -> {
                        // Status 1 ends the answer: mark the entry finished, notify, persist the
                        // whole chat, then release state if the matching page is no longer open.
                        glassesChat?.chatList?.last()?.isAnswerEnd = true
                        handler.post { uiCallback?.callback(GLASSES_UI_STATE_COMPLETE, 0) }
                        LogUtils.i(TAG, "handlerAsrLlmTts  ASR_STATUS_RESULT")
                        // Relies on glassesChat still being set; activityDestroy keeps it while
                        // writingPort is working for this reason.
                        GlassesChatFileCacheMgr.saveCache(glassesChat!!)
                        val activity = ActivityUtils.getActivityList().find {

                            it.javaClass == activityClass
                        }
                        if (activity == null) {
                            activityDestroy()
                        }
                    }

                    5 -> {
                        // Status 5 carries a chunk: the first chunk replaces the empty answer and
                        // reports 0, later chunks append and report 1.
                        if (TextUtils.isEmpty(glassesChat?.chatList?.last()!!.answer)) {
                            glassesChat?.chatList?.last()!!.answer = bean!!.content
                            handler.post { uiCallback?.callback(GLASSES_UI_STATE_ANSWER, 0) }
                        } else {
                            glassesChat?.chatList?.last()!!.answer += bean!!.content
                            handler.post { uiCallback?.callback(GLASSES_UI_STATE_ANSWER, 1) }
                        }
                    }

                    -1 -> {
                        // The error text is stored as the answer so the failed entry still shows
                        // something until a retry removes or refreshes it.
                        isReTry = true
                        glassesChat?.chatList?.last()?.answer =
                            BaseApplication.getContext().getString(R.string.glasses2_ai_fail)
                        handler.post { uiCallback?.callback(GLASSES_UI_STATE_ERR, -1) }

                    }

                    -4 -> {
                        isReTry = true
                        glassesChat?.chatList?.last()?.answer =
                            BaseApplication.getContext().getString(R.string.glasses2_ai_net_fail)
                        handler.post { uiCallback?.callback(GLASSES_UI_STATE_ERR_NET, -1) }
                    }
                }
            }

        }

    private val mTsCallback = object : BaseCallback<TSTBean>() {
        override fun callback(code: Int, bean: TSTBean?) {
            when (code) {
                1 -> {
                    // Empty or missing recognition text is ignored, so silence adds no question.
                    val text = bean?.asr_results?.text ?: ""
                    if (!TextUtils.isEmpty(text)) {
                        if (glassesChat == null) {
                            createChat(text)
                        } else {
                            start(text)
                        }
                    }
                }

                -1, -2 -> {
                    // Codes -1 and -2 cancel the recording, which also stops tsPort with cancel
                    // set.
                    stopRecord(true)
                }
            }
        }
    }


    /**
     * No saved device, or any productId other than 11 or 25, falls back to 60002.
     */
    private fun getProductId(): Int {
        val device = DeviceDao.getLastDevice() ?: return 60002
        return when (device.productId) {
            11 -> {
                60002
            }

            25 -> {
                88113
            }

            else -> 60002
        }
    }

    private fun startAsr(audioPath: String) {
        LogUtils.i(TAG, "startAsr")
        // The language id is read on the IO dispatcher; tsPort.start then runs back on the main
        // scope.
        scope.launch {
            val id =
                withContext(Dispatchers.IO) {
                    GlassesLanguageMgr.getLanguageId()
                }
            tsPort.start(getProductId(), "$id", audioPath, mTsCallback)
        }
    }

    private fun startQuestion(question: String) {
        LogUtils.i(TAG, "startQuestion")
        scope.launch(Dispatchers.IO) {
            val id = withContext(Dispatchers.IO) {
                GlassesLanguageMgr.getLanguageId()
            }
            // 2 when the question carries an audio file, otherwise 0
            val audioType = glassesChat?.chatList?.last()?.audio?.let {
                2
            } ?: 0
            handler.post { uiCallback?.callback(GLASSES_UI_STATE_QUESTION, 1) }
            writingPort.start(
                id,
                0,
                audioType,
                question,
                glassesChat?.chatList?.last()?.audio?.file ?: "",
                getProductId(),
                mAsrLlmTTsCallback
            )
            // Cleared after writingPort.start returns, so the same audio is not attached to a
            // later question.
            removeAudioPath()
        }
    }

    /**
     * If an answer is still streaming, the chat is kept so the status 1 branch can save it and
     * then call this again.
     */
    fun activityDestroy() {
        uiCallback = null
        if (isWorking) {
            return
        }
        glassesChat = null
    }

    fun createChat(question: String) {
        // A new chat also drops the port's session, so the model does not continue the previous
        // conversation.
        writingPort.removeSessionId()
        glassesChat =
            GlassesChatFileBean(type, GlassesChatFileBean.generateId(), System.currentTimeMillis())
        start(question)
    }

    /**
     * Prefers the name from the synced sound cache whose path matches the item's file, otherwise
     * keeps the item's own name.
     */
    fun getName(item: AudioItemBean): String {
        return GlassesFileSyncMgr.getSoundCache().find {

            it.path == item.file
        }?.name ?: item.name
    }

    /**
     * Re-asks in place: the last entry keeps its question and audio but loses its answer, and
     * isReTry is reset so start's replace-on-retry path is not taken.
     */
    fun refreshQuestion(question: String) {
        glassesChat?.chatList?.last()!!.answer = ""
        glassesChat?.chatList?.last()!!.isAnswerEnd = false
        isReTry = false
        handler.post { uiCallback?.callback(GLASSES_UI_STATE_QUESTION, 0) }
        startQuestion(question)
    }

    fun removeAudioPath() {
        iAudioPath = null
    }

    fun setAudioPath(audioPath: AudioItemBean) {
        iAudioPath = audioPath
        if (null != iAudioPath) {
            val name = getName(audioPath)
            iAudioPath!!.name=name
        }
    }

    fun start(question: String) {
        LogUtils.i(TAG, "start")
        // Retry case: with one entry or none, a fresh chat is made; createChat calls start again
        // with isReTry already false, so this branch runs once. With three entries, the failed
        // third is removed and the new question takes its place, keeping the count at three.
        if (isReTry) {
            val size = glassesChat?.chatList?.size ?: 0
            isReTry = false
            if (size <= 1) {
                createChat(question)
                return
            }
            glassesChat?.chatList?.removeLastOrNull()
        }
        // Without a chat, start does nothing; callers reach a chat through createChat first.
        if (glassesChat == null) return
        glassesChat?.chatList?.add(GlassesChatFile(question, "", iAudioPath))
        startQuestion(question)
    }

    fun startRecord() {

        LogUtils.i(TAG, "startRecord")
        // Each recording gets a new timestamped PCM file under the glasses directory's record
        // folder.
        val path = "${AppPath.getGlassesDir()}record/audio_${System.currentTimeMillis()}.pcm"
        RecordManger.startRecord(105, BaseApplication.getContext(), path) { status, b, content ->
            when (status) {
                -1 -> {
                    LogUtils.i(TAG, "handlerRecord record audio fail")
                }

                // Status 0 with null content marks the start of recording, which is when streaming
                // ASR begins on the same file.
                0 -> {
                    if (content == null) {
                        LogUtils.i(TAG, "record start")
                        startAsr(path)
                    }
                }

                // Status 1 reports that audio capture ended; the question itself arrives later
                // through mTsCallback.
                1 -> {
                    handler.post { uiCallback?.callback(GLASSES_UI_STATE_AUDIO_END, 0) }
                }
            }
        }
    }

    fun stopRecord(cancel: Boolean) {
        LogUtils.i(TAG, "stopRecord")
        // If the recorder is not running, tsPort is not stopped either.
        if (!RecordManger.isWorking()) return
        // cancel resets the recording instead of finishing it, and the same flag is passed to
        // tsPort.stop.
        if (cancel) RecordManger.resetRecord() else RecordManger.stopRecord()
        tsPort.stop(cancel)
    }


}
