/*
 * Uploads a local audio file for long-form transcription, then polls the server until the text is
 * ready. submitFile clears the cancel flag and uploads the file as multipart. It reports
 * FILE_UP_STATUS_SUCCESS with empty text once a task descriptor comes back, then calls queryTask,
 * which polls every 10 s. It finally reports COMPLETE with the text, ERR, or CANCEL. If the upload
 * fails, it reports only ERR. Setting taskCancel from another thread stops polling at the next
 * round, and coroutine cancellation is always rethrown rather than reported.
 */
package com.tormeria.module.ai.port

import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.ai.FileToTextBean2
import com.tormeria.common.network.entity.ai.FileToTextResultBean2
import com.tormeria.commponent.module.ai.DeviceChannel

import java.io.File

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class BigFileAsrPort {
    private val TAG = BigFileAsrPort::class.java.simpleName

    /**
     * Receives (status, text); the text is null on error and cancel.
     */
    var callback: BaseCallback<String>? = null

    @Volatile
    var taskCancel: Boolean = false

    /**
     * Every failure, including arrears, collapses to null, so the caller cannot tell them apart.
     */
    private suspend fun audioFileToText(projectId: Int, languageId: Int, filePath: String): FileToTextBean2? {
        try {
            val url: String = DeviceChannel.postBigFileAsrUrl()
            val heads: MutableMap<String, String> = DeviceChannel.getHeads(projectId).toMutableMap()
            val file: File? = File(filePath)
            // A missing file is not caught by the non-null assertion; it surfaces as an exception
            // during the upload and is caught below.
            val requestBody: RequestBody = file!!.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val body: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, requestBody)
            val resp: BaseResult<FileToTextBean2> =
                RetrofitManager.getInstance().apiWkAiSign.speechBigFileToText2(url, heads, languageId, body)
            // Arrears (100012) returns null, which submitFile reports as the same ERR as any other
            // failure.
            if (resp.code == FILE_UP_STATUS_ARREARS) {
                return null
            }
            // If any other code arrives without data, resp.data!! throws here, and the catch turns
            // that into null.
            LogUtils.i(TAG, "audioFileToText success traceId: ${resp.data!!.traceId}, taskId: ${resp.data!!.bigFileSpeechTaskId}")
            return resp.data
        } catch (e: Exception) {
            // Rethrowing lets coroutine cancellation propagate instead of becoming a null result.
            if (e is CancellationException) throw e
            LogUtils.i(TAG, "audioFileToText err ${e.message}")
            return null
        }
    }

    /**
     * 查询转写状态：0 完成，1 处理中，-1 失败
     */
    private suspend fun queryFileToTextStatus(projectId: Int, bean: FileToTextBean2): Pair<Int, String?> {
        try {
            val url: String = DeviceChannel.bigFileAsrResult
            val heads: MutableMap<String, String> = DeviceChannel.getHeads(projectId).toMutableMap()
            val resp: BaseResult<FileToTextResultBean2> = RetrofitManager.getInstance().apiWkAiSign.getBigFileAsrResult(url, heads, bean)
            // Code 200 means done with fullText and 100013 means still processing; any other code
            // or exception maps to -1.
            if (resp.code == 200) {
                return Pair(0, resp.data!!.fullText)
            } else if (resp.code == 100013) {
                return Pair(1, null)
            }
            return Pair(-1, null)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.i(TAG, "queryTask fail e ${e.message}")
        }
        return Pair(-1, null)
    }

    /**
     * Each round that finds the task still processing waits 10 s and then calls itself.
     * Cancellation therefore takes effect within about 10 s plus one request, and a 30-minute job
     * nests about 180 calls.
     */
    suspend fun queryTask(projectId: Int, bean: FileToTextBean2): Pair<Int, String?> {
        if (taskCancel) {
            // The flag is reset when it is consumed, so a later submission is not cancelled by an
            // old request.
            taskCancel = false
            LogUtils.i(TAG, "queryTask 任务已取消")
            return Pair(FILE_UP_STATUS_CANCEL, null)
        }
        val re: Pair<Int, String?> = queryFileToTextStatus(projectId, bean)
        val code: Int =  re.first
        val text: String? = re.second
        return if (code == 1) {
            LogUtils.i(TAG, "queryTask again")
            // delay suspends without blocking the thread, and cancelling the coroutine during the
            // wait throws out of it.
            delay(10000)
            queryTask(projectId, bean)
        } else if (code == 0) {
            LogUtils.i(TAG, "queryTask success")
            Pair(FILE_UP_STATUS_COMPLETE, text)
        } else {
            LogUtils.i(TAG, "queryTask fail")
            Pair(FILE_UP_STATUS_ERR, null)
        }
    }

    suspend fun submitFile(projectId: Int, filePath: String, languageId: Int) {
        // Clears a cancel left over from an earlier run; a cancel set during the upload is still
        // honoured at the first poll.
        taskCancel = false
        val bean = audioFileToText(projectId, languageId, filePath)
        if (bean == null) {
            callback?.callback(FILE_UP_STATUS_ERR, null)
        } else {
            // SUCCESS (0) means the upload was accepted, not that text is ready.
            callback?.callback(FILE_UP_STATUS_SUCCESS, "")
            val re: Pair<Int, String?> = queryTask(projectId, bean)
            val code: Int =  re.first
            val text: String? = re.second
            // The code here is COMPLETE, ERR or CANCEL, and the text is non-null only for
            // COMPLETE.
            callback?.callback(code, text)
        }
    }

    companion object {
        /**
         * Codes 0, 1, 2 and 5 are sent to the callback, while ARREARS is compared against the
         * server's response code.
         */
        const val FILE_UP_STATUS_SUCCESS = 0
        const val FILE_UP_STATUS_ERR = 1
        const val FILE_UP_STATUS_COMPLETE = 5 //任务完成
        const val FILE_UP_STATUS_CANCEL = 2 //任务取消

        /**
         * 套餐不足
         */
        const val FILE_UP_STATUS_ARREARS = 100012
    }
}
