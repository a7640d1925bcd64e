/*
 * Runs a streaming speech-recognition and translation session over an OkHttp WebSocket and reports
 * results and state changes to a BaseCallback as an event code plus a Pair, always posted to the
 * main thread. The handshake is a chain: start opens the socket, onOpen sends the login message, a
 * 200 login reply sends the init message, and a 200 init reply marks the session connected and
 * starts a 5-second keep-alive loop. Only after that does sendData forward audio as binary frames,
 * and only then are operationType 8 replies parsed as ASR or translation results. connectState is
 * written from OkHttp's listener thread and read by callers, and it gates every send.
 */
package com.tormeria.module.ai.port

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.UserDao
import com.tormeria.commponent.module.ai.DeviceChannel
import com.tormeria.commponent.module.buryPoint.AppStabilityDisConnCode
import com.tormeria.commponent.module.buryPoint.AppStabilityPointMgr
import com.tormeria.commponent.module.buryPoint.AppStabilityType

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString.Companion.toByteString

import org.json.JSONObject

/**
 * Acts as the listener for every socket it opens; isReconnect lets sendData reopen the session
 * with the stored parameters while it is not connected.
 */
class ASRStreamPortV1New(private val client: OkHttpClient, private val isReconnect: Boolean) : WebSocketListener() {

    private val TAG = "ASRStreamPortV1New"

    /**
     * STATE_ARREARS is set by both the arrears code and the time-limit code; while it holds,
     * sendData sends nothing and onClosed keeps the state and emits no event.
     */
    private val STATE_ARREARS = -2    // 欠费
    private val STATE_NOT_CONNECT = -1    // 未连接
    private var STATE_CONNECTING = 0        // 连接中
    private val STATE_CONNECTED = 1      // 已连接

    /**
     * Every callback event, the keep-alive loop and the switch-language timeout run on this
     * main-thread handler, so they never run at the same time as each other.
     */
    private val handler = Handler(Looper.getMainLooper())

    @Volatile
    private var connectState = STATE_NOT_CONNECT
    /**
     * Counts final ASR sentences and is pre-incremented from -1, so the first final sentence gets
     * index 0; only destroy resets it.
     */
    @Volatile
    private var beforeIndex = -1
    /**
     * Counts final translation sentences on its own, separately from beforeIndex, and is reset
     * only by destroy.
     */
    @Volatile
    private var afterIndex = -1

    /**
     * Stays at its current value unless start is called with refreshUUid; it is passed as text
     * into the ASR URL, and destroy sets it back to 0.
     */
    private var uuid = 0L

    private var fromLanguageId = 0
    private var toLanguageId = 0
    /**
     * Sent in the login headers as ruleContentType and reused when sendData reconnects.
     */
    private var projectId = -1

    /**
     * Holds the newest socket; onClosed and onFailure compare identity against it to ignore events
     * from sockets opened earlier.
     */
    private var webSocket: WebSocket? = null
    private var callback: BaseCallback<Pair<Int, String>>? = null
    /**
     * Pending answer for one switch request; it is cleared once a reply or the timeout answers it.
     */
    private var mSwitchLanCallback: ((Boolean) -> Unit)? = null

    /**
     * Set only by destroy and cleared by start; it blocks sendData and makes switchLanguage answer
     * true without sending.
     */
    private var isClose = false

    /**
     * Posted 15 s after a switch request; passing code 0 makes handlerSwitchLanguage answer false.
     */
    private val mSwitchLanguageRunnable = Runnable {
        LogUtils.i(TAG, "switch language timeout")
        handlerSwitchLanguage(0)
    }

    // 登录的json
    private fun buildLoginParams(): String {
        // Login message sent from onOpen. Token, device identifiers and projectId go into the
        // nested headers object, and code becomes an empty string when there is no last device.
        val json = JSONObject()
        val params = JSONObject()
        json.put("operationType", "1")
        json.put("headers", params)
        params.put("uToken", UserDao.getToken())
        params.put("channelId", DeviceChannel.channelId)
        params.put("productId", DeviceChannel.productId)
        params.put("modelType", "2")
        params.put("clientType", "2")
        params.put("ruleContentType", projectId)
        params.put("snCode", CacheManager.getString("device_sn_${DeviceDao.getLastDeviceMac()}"))
        val code = DeviceDao.getLastDevice()?.code ?: ""
        params.put("code", code)
        return json.toString()
    }

    // 初始化的json
    private fun buildInitParams(): String {
        // Carries the language pair stored by start or setLanguage; it is sent only after a 200
        // login reply.
        val json = JSONObject()
        json.put("operationType", "2")
        json.put("fromLanguageId", fromLanguageId)
        json.put("toLanguageId", toLanguageId)
        return json.toString()
    }

    // 保持的json
    private fun buildKeepParams(): String {
        val json = JSONObject()
        json.put("operationType", "6")
        return json.toString()
    }

    // 暂停的json
    private fun buildPauseParams(): String {
        val json = JSONObject()
        json.put("operationType", "4")
        return json.toString()
    }

    // 恢复的json
    private fun buildResumeParams(): String {
        val json = JSONObject()
        json.put("operationType", "3")
        return json.toString()
    }

    // 切换语言的json
    private fun buildSwitchLanguageParams(src: Int, dst: Int): String {
        // Builds the request from src and dst only; the stored language fields are not changed, so
        // a later reconnect still uses the pair from start or setLanguage.
        val json = JSONObject()
        json.put("operationType", "10")
        json.put("fromLanguageId", src)
        json.put("toLanguageId", dst)
        return json.toString()
    }

    /**
     * Runs before operationType dispatch on every message; returning true makes onMessage drop the
     * message. Here that emits event -2.
     */
    private fun checkArrears(code: Int): Boolean {
        if (code == 100012) {
            LogUtils.i(TAG, "checkArrears 能量不足")
            connectState = STATE_ARREARS
            handler.post { callback?.callback(STATE_ARREARS, Pair(0, "")) }
            AppStabilityPointMgr.disconnectPoint(
                AppStabilityType.TYPE_SIMULTANEOUS_INTERPRETATIONS,
                AppStabilityDisConnCode.INSUFFICIENT_ENERGY
            )
            return true
        }
        return false
    }

    private fun checkTimeout(code: Int): Boolean {
        // Stores the same STATE_ARREARS value as checkArrears but reports event -3 to the
        // callback.
        if (code == 100021) {
            LogUtils.i(TAG, "checkTimeout 时间上限")
            connectState = STATE_ARREARS
            handler.post { callback?.callback(-3, Pair(0, "")) }
            AppStabilityPointMgr.disconnectPoint(
                AppStabilityType.TYPE_SIMULTANEOUS_INTERPRETATIONS,
                AppStabilityDisConnCode.USE_TIMEOUT
            )
            return true
        }
        return false
    }

    // 处理初始化消息
    private fun handlerInit(code: Int) {
        // A 200 init reply completes the handshake: the state becomes connected, event 0 is posted
        // and the keep-alive loop starts. Any other code closes the socket and emits event -1.
        if (code == 200) {
            connectState = STATE_CONNECTED
            handler.post { callback?.callback(0, Pair(0, "")) }
            sendKeepData()

            AppStabilityPointMgr.connectSuccessPoint(AppStabilityType.TYPE_SIMULTANEOUS_INTERPRETATIONS)
        } else {
            connectState = STATE_NOT_CONNECT
            stop()
            handler.post { callback?.callback(-1, Pair(0, "")) }
            AppStabilityPointMgr.disconnectPoint(
                AppStabilityType.TYPE_SIMULTANEOUS_INTERPRETATIONS,
                AppStabilityDisConnCode.SERVER_ERROR
            )
        }
    }

    private fun handlerLogin(code: Int) {
        // The state stays STATE_CONNECTING after a successful login; only the init reply can move
        // it to connected.
        if (code == 200) {
            LogUtils.i(TAG, "handlerHeader success")
            val params = buildInitParams()
            webSocket?.send(params)
            LogUtils.i(TAG, "send init params: $params")
        } else {
            LogUtils.i(TAG, "handlerHeader fail")
            connectState = STATE_NOT_CONNECT
            stop()
            handler.post { callback?.callback(-1, Pair(0, "")) }
            AppStabilityPointMgr.disconnectPoint(
                AppStabilityType.TYPE_SIMULTANEOUS_INTERPRETATIONS,
                AppStabilityDisConnCode.SERVER_ERROR
            )
        }
    }

    // 处理结果消息
    private fun handlerMessage(message: String) {
        // Called for every result message, not just the first one.
        AppStabilityPointMgr.receiveFirstPoint(AppStabilityType.TYPE_SIMULTANEOUS_INTERPRETATIONS)
        try {
            // A message that does not parse, or that has no data object, is logged and dropped. If
            // data holds both keys, only asr_results is handled.
            val json = JSONObject(message)
            val data = json.getJSONObject("data")
            // 如果有语音
            if (data.has("asr_results")) {
                jsonAsr(data)
            } else if (data.has("trans_results")) {
                jsonTrans(data)
            }
        } catch (e: Exception) {
            LogUtils.i(TAG, "handlerMessage: ${e.message}")
        }
    }

    private fun handlerSwitchLanguage(code: Int) {
        // Logs true when no switch request is pending.
        LogUtils.d(TAG, "mSwitchLanCallback = ${mSwitchLanCallback == null}")
        // Removes the timeout before answering and then clears the callback, so a late reply or a
        // late timeout finds nothing to answer; both paths run on the main thread.
        handler.removeCallbacks(mSwitchLanguageRunnable)
        mSwitchLanCallback?.invoke(code == 200)
        mSwitchLanCallback = null
    }

    private fun jsonAsr(data: JSONObject) {
        try {
            val asrResult = data.getJSONObject("asr_results")
            // A missing final_result or text field throws and is caught below, so the whole result
            // is dropped.
            val isFinishResult = asrResult.getBoolean("final_result")
            val asrText = asrResult.getString("text")
            if (isFinishResult) {
                asrResult.getInt("sentence_seq")
                // 最终结果
                if (!TextUtils.isEmpty(asrText)) {
                    // A final sentence emits event 1 with the next index, e.g. 0 then 1. A final
                    // sentence with empty text emits nothing and uses no index. Interim text emits
                    // event 5 with index -1, even when empty.
                    val index = ++beforeIndex
                    handler.post { callback?.callback(1, Pair(index, asrText)) }
                }
            } else {
                // 中间结果
                handler.post { callback?.callback(5, Pair(-1, asrText)) }
            }
        } catch (e: Exception) {
            LogUtils.i(TAG, "asrResult: ${e.message}")
        }
    }

    private fun jsonTrans(data: JSONObject) {
        try {
            val transResult = data.getJSONObject("trans_results")
            val isFinishResult = transResult.getBoolean("final_result")
            val transText = transResult.getString("text")
            transResult.getInt("sentence_seq")
            if (isFinishResult) {
                if (!TextUtils.isEmpty(transText)) {
                    // A final translation emits event 2 with its own counter, then event 7
                    // carrying a language id. Example: with no languageId in the reply and
                    // toLanguageId 3, event 7 gets Pair(3, text).
                    val index = ++afterIndex
                    // 最终结果
                    handler.post { callback?.callback(2, Pair(index, transText)) }
                    val tip = if (!transResult.has("languageId")) {
                        toLanguageId // 当前目标语言ID
                    } else {
                        transResult.optInt("languageId") // 返回的目标语言ID
                    }

                    handler.post { callback?.callback(7, Pair(tip, transText)) }
                }
            } else {
                // 中间结果
                handler.post { callback?.callback(6, Pair(-1, transText)) }
            }
        } catch (e: Exception) {
            LogUtils.i(TAG, "transResult: ${e.message}")
        }
    }

    // 保持连接接口
    private fun sendKeepData() {
        // Reschedules itself every 5000 ms on the main handler; the loop ends only when destroy
        // removes every handler callback.
        webSocket?.send(buildKeepParams())
        handler.postDelayed({ sendKeepData() }, 1000 * 5)
    }

    // 发送关闭同传接口
    private fun sendEndSocket() {
        // operationType 5 tells the server the session is ending; destroy sends it before closing
        // the socket.
        val json = JSONObject()
        json.put("operationType", "5")
        val params = json.toString()
        webSocket?.send(params)
    }

    fun destroy() {
        LogUtils.i(TAG, "destroy")
        // The end message goes out while the socket is still open. The callbacks are cleared
        // before stop, so an event posted by the resulting onClosed finds no callback.
        uuid = 0
        sendEndSocket()
        callback = null
        mSwitchLanCallback = null
        afterIndex = -1
        beforeIndex = -1
        isClose = true
        handler.removeCallbacksAndMessages(null)
        stop()
        connectState = STATE_NOT_CONNECT
    }

    fun getState(): Int {
        return connectState
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        LogUtils.i(TAG, "onClosed")
        // Ignores sockets that have been replaced. While in STATE_ARREARS, the closing keeps that
        // state and sends no event 3.
        if (webSocket !== this.webSocket) return
        if (connectState == STATE_ARREARS) return
        connectState = STATE_NOT_CONNECT
        handler.post { callback?.callback(3, Pair(0, "")) }
        AppStabilityPointMgr.disconnectPoint(AppStabilityType.TYPE_SIMULTANEOUS_INTERPRETATIONS)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // Reads the failure response body for the log; then the state drops to not connected and
        // event -1 is posted.
        LogUtils.e(TAG, "onFailure: ${t.message} ; ${response?.body?.string()}")
        if (webSocket !== this.webSocket) return
        connectState = STATE_NOT_CONNECT
        handler.post { callback?.callback(STATE_NOT_CONNECT, Pair(0, "")) }
        AppStabilityPointMgr.disconnectPoint(
            AppStabilityType.TYPE_SIMULTANEOUS_INTERPRETATIONS,
            AppStabilityDisConnCode.SERVER_ERROR
        )
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        LogUtils.i(TAG, "onMessage: $text")
        val json = JSONObject(text)
        // Every reply must carry code and operationType; checkArrears and checkTimeout run first
        // and can stop handling.
        val code = json.getInt("code")
        if (checkArrears(code)) return
        if (checkTimeout(code)) return
        when (json.getInt("operationType")) {
            1 -> {
                handlerLogin(code)
            }
            2 -> {
                handlerInit(code)
            }
            8 -> {
                // Result frames that arrive before the init reply, or after a disconnect, are
                // ignored.
                if (connectState == STATE_CONNECTED) handlerMessage(text)
            }
            10 -> {
                // Posted to the main thread so it is ordered with mSwitchLanguageRunnable.
                handler.post { handlerSwitchLanguage(code) }
            }
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        LogUtils.i(TAG, "onOpen")
        // The login goes out as soon as the socket opens; every later step waits on a server
        // reply.
        this.webSocket = webSocket
        val params = buildLoginParams()
        webSocket.send(params)
        LogUtils.i(TAG, "send login params")
    }

    fun pause() {
        // Sent only while connected; in any other state the call does nothing.
        if (connectState == STATE_CONNECTED) {
            LogUtils.i(TAG, "pause")
            webSocket?.send(buildPauseParams())
        }
    }

    fun resume() {
        if (connectState == STATE_CONNECTED) {
            LogUtils.i(TAG, "resume")
            webSocket?.send(buildResumeParams())
        }
    }

    fun sendData(data: ByteArray) {
        // Audio is sent as a binary frame only while connected. Otherwise the frame is dropped,
        // and with isReconnect set and no connection already in progress, start runs with the
        // stored parameters and the same uuid.
        if (isClose || connectState == STATE_ARREARS) return
        when (connectState) {
            STATE_CONNECTED -> {
                webSocket?.send(data.toByteString())
            }
            else -> {
                if (isReconnect && connectState != STATE_CONNECTING) {
                    LogUtils.i(TAG, "sendData  Auto reconnect")
                    start(fromLanguageId, toLanguageId, projectId)
                }
            }
        }
    }

    fun setCallback(callback: BaseCallback<Pair<Int, String>>?) {
        this.callback = callback
    }

    fun setLanguage(fromLanguageId: Int, toLanguageId: Int) {
        this.fromLanguageId = fromLanguageId
        this.toLanguageId = toLanguageId
    }

    fun start(fromLanguageId: Int, toLanguageId: Int, projectId: Int, refreshUUid: Boolean = false) {
        // Ignored while connecting or connected, so start is allowed from STATE_NOT_CONNECT or
        // STATE_ARREARS.
        if (connectState == STATE_CONNECTING || connectState == STATE_CONNECTED) return
        LogUtils.i(
            TAG,
            "start connect from: $fromLanguageId, to: $toLanguageId, projectId: $projectId, connectState: $connectState refreshUUid:$refreshUUid"
        )
        this.fromLanguageId = fromLanguageId
        this.toLanguageId = toLanguageId
        this.projectId = projectId
        connectState = STATE_CONNECTING
        isClose = false
        // 按需刷新uuid
        if (refreshUUid) uuid = System.currentTimeMillis()
        val url = DeviceChannel.getAsrURL("$uuid", "V3")
        LogUtils.i(TAG, "start connect uuid: $uuid")

        val request = Request.Builder()
            .url(url)
            .build()

        // newWebSocket returns at once; progress then arrives through onOpen, onMessage, onClosed
        // and onFailure on OkHttp's thread.
        webSocket = client.newWebSocket(request, this)

        AppStabilityPointMgr.startPoint(AppStabilityType.TYPE_SIMULTANEOUS_INTERPRETATIONS)
    }

    fun stop() {
        try {
            // Requests a normal close (1000); any exception is swallowed so callers can call it in
            // any state.
            webSocket?.close(1000, "")
        } catch (e: Exception) {
            // ignore
        }
    }

    fun switchLanguage(src: Int, dst: Int, callback: (Boolean) -> Unit) {
        // When closed or not connected, the request is answered true at once and nothing is sent.
        // Otherwise the request is sent and the 15 s timeout is armed; a 200 reply answers true,
        // while any other code or the timeout answers false.
        mSwitchLanCallback = callback
        if (isClose) {
            LogUtils.d(TAG, "switchLanguage isClose is true")
            callback(true)
            return
        }
        if (connectState != STATE_CONNECTED) {
            LogUtils.d(TAG, "connectState = $connectState")
            callback(true)
            return
        }
        val params = buildSwitchLanguageParams(src, dst)
        LogUtils.d(TAG, "switchLanguage = $params")
        webSocket?.send(params)
        handler.postDelayed(mSwitchLanguageRunnable, 1000 * 15)
    }
}
