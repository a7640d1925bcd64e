/*
 * Sends a whole audio file as the multipart field "file" to a single-shot speech recognition URL
 * chosen by language, with headers for the given function. start reports through a callback once
 * the Rx call completes. startSync returns the same kind of result from a suspend call: 0 with the
 * recognized text, or -1 with a message.
 */
package com.tormeria.module.ai.port

import com.blankj.utilcode.util.FileUtils
import com.tormeria.common.network.BaseObserver
import com.tormeria.common.network.NetworkScheduler
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.other.WKAsrResult
import com.tormeria.commponent.module.ai.DeviceChannel
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class ASRSinglePort {
    fun start(languageId: Int, filePath: String, function: Int, callback: (Int, String) -> Unit) {
        // A missing file is reported at once, without any request.
        if (!FileUtils.isFileExists(filePath)) {
            callback(-1, "onFail file absent")
            return
        }

        val url = DeviceChannel.getAsrSingleUrl(languageId)
        val file = File(filePath)

        val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val multipartBody = MultipartBody.Part.createFormData("file", file.name, requestBody)

        val heads = DeviceChannel.getHeads(function)
        RetrofitManager.getInstance().apiWkAiSign.postAudioFile(url, heads, multipartBody)
            .compose(NetworkScheduler.compose())
            .subscribe(object : BaseObserver<WKAsrResult>() {
                override fun onFail(code: Int, msg: String) {
                    callback(-1, "onFail code:$code, msg: $msg")
                }

                override fun onSuccess(data: WKAsrResult?) {
                    // A successful response must carry data, since !! throws on null.
                    callback(0, data!!.result)
                }
            })
    }

    suspend fun startSync(languageId: Int, filePath: String, function: Int): Pair<Int, String> {
        if (!FileUtils.isFileExists(filePath)) {
            return Pair(-1, "onFail file absent")
        }

        val url = DeviceChannel.getAsrSingleUrl(languageId)
        val file = File(filePath)

        val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val multipartBody = MultipartBody.Part.createFormData("file", file.name, requestBody)

        val heads = DeviceChannel.getHeads(function)
        // Any exception from the request, such as a network failure, is returned as (-1, "error").
        val result = try {
            RetrofitManager.getInstance().apiWkAiSign.postAudioFileSync(url, heads, multipartBody)
        } catch (e: Exception) {
            return Pair(-1, "error")
        }
        // Reading result.data.result is wrapped as well, so an exception there also gives (-1,
        // "error"); a result that is not a success returns the server's msg.
        return try {
            if (result.isSuccess()) {
                Pair(0, result.data.result)
            } else {
                Pair(-1, result.msg)
            }
        } catch (e: Exception) {
            Pair(-1, "error")
        }
    }
}
