/*
 * Streams audio from a local file to a speech recognition endpoint as a chunked POST and reads the
 * server-sent events that come back. start stores the callback, re-arms the write loop and opens
 * an EventSource through the injected factory. OkHttp then calls writeTo on its own thread, which
 * keeps reading the file until stop clears isStart. Each listener method turns what it receives
 * into an integer status and posts it to the main looper, so callbacks run on the UI thread in the
 * order they were posted. Stability points are recorded at start, open, first data and disconnect.
 */
package com.tormeria.module.ai.port

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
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
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okio.BufferedSink
import org.json.JSONObject

class ASRStreamPort(private val factory: EventSource.Factory): EventSourceListener() {

    private val TAG = "ASRStreamPort"
    /**
     * The handler is bound to the main looper, so every callback runs on the UI thread instead of
     * on OkHttp's threads.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val gson = Gson()

    private var callback:BaseCallback<in TSTBean>? = null
    private var eventSource: EventSource? =null

    /**
     * This flag is volatile because stop writes it on the caller's thread while writeTo reads it
     * on OkHttp's thread, and the loop must see the change to finish.
     */
    @Volatile
    private var isStart = true
    /**
     * This becomes true only after the write loop ends and is cleared by onClosed and onFailure;
     * start never sets it.
     */
    var isWorking = false
        private set

    /**
     * Nothing is read from the file here, because the body is only written when OkHttp sends the
     * request.
     */
    private fun createQuest(chatFunction: Int, sourceLanId : String,
                            transLanId : String,
                            isTransOutput : Boolean,
                            isTtsOutput : Boolean,
                            isSourceOutput: Boolean,
                            inputFilePath:String = ""
    ): Request {
        val requestBody = object: RequestBody() {
            override fun contentType(): MediaType? {
                return "application/octet-stream".toMediaTypeOrNull()
            }

            override fun writeTo(sink: BufferedSink) {
                // 该方法在一个 Okhttp 内部线程里面执行
                LogUtils.d(TAG, "write start")
                // If the file does not exist yet, an empty one is created, so FileInputStream can
                // open it before any audio has been written.
                FileUtils.createOrExistsFile(inputFilePath)
                val file = FileInputStream(File(inputFilePath))
                val buff = ByteArray(8192)
                try {
                    // The loop ends only when isStart becomes false, and if it is already false on
                    // entry, the body is sent empty.
                    while (isStart){
                        val len = file.read(buff)
                        // A return of -1 means no new bytes yet, so the loop reads again instead
                        // of stopping, which lets bytes appended later still be sent. For example,
                        // if 8292 bytes are written, the reads send 8192 and then 100, and later
                        // reads return -1 until more data arrives or stop is called.
                        if (len != -1) sink.write(buff,0,len) else continue
                    }
                } finally {
                    // Closing in finally releases the file even when sink.write throws because the
                    // connection dropped.
                    file.close()
                }
                LogUtils.d(TAG, "write end")
                isWorking = true
            }

        }
        val headMap = DeviceChannel.getHeads(chatFunction)
        val token = UserDao.getToken()
        // The !! on the token throws NullPointerException when no token is stored, so start fails
        // before any request is opened.
        val headerBuilder = Headers.Builder()
            .add("Accept","*/*")
            .add("Transfer-Encoding","chunked")
            .add("Content-Type","application/octet-stream")
            .add("Cache-Control","no-cache")
            .add("Connection","Keep-Alive")
            .add("token",token!!)
        // Headers.Builder.add keeps duplicate names, so a key from getHeads is added next to a
        // fixed header with the same name instead of replacing it.
        headMap.forEach{
            headerBuilder.add(it.key,it.value)
        }
        val headers = headerBuilder.build()
        val url = DeviceChannel.getSpeechRecognitionUrl(sourceLanId,transLanId,isTransOutput,isTtsOutput,isSourceOutput)
        LogUtils.d(TAG,"url = $url")
        // The token is masked in a copy used only for logging, and the request still uses the real
        // headers.
        LogUtils.d(TAG,"headers = ${headers.newBuilder().set("token", "***").build()}")
        return Request.Builder()
            .url(url)
            .headers(headers)
            .post(requestBody)
            .build()
    }

    /**
     * 回调状态: 0 连接打开, 1/2 识别数据, 3 连接关闭, -1 出错, -2 能量不足
     */
    override fun onClosed(eventSource: EventSource) {
        LogUtils.i(TAG, "sendQuestion onClosed")
        // This is a normal close with status 3.
        isWorking = false
        handler.post{
            callback?.callback(3,null)
        }
        AppStabilityPointMgr.disconnectPoint(AppStabilityType.TYPE_ASR_STREAM)
    }

    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
        LogUtils.i(TAG, "sendQuestion onEvent: $data")
        // The start and end markers carry no JSON, so they are skipped before any parsing,
        // stability point or callback.
        if ((data.equals("[start]")) || (data.equals("[end]"))) return
        try {
            // This point is recorded before parsing, so it also fires for events that then fail to
            // parse.
            AppStabilityPointMgr.receiveFirstPoint(AppStabilityType.TYPE_ASR_STREAM)
            val tstBean = gson.fromJson(data, TSTBean::class.java)
            // Types 1 and 2 pass the bean on with the same number as their status, type 4 carries
            // an error code, and every other type is ignored.
            when(tstBean.dataType){
                1 -> {
                    handler.post{
                        callback?.callback(1,tstBean)
                    }
                }
                2 -> {
                    handler.post{
                        callback?.callback(2,tstBean)
                    }
                }
                4 -> {
                    val code = tstBean.code
                    if (code != null) {
                        // Code 100012 gives -2, code 100018 gives status 1 with a null bean, and
                        // 100019 or any other code gives -1. Only the three listed codes record a
                        // disconnect point.
                        when(code){
                            100012 -> {
                                handler.post{
                                    callback?.callback(-2,null)
                                }
                                AppStabilityPointMgr.disconnectPoint(AppStabilityType.TYPE_ASR_STREAM,AppStabilityDisConnCode.INSUFFICIENT_ENERGY)
                            }
                            100018 -> {
                                handler.post{
                                    callback?.callback(1,null)
                                }
                                AppStabilityPointMgr.disconnectPoint(AppStabilityType.TYPE_ASR_STREAM,AppStabilityDisConnCode.SERVER_ERROR)
                            }
                            100019 -> {
                                handler.post{
                                    callback?.callback(-1,null)
                                }
                                AppStabilityPointMgr.disconnectPoint(AppStabilityType.TYPE_ASR_STREAM,AppStabilityDisConnCode.SERVER_ERROR)
                            }
                            else -> {
                                handler.post{
                                    callback?.callback(-1,null)
                                }
                            }
                        }
                    }else{
                        // If an error event has no code, it still gives -1.
                        handler.post{
                            callback?.callback(-1,null)
                        }
                    }
                }
                else -> {}
            }
        }catch (ex : Exception){
            // Malformed JSON and a null bean (from data such as "null") both end up here and give
            // -1.
            LogUtils.e(TAG, "gson error = ${ex.message}")
            handler.post{
                callback?.callback(-1,null)
            }
        }

    }

    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
        // The body can be read only once, and it is null when no HTTP response arrived, for
        // example on a network failure.
        val resp = response?.body?.string()
        LogUtils.i(TAG, "onFailure: ${t?.message} resp: $resp")
        isWorking = false
        // The code stays 0 when the body is missing, empty or not JSON, so those cases give -1 and
        // SERVER_ERROR.
        var code = 0
        if (resp != null && !TextUtils.isEmpty(resp)){
            try {
                val json = JSONObject(resp)
                code = json.optInt("code")
            }catch (ex : Exception){
                LogUtils.e(TAG, "response error: ${ex.message}")
            }
        }
        handler.post{
            // The same 100012 rule as in onEvent is applied here.
            callback?.callback(if (code == 100012) -2 else -1,null)
        }
        AppStabilityPointMgr.disconnectPoint(AppStabilityType.TYPE_ASR_STREAM,if (code == 100012) AppStabilityDisConnCode.INSUFFICIENT_ENERGY else AppStabilityDisConnCode.SERVER_ERROR)
    }

    override fun onOpen(eventSource: EventSource, response: Response) {
        LogUtils.i(TAG, "sendQuestion onOpen")
        handler.post{
            // Status 0 is sent once the response headers have arrived.
            callback?.callback(0,null)
        }
        AppStabilityPointMgr.connectSuccessPoint(AppStabilityType.TYPE_ASR_STREAM)
    }


    fun start(
        function: Int,
        sourceLanId : String,
        transLanId : String,
        isTrans : Boolean = true,
        isTts : Boolean = true,
        isMutualTrans: Boolean = false,
        filePath:String,
        callback: BaseCallback<in TSTBean>? = null,
    ){
        LogUtils.i(TAG, "start $sourceLanId ; $transLanId")
        // The callback is replaced on each start, and because this object is the listener for
        // every EventSource, late events from an earlier stream also reach the new callback.
        this.callback = callback
        // This has to be reset here because stop leaves it false, and otherwise writeTo would exit
        // at once with an empty body.
        isStart = true
        // newEventSource starts the call asynchronously, and results arrive only through the
        // listener methods.
        eventSource =  factory.newEventSource(createQuest(function,sourceLanId, transLanId, isTrans, isTts, isMutualTrans,filePath), this)
        AppStabilityPointMgr.startPoint(AppStabilityType.TYPE_ASR_STREAM)
    }

    fun stop(isCancel: Boolean){
        // Clearing isStart finishes the request body. With isCancel false, the event stream stays
        // open so the remaining results can still arrive, while with true the call is cancelled.
        isStart = false
        try {
            if (isCancel)eventSource?.cancel()
        }catch (ex : Exception){
            LogUtils.e(TAG, "cancel error ${ex.message}")
        }

    }


}
