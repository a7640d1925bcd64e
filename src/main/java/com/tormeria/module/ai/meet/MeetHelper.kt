/*
 * Runs one meeting transcription and translation session on a single shared ASR stream port.
 * start() creates an HSRecord with audio, source-text and translated-text paths and starts the
 * port. Recording begins only when the port's callback reports code 0. Captured PCM is then fed
 * back into the port, while transcription and translation lines are appended to the text files
 * through writeQueue. Port and recorder events are relayed to the registered record, view and
 * translation callbacks, so these should be set before start(). destroy() resets the recorder and
 * port and drops all callbacks.
 */
package com.tormeria.module.ai.meet

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.entity.ai.AiLanguage
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.AudioUtil
import com.tormeria.common.utils.FileUtils
import com.tormeria.common.utils.JobQueue
import com.tormeria.commponent.module.ai.RecordManger
import com.tormeria.commponent.module.tts.RecordAudioUtil
import com.tormeria.module.ai.bean.HSRecord
import com.tormeria.module.ai.bean.TxtStorage
import com.tormeria.module.ai.port.ASRStreamPortV1New
import com.tormeria.module.ai.port.AiPortFactory
import com.tormeria.module.ai.utils.TS_DIR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MeetHelper {
    private const val TAG = "MeetHelper"
    /**
     * 第一个是类型，第二个是字符串内容
     */
    private var tsCallback: BaseCallback<String>? = null
    /**
     * Last language pair applied through setLanguageCode. isChangeLan compares against it.
     */
    private var from = AiLanguage()
    private var to = AiLanguage()
    private val mHandler = Handler(Looper.getMainLooper())
    private val writeQueue = JobQueue()

    var beforeTextPath = ""
    var afterTextPath = ""
    private var record: HSRecord? = null
    private var asrViewCallback: BaseCallback<String>? = null
    private var recordCallback: BaseCallback<Int>? = null
    private var startTime = 0L

    /**
     * The limit is in seconds (10800), matching startTime, which is also stored in seconds.
     */
    private const val MAX_RECORD_TIME: Int = 3600 * 3
    /**
     * Makes the timeout notice fire once per recording. It is cleared in startRecord and
     * removePortAndTts.
     */
    private var isRecordTimeOut = false

    private val port: ASRStreamPortV1New = AiPortFactory.createAsrStream(false)

    /**
     * Maps the last device's productId to the project id passed to port.start. With no device, or
     * any unlisted product, the result is 26.
     */
    private fun getProjectId(): Int {
        val device = DeviceDao.getLastDevice()
        return if (device != null) {
            when (device.productId) {
                7 -> 20002
                11 -> 54
                25 -> 88101
                12 -> 36
                14 -> 80000
                15 -> 81000
                else -> 26
            }
        } else {
            26
        }
    }

    /**
     * 是否改变语言 改变返回true
     */
    private fun isChangeLan(from: AiLanguage, to: AiLanguage): Boolean {
        // Only languageId is compared. For example, passing the same from and to ids as stored
        // gives false, so callers return early.
        return !(this.from.languageId == from.languageId && this.to.languageId == to.languageId)
    }

    private fun removePortAndTts() {
        RecordManger.resetRecord()
        port.destroy()
        isRecordTimeOut = false
    }

    /**
     * Translates port event codes into recordCallback codes: -3 becomes 3, -2 stops recording and
     * then reports -2, -1 reports -1, and 3 reports 5.
     */
    private val asrCallback = object : BaseCallback<Pair<Int, String>>() {
        override fun callback(code: Int, t: Pair<Int, String>) {
            when (code) {
                -3 -> {
                    recordCallback?.callback(3, 0)
                }

                -2 -> {
                    stopRecord()
                    recordCallback?.callback(-2, 0)
                }

                -1 -> {
                    recordCallback?.callback(-1, 1)
                }

                // The port being ready is what launches microphone capture.
                0 -> {
                    startRecord()
                }

                // 转写
                1 -> {
                    val index = t.first
                    val txt = t.second
                    // Empty results are neither written to the file nor shown.
                    if (!TextUtils.isEmpty(txt)) {
                        // Submitted to writeQueue, and writeTxt then moves the append onto the IO
                        // dispatcher, so the callback does not block on file I/O.
                        writeQueue.submit {
                            writeTxt(index, txt, beforeTextPath)
                        }
                        asrViewCallback?.callback(code, txt)
                    }
                }

                // 翻译
                2 -> {
                    val index = t.first
                    val tsTxt = t.second
                    LogUtils.i(TAG, "trans result: $index $tsTxt ${to.languageId}")
                    if (!TextUtils.isEmpty(tsTxt)) {
                        writeQueue.submit {
                            writeTxt(index, tsTxt, afterTextPath)
                        }
                        tsCallback?.callback(0, tsTxt)
                    }
                }

                3 -> {
                    recordCallback?.callback(5, 1)
                }

                // Code 5 text is shown to the view with code 0, but it is never written to a file.
                5 -> {
                    val txt = t.second
                    if (!TextUtils.isEmpty(txt)) {
                        asrViewCallback?.callback(0, txt)
                    }
                }
            }
        }
    }

    private fun startRecord() {
        LogUtils.i(TAG, "record isWork: ${RecordManger.isWorking()}")
        // A recorder that is already running is not restarted; instead (1, 1) is reported.
        if (RecordManger.isWorking()) {
            recordCallback?.callback(1, 1)
            return
        }
        isRecordTimeOut = false
        LogUtils.i(TAG, "start launch record...")
        val context = BaseApplication.getContext()
        RecordManger.startRecord(
            103,
            context, filePath
        ) { status, _, data: ByteArray? ->
            if (!isRecordTimeOut) {
                // Elapsed seconds since start(). For example, with startTime 1000 and now 11800,
                // elapsed is 10800, which is at or above the limit, so code 3 is posted once.
                // Frames keep being sent afterwards.
                if (System.currentTimeMillis() / 1000 - startTime >= MAX_RECORD_TIME) {
                    isRecordTimeOut = true
                    // 录音时长已达上限
                    mHandler.post { recordCallback?.callback(3, 0) }
                }
            }
            // Recorder status 2 is relayed as record code 2 on the main thread.
            if (status == 2) {
                mHandler.post { recordCallback?.callback(2, 0) }
            }
            data?.let {
                port.sendData(it)
            }
        }
    }

    fun setTsCallback(callback: BaseCallback<String>) {
        tsCallback = callback
    }

    fun setAsrViewCallback(callback: BaseCallback<String>) {
        asrViewCallback = callback
    }

    /**
     * When the id pair is unchanged, nothing is stored and the port is not touched.
     */
    fun setLanguageCode(from: AiLanguage, to: AiLanguage, isReset: Boolean = false) {
        LogUtils.d(TAG, "from = ${from.languageId} ; to = ${to.languageId}")
        if (!isChangeLan(from, to)) {
            LogUtils.i(TAG, "没有改变语言， 不初始化")
            return
        }
        this.from = from
        this.to = to
        port.setLanguage(from.languageId, to.languageId)
    }

    /**
     * Set by start(). While it is still empty, getDuration returns 0.
     */
    var filePath: String = ""
    fun start() {
        // This checks the other recorder, RecordAudioUtil, not RecordManger.
        if (RecordAudioUtil.isWorking()) {
            recordCallback?.callback(1, 1)
            LogUtils.i(TAG, "other record is working")
            return
        }
        recordCallback?.callback(0, 1)
        val id = HSRecord.generateId()
        // Creates a record of type 5, with its creation time in epoch seconds.
        record = HSRecord(id, 5, System.currentTimeMillis() / 1000)
        // All three paths share the new id, so with id N the files are TS_DIR + "audio_N.pcm",
        // "before_N.txt" and "after_N.txt".
        filePath = TS_DIR + "audio_" + id + ".pcm"
        beforeTextPath = TS_DIR + "before_" + id + ".txt"
        afterTextPath = TS_DIR + "after_" + id + ".txt"
        record?.audioPath = filePath
        record?.beforeTextPath = beforeTextPath
        record?.afterTextPath = afterTextPath
        // The callback is attached before port.start, so events caused by this start reach
        // asrCallback.
        port.setCallback(asrCallback)
        // A target id of 0 falls back to 83, or to 175 when the source id is already 83.
        val to = if (this.to.languageId == 0) {
            if (from.languageId == 83) 175 else 83
        } else {
            this.to.languageId
        }
        port.start(from.languageId, to, getProjectId(), true)

        startTime = System.currentTimeMillis() / 1000
    }

    /**
     * Appends one TxtStorage line per result and returns FileUtils' success flag.
     */
    private suspend fun writeTxt(index: Int, txt: String, path: String): Boolean = withContext(Dispatchers.IO) {
        FileUtils.writeFileFromStringLine(path, TxtStorage(index, txt).toString(), true)
    }


    fun destroy() {
        LogUtils.i(TAG, "destroy")
        // The recorder and port are torn down before the callbacks are cleared, so events raised
        // during shutdown can still reach listeners.
        removePortAndTts()
        stopRecord()
        asrViewCallback = null
        tsCallback = null
        recordCallback = null
    }

    fun  isResume(): Boolean {
        return !RecordManger.isPause()
    }

    /**
     * Pauses both the recorder and the port, so no audio is captured or streamed.
     */
    fun pause() {
        RecordManger.setPause(true)
        port.pause()
    }

    fun resume() {
        // If the recorder is still running, both are simply unpaused. Otherwise the whole port is
        // restarted.
        if (RecordManger.isWorking()) {
            RecordManger.setPause(false)
            port.resume()
        } else {
            restartPort()
        }
    }
    /**
     * Stops recording, and stops the port unless its state is -1. The port is restarted 200 ms
     * later on the main thread, and recording resumes when the port again reports code 0. Here a
     * target id of 0 always falls back to 83.
     */
    fun restartPort() {
        val state = port.getState()
        LogUtils.i(TAG, "port state: $state")
        stopRecord()
        if (state != -1) {
            port.stop()
        }
        val to = if (this.to.languageId == 0) {
            83
        } else {
            this.to.languageId
        }
        // 补一个延时
        mHandler.postDelayed({
            port.start(from.languageId, to, getProjectId())
        }, 200)
    }


    fun stopRecord() {
        RecordManger.stopRecord()
    }

    /**
     * The port counts as connected only while its state is 1.
     */
    val meetPortConnected: Boolean
        get() = port.getState() == 1


    fun getDuration(): Int {
        return if (TextUtils.isEmpty(filePath)) {
            0
        } else {
            // The duration is converted with toInt() before multiplying by 1000. For example, 12
            // becomes 12000.
            AudioUtil.getRecordPcmDuration(filePath).toInt() * 1000

        }
    }

    fun setRecordState(callback: BaseCallback<Int>) {
        recordCallback = callback
    }

    /**
     * An unchanged pair answers false immediately. Otherwise the port reports the outcome through
     * function. The stored from/to are not updated here.
     */
    fun switchLanguage(from: AiLanguage, to: AiLanguage, function: (Boolean) -> Unit) {
        if (!isChangeLan(from, to)) {
            function(false)
            return
        }
        port.switchLanguage(from.languageId, to.languageId, function)
    }

}
