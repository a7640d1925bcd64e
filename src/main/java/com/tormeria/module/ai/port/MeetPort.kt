/*
 * Wraps the signed AI endpoints for meeting recordings: submitting an audio URL for transcription,
 * polling that task, requesting a meeting summary, and downloading the summary as a .doc file.
 * submitFile drives transcription. It submits the file, reports the task id through callback, then
 * calls queryTask, which re-queries every 10 seconds while the server reports the retryable code.
 * It then reports the final status through the same callback. The volatile taskCancel flag is
 * shared between a caller that sets it and the polling loop, which reads it before each query.
 * Every request takes its headers from DeviceChannel.getHeads(projectId).
 */
package com.tormeria.module.ai.port

import android.text.TextUtils
import com.blankj.utilcode.util.FileIOUtils
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.ai.FileToTextResultBean
import com.tormeria.common.network.entity.meeting.AIMettingSummary
import com.tormeria.common.network.entity.meeting.Content
import com.tormeria.common.network.entity.meeting.CreateMeetingSummaryBean
import com.tormeria.common.network.entity.meeting.CreateSummaryToWordBean
import com.tormeria.common.utils.AppPath
import com.tormeria.commponent.module.ai.DeviceChannel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * 调用AI 接口，包括上传录音文件转换为文本和会议总结
 */
class MeetPort {

    private val TAG = MeetPort::class.java.simpleName

    /**
     * Called once with the submission outcome, then, if a task id was obtained, once more with the
     * polling outcome; null means nothing is reported.
     */
    var callback: BaseCallback<FileToTextResultBean?>? = null

    /**
     * Set by another caller to stop polling; queryTask clears it when it consumes it, and
     * submitFile clears it at the start of each submission.
     */
    @Volatile
    var taskCancel: Boolean = false

    /**
     * SUCCESS from submitFile means the task was accepted, while COMPLETE means the transcription
     * result is available; ARREARS is the server code passed through unchanged.
     */
    companion object {
        //文件上传成功
        const val FILE_UP_STATUS_SUCCESS = 0

        //文件上传失败
        const val FILE_UP_STATUS_ERR = 1

        // 任务已取消
        const val FILE_UP_STATUS_CANCEL = 2

        //欠费
        const val FILE_UP_STATUS_ARREARS = 100012

        //会议转换完成
        const val FILE_UP_STATUS_COMPLETE = 5
    }

    /**
     * Returns the server code with the task id, or (-1, null) when the request throws.
     */
    private suspend fun audioFileToText(
        projectId: Int,
        body: Map<String, String>
    ): Pair<Int, String?> {
        try {
            val postAudioUrl = DeviceChannel.postAudioUrl()
            val hashMap = DeviceChannel.getHeads(projectId).toMutableMap()
            val speechBigFileToText =
                RetrofitManager.getInstance().apiWkAiSign.speechBigFileToText(
                    postAudioUrl,
                    hashMap, body
                )

            // On the arrears code, data is not read and null is returned as the task id.
            if (speechBigFileToText.code == FILE_UP_STATUS_ARREARS) {
                return Pair(speechBigFileToText.code, null)
            } else {
                val taskId = speechBigFileToText.data.taskId
                LogUtils.i(TAG, "audioFileToText success id $taskId")
                return Pair(speechBigFileToText.code, taskId)
            }
        } catch (e: Exception) {
            // Rethrowing cancellation lets the coroutine stop instead of turning cancellation into
            // an error result.
            if (e is CancellationException) throw e
            LogUtils.i(TAG, "audioFileToText err " + e.message)
            return Pair(-1, null)
        }
    }

    private suspend fun queryFileToTextStatus(
        projectId: Int,
        id: String
    ): Pair<Int, FileToTextResultBean?> {
        try {
            val audioResult = DeviceChannel.audioResult

            val hashMap = DeviceChannel.getHeads(projectId).toMutableMap()
            val identifyFileToText =
                RetrofitManager.getInstance().apiWkAiSign.getIdentifyFileToText(
                    audioResult,
                    hashMap,
                    id
                )
            // 200 maps to SUCCESS with data; 100013 maps to ERR, which queryTask treats as
            // retryable; any other code maps to -1.
            if (identifyFileToText.code == 200) {
                return Pair(FILE_UP_STATUS_SUCCESS, identifyFileToText.data)
            } else if (identifyFileToText.code == 100013) {
                return Pair(FILE_UP_STATUS_ERR, identifyFileToText.data)
            } else {
                return Pair(-1, null)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.i(TAG, "queryTask fail e " + e.message)
            return Pair(-1, null)
        }
    }


     /**
      * For example, if the server answers 100013 twice and then 200, this returns (COMPLETE, data)
      * after about 20 seconds of delays.
      */
     suspend fun queryTask(projectId: Int, taskId: String): Pair<Int, FileToTextResultBean?> {
        if (taskCancel) {
            // Clearing on consumption keeps one cancel request from also cancelling a later task.
            taskCancel = false
            LogUtils.i(TAG, "queryTask 任务已取消")
            return Pair(FILE_UP_STATUS_CANCEL, null)
        }

        if (TextUtils.isEmpty(taskId)) {
            LogUtils.i(TAG, " queryTask  taskId isEmpty")
            return Pair(FILE_UP_STATUS_ERR, null)
        } else {
            val pair = queryFileToTextStatus(projectId, taskId)
            // ERR here means the query should be repeated, while ERR returned from this method
            // means a final failure; the -1 code also ends as ERR.
            if ((pair.first == FILE_UP_STATUS_ERR)) {
                LogUtils.i(TAG, "queryTask again")
                delay(10000)
                return queryTask(projectId, taskId)
            } else if (pair.first == FILE_UP_STATUS_SUCCESS) {
                LogUtils.i(TAG, "queryTask success")
                return Pair(FILE_UP_STATUS_COMPLETE, pair.second)
            } else {
                LogUtils.i(TAG, "queryTask fail")
                return Pair(FILE_UP_STATUS_ERR, null)
            }
        }
    }

    /**
     * 上传文件
     *
     * @param projectId 项目ID
     * @param fileUrl   音频文件地址
     * @param id        语言id
     */
    suspend fun submitFile(projectId: Int, fileUrl: String, id: String) {
        // Clears a cancel left over from an earlier task so this task is not stopped immediately.
        taskCancel = false
        val bodyMap = mapOf("fileUrl" to fileUrl, "languageId" to id)
        val pair = audioFileToText(projectId, bodyMap)
        val taskId = pair.second
        if (pair.first == FILE_UP_STATUS_ARREARS) {
            callback?.callback(FILE_UP_STATUS_ARREARS, null)
            return
        }
        // A failed request yields a null task id, so it is reported as ERR.
        if (TextUtils.isEmpty(taskId)) {
            callback?.callback(FILE_UP_STATUS_ERR, null)
            return
        } else {
            // The bean carries only the task id, so the caller learns the id before polling
            // finishes.
            callback?.callback(FILE_UP_STATUS_SUCCESS, FileToTextResultBean(null, 0, "", taskId!!, 0, "", 0, ""))
            val queryTask = queryTask(projectId, taskId!!)
            callback?.callback(queryTask.first, queryTask.second)
        }
    }

    /**
     * The response code is not checked; result.data is returned as is, and any exception yields
     * null.
     */
    suspend fun summary(projectId: Int, content: String, languageId: Int): AIMettingSummary? {
        try {
            val createMeetingSummaryBean =
                CreateMeetingSummaryBean(content, languageId = languageId)

            val meetingSummaryUrl = DeviceChannel.meetingSummaryUrl
            val hashMap = DeviceChannel.getHeads(projectId).toMutableMap()

            val result = RetrofitManager.getInstance().apiWkAiSign.getMeetSummary(
                meetingSummaryUrl,
                hashMap, createMeetingSummaryBean
            )
            return result.data
        } catch (e: Exception) {
            LogUtils.i(TAG, "summary fail e " + e.message)
            return null
        }
    }


    /**
     * Returns true only when the HTTP status is 200 and the body stream is written to the local AI
     * directory.
     */
    suspend fun summaryToWord(
        projectId: Int,
        fileName: String,
        content: List<Content>
    ): Boolean {
        try {
            val createSummaryToWordBean =
                CreateSummaryToWordBean("$fileName.doc", content)
            val summaryToWordUrl = DeviceChannel.summaryToWordUrl
            val hashMap = DeviceChannel.getHeads(projectId).toMutableMap()
            val summaryToWord = RetrofitManager.getInstance().apiWkAiSign.getSummaryToWord(
                summaryToWordUrl, hashMap,
                createSummaryToWordBean
            )
            if (summaryToWord.code() == 200) {
                val downPath: String = AppPath.getAiLocalFileDir() + "$fileName.doc"
                return FileIOUtils.writeFileFromIS(downPath, summaryToWord.body()?.byteStream())
            }
            return false
        } catch (e: Exception) {
            LogUtils.e(TAG, "summaryToWord error: " + e.message)
            return false
        }
    }
}
