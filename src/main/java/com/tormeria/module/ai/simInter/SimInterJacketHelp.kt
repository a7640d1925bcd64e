/*
 * Runs a simultaneous-interpretation session. start() creates a record with audio and text file
 * paths, builds a fresh ASR stream port and starts it with the source and target languages and a
 * project id. When the port reports type 0, microphone capture begins and each audio chunk is sent
 * to the port. The port's results come back through asrCallback, which appends final text to
 * files, forwards text to the SoundPlayCallback and queues TTS. Sessions share this object's
 * state, so init() must register the device listener; a disconnect reports the session duration
 * and then tears everything down.
 */
package com.tormeria.module.ai.simInter

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.tormeria.common.EventMgr
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.entity.ai.AiLanguage
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.FileUtils
import com.tormeria.common.utils.JobQueue
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ai.RecordManger
import com.tormeria.commponent.module.bi.PageEventConstants
import com.tormeria.commponent.module.bi.PageEventManager
import com.tormeria.commponent.module.device.DeviceState
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.commponent.module.tts.RecordAudioUtil
import com.tormeria.module.ai.TTSQueue
import com.tormeria.module.ai.bean.HSRecord
import com.tormeria.module.ai.bean.TxtStorage
import com.tormeria.module.ai.msg.HSRecordMgr
import com.tormeria.module.ai.utils.TS_DIR
import com.tormeria.module.ai.port.AiPortFactory
import com.tormeria.module.play.AllPlayManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 同传翻译录音控制类
 */

object SimInterJacketHelp {

    private const val TAG = "SimInterJacketHelp"

    /**
     * Values passed to SoundPlayCallback.onRecordState; ENERGY_LESS is reported from the -2 branch
     * of asrCallback.
     */
    const val LAUNCH_RECORD_INIT = 0 //初始化
    const val LAUNCH_RECORD_FAILED = 1 //失败
    const val LAUNCH_RECORD_SUCCESS = 2 //成功
    const val ENERGY_LESS = -2

    //录音最长时间-2小时
    private const val MAX_RECORD_TIME = 2 * 60 * 60

    //是否录音超过最大时长
    var isRecordTimeOut = false

    /**
     * Used to post onRecordState and onRecordTimeout to the main thread from the recording
     * callback.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private val mResumeHandle: Handler = Handler(Looper.getMainLooper())
    /**
     * Replaced by a new stream on each start(); every other method acts on whichever instance is
     * current at the time.
     */
    private var port = AiPortFactory.createAsrStream(true)

    /**
     * Current language pair, compared by isChangeLan and changed only by start() and
     * setLanguageCode.
     */
    private var from = AiLanguage()
    private var to = AiLanguage()
    /**
     * One queue serves every session: start(), setPlaySound and removePortAndTts call destroy on
     * it, and it is started again afterwards.
     */
    private val ttsQueue = TTSQueue(AiPortFactory.createTTSStream())
    private var soundPlayCallback: SoundPlayCallback? = null //录音回调
    private var record: HSRecord? = null
    /**
     * beforeTextPath receives recognition text and afterTextPath receives translation text; both
     * are built from the record id in start().
     */
    var beforeTextPath = ""
    var afterTextPath = ""
    private var filePath = "" //录音存储路径
    /**
     * The user-requested pause, kept apart from RecordManger's own pause flag.
     */
    private var clickPause = false //是否点击了暂停
    /**
     * Epoch seconds. A value of 0 or less makes pageEvent report nothing.
     */
    var startTime: Long = 0 //记录开始翻译时间。
    /**
     * Text-file appends are submitted here instead of running inside asrCallback.
     */
    private val writeQueue = JobQueue()
    /**
     * Only logs the TTS event type.
     */
    private val ttsCallback = object : BaseCallback<String>() {
        override fun callback(type: Int, result: String) {
            LogUtils.i(TAG, "ttsCallback $type")
        }
    }
    /**
     * Registered by init() for device-state and AI-language events.
     */
    private val callback = object : OnEventListener {

        override fun onEvent(type: EventType, code: Int, data: Any?) {
            if (type === EventType.TYPE_DEVICE_STATE) {
                // Any state other than connected ends the session. The duration is reported while
                // startTime is still set, then startTime is zeroed so later pageEvent calls do
                // nothing.
                if (code != DeviceState.STATE_CONNECTED) {
                    pageEvent()
                    startTime = 0
                    destroy() //确保断开连接时已经销毁了。
                }
            } else if (type === EventType.TYPE_AI_LANGUAGE) {
                data?.let {
                    val datas: Triple<Int, AiLanguage?, AiLanguage?> = data as Triple<Int, AiLanguage?, AiLanguage?>
                    // Only events whose first element is 29 are handled; 29 is also getProjectId's
                    // fallback value.
                    if (datas.first == 29) {
                        datas.second?.let {
                            datas.third?.let { to ->
                                switchLanguage(datas.second!!, datas.third!!) { change ->
                                    if (change) {
                                        // The new pair is stored and shown only after the port
                                        // reports through switchLanguage that the change took
                                        // effect.
                                        setLanguageCode(datas.second!!, datas.third!!)
                                        soundPlayCallback?.onRefreshLanguage(datas.second!!,datas.third!!)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 是否未暂停
     */
    fun isResume(): Boolean {
        // Reads RecordManger's pause flag, which pause() and resume() set.
        return !RecordManger.isPause()
    }

    /**
     * 是否点击了暂停
     */
    fun isClickPause(): Boolean {
        return clickPause
    }

    /**
     * 设置是否点击暂停
     */
    fun setClickPause(isPause: Boolean) {
        LogUtils.d(TAG, "setClickPause: $isPause")
        // The single entry point for pausing and resuming, also used when a timeout is detected.
        clickPause = isPause
        if (clickPause) {
            pause()
        } else {
            resume()
        }
    }

    private fun pause() {
        LogUtils.d(TAG, "pause")
        // Drops any pending resume messages before pausing.
        mResumeHandle.removeCallbacksAndMessages(null)
        RecordManger.setPause(true)
        soundPlayCallback?.onSoundPause()
        port.pause()
    }

    private fun resume() {
        LogUtils.d(TAG, "resume")
        RecordManger.setPause(false)
        soundPlayCallback?.onSoundResume()
        port.resume()
    }

    private fun getProjectId(): Int {
        // Maps the last device's productId to a project id. For example, productId 7 gives 16; no
        // stored device or an unlisted productId gives 29.
        val device = DeviceDao.getLastDevice() ?: return 29

        return when (device.productId) {
            7 -> {
                16
            }

            25 -> {
                88104
            }

            11 -> {
                57
            }

            12 -> {
                39
            }

            14 -> {
                80003
            }

            15 -> {
                81003
            }

            else -> {
                29
            }
        }
    }

    /**
     * Called only from asrCallback type 0, once the port is ready. It refuses to start if a
     * recording is already running.
     */
    private fun startRecord() {
        LogUtils.i(TAG, "record isWork: ${RecordManger.isWorking()}")
        if (RecordManger.isWorking()) {
            soundPlayCallback?.onRecordState(LAUNCH_RECORD_FAILED)
            return
        }
        LogUtils.i(TAG, "start launch record...")
        // Runs for each captured chunk. The timeout check comes first and drops that chunk. Type 2
        // marks a successful launch, the decibel value is forwarded every time, and non-null audio
        // goes to the port.
        RecordManger.startRecord(5, BaseApplication.getContext(), filePath) { type, decibel, data ->
            if (!isRecordTimeOut && checkTimeout()) {
                isRecordTimeOut = true
                setClickPause(true)
                RecordManger.stopRecord()
                mHandler.post {
                    soundPlayCallback?.onRecordTimeout()
                }
                return@startRecord
            }
            //录音启动成功
            if (type == 2) {
                mHandler.post {
                    soundPlayCallback?.onRecordState(LAUNCH_RECORD_SUCCESS)
                }
            }
            soundPlayCallback?.onDecibel(decibel)
            data?.let {
                port.sendData(it)
            }
        }
    }

    /**
     * 检测录音超时
     */
    private fun checkTimeout(): Boolean {
        // Both sides are in seconds. With startTime 1000 and now 8200, 7200 >= 7200, so the
        // session has timed out.
        return System.currentTimeMillis() / 1000 - startTime >= MAX_RECORD_TIME
    }

    /**
     * 是否切换了语言
     */
    private fun isChangeLan(from: AiLanguage, to: AiLanguage): Boolean {
        // True when either the source or the target languageId differs from the stored one.
        return !this.from.languageId.equals(from.languageId) || !this.to.languageId.equals(to.languageId)
    }

    fun init() {
        ServiceManager.getDeviceService().registerListener(callback, EventType.TYPE_DEVICE_STATE, EventType.TYPE_AI_LANGUAGE)
    }

    /**
     * The callback is dropped after teardown, so any later port events reach no UI.
     */
    fun destroy() {
        removePortAndTts()
        soundPlayCallback = null
    }

    private fun removePortAndTts() {
        RecordManger.resetRecord()
        port.destroy()
        ttsQueue.destroy()
    }

    fun setPlaySound(isMute: Boolean) {
        // asrCallback type 7 checks this mute flag before queueing text, and destroy empties
        // whatever is already queued.
        ttsQueue.setMute(isMute)
        ttsQueue.destroy() //清空翻译队列
    }

    fun start(callback: SoundPlayCallback) {
        this.soundPlayCallback = callback
        clickPause = false
        // The callback is stored before this check so the failure can be reported; startTime and
        // the record stay as they were.
        if (RecordAudioUtil.isWorking() || RecordManger.isWorking()) { //SDK录音判断
            this.soundPlayCallback?.onRecordState(LAUNCH_RECORD_FAILED)
            LogUtils.i(TAG, "other record is working")
            return
        }
        startTime = System.currentTimeMillis() / 1000
        isRecordTimeOut = false
        LogUtils.i(TAG, "start projectId: " + getProjectId())
        // Leftover TTS, other TTS playback and AllPlayManager are all stopped before capture
        // starts.
        ttsQueue.destroy()
        if (ServiceManager.getAiService().isTtsPlaying()) {
            ServiceManager.getAiService().stopPlayTts()
        }
        AllPlayManager.onPause()
        this.soundPlayCallback?.onRecordState(LAUNCH_RECORD_INIT)
        // One id names all three files, as in audio_<id>.pcm, before_<id>.txt and after_<id>.txt.
        val id = HSRecord.generateId()
        this.record = HSRecord(id, 1, System.currentTimeMillis() / 1000)
        filePath = TS_DIR + "audio_" + id + ".pcm"
        beforeTextPath = TS_DIR + "before_" + id + ".txt"
        afterTextPath = TS_DIR + "after_" + id + ".txt"
        record?.audioPath = filePath
        record?.beforeTextPath = beforeTextPath
        record?.afterTextPath = afterTextPath
        // The record is registered before the stream starts.
        HSRecordMgr.addRecord(record!!)

        // The new stream is wired to asrCallback before start is called, so its type 0 event
        // triggers startRecord.
        port.destroy()
        port = AiPortFactory.createAsrStream(true)
        port.setCallback(asrCallback)
        ttsQueue.setCallBack(ttsCallback)

        // Languages are read fresh from the AI service for each session.
        from = ServiceManager.getAiService().getSourceAiLanguage("soundPlay")
        to = ServiceManager.getAiService().getTransAiLanguage("soundPlay")

        // Recording does not begin here; it begins when the port reports type 0.
        port.start(from.languageId, to.languageId, getProjectId(), true)
        this.soundPlayCallback?.onSoundStart()
    }

    private suspend fun writeTxt(type: Int, txt: String, path: String): Boolean {
        // Runs on the IO dispatcher. It appends one TxtStorage line and returns FileUtils' result.
        return withContext(Dispatchers.IO) {
            val str = TxtStorage(type, txt).toString()
            FileUtils.writeFileFromStringLine(path, str, true) //追加写入txt文件
        }
    }

    private val asrCallback: BaseCallback<Pair<Int, String>> = object : BaseCallback<Pair<Int, String>>() {
        override fun callback(type: Int, result: Pair<Int, String>) {
            // Types -1 and 3 mean failure and 0 means ready. Types 1 and 2 are final recognition
            // and translation, which are saved and sent with flag 1. Types 5 and 6 are partial
            // text, sent with flag 0 and not saved. Type 7 is TTS text, -3 is a timeout and -2 is
            // low energy.
            when (type) {
                -1, 3 -> {
                    soundPlayCallback?.onRecordState(LAUNCH_RECORD_FAILED)
                }

                2 -> {
                    //翻译结果
                    val to = result.first
                    val transResult = result.second
                    LogUtils.i(TAG, "trans result: $to $transResult ${this@SimInterJacketHelp.to.languageId}")
                    // Empty text is neither written nor forwarded.
                    if (!TextUtils.isEmpty(transResult)) {
                        writeQueue.submit {
                            writeTxt(to, transResult, afterTextPath)
                        }
                        soundPlayCallback?.onTransResult(1, transResult)
                    }
                }

                0 -> {
                    startRecord()
                }

                1 -> {
                    //语音识别结果
                    val from = result.first
                    val asrResult = result.second
                    LogUtils.i(TAG, "asr result: $from $asrResult")
                    if (!TextUtils.isEmpty(asrResult)) {
                        writeQueue.submit {
                            writeTxt(from, asrResult, beforeTextPath)
                        }
                        soundPlayCallback?.onAsrResult(1, asrResult)
                    }
                }

                5 -> {
                    LogUtils.i(TAG, "asr result: ${result.second}")
                    if (!TextUtils.isEmpty(result.second)) {
                        LogUtils.i(TAG, "asr isResume() ${isResume()}")
                        soundPlayCallback?.onAsrResult(0, result.second)
                    }
                }

                6 -> {
                    LogUtils.i(TAG, "asr result: ${result.second}")
                    if (!TextUtils.isEmpty(result.second)) {
                        LogUtils.i(TAG, "asr isResume() ${isResume()}")
                        soundPlayCallback?.onTransResult(0, result.second)
                    }
                }

                7 -> {
                    //待合成的tts文本:(languageId, result)
                    val languageId = result.first
                    val ttsResult = result.second
                    LogUtils.i(TAG, "languageId: $languageId ; result: $ttsResult")
                    // Text is dropped while muted.
                    if (ttsQueue.isMute()) return
                    // The Int language id is passed to the queue as a string.
                    ttsQueue.start(ttsResult, languageId.toString(), getProjectId())
                }

                -3 -> {
                    //录音超时结束
                    setClickPause(true)
                    // Mirrors the local timeout handling in startRecord, but without setting
                    // isRecordTimeOut.
                    RecordManger.stopRecord()
                    mHandler.post {
                        soundPlayCallback?.onRecordTimeout()
                    }
                }

                -2 -> {
                    //能量不足
                    val device = DeviceDao.getDevice(DeviceDao.getLastDeviceMac())
                    // Falls back to 0 when no device is found for the last MAC.
                    val productId = device?.productId ?: 0
                    EventMgr.aiEnergyArrears.post(Pair(productId, getProjectId()))
                    soundPlayCallback?.onRecordState(ENERGY_LESS)
                }
            }
        }
    }

    //切换语言
    fun switchLanguage(from: AiLanguage, to: AiLanguage, callback: (Boolean) -> Unit) {
        // An unchanged pair answers false at once and never touches the port.
        if (!isChangeLan(from, to)) {
            LogUtils.d(TAG, "isChangeLan")
            callback.invoke(false)
            return
        }
        port.switchLanguage(from.languageId, to.languageId, callback)
    }

    fun setLanguageCode(from: AiLanguage, to: AiLanguage) {
        LogUtils.d(TAG, "from = ${from.languageId} ; to = ${to.languageId}")
        // An unchanged pair leaves both the fields and the port as they are.
        if (!isChangeLan(from, to)) return
        this.from = from
        this.to = to
        port.setLanguage(from.languageId, to.languageId)
    }

    fun pageEvent() {
        // Does nothing before start() or after a disconnect has zeroed startTime.
        if (startTime <= 0) return
        // For example, a start at 1000 and an end at 1600 report "600".
        val durations = System.currentTimeMillis() / 1000 - startTime
        LogUtils.i(TAG, "埋点结束时长：$durations")
        PageEventManager.get().onEventMessage(PageEventConstants.SOUND_SIMTER_DURATION, durations.toString())
    }

    /**
     * 停止录音
     */
    fun stopRecord() {
        // Stops capture only; the port and the TTS queue keep running.
        RecordManger.stopRecord()
    }

}
