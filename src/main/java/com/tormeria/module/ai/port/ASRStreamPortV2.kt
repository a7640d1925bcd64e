/*
 * Uploads an audio file as a POST body to a speech recognition endpoint through an OkHttp
 * server-sent event source, and turns the events into integer codes for a callback run on the main
 * thread. start() stores the callback, sets isStart to true and opens the source with one of two
 * request bodies. The streaming body keeps sending until stop() clears isStart, so stop must be
 * called before that upload can finish. The listener overrides also report start, connect,
 * first-receive and disconnect points to AppStabilityPointMgr.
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
import com.tormeria.module.ai.bean.TSTBean
import java.io.File
import java.io.FileInputStream
import java.io.IOException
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

class ASRStreamPortV2(private val factory: EventSource.Factory) :
    EventSourceListener() {
    private val TAG: String = ASRStreamPortV2::class.java.simpleName
    /**
     * Replaced on every start(); each delivery is posted to the main looper, so callers get codes
     * 0, 1, 3, -1, -2 or -5 on the UI thread.
     */
    private var callback: BaseCallback<in TSTBean>? = null
    var isWorking: Boolean = false
        private set

    private val handler = Handler(Looper.getMainLooper())
    private val gson = Gson()

    private var eventSource: EventSource? = null
    /**
     * Volatile because writeTo reads it on OkHttp's writer thread while stop() writes it from
     * another thread; without it the loop might never see the change.
     */
    @Volatile
    private var isStart: Boolean = true

    // Streams the file while it is still being written, until stop() clears isStart
    private fun createQuest(
        function: Int,
        sourceLanId: String,
        filePath: String = "",
        type: Int = 1
    ): Request {
        // OkHttp calls writeTo on its own thread when it sends the request, not when this method
        // builds it.
        val body: RequestBody = object : RequestBody() {
            override fun contentType(): MediaType? {
                return "application/octet-stream".toMediaTypeOrNull()
            }

            @Throws(IOException::class)
            override fun writeTo(sink: BufferedSink) {
                LogUtils.d(TAG, "write start")
                // Makes sure the file exists so FileInputStream does not throw when recording has
                // not created it yet.
                FileUtils.createOrExistsFile(filePath)
                FileInputStream(File(filePath)).use { fis ->
                    var length: Int
                    val buff = ByteArray(8 * 1024)
                    // A read that returns -1 at the current end of file writes nothing and the
                    // loop continues, so bytes appended later are still sent; the body only ends
                    // once isStart is false, and anything appended after that is not uploaded.
                    while (isStart) {
                        length = fis.read(buff)
                        if (length != -1) {
                            sink.write(buff, 0, length)
                        }
                    }
                }
                LogUtils.d(TAG, "write end size = ${FileUtils.getSize(filePath)} ")
                // Set only after the whole body has been written, not when the connection opens.
                isWorking = true
            }
        }
        // addAll appends rather than replaces, so a name that is both in the fixed set and in the
        // device headers is sent with both values.
        val header = DeviceChannel.getHeads(function).toHeaders()
        val headers = Headers.Builder()
            .add("Accept", "*/*")
            .add("Transfer-Encoding", "chunked")
            .add("Content-Type", "application/octet-stream")
            .add("Cache-Control", "no-cache")
            .add("Connection", "Keep-Alive")
            .add("token", UserDao.getToken()!!)
            .addAll(header)
            .build()

        val url: String = DeviceChannel.getSpeechRecognitionUrl2(sourceLanId, type)
        LogUtils.d(TAG, "url = $url")
        // The token is masked in a rebuilt copy used only for logging; the request still carries
        // the real value.
        LogUtils.d(TAG, "headers = ${headers.newBuilder().set("token", "***").build()}")
        return Request.Builder().url(url).headers(headers).post(body).build()
    }

    // Uploads the whole file at once
    private fun createQuest2(
        function: Int,
        sourceLanId: String,
        filePath: String = "",
        type: Int = 1
    ): Request {
        val body: RequestBody = object : RequestBody() {
            override fun contentType(): MediaType? {
                return "application/octet-stream".toMediaTypeOrNull()
            }

            @Throws(IOException::class)
            override fun writeTo(sink: BufferedSink) {
                LogUtils.d(TAG, "write start")
                FileUtils.createOrExistsFile(filePath)
                FileInputStream(File(filePath)).use { fis ->
                    var length: Int
                    val buff = ByteArray(8 * 1024)
                    // Unlike the streaming body, this stops at the first end of file, so only the
                    // bytes present at that moment are sent and stop() does not affect it.
                    while (true) {
                        length = fis.read(buff)
                        if (length == -1)
                            break
                        sink.write(buff, 0, length)
                    }
                }
                LogUtils.d(TAG, "write end size = ${FileUtils.getSize(filePath)} ")
                isWorking = true
            }
        }

        val header = DeviceChannel.getHeads(function).toHeaders()
        val headers = Headers.Builder()
            .add("Accept", "*/*")
            .add("Transfer-Encoding", "chunked")
            .add("Content-Type", "application/octet-stream")
            .add("Cache-Control", "no-cache")
            .add("Connection", "Keep-Alive")
            .add("token", UserDao.getToken()!!)
            .addAll(header)
            .build()

        val url: String = DeviceChannel.getSpeechRecognitionUrl2(sourceLanId, type)
        LogUtils.d(TAG, "url = $url")
        LogUtils.d(TAG, "headers = ${headers.newBuilder().set("token", "***").build()}")
        return Request.Builder().url(url).headers(headers).post(body).build()
    }


    /**
     * A normal close reports code 3 and records a disconnect point with no error code.
     */
    override fun onClosed(eventSource: EventSource) {
        LogUtils.i(TAG, "sendQuestion onClosed")
        isWorking = false
        handler.post {
            callback?.callback(3, null)
        }
        AppStabilityPointMgr.disconnectPoint(AppStabilityType.TYPE_ASR_STREAM2)

    }

    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
        LogUtils.i(TAG, "sendQuestion onEvent: $data")
        // Marker events are skipped with no callback and no stability point.
        if (data == "[start]" || data == "[end]" || data.contains("[traceId]")) {
            return
        }

        var bean: TSTBean
        try {
            // Called for every non-marker event, before parsing.
            AppStabilityPointMgr.receiveFirstPoint(AppStabilityType.TYPE_ASR_STREAM2)

            bean = gson.fromJson(data, TSTBean::class.java)
            // dataType 1 passes the parsed bean with code 1; any dataType other than 1 or 4 falls
            // through and reaches no callback.
            if (bean.dataType == 1) {
                handler.post {
                    callback?.callback(1, bean)
                }
                return
            } else if (bean.dataType == 4) {
                // Code 100018 is reported as 1 with a null bean, any other code as -1; both cases
                // record a SERVER_ERROR disconnect.
                if(bean.code == 100018) {
                    handler.post {
                        callback?.callback(1, null)
                    }
                } else {
                    handler.post {
                        callback?.callback(-1, null)
                    }
                }

                AppStabilityPointMgr.disconnectPoint(
                    AppStabilityType.TYPE_ASR_STREAM2,
                    AppStabilityDisConnCode.SERVER_ERROR
                )
                return
            }

        } catch (e: Exception) {
            // A parse failure reports -1 but records no disconnect point.
            LogUtils.e(TAG, "gson error = ${e.message}")
            handler.post {
                callback?.callback(-1, null)
            }
        }

    }

    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
        // string() consumes the body, so it is read once here and the same value is reused below.
        val respStr = response?.body?.string()
        LogUtils.i(TAG, "onFailure: ${t?.message} resp: $respStr")
        isWorking = false
        // A cancel, such as one from stop(true), surfaces here with that message and no body; it
        // is reported as -5 with no disconnect point.
        if ((t?.message == "Canceled" || t?.message == "stream was reset: CANCEL") && respStr == null) {
            handler.post {
                callback?.callback(-5, null)
            }
            return
        }
        // Stays 0 when there is no body or the body is not JSON, and optInt also gives 0 when
        // "code" is absent. For example, a body of {"code":100012} gives -2 and
        // INSUFFICIENT_ENERGY, while {"code":500} gives -1 and SERVER_ERROR.
        var errorCode = 0
        if (!respStr.isNullOrEmpty()) {
            try {
                val json = JSONObject(respStr)
                errorCode = json.optInt("code")
            } catch (e: Exception) {
                LogUtils.e(TAG, "response error: ${e.message}")
                errorCode = 0
            }
        }
        handler.post {
            callback?.callback(if (errorCode == 100012) -2 else -1, null)
        }
        AppStabilityPointMgr.disconnectPoint(AppStabilityType.TYPE_ASR_STREAM2,
            if(errorCode == 100012) AppStabilityDisConnCode.INSUFFICIENT_ENERGY else AppStabilityDisConnCode.SERVER_ERROR)
    }

    /**
     * Code 0 tells the caller the connection is open, which can happen while the streaming body is
     * still being written.
     */
    override fun onOpen(eventSource: EventSource, response: Response) {
        LogUtils.i(TAG, "sendQuestion onOpen")
        handler.post {
            callback?.callback(0, null)
        }
        AppStabilityPointMgr.connectSuccessPoint(AppStabilityType.TYPE_ASR_STREAM2)
    }

    fun start(
        function: Int,
        sourceLanId: String,
        filePath: String,
        callback: BaseCallback<in TSTBean>? = null,
        type: Int = 1,
        isAll: Boolean = false
    ) {
        LogUtils.i(TAG, "start $sourceLanId ;")
        this.callback = callback
        // Reset before the request is built so that a stop() from an earlier session does not end
        // the new stream at once.
        isStart = true
        // isAll picks the whole-file body; the default is the body that keeps streaming until
        // stop().
        eventSource = factory.newEventSource(
            if (isAll) createQuest2(function, sourceLanId, filePath, type) else createQuest(
                function,
                sourceLanId,
                filePath,
                type
            ), this
        )
        AppStabilityPointMgr.startPoint(AppStabilityType.TYPE_ASR_STREAM2)
    }

    /**
     * stop(false) only ends the streaming body so the request completes and the server can still
     * send its remaining events; stop(true) also cancels the source, which leads to the -5 path in
     * onFailure.
     */
    fun stop(isCancel: Boolean) {
        isStart = false
        if (!isCancel)
            return
        try {
            eventSource?.cancel()
        } catch (e: Exception) {
            LogUtils.e(TAG, "cancel error ${e.message}")
        }
    }
}
