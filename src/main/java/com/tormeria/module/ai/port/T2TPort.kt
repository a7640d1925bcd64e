/*
 * Streams an answer to a user question over server-sent events and relays it to one registered
 * callback on the main thread. start() builds a JSON POST with the question and a per-instance
 * uid, then opens an EventSource with this object as its listener. The listener methods report
 * code 0 on open, 1 with each text chunk, 2 on close and 3 with the error message on failure.
 * isWorking is true from start() until close or failure, and stability points mark start, connect,
 * first event and disconnect.
 */
package com.tormeria.module.ai.port

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.UserDao
import com.tormeria.commponent.module.ai.DeviceChannel
import com.tormeria.commponent.module.buryPoint.AppStabilityDisConnCode
import com.tormeria.commponent.module.buryPoint.AppStabilityPointMgr
import com.tormeria.commponent.module.buryPoint.AppStabilityType
import com.tormeria.module.ai.bean.T2TBean
import com.tormeria.module.ai.bean.T2TMsg
import java.util.UUID
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

class T2TPort(private val factory: EventSource.Factory) : EventSourceListener() {
    private val TAG = "T2TPort"
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Sent as the uid in every request body and kept across calls until resetToken() replaces it
     * with a new random UUID.
     */
    private var id: String = UUID.randomUUID().toString()
    private var callback: BaseCallback<String>? = null
    private val gson = Gson()
    private var eventSource: EventSource? = null
    var isWorking = false
        private set

    // Builds the streaming POST request with the device heads and the user token
    private fun createQuest(content: String, projectionId: Int): Request {
        // Serialises to a body such as {"role":"user","uid":"<id>","content":"hello"}.
        val jsonObject = mapOf("role" to "user", "uid" to id, "content" to content)
        val json = gson.toJson(jsonObject)

        val requestBody: RequestBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val heads = DeviceChannel.getHeads(projectionId)

        // The token must be non-null, because the !! below throws NullPointerException before any
        // request is built.
        val token = UserDao.getToken()
        val header = Headers.Builder()
            .add("Accept", "text/event-stream")
            .add("Cache-Control", "no-cache")
            .add("Connection", "Keep-Alive")
            .add("token", token!!)
            .apply {
                // Device headers are appended after the fixed ones, so a repeated key gets a
                // second value and does not replace the first.
                for ((key, value) in heads) {
                    add(key, value)
                }
            }
            .build()

        return Request.Builder().url(DeviceChannel.tTTUrl)
            .headers(header)
            .post(requestBody)
            .build()
    }

    fun destroy() {
        // The callback is cleared first, so runnables already posted to the handler find null and
        // deliver nothing.
        callback = null
        try {
            eventSource?.cancel()
        } catch (e: Exception) {
        }
    }

    override fun onClosed(eventSource: EventSource) {
        LogUtils.i(TAG, "sendQuestion onClosed")
        // Listener methods run off the main thread, so every callback is posted to the main-looper
        // handler.
        handler.post {
            callback?.callback(2, "")
        }
        isWorking = false
        AppStabilityPointMgr.disconnectPoint(AppStabilityType.TYPE_GET_STREAM_COMPLETION)
    }

    override fun onEvent(event: EventSource, id: String?, type: String?, data: String) {
        LogUtils.i(TAG, "sendQuestion onEvent: $data")
        AppStabilityPointMgr.receiveFirstPoint(AppStabilityType.TYPE_GET_STREAM_COMPLETION)

        val dataRes: T2TBean = gson.fromJson(data, T2TBean::class.java)
        // Events whose finish_reason is "start" or "stop", or whose message list is empty, produce
        // no callback. A "stop" event therefore delivers no text, and completion is reported only
        // by onClosed with code 2.
        if (dataRes.finish_reason != "start" && dataRes.finish_reason != "stop" && !dataRes.message.isEmpty()) {
            val message: T2TMsg? = dataRes.message[0]
            message?.let { t2t ->
                t2t.content?.let { text ->
                    handler.post {
                        callback?.callback(1, text)
                    }
                    // Only the first message's content is posted for each event.
                    return
                }
            }
        }
    }

    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
        val errResp = t?.message
        // Reading the body here consumes it, so it is read once and used only for the log line.
        val resp = response?.body?.string()
        LogUtils.i(TAG, "onFailure: $errResp resp: $resp")

        handler.post {
            // A failure without a Throwable reports code 3 with an empty string.
            callback?.callback(3, t?.message ?: "")
        }
        isWorking = false
        AppStabilityPointMgr.disconnectPoint(AppStabilityType.TYPE_GET_STREAM_COMPLETION, AppStabilityDisConnCode.SERVER_ERROR)
    }

    override fun onOpen(eventSource: EventSource, response: Response) {
        LogUtils.i(TAG, "sendQuestion onOpen")
        handler.post {
            callback?.callback(0, "")
        }
        AppStabilityPointMgr.connectSuccessPoint(AppStabilityType.TYPE_GET_STREAM_COMPLETION)
    }

    fun resetToken() {
        id = UUID.randomUUID().toString()
    }

    fun setCallback(callback: BaseCallback<String>) {
        this.callback = callback
    }

    fun start(content: String, projectionId: Int) {
        LogUtils.i(TAG, "start: $content")
        // Set before the request is opened, and cleared only by onClosed or onFailure, not by
        // destroy().
        isWorking = true
        eventSource = factory.newEventSource(createQuest(content, projectionId), this)
        AppStabilityPointMgr.startPoint(AppStabilityType.TYPE_GET_STREAM_COMPLETION)
    }
}
