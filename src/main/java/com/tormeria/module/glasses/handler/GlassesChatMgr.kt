/*
 * Drives a glasses chat session: createChat opens a session and adds the first question entry,
 * then start uploads a photo on an IO coroutine and sends the question with the returned image URL
 * through glassesPort, whose replies go to chatHelper. refreshQuestion and inputQuestion reuse the
 * last uploaded URL instead of uploading again, and each new question first stops TTS playback.
 * Progress reaches uiCallback as GLASSES_UI_STATE codes, mostly posted to the main thread; stop
 * clears the session so start does nothing until createChat runs again.
 */
package com.tormeria.module.glasses.handler

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.blankj.utilcode.util.ThrowableUtils
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.commponent.module.ai.DeviceChannel
import com.tormeria.commponent.module.ai.GlassesLanguageMgr
import com.tormeria.module.ai.bean.TSTBean
import com.tormeria.module.ai.port.AiPortFactory
import com.tormeria.module.ai.port.I2TSport
import com.tormeria.module.glasses.bean.GlassesChat
import com.tormeria.module.glasses.bean.GlassesChatBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 *  AI眼镜聊天处理器
 */
object GlassesChatMgr {

    private const val TAG = "GlassesChatMgr"


    internal val chatHelper = GlassesChatHelper()
    /**
     * Current session; it is null until createChat runs and again after stop, and start ignores
     * calls while it is null.
     */
    var glassesChat: GlassesChatBean? = null

    internal val glassesPort: I2TSport = AiPortFactory.createI2TSport()
    private val ttsPort = AiPortFactory.createTTSStream()

    internal val handler = Handler(Looper.getMainLooper())
    //图片上传
    var uploadUrl = ""
    /**
     * Incremented by each startQuestion and read from the upload coroutine, so only the newest
     * upload may publish uploadUrl.
     */
    @Volatile
    private var uploadSeq = 0

    /**
     * Receives (state, extra) pairs: start sends GLASSES_UI_STATE_QUESTION with 1 and
     * refreshQuestion sends it with 0, while failures send -1 as both values.
     */
    var uiCallback: BaseCallback<Int>? = null
    const val GLASSES_UI_STATE_ERR = -1
    const val GLASSES_UI_STATE_START = 1
    const val GLASSES_UI_STATE_QUESTION = 2
    const val GLASSES_UI_STATE_ANSWER = 3
    const val GLASSES_UI_STATE_COMPLETE = 4
    const val GLASSES_UI_STATE_PLAYER_CHANGE = 99


    fun init(){
        ttsPort.setCallback(ttsCallback)

    }

    fun start(question: String, imgPath: String) {
        LogUtils.i(TAG, "start")
        if (glassesChat != null) {
            // Cleared before the new upload so refreshQuestion and inputQuestion refuse to reuse
            // the previous photo's URL while this one is pending.
            uploadUrl = ""
            stopPlay()
            // Writes the photo path onto the newest entry, so createChat or addQuestion must have
            // added one first; last() throws on an empty list.
            glassesChat?.chatList?.last()?.imgPath = imgPath
            startQuestion(question, imgPath)
            handler.post { uiCallback?.callback(GLASSES_UI_STATE_QUESTION, 1) }
        }
    }

    fun refreshQuestion(question: String) {
        if(TextUtils.isEmpty(uploadUrl)){
            LogUtils.i(TAG, "refreshQuestion uploadImg url isEmpty")
            return
        }
        stopPlay()
        //清空上次回答数据
        glassesChat?.chatList?.last()!!.answer = ""
        glassesChat?.chatList?.last()!!.isAnswerEnd = false
        handler.post { uiCallback?.callback(GLASSES_UI_STATE_QUESTION, 0) }
        glassesPort.question(question, uploadUrl, chatHelper)
    }

    fun inputQuestion(question: String) {
        if(TextUtils.isEmpty(uploadUrl)){
            LogUtils.i(TAG, "inputQuestion uploadImg url isEmpty")
            handler.post { uiCallback?.callback(-1,-1) }
            return
        }
        stopPlay()
        uiCallback?.callback(GLASSES_UI_STATE_QUESTION, 1)
        glassesPort.question(question, uploadUrl, chatHelper)
    }

    fun createChat(question: String) {
        glassesPort.removeSessionId()
        glassesChat = GlassesChatBean(GlassesChatBean.generateId(), System.currentTimeMillis())
        addQuestion(question)
    }


    fun stop() {
        uiCallback = null
        glassesChat = null
        glassesPort.stop()
        ttsPort.stop()
    }

    fun startPlay(languageId: Int, text: String) {
        ttsPort.start(45, languageId.toString(), text)
    }

    fun stopPlay() {
        ttsPort.stop()
    }

    fun isPlaying(): Boolean {
        return ttsPort.isPlaying()
    }

    fun isWorking(): Boolean {
        return  glassesPort.isWorking
    }

    /**
     * 先上传图片  再发送消息对话
     */
    private fun startQuestion(input: String,imgPath: String) {
         val seq = ++uploadSeq
         GlobalScope.launch(Dispatchers.IO) {

             val file = File(imgPath)
             val url = uploadImg(file)
             // If start runs twice, the first upload gets seq 1 and the second gets seq 2; when
             // the first finishes, 1 != 2, so it returns without touching uploadUrl or sending a
             // question.
             if (seq != uploadSeq) return@launch
             uploadUrl = url
             if(uploadUrl.isEmpty()){
                 LogUtils.i(TAG, "startConnect uploadImg url isEmpty")
                 handler.post { uiCallback?.callback(GLASSES_UI_STATE_ERR,-1) }
                return@launch
             }
             val type = GlassesLanguageMgr.getLanguageId()
             LogUtils.i(TAG, "startConnect languageId: $type")
             glassesPort.question(input, uploadUrl, chatHelper)
         }
    }

    internal suspend fun uploadImg(file: File): String {
        // The content type comes from the file extension, so ir_1.png gives png and then
        // image/png; an unknown extension leaves it null.
        val fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()))
        val requestBody = RequestBody.create(fileType?.toMediaTypeOrNull(), file)
        val partFile: MultipartBody.Part = MultipartBody.Part.createFormData("imageFiles",file.name,requestBody)
        val url = DeviceChannel.imgUploadUrl
        val head = DeviceChannel.getHeads(25).toMutableMap()
        // Returns the first URL in the response data; any exception is logged and becomes an empty
        // string, which startQuestion treats as an upload failure.
        try {
            val response = RetrofitManager.getInstance().apiWkAiSign.imageUploads(url, head, partFile)
            return  response.data[0]
        }catch (e: Exception){
            LogUtils.i(TAG, "uploadImg error: ${ThrowableUtils.getFullStackTrace(e)}")
        }
        return ""
    }


    /**
     * Every TTS callback, whatever its code, is passed on as GLASSES_UI_STATE_PLAYER_CHANGE and
     * called directly rather than posted to handler.
     */
    private val ttsCallback = object : BaseCallback<TSTBean>() {
        override fun callback(code: Int, bean: TSTBean?) {
            uiCallback?.callback(GLASSES_UI_STATE_PLAYER_CHANGE, 0)
        }
    }

    fun addQuestion(question: String){
        glassesChat?.chatList?.add(GlassesChat(question, ""))
        handler.post { uiCallback?.callback(GLASSES_UI_STATE_START, 0) }
    }
}
