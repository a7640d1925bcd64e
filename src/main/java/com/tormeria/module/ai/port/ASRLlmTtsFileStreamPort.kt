/*
 * Uploads an audio file as the streamed body of a POST and reads the reply as server-sent events,
 * turning them into numeric callback codes posted on the main thread. start stores the callback,
 * resets the flags and opens the event source. OkHttp then calls writeTo to stream the file, and
 * calls the listener methods as events arrive. Codes used: 0 opened, 5 for each result event, 1
 * when a result has status 3, 3 closed, -1 error, -2 server code 100012, -4 host or certificate
 * failure. The sessionId taken from events goes into the next request's URL until removeSessionId
 * clears it.
 */
package com.tormeria.module.ai.port

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.FileUtils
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
import java.io.File
import java.io.FileInputStream
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okio.BufferedSink
import org.json.JSONObject

/**
 * 语音转写 + 大模型 + 合成，向服务器发送音频流
 */
class ASRLlmTtsFileStreamPort(private val factory: EventSource.Factory) : EventSourceListener() {
    private val TAG = "ASRLlmTtsFileStreamPort"
    private val handler = Handler(Looper.getMainLooper())
    private val gson = Gson()
    private var callback: BaseCallback<ALTSBean>? = null
    private var eventSource: EventSource? = null
    /**
     * Cleared by stop or at the end of writeTo; while it is false, the upload loop stops before
     * reading its next chunk.
     */
    private var isStart = true
    /**
     * True from start until onClosed or onFailure.
     */
    var isWorking = false
        private set
    private var sessionId: String = ""

    private fun createQuest(languageId: Int, isDialogue: Int, isTextFlag: Int, inputText: String, filePath: String, function: Int): Request {
        val body = object : RequestBody() {
            override fun contentType(): MediaType? {
                return "application/octet-stream".toMediaTypeOrNull()
            }

            override fun writeTo(sink: BufferedSink) {
                // With isTextFlag 0 the request is sent with an empty body.
                if (isTextFlag == 0) {
                    LogUtils.w(TAG, "writeTo filePath isEmpty")
                    return
                }
                LogUtils.d(TAG, "write start")
                // Creating the file when it is absent keeps FileInputStream from throwing; an
                // empty file sends no bytes.
                FileUtils.createOrExistsFile(filePath)
                val file = File(filePath)
                FileInputStream(file).use { inputStream ->
                    val buffer = ByteArray(1024 * 8)
                    var byteCount: Int
                    while (true) {
                        // Each pass sends up to 8 KiB; the loop ends at end of file or once stop
                        // sets isStart to false.
                        if (isStart) {
                            byteCount = inputStream.read(buffer)
                            if (byteCount == -1) {
                                break
                            }
                            sink.write(buffer, 0, byteCount)
                        } else {
                            break
                        }
                    }
                }
                isStart = false
                LogUtils.d(TAG, "write end")
            }
        }
        val heads = DeviceChannel.getHeads(function)
        val getHeaders = Headers.Builder()
            .add("Accept", "*/*")
            .add("Transfer-Encoding", "chunked")
            .add("Content-Type", "application/octet-stream")
            .add("Cache-Control", "no-cache")
            .add("Connection", "Keep-Alive")
            .add("token", UserDao.getToken()!!)
            .addAll(heads.toHeaders())
            .build()
        val url = DeviceChannel.getAsrLlmTts(sessionId, languageId, isDialogue, isTextFlag, inputText)
        LogUtils.d(TAG, "url = $url")
        LogUtils.d(TAG, "headers = ${getHeaders.newBuilder().set("token", "***").build()}")
        return Request.Builder().url(url).headers(getHeaders).post(body).build()
    }

    override fun onClosed(eventSource: EventSource) {
        //asr stop socket
        LogUtils.i(TAG, "sendQuestion onClosed")
        isWorking = false
        handler.post {
            callback?.callback(3, null)
        }
        AppStabilityPointMgr.disconnectPoint(AppStabilityType.TYPE_ASR_LLM, AppStabilityDisConnCode.NORMAL_DISCONNECT)
    }

    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
        LogUtils.i(TAG, "sendQuestion onEvent: $data")
        AppStabilityPointMgr.receiveFirstPoint(AppStabilityType.TYPE_ASR_LLM)
        try {
            val baseBean = gson.fromJson(data, BaseBean::class.java)
            if (baseBean.code != 200) {
                handler.post {
                    callback?.callback(-1, null)
                }
                return
            }
            // Kept so that the next createQuest passes it to getAsrLlmTts.
            sessionId = baseBean.data.sessionId
            if (baseBean.data.dataType == 1) {
                handler.post {
                    callback?.callback(5, baseBean.data)
                }
                // A final result is delivered twice, first with code 5 and then with code 1. Both
                // go through the same main-thread handler, so they arrive in that order. Example:
                // code 200, dataType 1, status 3 gives 5 then 1.
                if (baseBean.data.status == 3) {
                    handler.post {
                        callback?.callback(1, baseBean.data)
                    }
                }
            }
        } catch (e: Exception) {
            // Unparsable data or missing fields are reported as -1, the same as a non-200 code.
            LogUtils.e(TAG, "gson error = ${e.message}")
            handler.post {
                callback?.callback(-1, null)
            }
        }
    }

    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
        // The body may hold a JSON error whose code selects the result; an unparsable or empty
        // body leaves code at 0.
        val resp = response?.body?.string()
        LogUtils.i(TAG, "onFailure: ${t?.message} resp: $resp")
        isWorking = false
        var code = 0
        if (!resp.isNullOrEmpty()) {
            try {
                code = JSONObject(resp).optInt("code")
            } catch (e: Exception) {
                LogUtils.e(TAG, "response error: ${e.message}")
            }
        }
        handler.post {
            // Host is unresolved 或 unable to find valid cert
            if (t is UnknownHostException || t is SSLException) {
                callback?.callback(-4, null)
            } else {
                callback?.callback(if (code == 100012) -2 else -1, null)
            }
        }
        AppStabilityPointMgr.disconnectPoint(AppStabilityType.TYPE_ASR_LLM, if (code == 100012) {
            //能量不足
            AppStabilityDisConnCode.INSUFFICIENT_ENERGY
        } else {
            AppStabilityDisConnCode.SERVER_ERROR
        })
    }

    override fun onOpen(eventSource: EventSource, response: Response) {
        //asr start socket
        LogUtils.i(TAG, "sendQuestion onOpen")
        handler.post {
            callback?.callback(0, null)
        }
        AppStabilityPointMgr.connectSuccessPoint(AppStabilityType.TYPE_ASR_LLM)
    }

    /**
     * 丢弃sessionId
     */
    fun removeSessionId() {
        sessionId = ""
    }

    fun start(languageId: Int, isDialogue: Int, type: Int, inputText: String, filePath: String, function: Int, callback: BaseCallback<ALTSBean>? = null) {
        LogUtils.i(TAG, "start $languageId")
        this.callback = callback
        isStart = true
        isWorking = true
        // isStart is set before the request is built so that writeTo streams the file; the event
        // source is kept so stop can cancel it.
        eventSource = factory.newEventSource(createQuest(languageId, isDialogue, type, inputText, filePath, function), this)
        AppStabilityPointMgr.startPoint(AppStabilityType.TYPE_ASR_LLM)
    }

    /**
     * Setting isStart to false ends the upload at its next chunk while the event stream stays open
     * for replies. With isCancel the event source is also cancelled, and an exception from cancel
     * is only logged.
     */
    fun stop(isCancel: Boolean) {
        isStart = false
        if (isCancel) {
            try {
                eventSource?.cancel()
            } catch (e: Exception) {
                LogUtils.e(TAG, "cancel error ${e.message}")
            }
        }
    }
}
