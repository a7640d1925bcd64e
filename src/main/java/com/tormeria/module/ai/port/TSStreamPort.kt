/*
 * Sends a text for translation and summary as a POST opened as a server-sent event stream, and
 * relays each result to one callback on the main thread. start stores the callback, builds the
 * request in createQuest and opens the stream with this object as listener, which then receives
 * onOpen, onEvent, onFailure and onClosed. Each of these posts an integer status: 0 on open, 1 or
 * 2 with a parsed TSTBean, -1 on completion or error, -2 for code 100012 and 3 on close.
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
import com.tormeria.module.ai.bean.TSTBean
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import org.json.JSONObject

/**
 * trans and summary
 */
class TSStreamPort(private val factory: EventSource.Factory) : EventSourceListener() {
    private val TAG = "TSStreamPort"

    /**
     * Every status is posted through this main-looper handler, so the caller gets it on the main
     * thread whatever thread the listener runs on.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val gson = Gson()
    private var callback: BaseCallback<in TSTBean>? = null
    private var eventSource: EventSource? = null//连接对象
    /**
     * Set true by start and false only by onClosed or onFailure; stop leaves it unchanged.
     */
    var isWorking = false
        private set

    /**
     * function selects the header set from DeviceChannel.getHeads; the other arguments become the
     * JSON body, with isTts sent as the ttsFlag boolean.
     */
    private fun createQuest(function: Int, sourceLanId: String, transLanId: String, text: String, isTts: Boolean = true): Request {
        val bodyMap = mapOf(
            "fromLanguageId" to sourceLanId,
            "toLanguageId" to transLanId,
            "text" to text,
            "ttsFlag" to isTts,
        )

        val requestBody: RequestBody =
            gson.toJson(bodyMap).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        val heads = DeviceChannel.getHeads(function)

        // Throws NullPointerException from start when no token is stored, after isWorking and
        // callback have already been set.
        val token = UserDao.getToken()!!
        val headers =
            Headers.Builder().add("Accept", "text/event-stream")//响应的类型
                .add("Cache-Control", "no-cache")
                .add("Connection", "Keep-Alive")
                .add("token", token)
                .apply {
                    // Extra headers are appended with add after the fixed ones, so a key repeated
                    // here is sent twice rather than replacing the earlier value.
                    for (entry in heads) {
                        add(entry.key, entry.value)
                    }
                }
                .build()

        val url = DeviceChannel.tsStreamUrl
        LogUtils.d(TAG, "url = $url")
        // the token header is left out of the log
        LogUtils.d(TAG, "headers = ${headers.newBuilder().removeAll("token").build()}")
        LogUtils.d(TAG, "bodyMap = ${gson.toJson(bodyMap)}")
        return Request.Builder().url(url)
            .headers(headers)
            .post(requestBody)
            .build()
    }

    override fun onClosed(eventSource: EventSource) {
        LogUtils.i(TAG, "sendQuestion onClosed")
        isWorking = false
        handler.post { callback?.callback(3, null) }
        AppStabilityPointMgr.disconnectPoint(AppStabilityType.TYPE_TS_STREAM)
    }

    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
        LogUtils.i(TAG, "sendQuestion onEvent: $data")

        // The start and end markers carry no JSON and are dropped before parsing and before the
        // first-data point.
        if (data == "[start]" || data == "[end]") return

        try {
            AppStabilityPointMgr.receiveFirstPoint(AppStabilityType.TYPE_TS_STREAM)

            val tsBean: TSTBean = gson.fromJson(data, TSTBean::class.java)
            // dataType 1 and 2 forward the bean under the same status number; 4 reports completion
            // as -1 with no bean; any other value posts nothing. Example: a bean with dataType 2
            // arrives as callback(2, bean).
            when (tsBean.dataType) {
                1 -> {//翻译
                    handler.post { callback?.callback(1, tsBean) }
                }

                2 -> {//总结
                    handler.post { callback?.callback(2, tsBean) }
                }

                4 -> {//完成
                    handler.post { callback?.callback(-1, null) }
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "gson error = ${e.message}")
            // A bad payload posts -1 but does not cancel the stream, so later events are still
            // handled.
            handler.post { callback?.callback(-1, null) }
        }
    }

    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
        val respStr: String? = response?.body?.string()
        LogUtils.i(TAG, "onFailure: ${t?.message} resp: $respStr")
        isWorking = false

        // code stays 0 when the body is null, empty or not a JSON object, which gives -1 and
        // SERVER_ERROR; a body such as {"code":100012} gives -2 and INSUFFICIENT_ENERGY.
        var code = 0
        if (!respStr.isNullOrEmpty()) {
            try {
                code = JSONObject(respStr).optInt("code")
            } catch (e: Exception) {
                LogUtils.e(TAG, "response error: ${e.message}")
            }
        }
        // code 100012: not enough energy on the account
        handler.post { callback?.callback(if (code == 100012) -2 else -1, null) }
        AppStabilityPointMgr.disconnectPoint(
            AppStabilityType.TYPE_TS_STREAM,
            if (code == 100012) AppStabilityDisConnCode.INSUFFICIENT_ENERGY else AppStabilityDisConnCode.SERVER_ERROR
        )
    }

    override fun onOpen(eventSource: EventSource, response: Response) {
        LogUtils.i(TAG, "sendQuestion onOpen")
        handler.post { callback?.callback(0, null) }
        AppStabilityPointMgr.connectSuccessPoint(AppStabilityType.TYPE_TS_STREAM)
    }

    fun start(function: Int, sourceLanId: String, transLanId: String, text: String, isTts: Boolean = true, callback: BaseCallback<in TSTBean>) {
        LogUtils.i(TAG, "start $sourceLanId ; $transLanId ; $text")
        this.callback = callback
        isWorking = true
        eventSource = factory.newEventSource(createQuest(function, sourceLanId, transLanId, text, isTts), this)
        AppStabilityPointMgr.startPoint(AppStabilityType.TYPE_TS_STREAM)
    }

    /**
     * Only a true isCancel cancels; false returns at once and the stream keeps running. The
     * reference is cleared in finally even if cancel throws.
     */
    fun stop(isCancel: Boolean) {
        if (!isCancel) {
            return
        }
        try {
            eventSource?.cancel()
        } catch (e: Exception) {
            LogUtils.e(TAG, "cancel error ${e.message}")
        } finally {
            eventSource = null
        }
    }

}
