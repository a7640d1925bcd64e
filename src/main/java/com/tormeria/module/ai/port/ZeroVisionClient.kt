/*
 * Sends a question and an image URL as a JSON POST and streams the answer back as server-sent
 * events. question cancels any earlier request, stores the callback and opens a new EventSource
 * with this object as its listener. Each listener method first checks that the event comes from
 * the current source, then posts its result to the main thread. eventSource is cleared on the end
 * marker, on close and on failure, so each question gets one finishing report.
 */
package com.tormeria.module.ai.port

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.gson.Gson
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.sdk.SdkModeConfig
import com.tormeria.common.storage.UserDao
import com.tormeria.commponent.module.ai.DeviceChannel
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import org.json.JSONObject

/**
 * Visual Q&A for AppLLM's VisualTask: asks a question about an image over SSE. The callback gets
 * 0 with each text chunk, 2 when the answer is complete and -1 on failure.
 */
class ZeroVisionClient(private val factory: EventSource.Factory) : EventSourceListener() {
    private val TAG = "ZeroVisionClient"
    /**
     * Results are posted through this handler, so the callback runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val gson = Gson()
    private var callback: BaseCallback<String>? = null
    private var eventSource: EventSource? = null

    /**
     * The SDK's custom vision URL when set, else the gateway's image-to-text stream.
     */
    private fun getUrl(): String {
        if (!TextUtils.isEmpty(SdkModeConfig.customVisionClientUrl)) {
            return SdkModeConfig.customVisionClientUrl
        }
        return DeviceChannel.textGenerationTextStream
    }

    fun question(question: String, imgUrl: String, callback: BaseCallback<String>) {
        // Cancels the previous request; its late events are then dropped by the identity checks.
        stop()
        this.callback = callback
        val body = gson.toJson(mapOf("question" to question, "imageUrl" to imgUrl))
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val headers = Headers.Builder().add("Accept", "text/event-stream")
            .add("Cache-Control", "no-cache")
            .add("token", UserDao.getToken() ?: "")
            .build()
        val request = Request.Builder().url(getUrl()).headers(headers).post(body).build()
        eventSource = factory.newEventSource(request, this)
    }

    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
        if (eventSource != this.eventSource) return
        // Either end marker finishes the answer; nulling eventSource turns the following onClosed
        // into a no-op, so 2 is reported only once.
        if (data == "[DONE]" || data == "[end]") {
            this.eventSource = null
            handler.post { callback?.callback(2, "") }
            return
        }
        // A chunk is either plain text or JSON with the text under "content".
        val text = try {
            // e.g. {"content":"Hi"} gives "Hi", plain Hi fails to parse and is passed on as is,
            // and JSON without content gives an empty chunk.
            JSONObject(data).optString("content")
        } catch (e: Exception) {
            data
        }
        handler.post { callback?.callback(0, text) }
    }

    override fun onClosed(eventSource: EventSource) {
        if (eventSource != this.eventSource) return
        this.eventSource = null
        handler.post { callback?.callback(2, "") }
    }

    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
        if (eventSource != this.eventSource) return
        LogUtils.e(TAG, "onFailure: ${t?.message} code: ${response?.code}")
        this.eventSource = null
        handler.post { callback?.callback(-1, "") }
    }

    fun stop() {
        val es = eventSource
        // The field is cleared before cancel, so anything the cancelled source reports afterwards
        // fails the identity checks and reaches no callback.
        eventSource = null
        es?.cancel()
    }
}
