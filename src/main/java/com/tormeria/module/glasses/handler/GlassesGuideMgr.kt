/*
 * Runs a question-and-answer guide for glasses: recorded speech goes to the speech-to-text port
 * tsPort, and the recognized text, with an image uploaded first if one is pending, goes to
 * guidePort. Streamed answer chunks are gathered into currChat, and the finished chat is cached
 * and its audio played. The singleton shares state between calls: the chat list, the pending image
 * path, the last upload URL and a retry flag. The usual order is startRecord, then startAsr, then
 * mTsCallback, then start, then mCallback, then startPlay. The UI hears of each step through
 * uiCallback with the GLASSES_UI_STATE_* codes.
 */
package com.tormeria.module.glasses.handler

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.blankj.utilcode.util.ThrowableUtils
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.AppPath
import com.tormeria.commonui.R
import com.tormeria.commponent.module.ai.AudioTrackMgr
import com.tormeria.commponent.module.ai.DeviceChannel
import com.tormeria.commponent.module.ai.GlassesLanguageMgr
import com.tormeria.commponent.module.ai.RecordManger
import com.tormeria.module.ai.bean.ALTSBean
import com.tormeria.module.ai.bean.TSTBean
import com.tormeria.module.ai.port.AiPortFactory
import com.tormeria.module.glasses.bean.GlassesGuideChat
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

object GlassesGuideMgr {
    private const val TAG = "GlassesGuideMgr"

    const val GLASSES_UI_STATE_ERR = -1
    const val GLASSES_UI_STATE_ERR_NET = -2
    const val GLASSES_UI_STATE_START = 1
    const val GLASSES_UI_STATE_QUESTION = 2
    const val GLASSES_UI_STATE_ANSWER = 3
    const val GLASSES_UI_STATE_COMPLETE = 4
    const val GLASSES_UI_STATE_AUDIO_END = 5
    const val GLASSES_UI_STATE_PLAYER_CHANGE = 99

    private var imgPath: String = ""
    private var uploadUrl: String = ""
    /**
     * Set when guidePort reports failure code -4 or -1; the next start then drops the failed last
     * chat and reports pollState 0 instead of 1.
     */
    private var isReTry: Boolean = false

    private val scope = MainScope()

    private val guidePort = AiPortFactory.createIT2TPort()
    private val tsPort = AiPortFactory.createASRStream2()

    /**
     * Most uiCallback calls are posted through this main-looper handler, so the UI gets them on
     * the main thread whichever thread the port or player calls back on.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    var uiCallback: BaseCallback<Int>? = null
    private var currChat: GlassesGuideChat? = null
    /**
     * Holds the cached history loaded by refreshChatList plus each chat added by start; currChat
     * is normally its last element.
     */
    var chatList: MutableList<GlassesGuideChat> = mutableListOf()

    /**
     * Passes the player's state through as the second callback argument under
     * GLASSES_UI_STATE_PLAYER_CHANGE.
     */
    private var mPlayListener = object : AudioTrackMgr.OnAudioPlayListener {
        override fun onPlayState(state: Int) {
            handler.post {
                uiCallback?.callback(GLASSES_UI_STATE_PLAYER_CHANGE, state)
            }
        }
    }

    /**
     * Speech-to-text results: codes -1 and -2 cancel recording, code 1 with non-empty text starts
     * a new question, and any other code is ignored.
     */
    private val mTsCallback = object : BaseCallback<TSTBean>() {
        override fun callback(code: Int, bean: TSTBean?) {
            when (code) {
                -1, -2 -> {
                    stopRecord(true)
                }

                1 -> {
                    val text = bean?.asr_results?.text ?: ""
                    if (!TextUtils.isEmpty(text)) {
                        start(text)
                    }
                }
            }
        }
    }


    /**
     * Guide-port events: failure codes swap the answer for a localized error string and set
     * isReTry, code 5 adds streamed text and code 1 ends the answer.
     */
    private val mCallback = object : BaseCallback<ALTSBean>() {
        override fun callback(code: Int, bean: ALTSBean?) {
            when (code) {
                -4 -> {
                    isReTry = true
                    currChat?.answer =
                        BaseApplication.getContext().getString(R.string.glasses2_ai_net_fail)
                    handler.post {
                        uiCallback?.callback(GLASSES_UI_STATE_ERR_NET, -1)
                    }
                    return
                }

                -1 -> {
                    isReTry = true
                    currChat?.answer =
                        BaseApplication.getContext().getString(R.string.glasses2_ai_fail)
                    handler.post {
                        uiCallback?.callback(GLASSES_UI_STATE_ERR, -1)
                    }
                    return
                }

                // ASR_STATUS_STEAM
                5 -> {
                    LogUtils.i(TAG, "mCallback  ASR_STATUS_STEAM")
                    // The first chunk replaces the empty answer and reports 0, later chunks are
                    // appended and report 1; chunks "Hel" then "lo" give "Hello" with ANSWER 0
                    // then ANSWER 1.
                    if (TextUtils.isEmpty(currChat?.answer)) {
                        currChat?.answer = bean!!.content
                        handler.post {
                            uiCallback?.callback(GLASSES_UI_STATE_ANSWER, 0)
                        }
                    } else {
                        currChat?.let {
                            it.answer = it.answer + bean!!.content
                        }
                        handler.post {
                            uiCallback?.callback(GLASSES_UI_STATE_ANSWER, 1)
                        }
                    }
                }

                // ASR_STATUS_RESULT
                1 -> {
                    LogUtils.i(TAG, "mCallback  ASR_STATUS_RESULT")
                    currChat?.isAnswerEnd = true
                    // The chat is cached before playback starts; outAudioPath is the path
                    // guidePort was given as its audio output.
                    GlassesChatGuideCacheMgr.saveCache(currChat!!) //维护缓存
                    startPlay(currChat?.outAudioPath)//播放音频
                    handler.post {
                        uiCallback?.callback(GLASSES_UI_STATE_COMPLETE, 0)
                    }

                }
            }
        }
    }

    /**
     * Maps the last device's productId: 25 gives 88114, while 11, any other value or no saved
     * device gives 60003.
     */
    fun getProductId(): Int {
        val device = DeviceDao.getLastDevice() ?: return 60003
        val productId = when (device.productId) {
            25 -> 88114
            11 -> 60003
            else -> 60003
        }
        return productId
    }

    /**
     * Sends the file as a JPEG multipart part named "imageFiles" with headers for the current
     * product id, and returns the first URL in the response data; any exception, an empty data
     * list included, is logged and gives "".
     */
    suspend fun uploadImg(file: File): String {
        // 构建RequestBody对象
        val requestBody = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        // 创建MultipartBody.Part对象
        val part = MultipartBody.Part.createFormData("imageFiles", file.name, requestBody)
        val url = DeviceChannel.imgUploadUrl
        val heads = DeviceChannel.getHeads(getProductId()).toMutableMap()
        try {
            val response = RetrofitManager.getInstance().apiWkAiSign.imageUploads(url, heads, part)
            return response.data[0]
        } catch (e: Exception) {
            LogUtils.i(TAG, "uploadImg error: ${ThrowableUtils.getFullStackTrace(e)}")
            return ""
        }
    }

    /**
     * The callback is cleared first, so callbacks already posted or arriving later find uiCallback
     * null and do nothing.
     */
    fun activityDestroy() {
        uiCallback = null
        guidePort.stop(true)
        stopPlay()
    }

    fun isPlaying(): Boolean {
       return AudioTrackMgr.isPlaying()
    }

    fun isWorking(): Boolean {
        return guidePort.isWorking
    }

    /**
     * Rebuilds chatList from the cache and points currChat at the last cached entry; an empty
     * cache leaves currChat unchanged.
     */
    fun refreshChatList() {
        chatList.clear()
        val list = GlassesChatGuideCacheMgr.getCache()
        if (list.isNotEmpty()) {
            currChat = list.last()
            list.map {
                chatList.add(it)
            }
        }
    }

    /**
     * Asks the current chat again with the last uploadUrl and a fresh audio path; currChat must
     * not be null, and 45 is passed where start passes getProductId().
     */
    fun refreshQuestion(question: String) {
        stopPlay()
        //切换问题
        currChat?.answer = ""
        currChat?.isAnswerEnd = false
        isReTry = false
        val outPath =
            AppPath.getGlassesDir() + "record/audio_" + System.currentTimeMillis() + ".pcm"
        currChat!!.outAudioPath = outPath
        guidePort.start(question, uploadUrl, outPath, 45, mCallback)
        handler.post {
            uiCallback?.callback(GLASSES_UI_STATE_QUESTION, 0)
        }
    }

    fun removeImgPath() {
        imgPath = "" //清理
    }

    fun setImgPath(imgPath: String) {
        this.imgPath = imgPath
    }

    /**
     * Adds a new chat, reports it at once, then in a coroutine uploads any pending image before
     * starting guidePort.
     */
    fun start(question: String) {
        LogUtils.i(TAG, "start imgPath = $imgPath")
        var pollState = 1 // 1 for a new question, 0 when retrying the last one
        uploadUrl = ""
        stopPlay()
        // A pending image clears the guide port's session id before the new question is sent.
        if (!TextUtils.isEmpty(imgPath)) {
            guidePort.removeSessionId()
        }
        // After a failure, the failed chat is removed so the new one takes its place in the list.
        if (isReTry) {
            isReTry = false
            chatList.removeLastOrNull()
            pollState = 0
        }
        currChat = GlassesGuideChat(GlassesGuideChat.generateId())
        chatList.add(currChat!!)
        currChat!!.question = question
        val outPath =
            AppPath.getGlassesDir() + "record/audio_" + System.currentTimeMillis() + ".pcm"
        currChat!!.outAudioPath = outPath
        handler.post {
            uiCallback?.callback(GLASSES_UI_STATE_QUESTION, pollState)
        }
        // Captured so the coroutine can tell whether a later start has replaced currChat while the
        // upload ran.
        val chat = currChat
        // The upload runs on the IO dispatcher and the rest on Main, so uploadUrl and currChat are
        // updated on the main thread.
        scope.launch(Dispatchers.Main) {
            if (!TextUtils.isEmpty(imgPath)) {
                val url = withContext(Dispatchers.IO) {
                    uploadImg(File(imgPath))
                }
                // A newer question has started meanwhile, so this upload is dropped.
                if (chat !== currChat) return@launch
                uploadUrl = url
                // On a failed upload this returns before removeImgPath, so imgPath stays set and
                // the next start tries the upload again.
                if (TextUtils.isEmpty(uploadUrl)) {
                    LogUtils.i(TAG, "startConnect uploadImg url isEmpty")
                    handler.post {
                        uiCallback?.callback(GLASSES_UI_STATE_ERR, -1)
                    }
                    return@launch
                }
            }
            // Holds the uploaded URL, or "" when no image was pending.
            currChat!!.imgPath = uploadUrl
            handler.post {
                uiCallback?.callback(GLASSES_UI_STATE_QUESTION, 0)
            }
            guidePort.start(
                question, uploadUrl, outPath, getProductId(), mCallback
            )
            // Cleared only after a successful start, so a later question without setImgPath is
            // sent without an image.
            removeImgPath()
        }
    }

    /**
     * Null or empty paths are ignored; the listener is registered again before each play, on the
     * IO dispatcher.
     */
    fun startPlay(audioPath: String?) {
        if (audioPath.isNullOrEmpty()) return
        scope.launch(Dispatchers.IO) {
            AudioTrackMgr.registerListener(mPlayListener)
            AudioTrackMgr.startFilePlay(audioPath)
        }
    }

    /**
     * The recorder callback drives ASR: code -1 only logs, code 0 with no bytes starts ASR on the
     * same output file, and code 1 reports AUDIO_END.
     */
    fun startRecord() {
        LogUtils.i(TAG, "startRecord")
        stopPlay()
        val outPath =
            AppPath.getGlassesDir() + "record/audio_" + System.currentTimeMillis() + ".pcm"
        RecordManger.startRecord(
            105,
            BaseApplication.getContext(),
            outPath
        ) { code, time, pcmBytes ->
            if (code == -1) {
                LogUtils.i(TAG, "handlerRecord record audio fail")
                return@startRecord
            }
            if (code == 0) {
                if (pcmBytes == null) {
                    LogUtils.i(TAG, "record start")
                    startAsr(outPath)
                }
            }
            if (code == 1) {
                // Unlike the other UI updates, this is not posted through handler, so it runs on
                // whatever thread the recorder calls back on.
                uiCallback?.callback(GLASSES_UI_STATE_AUDIO_END, 0)
            }
        }
    }

    fun stopPlay() {
        AudioTrackMgr.stopAudioTrack()
    }

    /**
     * Does nothing when the recorder is idle, so tsPort is then not stopped; the cancel flag
     * chooses between reset and stop and is passed on to tsPort.
     */
    fun stopRecord(isCancel: Boolean) {
        LogUtils.i(TAG, "stopRecord")
        if (!RecordManger.isWorking()) return
        if (isCancel) {
            RecordManger.resetRecord()
        } else {
            RecordManger.stopRecord()
        }
        tsPort.stop(isCancel)
    }

    /**
     * The language id is read on IO, and tsPort is then started on the main dispatcher with the id
     * as a string, sending results to mTsCallback.
     */
    private fun startAsr(audioFilePath: String) {
        LogUtils.i(TAG, "startAsr")
        scope.launch {
            val id: Int = withContext(Dispatchers.IO) {
                GlassesLanguageMgr.getLanguageId()
            }
            tsPort.start(
                getProductId(),
                id.toString(),
                audioFilePath, mTsCallback
            )
        }
    }
}
