package com.tormeria.module.ai.port

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.UserDao
import com.tormeria.commponent.module.ai.DeviceChannel
import com.tormeria.module.ai.bean.TSTBean
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

/**
 * Speaks a text as it streams: the same SSE request as TTSDownloadPort (uncompressed audio), but
 * each audio chunk is played as it arrives instead of being written to a file.
 *
 * The callback gets AiPortFactory.TTS_STATUS_START with the first audio chunk, TTS_STATUS_CLOSE
 * once the played audio has ended (also for a stream with no audio), and TTS_STATUS_ERR on failure.
 */
class TTSStreamPort(private val factory: EventSource.Factory) : EventSourceListener() {
    private val TAG = "TTSStreamPort"
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val gson = Gson()
    private var callback: BaseCallback<TSTBean>? = null
    private var eventSource: EventSource? = null
    @Volatile
    private var isWorking = false
    @Volatile
    private var isStarted = false
    private var isOutPlay = false
    private val player = PcmStreamPlayer {
        isWorking = false
        handler.post { callback?.callback(AiPortFactory.TTS_STATUS_CLOSE, null) }
    }

    private fun createQuest(function: Int, languageId: String, text: String): Request {
        val bodyMap = mapOf(
            "text" to text,
            "audioType" to 4, // 4不压缩
            "languageId" to languageId,
        )
        val requestBody = gson.toJson(bodyMap)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val headers = Headers.Builder().add("Accept", "text/event-stream")
            .add("Cache-Control", "no-cache")
            .add("Connection", "Keep-Alive")
            .add("token", UserDao.getToken() ?: "")
            .apply {
                for (entry in DeviceChannel.getHeads(function)) {
                    add(entry.key, entry.value)
                }
            }
            .build()
        val url = DeviceChannel.tTSStreamUrl
        LogUtils.d(TAG, "url = $url")
        return Request.Builder().url(url).headers(headers).post(requestBody).build()
    }

    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
        if (eventSource != this.eventSource) return
        if (data == "[start]") {
            return
        } else if (data == "[end]") {
            LogUtils.i(TAG, "onEvent: $data")
            // Ends after the queued audio has played.
            player.end()
            return
        }
        try {
            val bean: TSTBean = gson.fromJson(data, TSTBean::class.java)
            if (bean.dataType == 3) {
                val audio = bean.tts_results?.audio
                if (audio == null || audio.isEmpty()) return
                if (!isStarted) {
                    isStarted = true
                    handler.post { callback?.callback(AiPortFactory.TTS_STATUS_START, bean) }
                }
                player.write(audio)
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "gson error = ${e.message}")
        }
    }

    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
        if (eventSource != this.eventSource) return
        LogUtils.i(TAG, "onFailure: ${t?.message} code: ${response?.code}")
        this.eventSource = null
        player.stop()
        isWorking = false
        handler.post { callback?.callback(AiPortFactory.TTS_STATUS_ERR, null) }
    }

    fun start(function: Int, languageId: String, text: String) {
        LogUtils.i(TAG, "start text $text")
        stop()
        isWorking = true
        isStarted = false
        eventSource = factory.newEventSource(createQuest(function, languageId, text), this)
    }

    fun stop() {
        val es = eventSource
        eventSource = null
        es?.cancel()
        player.stop()
        isWorking = false
    }

    /**
     * True from start until the audio has ended, failed or been stopped.
     */
    fun isWorking(): Boolean = isWorking

    fun isPlaying(): Boolean = player.isPlaying

    fun isMute(): Boolean = player.isMute

    fun setMute(isMute: Boolean) {
        player.isMute = isMute
    }

    /**
     * Set by callers whose audio leaves through another output (a headset or the glasses).
     */
    fun setIsOutPlay(isOutPlay: Boolean) {
        this.isOutPlay = isOutPlay
    }

    fun setCallback(callback: BaseCallback<TSTBean>) {
        this.callback = callback
    }
}
