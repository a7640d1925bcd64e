/*
 * Downloads synthesized speech for a text over a server-sent event stream, writes the audio bytes
 * into a file and hands the file path to a callback on the main thread. start deletes any old file
 * at the path, opens an appending channel and opens the stream. onEvent appends each audio chunk,
 * and the end marker closes the channel and posts status 1 with the path; errors post -1 with an
 * empty path.
 */
package com.tormeria.module.ai.port

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.CloseUtils
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.UserDao
import com.tormeria.common.utils.AppPath
import com.tormeria.commponent.module.ai.DeviceChannel
import com.tormeria.module.ai.bean.TSTBean
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

class TTSDownloadPort(private val factory: EventSource.Factory) : EventSourceListener() {
    private val TAG = "TTSDownloadPort"
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val gson = Gson()
    /**
     * Cleared inside the posted runnable after the end-marker or bad-chunk report, so only the
     * first of those reaches the caller; onFailure does not clear it.
     */
    private var callback: BaseCallback<String>? = null
    private var eventSource: EventSource? = null //连接对象
    /**
     * Assigned only in start, so it exists before any listener call; each start replaces it with a
     * channel for the new file.
     */
    private lateinit var fc: FileChannel
    private var path = ""
    var isWorking = false
        private set

    /**
     * Unlike the translation request, the body carries no ttsFlag and no source language.
     */
    private fun createQuest(function: Int, languageId: String, text: String, isOpus: Boolean): Request {
        val bodyMap = mapOf(
            "text" to text,
            "audioType" to if (isOpus) 5 else 4, // 4不压缩 5opus
            "languageId" to languageId,
        )

        val requestBody: RequestBody =
            gson.toJson(bodyMap).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        val heads = DeviceChannel.getHeads(function)

        // Throws NullPointerException from start when no token is stored, after the old file has
        // already been deleted and the channel opened.
        val token = UserDao.getToken()!!
        val headers =
            Headers.Builder().add("Accept", "text/event-stream") //响应的类型
                .add("Cache-Control", "no-cache")
                .add("Connection", "Keep-Alive")
                .add("token", token)
                .apply {
                    for (entry in heads) {
                        add(entry.key, entry.value)
                    }
                }
                .build()

        val url = DeviceChannel.tTSStreamUrl
        LogUtils.d(TAG, "url = $url")
        // the token header is left out of the log
        LogUtils.d(TAG, "headers = ${headers.newBuilder().removeAll("token").build()}")
        return Request.Builder().url(url)
            .headers(headers)
            .post(requestBody)
            .build()
    }

    override fun onClosed(eventSource: EventSource) {
        LogUtils.i(TAG, "sendQuestion onClosed")
        // stop cancels and clears isWorking but neither closes the channel nor reports to the
        // callback.
        stop()
    }

    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {

        if (data == "[start]") {
            LogUtils.i(TAG, "sendQuestion onEvent: $data")
            return
        } else if (data == "[end]") {
            LogUtils.i(TAG, "sendQuestion onEvent: $data")
            CloseUtils.closeIO(fc)
            // The channel is closed before the post, so every written byte is in the file when the
            // caller opens the path.
            handler.post { callback?.callback(1, path).also { callback = null } }
            return
        }

        try {
            val tsBean: TSTBean = gson.fromJson(data, TSTBean::class.java)
            // Only dataType 3 carries audio; other types are just logged. Example: chunks of 320
            // and 640 bytes leave a 960-byte file.
            if (tsBean.dataType == 3) {
                // append the audio chunk to the end of the file
                tsBean.tts_results?.audio?.run {
                    if (size == 0) return@run
                    // Seeking to the current size before each write keeps chunks at the end of the
                    // file in arrival order.
                    fc.position(fc.size())
                    fc.write(ByteBuffer.wrap(this))
                }
            } else {
                LogUtils.i(TAG, "sendQuestion onEvent: $data")
            }

        } catch (e: Exception) {
            // Write errors on the channel land here too, not only JSON errors.
            LogUtils.e(TAG, "gson error = ${e.message}")
            // The channel is closed and the stream cancelled after a bad chunk.
            CloseUtils.closeIO(fc)
            stop()
            handler.post { callback?.callback(-1, "").also { callback = null } }
        }
    }

    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
        val respStr: String? = response?.body?.string()
        LogUtils.i(TAG, "onFailure: ${t?.message} resp: $respStr")
        isWorking = false

        CloseUtils.closeIO(fc)
        // Unlike the end and bad-chunk paths, callback stays set after this post.
        handler.post { callback?.callback(-1, "") }
    }

    override fun onOpen(eventSource: EventSource, response: Response) {
        LogUtils.i(TAG, "sendQuestion onOpen")
    }

    fun start(
        function: Int,
        languageId: String,
        text: String,
        fileName: String,
        isOpus: Boolean,
        callback: BaseCallback<String>
    ) {
        LogUtils.i(TAG, "start text $text")
        isWorking = true
        this.callback = callback

        // The file name is joined to the directory by plain concatenation; deleting first and then
        // opening in append mode makes each download start from an empty file.
        path = AppPath.getAiFileDir() + fileName
        FileUtils.delete(path)
        fc = FileOutputStream(File(path), true).channel

        eventSource = factory.newEventSource(createQuest(function, languageId, text, isOpus), this)
    }

    /**
     * Also called from onClosed and the bad-chunk path; eventSource keeps its reference after the
     * cancel.
     */
    fun stop() {
        isWorking = false
        try {
            eventSource?.cancel()
        } catch (e: Exception) {
            LogUtils.e(TAG, "cancel error ${e.message}")
        }
    }

}
