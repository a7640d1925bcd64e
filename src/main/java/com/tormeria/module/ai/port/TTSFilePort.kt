/*
 * Fetches synthesized speech for a text as a file and keeps it in the AI file directory under the
 * name the caller gives, reporting status codes through one BaseCallback. start reports 0, then
 * reports 2 with the path at once if that file already exists; otherwise requestFile downloads it
 * on an IO coroutine and posts 2 or -1 to the main thread through the handler. stop cancels
 * running downloads and reports 1, while destroy drops the callback and any posts not yet
 * delivered. isWorking is set by start and cleared by stop and by each failure path.
 */
package com.tormeria.module.ai.port

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.utils.AppPath
import com.tormeria.commponent.module.ai.DeviceChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class TTSFilePort {
    private val TAG = "TTSFilePort"

    /**
     * Nullable so that destroy can detach it; posts that run after that do nothing.
     */
    private var callback: BaseCallback<String>? = null
    /**
     * Bound to the main looper, so results reached on the IO coroutine are delivered to the
     * callback on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * stop cancels only the children of this scope, never the scope itself, so start can launch
     * new downloads after a stop.
     */
    private val scope = MainScope()

    var isWorking = false
        private set

    private fun requestFile(
        text: String,
        fileName: String,
        speakerId: String,
        function: Int
    ) {
        val params =
            mapOf("text" to text, "format" to "4", "languageId" to speakerId)
        val url = DeviceChannel.tTSFile
        val header = DeviceChannel.getHeads(function)
        // The HTTP call and the file write both run off the main thread.
        scope.launch(Dispatchers.IO) {
            try {
                val response = RetrofitManager.instance.apiWkAiSign.ttsFile(url, header, params)
                // Only HTTP 200 is treated as success; any other code reports -1 and writes
                // nothing.
                if (response.code() == 200) {
                    LogUtils.i(
                        TAG, "requestFile success"
                    )
                    val inputStream = response.body()?.byteStream()
                    if (FileIOUtils.writeFileFromIS(fileName, inputStream)) {
                        handler.post {
                            callback?.callback(2, fileName)
                        }
                    } else {
                        // A partly written file would be taken as ready by the next start.
                        FileUtils.delete(fileName)
                        isWorking = false
                        handler.post {
                            callback?.callback(-1, "")
                        }
                    }
                } else {
                    isWorking = false
                    handler.post {
                        callback?.callback(-1, "")
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LogUtils.e(TAG, "requestFile error = ${e.message}")
                isWorking = false
                handler.post {
                    callback?.callback(-1, "")
                }
            }
        }
    }

    fun destroy() {
        LogUtils.i(TAG, "destroy")
        callback = null
        // The download itself keeps running; if it finishes later, its post finds callback null.
        handler.removeCallbacksAndMessages(null)
    }

    fun setCallback(callback: BaseCallback<String>) {
        this.callback = callback
    }

    /**
     * name is joined directly onto the AI directory path, so it has to carry any separator or
     * subfolder itself.
     */
    fun start(text: String, name: String, languageId: String, function: Int) {
        isWorking = true
        // 0 is reported before the empty check, so empty text gives 0 followed by -1.
        callback?.callback(0, "")
        if (TextUtils.isEmpty(text)) {
            LogUtils.i(TAG, "text isEmpty")
            isWorking = false
            callback?.callback(-1, "text isEmpty")
            return
        }
        LogUtils.i(TAG, "start languageId $languageId text $text")
        val aiFile = AppPath.getAiFileDir().plus(name)
        // A file that already exists counts as the finished result and is reported as 2 without
        // any request.
        if(!FileUtils.isFileExists(aiFile)) {
            requestFile(text, aiFile, languageId, function)
        } else {
            callback?.callback(2, aiFile)
        }
    }

    fun stop() {
        LogUtils.d(TAG, "tts stop")
        isWorking = false
        scope.coroutineContext.cancelChildren()
        // Reported even when no download was running.
        callback?.callback(1, "")
    }
}
