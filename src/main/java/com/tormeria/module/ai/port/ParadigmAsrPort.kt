/*
 * Streams audio to a speech recognition WebSocket and passes recognised text to a Callback on the
 * main thread. Call setCallback, then start to open the socket. onOpen keeps the socket and sends
 * a JSON config, and the first message whose success flag is true sets isInit and fires
 * onInitSuccess. After that, sendData forwards raw audio frames. Each message with code 200 and
 * asr_results sends partial text to onAsring, and to onAsr as well when final_result is true.
 * sendEnd clears isInit and sends an end marker, and onFailure clears it and reports onError.
 */
package com.tormeria.module.ai.port

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.UserDao
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.json.JSONObject

/**
 * 四范式 ASR API 端口
 */
class ParadigmAsrPort(private val client:OkHttpClient):WebSocketListener() {
    private val TAG = "ParadigmAsrPort"

    /**
     * Set only in onOpen; until then it is null and the safe calls drop every send.
     */
    private var webSocket: WebSocket? = null
    /**
     * Every callback is posted here because OkHttp delivers listener events on its own threads.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var gson = GsonBuilder().disableHtmlEscaping().create()
    /**
     * Source language for the config; each call to start overwrites it.
     */
    private var languageId = 175
    private var callback: Callback? = null

    /**
     * Volatile because listener events write it on OkHttp's thread while sendData and sendEnd may
     * run on another thread.
     */
    @Volatile
    private var isInit:Boolean = false

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * Only records the language and starts an asynchronous connect; the config goes out later from
     * onOpen.
     */
    fun start(languageId: Int) {
        this.languageId = languageId
        val url = "wss://ai-cloud-hk.4paradigm.com/pre/ipt/function/simult_interpretation_auto"
        val request = Request
            .Builder()
            .url(url)
            .addHeader("Authorization", Credentials.basic("llm", "YOUR_PASSWORD"))
            .addHeader("apikey", "YOUR_API_KEY")
            .build()
        LogUtils.i(TAG,"start languageId: $languageId, url: $url")
        client.newWebSocket(request, this)
    }

    private fun sendConfig() {
        // An empty device code is sent when no last device is stored.
        val code = DeviceDao.getLastDevice()?.code ?: ""
        // Only "from" changes per start call. The config declares opus audio, so frames given to
        // sendData are expected in that format.
        val data = mapOf(
            "from" to languageId,
            "to" to 83,
            "enable_tts" to false,
            "is_domestic" to false,
            "audio_type" to "opus",
            "timeout" to 86400,
            "user_id" to UserDao.getUid(),
            "device_code" to code,
            "caller" to "vike"
        )
        // The parameters are wrapped under one key, e.g. {"parameter":{"from":175,...}}.
        val config = mapOf("parameter" to data)
        val configStr = gson.toJson(config)
        LogUtils.i(TAG,"sendConfig: $configStr")
        webSocket?.send(configStr)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        LogUtils.i(TAG,"onClosed")
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?){
        super.onFailure(webSocket, t, response)
        LogUtils.i(TAG,"onFailure")
        // Clearing isInit makes sendData drop audio after a failure.
        isInit = false
        handler.post {
            callback?.onError()
        }

    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        LogUtils.i(TAG,"onMessage: $text")
        val json = JSONObject(text)
        // Before init only the success flag counts, and optBoolean gives false when it is missing,
        // so such messages leave init pending.
        if(!isInit){
            val success = json.optBoolean("success")
            if(success){
                isInit = true
                handler.post {
                    callback?.onInitSuccess()
                }
            }
        }else{
            // optInt gives 0 when code is missing, so such messages are skipped.
            val code = json.optInt("code")
            if(code == 200){
                val data = json.optJSONObject("data")
                if(data != null) {
                    val asrResults = data.optJSONObject("asr_results")
                    if(asrResults != null) {
                        val isFinal = asrResults.optBoolean("final_result")
                        val text = asrResults.optString("text")
                        LogUtils.i(TAG,"asr: $text")
                        handler.post {
                            callback?.onAsring(text)
                        }
                        // A final result fires onAsring and then onAsr with the same text, in that
                        // order, because both go to the same main-thread queue.
                        if(isFinal){
                            handler.post {
                                callback?.onAsr(text)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        LogUtils.i(TAG,"onOpen")
        // Must be stored before sendConfig, which sends through this field.
        this.webSocket = webSocket
        sendConfig()
    }

    /**
     * Throttles the size log: with a 2000 ms interval and a frame every 20 ms, about one frame in
     * 100 is logged.
     */
    private var printTime = 0L
    private val PRINT_INTERVAL = 2000L
    fun sendData(data: ByteArray) {
        // Audio that arrives before onInitSuccess, or after sendEnd or onFailure, is dropped
        // without notice.
        if(!isInit){
            return
        }
        val nowTime = System.currentTimeMillis()
        if(nowTime - printTime > PRINT_INTERVAL){
            printTime = nowTime
            LogUtils.i(TAG,"sendData ${data.size}")
        }
        val bs: ByteString = data.toByteString()
        webSocket?.send(bs)
    }

    fun sendEnd() {
        LogUtils.i(TAG,"sendEnd")
        // Cleared first so that sendData calls made after the end marker are dropped.
        isInit = false
        webSocket?.also {
            // Sends {"end":true}; the socket itself stays open here.
            val config = mapOf("end" to true)
            val configStr = gson.toJson(config)
            it.send(configStr)
        }
    }

    /**
     * Only onAsring must be implemented; the other methods default to doing nothing.
     */
    interface Callback {
        fun onInitSuccess(){}
        fun onAsring(text: String)
        fun onAsr(text: String){}
        fun onError(){}
    }
}
