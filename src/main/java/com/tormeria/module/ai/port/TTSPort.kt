/*
 * Plays synthesized speech through a single ExoPlayer and reports status codes to one
 * BaseCallback: 0 on text start, 1 on stop, end of playback or destroy, and -1 on failure.
 * start(text, …) plays a cached wav named from the language id and the text hash; if that file is
 * missing, requestFile asks the streaming endpoint and Base64-decodes the reply into that same
 * path before playing it. Audio can also come from a path or a byte array given by the caller;
 * bytes with no target path go to a temp file. requestToken marks each request, so replies that
 * come after a stop or after a newer request are dropped.
 */
package com.tormeria.module.ai.port

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThrowableUtils
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.BaseObserver
import com.tormeria.common.network.NetworkScheduler
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.utils.AppPath
import java.util.Base64
import com.tormeria.commponent.module.ai.DeviceChannel
import okhttp3.Call
import java.io.File

class TTSPort {
    private val TAG = "TTSPort"
    private val handler = Handler(Looper.getMainLooper())
    private var callback: BaseCallback<String>? = null
    private var mRequestCall: Call? = null
    /**
     * Increased by every requestFile and every stop; a reply is used only if the token it captured
     * still matches.
     */
    private var requestToken = 0
    /**
     * Holds the most recent temp file so that it is deleted when the next one replaces it or on
     * destroy.
     */
    private var tempFile: File? = null

    var isWorking = false
    private set
    /**
     * The initializer false bypasses this setter, so the player, declared below, is not touched
     * during construction.
     */
    var isMute = false
        // set方法，在设置新值后立即执行
        set(value) {
            // 更新字段的值
            field = value

            // Applied to the player rather than to one item, so muting carries over to later
            // playback.
            player.volume = if (value) {
                0f
            } else {
                1f
            }
        }

    /**
     * The listener drives isWorking and the callback for every playback path; it reports only
     * STATE_ENDED, as 1, and errors, as -1.
     */
    private val player = ExoPlayer.Builder(BaseApplication.getContext())
        .build().apply {
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_ENDED) {
                        LogUtils.i(TAG, "play completion")
                        isWorking = false
                        callback?.callback(1, "")
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    LogUtils.i(TAG, "onPlayerError: " + ThrowableUtils.getFullStackTrace(error))
                    isWorking = false
                    callback?.callback(-1, "")
                }
            })
        }

    /**
     * A released ExoPlayer cannot be reused, so this instance must not be started again after
     * destroy. 1 is reported before the callback is dropped.
     */
    fun destroy() {
        LogUtils.i(TAG, "destroy")
        player.stop()
        player.release()
        tempFile?.delete()
        isWorking = false
        callback?.callback(1, "")
        callback = null
    }

    fun isPlaying(): Boolean {
        return player.isPlaying
    }

    fun setCallback(callback: BaseCallback<String>) {
        this.callback = callback
    }

    private fun requestFile(text: String, fileName: String, speakerId: String, function: Int) {
        // Increasing the counter here makes any earlier request that is still running out of date.
        val token = ++requestToken
        val params = mapOf("text" to text, "format" to "wav", "sampleRate" to "16000", "languageId" to speakerId)
        val url = DeviceChannel.tTSStreamUrl
        val header = DeviceChannel.getHeads(function)
        RetrofitManager.instance.apiWkAiSign
            .ttsStream(url, header, params)
            .compose(NetworkScheduler.compose())
            .subscribe(object : BaseObserver<String>() {
                override fun onFail(code: Int, msg: String) {
                    // A reply from a request replaced by a newer one or by stop is ignored, with
                    // no callback.
                    if (token != requestToken) return
                    LogUtils.e(TAG, "ttsStream error: $msg")
                    isWorking = false
                    callback?.callback(-1, "ttsStream error")
                }

                override fun onSuccess(data: String?) {
                    if (token != requestToken) return
                    if (data == null || TextUtils.isEmpty(data)) {
                        isWorking = false
                        callback?.callback(-1, "ttsStream data empty")
                        return
                    }
                    // The decoded bytes are written to the cache path and played, so the next
                    // start with the same text and language skips the request.
                    val dataArray = Base64.getDecoder().decode(data)
                    startPlay(dataArray, fileName)
                }
            })
    }

    /**
     * For example, languageId "en" and text "hi" (hashCode 104·31 + 105 = 3329) give
     * tts/tts_en_3329.wav under the AI directory.
     */
    fun start(text: String, languageId: String, function: Int) {
        isWorking = true
        callback?.callback(0, "")
        if (TextUtils.isEmpty(text)) {
            LogUtils.i(TAG, "text isEmpty")
            isWorking = false
            callback?.callback(-1, "text isEmpty")
            return
        }
        LogUtils.i(TAG, "start languageId $languageId text $text")
        val ttsFile = AppPath.getAiFileDir().plus("tts/tts_${languageId}_${text.hashCode()}.wav")
        if(FileUtils.isFileExists(ttsFile)) {
            // A cache hit plays at once with no network request.
            startPlay(ttsFile)
        } else {
            requestFile(text, ttsFile, languageId, function)
        }
    }

    fun stop() {
        LogUtils.d(TAG, "tts stop")
        try {
            isWorking = false
            mRequestCall?.cancel()
            mRequestCall = null
            // stop does not end the subscription started in requestFile; this increment makes its
            // later reply be ignored.
            requestToken++
            player.stop()
            // Clearing the items means a later prepare cannot replay the stopped audio.
            player.clearMediaItems()
            callback?.callback(1, "")
        } catch (e: Exception) {
            LogUtils.e(TAG, "tts stop error = ${e.message}")
        }

    }

    /**
     * Unlike the text start, this one and the byte-array start do not report 0.
     */
    fun start(path: String) {
        isWorking = true
        startPlay(path)
    }

    fun start(dataArray: ByteArray) {
        isWorking = true
        startPlay(dataArray)
    }

    /**
     * The empty default for filePath selects the temp-file branch below.
     */
    private fun startPlay(dataArray: ByteArray, filePath: String = "") {
        LogUtils.i(TAG, "start play array: ${dataArray.size}")
        if (dataArray.isEmpty()) {
            isWorking = false
            callback?.callback(-1, "")
            return
        }
        try {
            // With no target path, the bytes go to a temp file that replaces and deletes the previous one.
            // With a path, the written file becomes the cache entry that start(text, …) looks for.
            val offlineSynthesizedFile: File = if (TextUtils.isEmpty(filePath)) {
                tempFile?.delete()
                File.createTempFile("audio", ".tmp").apply { deleteOnExit() }.also { tempFile = it }
            } else {
                File(filePath)
            }
            // If the write fails, -1 is reported and the player is left as it was.
            val success = FileIOUtils.writeFileFromBytesByChannel(offlineSynthesizedFile, dataArray, true)
            //将接收到的合成结果写入文件
            if (success) {
                val uri = Uri.fromFile(offlineSynthesizedFile)
                val mediaItem = MediaItem.fromUri(uri)
                // Replaces whatever item was set before, so a new start cuts off audio that is
                // still playing.
                player.setMediaItem(mediaItem)
                player.prepare()
                player.play()
            } else {
                LogUtils.d(TAG, "write error")
                isWorking = false
                callback?.callback(-1, "")
            }
        } catch (e: Exception) {
            isWorking = false
            callback?.callback(-1, "")
            LogUtils.e(
                TAG, "play error: " + ThrowableUtils.getFullStackTrace(e)
            )
        }
    }

    /**
     * The file is not checked for existence here; a missing file shows up later through
     * onPlayerError as -1.
     */
    private fun startPlay(filePath: String) {
        LogUtils.i(TAG, "start play: $filePath")
        try {
            val offlineSynthesizedFile = File(filePath)
            val uri = Uri.fromFile(offlineSynthesizedFile)
            val mediaItem = MediaItem.fromUri(uri)
            player.setMediaItem(mediaItem)
            player.prepare()
            player.play()
        } catch (e: Exception) {
            isWorking = false
            callback?.callback(-1, "")
            LogUtils.e(
                TAG, "play error: " + ThrowableUtils.getFullStackTrace(e)
            )
        }
    }

}
