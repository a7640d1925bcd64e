/*
 * Sends a text-and-image question to a server-sent-events endpoint and relays the streamed answer
 * to a callback on the main thread. start builds a JSON POST through createQuest and
 * createQueryBody, then opens the stream through the injected factory with this object as the
 * listener. OkHttp then calls onOpen, onEvent, onClosed or onFailure, and each posts a status
 * code: 0 open, 5 text chunk, 1 text end, 3 closed, negative for errors. Audio chunks are appended
 * to the file path given to start. Each event's sessionId is kept and sent with the next request.
 */
package com.tormeria.module.ai.port

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.blankj.utilcode.util.FileIOUtils
import com.google.gson.Gson
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.UserDao
import com.tormeria.commponent.module.ai.DeviceChannel
import com.tormeria.commponent.module.buryPoint.AppStabilityDisConnCode
import com.tormeria.commponent.module.buryPoint.AppStabilityPointMgr
import com.tormeria.commponent.module.buryPoint.AppStabilityType
import com.tormeria.module.ai.bean.ALTSBean
import com.tormeria.module.ai.bean.BaseBean
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import org.json.JSONObject

class IT2TPort(private val factory: EventSource.Factory):EventSourceListener() {

    private var eventSource: EventSource? = null
    private val TAG = "IT2TPort"
    private var callback: BaseCallback<ALTSBean>? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set true by start and false by onClosed or onFailure, which run on OkHttp's threads, so it
     * is volatile for readers on other threads.
     */
    @Volatile
    var isWorking = false
        private set
    private val gson = Gson()
    private var isStart = true
    /**
     * An empty value means the next request starts a new session.
     */
    private var sessionId = ""
    private var outAudioPath:String = ""



    override fun onClosed(eventSource: EventSource) {
        LogUtils.i(TAG, "sendQuestion onClosed")
        isWorking = false
        // Callbacks are posted to the main looper so callers can update UI directly.
        handler.post {
            callback?.callback(3,null)
        }
        AppStabilityPointMgr.disconnectPoint(AppStabilityType.TYPE_IMAGE_GENERATION_TEXT_STREAM)
    }

    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
        LogUtils.i(TAG, "sendQuestion onEvent: $data")
        AppStabilityPointMgr.receiveFirstPoint(AppStabilityType.TYPE_IMAGE_GENERATION_TEXT_STREAM)
        try {
            val baseBean:BaseBean = gson.fromJson(data, BaseBean::class.java)
            // A non-200 event reports -1 and returns early, so sessionId is not updated from it.
            if(baseBean.code != 200){
                handler.post{
                    callback?.callback(-1,null)
                }
                //fail
                return
            }
            val dataBean = baseBean.data
            // Overwritten on every successful event, so the next start continues this
            // conversation.
            sessionId = dataBean.sessionId
            when(dataBean.dataType){
                // text
                1 -> {
                    handler.post {
                        callback?.callback(5, baseBean.data)
                    }
                    // A final chunk (status 3) produces callback 5 followed by callback 1, and
                    // both keep that order on the main looper.
                    if (dataBean.status == 3) {
                        // end
                        handler.post{
                            callback?.callback(1, baseBean.data)
                        }
                    }
                }
                // audio
                3 ->{
                    // Appends, so audio from all events accumulates in one file, and anything
                    // already at that path is kept.
                    FileIOUtils.writeFileFromBytesByChannel(outAudioPath, baseBean.data.audios, true, true)
                }
            }
        }  catch (e: Exception) {
            LogUtils.e(TAG, "gson error = " + e.message)
            handler.post{
                callback?.callback(-1,null)
            }
        }
    }

    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
        // The body can be read only once, so it is stored here.
        val respString = response?.body?.string()
        LogUtils.i(TAG, "onFailure: " + t?.message + " resp: " + respString)
        isWorking = false
        // Stays 0 when there is no body, the body is not JSON, or it has no "code" field, because
        // optInt returns 0 when the field is missing.
        var code = 0
        if (respString != null && !TextUtils.isEmpty(respString)) {
            try {
                JSONObject(respString).run {
                    code = optInt("code")
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "response error: " + e.message)
            }
        }
        handler.post {
            // Network causes are checked first. An unknown host with a body code of 100012 gives
            // -4, while the same code from a reachable server gives -2.
            if(t is UnknownHostException||t is SSLException){
                callback?.callback(-4, null)
            }else if(code==100012){
                callback?.callback(-2, null)
            }else callback?.callback(-1, null)
        }
        // Any error other than 100012, including network failures, is recorded as a server error.
        AppStabilityPointMgr.disconnectPoint(AppStabilityType.TYPE_IMAGE_GENERATION_TEXT_STREAM, if(code==100012) AppStabilityDisConnCode.INSUFFICIENT_ENERGY else AppStabilityDisConnCode.SERVER_ERROR)
    }

    override fun onOpen(eventSource: EventSource, response: Response) {
        LogUtils.i(TAG, "sendQuestion onOpen")
        handler.post {
            callback?.callback(0,null)
        }
        AppStabilityPointMgr.connectSuccessPoint(AppStabilityType.TYPE_IMAGE_GENERATION_TEXT_STREAM)
    }

    fun removeSessionId(){
        sessionId = ""
    }

    private fun createQuest(text:String, imgUrl:String, function:Int):Request{
        val requestBody: MutableMap<String, Any?> = createQueryBody(text, imgUrl)
        LogUtils.d(TAG, "requestBody = $" + gson.toJson(requestBody))
        val body = gson.toJson(requestBody).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val headers = Headers.Builder()
            .add("token", UserDao.getToken())
            .add("Accept", "text/event-stream")
            .add("Cache-Control", "no-cache")
            .add("Connection", "Keep-Alive")
            .addAll(DeviceChannel.getHeads(function).toHeaders())
            .build()
        LogUtils.d(TAG, "url = " + DeviceChannel.imageAndTextUrl)
        // Logs a copy of the headers with the token masked, leaving the request's own token
        // unchanged.
        LogUtils.d(TAG, "headers = ${headers.newBuilder().set("token", "***").build()}")
        return Request.Builder()
            .url(DeviceChannel.imageAndTextUrl)
            .headers(headers)
            .post(body)
            .build()
    }

    private fun createQueryBody(
        query: String,
        imgUrl: String
    ): MutableMap<String, Any?> {
        val requestBody: MutableMap<String, Any?> = java.util.LinkedHashMap()
        // sessionId is left out when empty, so the server begins a fresh session.
        if (!TextUtils.isEmpty(sessionId)) {
            requestBody["sessionId"] = sessionId
        }
        requestBody["content"] = query
        requestBody["textLanguageFlag"] = true
        // imageUrls is always sent, as an empty list when there is no image.
        if (TextUtils.isEmpty(imgUrl)) {
            requestBody["imageUrls"] = emptyList<String>()
        } else {
            requestBody["imageUrls"] = listOf(imgUrl)
        }
        requestBody["ttsFlag"] = true
        requestBody["retuenSentenceFlag"] = true
        requestBody["ttsFormat"] = 1
        requestBody["audioType"] = 1
        return requestBody
    }

    fun start(query: String,imgUrl: String,outAudioPath: String, function:Int,callback: BaseCallback<ALTSBean>? = null){
        // The callback and audio path are stored before the stream opens, because the listener
        // methods read them.
        this.callback = callback
        this.outAudioPath = outAudioPath
        isStart = true
        isWorking = true
        // newEventSource connects asynchronously, and this object receives every listener
        // callback.
        eventSource = factory.newEventSource(createQuest(query,imgUrl,function), this)
        AppStabilityPointMgr.startPoint(AppStabilityType.TYPE_IMAGE_GENERATION_TEXT_STREAM)
    }

    /**
     * Only a true isCancel stops the stream. With false, events keep arriving, and isWorking is
     * not reset either way.
     */
    fun stop(isCancel:Boolean){
        isStart = false
        if(isCancel){
            try {
                eventSource?.cancel()
            } catch (e: Exception) {
                LogUtils.e(TAG, "cancel error " + e.message)
            }
        }
    }
}
