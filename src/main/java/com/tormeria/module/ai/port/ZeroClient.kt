/*
 * Runs one voice-assistant session over an OkHttp WebSocket. start stores the session settings and
 * opens the socket, and onOpen sends them as session.update; the server's session.created or
 * session.updated then moves the status to 1. Text events go through handleEvent to the callback,
 * while binary frames and base64 audio deltas go through playTts into a PcmStreamPlayer, whose end
 * leads to onTtsEnd. Each listener method first checks that its socket is still the current one,
 * so events from a socket that was replaced or cleared by stop are ignored. The send methods send
 * nothing while no socket is open.
 */
package com.tormeria.module.ai.port

import android.text.TextUtils
import android.util.Base64
import com.google.gson.Gson
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.entity.ai.AppLLMConfig2
import com.tormeria.common.sdk.SdkModeConfig
import com.tormeria.common.storage.UserDao
import com.tormeria.commponent.module.ai.DeviceChannel
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.json.JSONArray
import org.json.JSONObject

/**
 * Realtime voice assistant client (AppLLM, WearFitAi): one WebSocket carries the session setup,
 * the microphone audio (binary frames), text and image questions and the function-call replies;
 * the server streams back ASR text, LLM text, function calls and TTS audio, which is played here.
 *
 * Connect status: -1 closed, 0 connecting, 1 connected (session created).
 */
class ZeroClient(private val client: OkHttpClient) {
    private val TAG = "ZeroClient"
    private val gson = Gson()
    private var callback: OnLLMCallback? = null
    private var webSocket: WebSocket? = null
    @Volatile
    private var connectStatus = -1
    private var session: JSONObject? = null
    private var llmText = StringBuilder()
    /**
     * True from the first audio chunk of an answer until its audio-done event, interrupt or stop;
     * it is set on the socket thread and cleared from the caller's thread too.
     */
    @Volatile
    private var isTts = false
    /**
     * onTtsEnd runs on the player's worker thread once the audio queued before end() has played;
     * player.stop() skips it.
     */
    private val player = PcmStreamPlayer { callback?.onTtsEnd() }

    interface OnLLMCallback {
        fun onAsrResult(text: String)

        fun onAsrStatus(isOpen: Boolean)

        fun onAsrStream(text: String)

        fun onFail()

        fun onFunctionCall(funcName: String, payload: JSONObject)

        fun onLLMResult(text: String)

        fun onLLMStream(text: String)

        fun onStatusChange(status: Int)

        fun onTtsEnd()

        fun onTtsStart()

        fun onTtsStream()
    }

    private val listener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            LogUtils.i(TAG, "onOpen")
            // Only the current socket gets the settings; an older socket that opens late gets no
            // session.update.
            if (webSocket != this@ZeroClient.webSocket) return
            session?.let {
                webSocket.send(JSONObject().put("type", "session.update").put("session", it).toString())
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (webSocket != this@ZeroClient.webSocket) return
            try {
                handleEvent(JSONObject(text))
            } catch (e: Exception) {
                LogUtils.e(TAG, "onMessage error: ${e.message}")
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            if (webSocket != this@ZeroClient.webSocket) return
            playTts(bytes.toByteArray())
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Answers the server's close with a normal close code, so the socket goes on to
            // onClosed.
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            LogUtils.i(TAG, "onClosed code: $code reason: $reason")
            if (webSocket != this@ZeroClient.webSocket) return
            this@ZeroClient.webSocket = null
            // Back to -1, which lets start open a new session.
            changeStatus(-1)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            LogUtils.e(TAG, "onFailure: ${t.message} code: ${response?.code}")
            if (webSocket != this@ZeroClient.webSocket) return
            this@ZeroClient.webSocket = null
            callback?.onFail()
            changeStatus(-1)
        }
    }

    /**
     * Reports only real changes: session.created followed by session.updated both map to 1, so
     * onStatusChange(1) fires once.
     */
    private fun changeStatus(status: Int) {
        if (connectStatus == status) return
        connectStatus = status
        callback?.onStatusChange(status)
    }

    /**
     * Runs on OkHttp's listener thread. Types not listed are ignored, and a message without a type
     * reads as an empty string through optString.
     */
    private fun handleEvent(event: JSONObject) {
        when (event.optString("type")) {
            "session.created", "session.updated" -> changeStatus(1)
            "input_audio_buffer.speech_started" -> callback?.onAsrStatus(true)
            "input_audio_buffer.speech_stopped" -> callback?.onAsrStatus(false)
            "conversation.item.input_audio_transcription.delta" -> callback?.onAsrStream(event.optString("delta"))
            "conversation.item.input_audio_transcription.completed" -> callback?.onAsrResult(event.optString("transcript"))
            "response.text.delta" -> {
                val delta = event.optString("delta")
                // Kept so that the done event can fall back to the joined text; it is reset on
                // done and on interrupt.
                llmText.append(delta)
                callback?.onLLMStream(delta)
            }
            "response.text.done" -> {
                // The done event may carry the whole text; otherwise the deltas are joined.
                val text = event.optString("text").ifEmpty { llmText.toString() }
                // A fresh buffer for the next answer. For deltas "Hel" and "lo" and a done event
                // without text, onLLMResult got "Hello".
                llmText = StringBuilder()
                callback?.onLLMResult(text)
            }
            "response.function_call_arguments.done" -> callback?.onFunctionCall(event.optString("name"), event)
            "response.audio.delta" -> playTts(Base64.decode(event.optString("delta"), Base64.NO_WRAP))
            "response.audio.done" -> {
                // The guard keeps onTtsEnd paired with an earlier onTtsStart, since end() on a
                // player that got no audio still runs its onEnd.
                if (isTts) {
                    isTts = false
                    player.end()
                }
            }
            "error" -> {
                LogUtils.e(TAG, "error event: $event")
                callback?.onFail()
            }
        }
    }

    /**
     * The first chunk after the audio ended or was dropped fires onTtsStart, and every chunk fires
     * onTtsStream.
     */
    private fun playTts(pcm: ByteArray) {
        if (!isTts) {
            isTts = true
            callback?.onTtsStart()
        }
        callback?.onTtsStream()
        player.write(pcm)
    }

    fun setCallback(callback: OnLLMCallback) {
        this.callback = callback
    }

    /**
     * Opens the session with the config fetched by DeviceChannel.getAppLLMConfig. The socket goes
     * to config.url when set, else to DeviceChannel.wakeLLMUrl (the SDK's custom URL or the
     * environment default). prompt, when given, is appended to the system prompt.
     */
    fun start(
        config: AppLLMConfig2,
        prompt: String? = null,
        isSearch: Boolean = true,
        isRefresh: Boolean = false,
        mac: String = "",
        channel: String = "",
        sessionId: String = "",
        isDeepThink: Boolean = false
    ) {
        // Status 0 or 1 means a socket is already opening or open, so only a closed client starts.
        if (connectStatus != -1) {
            LogUtils.i(TAG, "start ignored, status: $connectStatus")
            return
        }
        val url = if (!TextUtils.isEmpty(config.url)) config.url!! else DeviceChannel.wakeLLMUrl
        LogUtils.i(TAG, "start url: $url")
        // Kept for onOpen, which sends it as the session.update payload. A null part adds nothing:
        // system prompt "A" with a null prompt gives "A".
        session = JSONObject().apply {
            put("instructions", (config.system_prompt ?: "") + (prompt ?: ""))
            put("tools", toArray(config.tools))
            put("mcp_server_config", toArray(config.mcp_server_config))
            put("offline_tools", toArray(config.offLineTools))
            put("asr_language", config.asrLanguageCode ?: "")
            put("voice", config.ttsVoiceCode ?: "")
            put("asr_chinese_convert", config.asr_chinese_convert ?: "")
            put("tts_chinese_convert", config.tts_chinese_convert ?: "")
            put("search", isSearch)
            put("deep_think", isDeepThink)
            put("refresh", isRefresh)
            put("mac", mac)
            put("channel", channel)
            put("session_id", sessionId)
            // customVoiceSetting must be JSON object text, or JSONObject throws out of start
            // before the status changes or the socket opens.
            SdkModeConfig.customVoiceSetting?.let { put("voice_setting", JSONObject(it)) }
        }
        val request = Request.Builder().url(url)
            .header("token", UserDao.getToken() ?: "")
            .build()
        // Set before the socket exists, so a second start in the meantime is ignored.
        changeStatus(0)
        webSocket = client.newWebSocket(request, listener)
    }

    /**
     * Null, empty or malformed text gives an empty array, so a bad tool list does not stop the
     * session from opening.
     */
    private fun toArray(json: String?): JSONArray {
        if (TextUtils.isEmpty(json)) return JSONArray()
        return try {
            JSONArray(json)
        } catch (e: Exception) {
            JSONArray()
        }
    }

    /**
     * Returns false when no socket is open, otherwise OkHttp's result, which is false once the
     * socket is closing or closed. Gson leaves out null map values by default.
     */
    private fun send(obj: Map<String, Any?>): Boolean {
        val ws = webSocket ?: return false
        return ws.send(gson.toJson(obj))
    }

    fun sendText(content: String) {
        send(
            mapOf(
                "type" to "conversation.item.create",
                "item" to mapOf(
                    "type" to "message",
                    "role" to "user",
                    "content" to listOf(mapOf("type" to "input_text", "text" to content))
                )
            )
        )
        send(mapOf("type" to "response.create"))
    }

    /**
     * Microphone audio, sent as it is in binary frames. The SDK's send delay spaces the frames.
     */
    fun sendData(data: ByteArray) {
        webSocket?.send(data.toByteString())
        // The sleep blocks the calling thread for that many milliseconds after each frame, also
        // when no socket was open.
        val delay = SdkModeConfig.llmWebSocketSendDataDelay
        if (delay > 0) {
            Thread.sleep(delay.toLong())
        }
    }

    /**
     * A function-call reply or another control event, sent as JSON.
     */
    fun sendCtrl(payload: Map<String, Any?>) {
        send(payload)
    }

    fun snedImgData(prompt: String, imgData: ByteArray) {
        send(
            mapOf(
                "type" to "conversation.item.create",
                "item" to mapOf(
                    "type" to "message",
                    "role" to "user",
                    "content" to listOf(
                        mapOf("type" to "input_text", "text" to prompt),
                        mapOf(
                            "type" to "input_image",
                            "image" to Base64.encodeToString(imgData, Base64.NO_WRAP)
                        )
                    )
                )
            )
        )
        send(mapOf("type" to "response.create"))
    }

    /**
     * Cancels the answer in progress and drops its TTS audio; the session stays open.
     */
    fun interrupt() {
        send(mapOf("type" to "response.cancel"))
        llmText = StringBuilder()
        // After the audio-done event the player may still be playing what it holds.
        if (isTts || player.isPlaying) {
            isTts = false
            // player.stop() drops the queued audio without running onEnd, so onTtsEnd is called
            // here instead.
            player.stop()
            callback?.onTtsEnd()
        }
    }

    fun getConnectStatus(): Int = connectStatus

    fun stop() {
        isTts = false
        player.stop()
        val ws = webSocket ?: return
        // The socket is cleared before close, so its later onClosed fails the identity check and
        // the status is set here instead.
        webSocket = null
        ws.close(1000, "stop")
        changeStatus(-1)
    }

    fun destroy() {
        stop()
        callback = null
    }
}
