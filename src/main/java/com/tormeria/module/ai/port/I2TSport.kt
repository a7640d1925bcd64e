/*
 * Sends a text question with one image URL to a server-sent-event endpoint and passes the streamed
 * answer to a single callback on the main thread. question() builds a JSON body that carries the
 * session id from earlier replies, posts it with event-stream headers, and registers this object
 * as the listener. OkHttp then calls onOpen, onEvent for each event, and onClosed or onFailure.
 * onEvent turns each event into callback codes: -1 error, 1 problem text, 0 content chunk, 2
 * language id. isWorking is set by question and cleared on status -1 or 3, close or failure, while
 * stop drops the callback and cancels the stream.
 */
package com.tormeria.module.ai.port

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.google.gson.Gson
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.WKHttpClient
import com.tormeria.common.network.entity.glasses.GlassesResult
import com.tormeria.common.storage.UserDao
import com.tormeria.commponent.module.ai.DeviceChannel
import com.tormeria.commponent.module.buryPoint.AppStabilityDisConnCode
import com.tormeria.commponent.module.buryPoint.AppStabilityPointMgr
import com.tormeria.commponent.module.buryPoint.AppStabilityType

import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

class I2TSport: EventSourceListener() {
    private val TAG = "I2TSport"
    /**
     * Listener methods run on OkHttp threads, so every callback is posted through this main-looper
     * handler.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Empty means no session; it is taken from each non-error event and sent with the next
     * question until removeSessionId clears it.
     */
    private var sessionId: String = ""
    private val gson = Gson()
    private val url = "https://gateway.example/gateway/machine/v2/function/imageGenerationTextStream"
    /**
     * Built on first use, with the client from WKHttpClient.i2TClient.
     */
    private val factory: EventSource.Factory by lazy {
        EventSources.createFactory(WKHttpClient.i2TClient)
    }
    private var eventSource: EventSource? = null
    /**
     * Written from listener threads and read by callers, so it is volatile for visibility.
     */
    @Volatile
    var isWorking = false
    /**
     * Replaced by each question and set to null by stop, so posts that run after stop deliver
     * nothing.
     */
    private var mCallback: BaseCallback<String>? = null

    private fun createQueryBody(
        query: String,
        imgUrl: String,
    ): Map<String, Any> {
        val queryBody: MutableMap<String, Any> = mutableMapOf()
        // The sessionId key is left out when it is empty, so a first question sends only content,
        // textLanguageFlag, imageUrls and ttsFlag.
        if (!TextUtils.isEmpty(sessionId)) {
            queryBody["sessionId"] = sessionId
        }
        queryBody["content"] = query
        queryBody["textLanguageFlag"] = true
        queryBody["imageUrls"] = listOf(imgUrl)
        queryBody["ttsFlag"] = false
        return queryBody
    }

    override fun onClosed(eventSource: EventSource) {
        LogUtils.i(TAG, "onClosed")
        // Clears isWorking even if no status 3 event arrived.
        isWorking = false
        AppStabilityPointMgr.disconnectPoint(AppStabilityType.TYPE_IMAGE_GENERATION_TEXT)
    }

    override fun onEvent(
        eventSource: EventSource,
        id: String?,
        type: String?,
        data: String
    ) {
        LogUtils.i(TAG, "onEvent: data $data")
        val result = gson.fromJson(data, GlassesResult::class.java)
        // Only events whose data has dataType 1 are handled, and all others are ignored.
        if (result.data != null) {
            if (result.data!!.dataType == 1) {
                AppStabilityPointMgr.receiveFirstPoint(AppStabilityType.TYPE_IMAGE_GENERATION_TEXT)
                // On status -1 the session id is kept as it was and the stream reports code -1.
                if (result.data!!.status == -1) {
                    handler.post {
                        mCallback?.callback(-1, "error")
                    }
                    isWorking = false
                } else {
                    sessionId = result.data!!.sessionId
                    // With status 1 and role 1, the problem text goes out as code 1 before the
                    // content of the same event.
                    if (result.data!!.status == 1 && result.data!!.role == 1) {
                        handler.post {
                            mCallback?.callback(1, result.data!!.problemText)
                        }
                    }
                    // Every non-error event also delivers its content as code 0, or an empty
                    // string when the content is null.
                    handler.post {
                        mCallback?.callback(0, result.data!!.content ?: "")
                    }
                    // Status 3 ends the answer: code 2 carries the language id as text and is
                    // posted after the last content chunk.
                    if (result.data!!.status == 3) {
                        handler.post {
                            mCallback?.callback(2, result.data!!.languageId.toString())
                        }
                        isWorking = false
                    }
                }
            }
        }
    }

    override fun onFailure(
        eventSource: EventSource,
        t: Throwable?,
        response: Response?
    ) {
        LogUtils.e(TAG, "onFailure resp: ${response?.body?.string()}, error: ", t ?: Throwable("onFailure"))
        handler.post {
            // When t is null, the message sent is the text "null".
            mCallback?.callback(-1, t?.message.toString())
        }
        isWorking = false
        AppStabilityPointMgr.disconnectPoint(AppStabilityType.TYPE_IMAGE_GENERATION_TEXT, AppStabilityDisConnCode.SERVER_ERROR)
    }

    override fun onOpen(eventSource: EventSource, response: Response) {
        LogUtils.i(TAG, "onOpen")
        AppStabilityPointMgr.connectSuccessPoint(AppStabilityType.TYPE_IMAGE_GENERATION_TEXT)
    }

    fun question(query: String, imgUrl: String, callback: BaseCallback<String>?) {
        isWorking = true
        mCallback = callback
        val queryBody = createQueryBody(query, imgUrl)
        val body = gson.toJson(queryBody).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // The headers from DeviceChannel.getHeads(45) are added after the fixed token and stream
        // headers.
        val ftToEnHeaders = DeviceChannel.getHeads(45).toHeaders()
        val headeres = Headers.Builder()
            .add("token", UserDao.getToken())
            .add("Accept", "text/event-stream")
            .add("Cache-Control", "no-cache")
            .add("Connection", "Keep-Alive")
            .addAll(ftToEnHeaders)
            .build()
        val request: Request = Request.Builder()
            .url(url)
            .headers(headeres)
            .post(body)
            .build()
        LogUtils.d(TAG, "url $url")
        // the user token is masked before the headers are logged
        LogUtils.d(TAG, "headers ${request.headers.newBuilder().set("token", "***").build()}")
        LogUtils.d(TAG, "body $queryBody")
        // Starts the request asynchronously, with this object receiving every event.
        eventSource = factory.newEventSource(request, this)
        AppStabilityPointMgr.startPoint(AppStabilityType.TYPE_IMAGE_GENERATION_TEXT)
    }

    fun removeSessionId() {
        sessionId = ""
    }

    fun stop() {
        // The callback is cleared before cancelling, so events already in flight post nothing.
        mCallback = null
        eventSource?.cancel()
    }
}
