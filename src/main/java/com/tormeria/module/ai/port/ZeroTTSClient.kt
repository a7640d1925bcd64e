/*
 * Turns text into speech over a WebSocket and plays the PCM audio that comes back. start stops any
 * playback, opens the socket on first use and sends a tts.create request with the text and a voice
 * setting. The listener feeds audio deltas into the PcmStreamPlayer; these arrive as base64 in
 * JSON text frames or as raw binary frames, and the player's stream is ended on a done or error
 * event. The socket field is the shared state: each listener callback first checks that its socket
 * is still the current one, so frames and close events from a socket that stop dropped are
 * ignored. The status and playing flags reach the callback only when their value changes.
 */
package com.tormeria.module.ai.port

import android.util.Base64
import com.google.gson.Gson
import com.tormeria.common.log.LogUtils
import com.tormeria.common.sdk.SdkModeConfig
import com.tormeria.common.storage.UserDao
import com.tormeria.commponent.module.ai.DeviceChannel
import com.tormeria.module.ai.appllm.task.AppLLMTask
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONObject

/**
 * Speaks one text at a time over the assistant's WebSocket (DeviceChannel.wakeLLMUrl): the text
 * goes out as a tts request, the audio streams back and is played here.
 *
 * Status: -1 closed, 0 connecting, 1 open.
 */
class ZeroTTSClient(private val client: OkHttpClient) {
    private val TAG = "ZeroTTSClient"
    private val gson = Gson()
    private var callback: OnTtsCallback? = null
    private var webSocket: WebSocket? = null
    private var status = -1
    /**
     * Volatile because changePlay runs on the OkHttp listener thread as well as in callers of
     * start and stop, so each thread must see the latest value.
     */
    @Volatile
    private var isPlay = false
    /**
     * The lambda marks playback as finished when the player calls it; changePlay drops the call if
     * isPlay is already false.
     */
    private val player = PcmStreamPlayer { changePlay(false) }

    interface OnTtsCallback {
        fun onStatusChange(status: Int)

        fun onTtsStream()

        fun onPlayChange(isPlay: Boolean)

        fun onFail() {}
    }

    private val listener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            if (webSocket != this@ZeroTTSClient.webSocket) return
            changeStatus(1)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (webSocket != this@ZeroTTSClient.webSocket) return
            try {
                val event = JSONObject(text)
                when (event.optString("type")) {
                    "response.audio.delta" -> play(Base64.decode(event.optString("delta"), Base64.NO_WRAP))
                    "response.audio.done" -> player.end()
                    "error" -> {
                        LogUtils.e(TAG, "error event: $text")
                        callback?.onFail()
                        player.end()
                    }
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "onMessage error: ${e.message}")
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            if (webSocket != this@ZeroTTSClient.webSocket) return
            play(bytes.toByteArray())
        }

        // Answers the server's close with a normal close for any socket, current or stale, so the
        // close handshake completes; onClosed then does the bookkeeping for the current one.
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            if (webSocket != this@ZeroTTSClient.webSocket) return
            this@ZeroTTSClient.webSocket = null
            changeStatus(-1)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            LogUtils.e(TAG, "onFailure: ${t.message}")
            // Logged before the identity check, so failures of stale sockets still show in the
            // log.
            if (webSocket != this@ZeroTTSClient.webSocket) return
            this@ZeroTTSClient.webSocket = null
            callback?.onFail()
            changeStatus(-1)
            player.end()
        }
    }

    private fun changeStatus(status: Int) {
        // Deduplicates reports, e.g. two failures in a row give a single onStatusChange(-1).
        if (this.status == status) return
        this.status = status
        callback?.onStatusChange(status)
    }

    private fun changePlay(isPlay: Boolean) {
        if (this.isPlay == isPlay) return
        this.isPlay = isPlay
        callback?.onPlayChange(isPlay)
    }

    private fun play(pcm: ByteArray) {
        // onTtsStream fires for every chunk, while changePlay(true) reaches the callback only for
        // the first chunk after playback stopped.
        callback?.onTtsStream()
        changePlay(true)
        player.write(pcm)
    }

    fun setCallback(callback: OnTtsCallback) {
        this.callback = callback
    }

    /**
     * Stops what is playing and speaks text, opening the socket when it is not open.
     */
    fun start(text: String) {
        // Cuts off any speech still playing before the new text is requested.
        stopPlay()
        if (webSocket == null) {
            val request = Request.Builder().url(DeviceChannel.wakeLLMUrl)
                .header("token", UserDao.getToken() ?: "")
                .build()
            changeStatus(0)
            // Status goes to 0 before the socket opens; the request below is sent right away,
            // since OkHttp queues outgoing messages until the connection is open.
            webSocket = client.newWebSocket(request, listener)
        }
        // An SDK-provided voice setting replaces these defaults as a whole; no key is merged.
        val voiceSetting = SdkModeConfig.customVoiceSetting ?: mapOf(
            "voice_id" to AppLLMTask.VOICE_ID,
            "speed" to 1,
            "pitch" to 0,
            "vol" to 1,
        )
        // Sent as JSON, e.g. {"type":"tts.create","text":"Hello","voice_setting":{...}}.
        webSocket?.send(
            gson.toJson(
                mapOf(
                    "type" to "tts.create",
                    "text" to text,
                    "voice_setting" to voiceSetting
                )
            )
        )
    }

    private fun stopPlay() {
        player.stop()
        changePlay(false)
    }

    fun stop() {
        stopPlay()
        val ws = webSocket ?: return
        // Cleared before close so the listener's identity checks ignore this socket's later
        // onClosed; the status is therefore set to -1 here instead.
        webSocket = null
        ws.close(1000, "stop")
        changeStatus(-1)
    }
}
