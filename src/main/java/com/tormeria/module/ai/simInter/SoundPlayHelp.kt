/*
 * Drives a phone- or device-sourced speech session that records audio, streams it to a
 * recognition/translation port, saves results to text files and can speak the translations aloud.
 * start() checks permission and whether another recorder is busy, creates an HSRecord with three
 * file paths, rebuilds the port and starts it. Recording only begins when the port reports code 0
 * through asrCallback; each PCM frame is then sent to the port. Spoken output from code 7
 * temporarily pauses recording, and ttsCallback resumes it 300 ms after playback reports back.
 * Device events registered in init() can start, pause or end the session, and a two-hour limit
 * stops it.
 */
package com.tormeria.module.ai.simInter

import android.Manifest
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.tormeria.common.EventMgr
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.entity.ai.AiLanguage
import com.tormeria.common.permissions.PermissionsManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.FileUtils
import com.tormeria.common.utils.JobQueue
import com.tormeria.common.utils.ScoControl
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ai.RecordManger
import com.tormeria.commponent.module.bi.PageEventConstants
import com.tormeria.commponent.module.bi.PageEventManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.DeviceState
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.commponent.module.tts.RecordAudioUtil
import com.tormeria.module.ai.TTSQueue
import com.tormeria.module.ai.bean.HSRecord
import com.tormeria.module.ai.bean.TxtStorage
import com.tormeria.module.ai.msg.HSRecordMgr
import com.tormeria.module.ai.port.ASRStreamPortV1New
import com.tormeria.module.ai.port.AiPortFactory
import com.tormeria.module.ai.utils.TS_DIR
import com.tormeria.module.play.AllPlayManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 录音超时2小时后自动终止录音
object SoundPlayHelp {
    private const val TAG = "SoundPlayHelp"

    /**
     * The asrCallback submits text-file appends here rather than writing them from the callback
     * thread.
     */
    private val writeQueue = JobQueue()
    // 回调到主线程
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Kept apart from mHandler so that pause() can clear pending delayed resumes without dropping
     * UI callbacks posted on mHandler.
     */
    private val mResumeHandle = Handler(Looper.getMainLooper())
    // 最大录音时间
    private const val MAX_RECORD_TIME = 60 * 60 * 2

    /**
     * Created up front so setLanguageCode, switchLanguage and destroy have a target before the
     * first start(); start() destroys and replaces it each time.
     */
    private var port: ASRStreamPortV1New = AiPortFactory.createAsrStream(true)

    /**
     * The source language; isChangeLan compares only its languageId.
     */
    private var from: AiLanguage = AiLanguage()

    // 目标语言
    private var to: AiLanguage = AiLanguage()

    // 播放声音队列(播报)
    private val ttsQueue = TTSQueue(AiPortFactory.createTTSStream())

    // 原文路径
    var beforeTextPath: String = ""

    // 译文路径
    var afterTextPath: String = ""

    // 录音文件路径
    private var filePath: String = ""

    // 开始时间
    var startTime: Long = 0L

    // 是否录音超时
    var isRecordTimeOut: Boolean = false

    // 设备开启录音标志
    var deviceState: Int = -1

    // 启动录音初始化
    const val LAUNCH_RECORD_INIT = 0

    // 启动录音失败
    const val LAUNCH_RECORD_FAILED = 1

    // 启动录音成功
    const val LAUNCH_RECORD_SUCCESS = 2

    // 音频-来自手机
    private const val TYPE_PHONE = 0

    // 音频-来自设备
    private const val TYPE_SOUND = 1

    // 点击暂停操作
    var isClickPause: Boolean = false
        /**
         * Only setClickPause writes this, apart from start() clearing it; ttsCallback reads it to
         * tell a user pause from a temporary one.
         */
        private set

    // 回调接口
    private var soundPlayCallback: SoundPlayCallback? = null

    // 录音文件实体类
    private var record: HSRecord? = null

    // project id
    private var projectId = 0

    // 音频来源 TYPE_PHONE/TYPE_SOUND
    private var mDeviceType = TYPE_PHONE

    fun setSoundPlayCallback(callback: SoundPlayCallback) {
        this.soundPlayCallback = callback
    }

    /**
     * Stops the recorder and destroys the port and TTS, then detaches the UI callback; the
     * destroyed port stays referenced until the next start() replaces it.
     */
    fun destroy() {
        removePortAndTts()
        soundPlayCallback = null
    }

    /**
     * Must run before the device can drive the session through operateRecord or push language
     * changes.
     */
    fun init() {
        ServiceManager.getDeviceService().registerListener(callback, EventType.TYPE_RECORDING_OPERATE, EventType.TYPE_DEVICE_STATE, EventType.TYPE_AI_LANGUAGE)
    }

    // 设置播报
    fun setPlaySound(isPlay: Boolean) {
        ttsQueue.setMute(!isPlay)
    }

    fun isMute(): Boolean {
        return !ttsQueue.isMute()
    }

    /**
     * Also false while tempPause holds the recorder during speech, because both pause paths share
     * RecordManger's flag.
     */
    fun isResume(): Boolean {
        return !RecordManger.isPause()
    }

    /**
     * Unlike tempPause/tempResume, this also notifies the UI and pauses or resumes the port.
     */
    fun setClickPause(isPause: Boolean) {
        LogUtils.d(TAG, "setClickPause: $isPause")
        isClickPause = isPause
        if (isClickPause) {
            pause()
        } else {
            resume()
        }
    }

    /**
     * Does nothing when both language ids match the current ones; otherwise it stores both and
     * forwards them to the port.
     */
    fun setLanguageCode(from: AiLanguage, to: AiLanguage) {
        LogUtils.d(TAG, "from = ${from.languageId} ; to = ${to.languageId}")
        // 语言没改变
        if (!isChangeLan(from, to)) {
            return
        }

        this.from = from
        this.to = to
        port.setLanguage(from.languageId, to.languageId)
    }

    /**
     * Clearing mResumeHandle stops a 300 ms resume queued by ttsCallback from undoing this pause.
     */
    private fun pause() {
        LogUtils.d(TAG, "pause")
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

    /**
     * deviceType is TYPE_PHONE for local use; operateRecord passes TYPE_SOUND, which turns on
     * Bluetooth SCO and device notifications.
     */
    fun start(deviceType: Int = TYPE_PHONE) {
        isClickPause = false

        // 先检查权限
        if (!PermissionsManager.checkPermission(Manifest.permission.RECORD_AUDIO)) {
            LogUtils.i(TAG, "handlerRecord not Permission")
            // start() returns right after the request and onGranted does nothing, so the caller
            // has to call start() again after the grant.
            PermissionsManager.queryPermission(object : PermissionsManager.Callback() {
                override fun onDenied() {
                    ToastUtils.showToast(BaseApplication.getContext().getString(com.tormeria.commonui.R.string.tip37))
                }

                override fun onGranted() {

                }
            }, Manifest.permission.RECORD_AUDIO)
            return
        }

        // 判断是否有 其他地方在录音
        if (RecordAudioUtil.isWorking() || RecordManger.isWorking()) {
            // 发送手机，占线，需要停止当前操作
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendQuestionSteamResult(5, 0xFF, 0, 0, ""))
            // State 1 matches LAUNCH_RECORD_FAILED, and 0 and 2 elsewhere match LAUNCH_RECORD_INIT
            // and LAUNCH_RECORD_SUCCESS.
            soundPlayCallback?.onRecordState(1)
            LogUtils.i(TAG, "other record is working")
            return
        }

        // 重置开始时间
        startTime = System.currentTimeMillis() / 1000
        // startTime is in epoch seconds, the same unit that checkTimeout and pageEvent use.
        isRecordTimeOut = false
        mDeviceType = deviceType

        // 按产品 id 选择 project id
        projectId = when(DeviceDao.getLastDevice()?.productId) {
            // Product 2 maps to 11 and product 7 to 16; a missing last device or any other product
            // gets 29. The value goes to the port, the TTS queue and the balance check.
            2 -> {
                11
            }

            7 -> {
                16
            }
            else -> {
                29
            }
        }
        LogUtils.i(TAG, "start projectId: $projectId")

        // 销毁播报
        ttsQueue.destroy()

        // 暂停其他播放
        if (ServiceManager.getAiService().isTtsPlaying()) {
            ServiceManager.getAiService().stopPlayTts()
        }

        // Other playback is paused before capture starts.
        AllPlayManager.onPause()

        // 回调开始
        soundPlayCallback?.onRecordState(0)

        // The id names all three files, so id 42 gives audio_42.pcm, before_42.txt and
        // after_42.txt under TS_DIR.
        val id = HSRecord.generateId()

        record = HSRecord(
            id,
            1,
            System.currentTimeMillis() / 1000
        )

        // 生成文件路径
        filePath = TS_DIR + "audio_$id.pcm"
        beforeTextPath = TS_DIR + "before_$id.txt"
        afterTextPath = TS_DIR + "after_$id.txt"
        // The paths are set before addRecord so the stored record points at the files this session
        // writes.
        record?.audioPath = filePath
        record?.beforeTextPath = beforeTextPath
        record?.afterTextPath = afterTextPath

        // 添加记录
        HSRecordMgr.addRecord(record!!)

        // 先销毁以前的
        port.destroy()

        // 每次重新启动录音，新建一次端口
        port = AiPortFactory.createAsrStream(true)
        // The callback is attached before port.start so that code 0 reaches startRecord.
        port.setCallback(asrCallback)

        ttsQueue.setCallBack(ttsCallback)

        // Languages are read again from the AI service on every start, which replaces any values
        // set earlier through setLanguageCode.
        from = ServiceManager.getAiService().getSourceAiLanguage("soundPlay")
        to = ServiceManager.getAiService().getTransAiLanguage("soundPlay")
        // This does not record yet; startRecord runs when the port answers with code 0.
        port.start(from.languageId,to.languageId, projectId, true)

        // onSoundStart fires without waiting for the port to answer.
        soundPlayCallback?.onSoundStart()
    }

    // 启动录音
    private fun startRecord() {
        // Called only from asrCallback code 0, once per port start.
        LogUtils.i(TAG, "record isWork: ${RecordManger.isWorking()}")
        // 如果录音工作中，回调启动失败
        if (RecordManger.isWorking()) {
            soundPlayCallback?.onRecordState(1)
            return
        }

        // Device audio goes over Bluetooth SCO, which must be up before capture.
        if (mDeviceType == TYPE_SOUND) {
            ScoControl.startBluetoothSco()
        }
        LogUtils.i(TAG, "start launch record...")

        // onRecordState and onRecordTimeout are posted to the main thread, but onDecibel is called
        // on whatever thread runs this lambda.
        RecordManger.startRecord(5, BaseApplication.getContext(), filePath) { state, decibel, bytes ->
            // 检查是否录音超时
            if (!isRecordTimeOut) {
                // Checked on every frame until the limit is first hit. With startTime 1000 and a
                // current time of 8200, the difference of 7200 reaches MAX_RECORD_TIME, so the
                // device is told, the session is paused, the recorder is stopped and the UI is
                // informed.
                if (checkTimeout()) {
                    isRecordTimeOut = true
                    sendTimeout()
                    setClickPause(true)
                    RecordManger.stopRecord()
                    mHandler.post {
                        soundPlayCallback?.onRecordTimeout()
                    }
                    return@startRecord
                }
            }

            if (state == 2) {
                // 回调录音开始
                mHandler.post {
                    soundPlayCallback?.onRecordState(2)
                }
            }

            // 回调音频分贝
            soundPlayCallback?.onDecibel(decibel)

            // Frames without bytes still report decibels but send nothing to the port.
            bytes?.let {
                // 发送数据
                port.sendData(it)
            }
        }
    }

    // 检查是否录音超时
    private fun checkTimeout(): Boolean {
        val current = System.currentTimeMillis() / 1000
        return current - startTime >= MAX_RECORD_TIME
    }

    /**
     * Only device-sourced sessions send the timeout order to the device.
     */
    private fun sendTimeout() {
        if (mDeviceType == TYPE_SOUND) {
            ServiceManager.getDeviceService().sendData(SimIntOrder.sendRecordTimeOut())
        }
    }

    /**
     * Only languageId is compared, so other differences in AiLanguage count as no change.
     */
    private fun isChangeLan(from: AiLanguage, to: AiLanguage): Boolean {
        return this.from.languageId != from.languageId || this.to.languageId != to.languageId
    }

    // 切换语言
    fun switchLanguage(from: AiLanguage, to: AiLanguage, callback: (Boolean) -> Unit) {
        // When nothing changes, the callback is answered synchronously with false and the port is
        // not touched.
        if (!isChangeLan(from, to)) {
            callback(false)
            return
        }

        port.switchLanguage(from.languageId, to.languageId, callback)
    }

    // 播放声音结束，回调
    private val ttsCallback = object : BaseCallback<String>() {
        // Codes 10 and 13 and a user pause leave recording held. Otherwise SCO is restarted and
        // the temporary pause set in asrCallback code 1 is lifted after 300 ms.
        override fun callback(code: Int, t: String) {
            LogUtils.i(TAG, "ttsCallback $code; isClickPause = $isClickPause")
            if (code == 10 || code == 13 || isClickPause) {
                return
            }

            if (mDeviceType == TYPE_SOUND) {
                ScoControl.startBluetoothSco()
            }
            // 延迟 300ms 恢复录音
            mResumeHandle.postDelayed({
                tempResume()
            }, 300L)
        }
    }

    private val callback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            when (type) {
                EventType.TYPE_RECORDING_OPERATE -> {
                    dealRecordState(data)
                }

                EventType.TYPE_DEVICE_STATE -> {
                    // Any state other than connected ends the session. The duration is reported,
                    // then startTime is zeroed so a later pageEvent skips a second report, and
                    // destroy also detaches the UI callback.
                    if (code != DeviceState.STATE_CONNECTED) {
                        pageEvent()
                        startTime = 0
                        destroy()
                    }
                }

                EventType.TYPE_AI_LANGUAGE -> {
                    if (data == null) {
                        return
                    }
                    // Only triples whose first element is 11 and which carry both languages are
                    // acted on.
                    val triple = data as Triple<Int, AiLanguage?, AiLanguage?>
                    if (triple.first != 11 || triple.second == null || triple.third == null) {
                        return
                    }

                    // setLanguageCode runs after the port confirms the switch; because from/to
                    // still hold the old ids at that point, its change check passes.
                    switchLanguage(triple.second!!, triple.third!!) {
                        if (it) {
                            setLanguageCode(triple.second!!, triple.third!!)
                            soundPlayCallback?.onRefreshLanguage(triple.second!!, triple.third!!)
                        }
                    }
                }

                else -> {

                }
            }
        }
    }

    /**
     * Any malformed map, such as a null, a missing state or a wrong value type, is caught and only
     * logged.
     */
    @Suppress("UNCHECKED_CAST")
    private fun dealRecordState(data: Any?) {
        try {
            val map = data as MutableMap<String, Int>
            val key = map["type"] as Int?
            val state = map["state"]!!.toInt()
            // Maps whose type is anything other than 5 are ignored.
            if (key != null &&  key == 5) {
                operateRecord(state)
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "record operate err")
        }
    }

    // 操作录音
    private fun operateRecord(state: Int) {
        LogUtils.i(TAG, "operateRecord state = $state")
        when (state) {
            // 录音开始
            0 -> {
                // After a timeout the device's start and stop are ignored. Only a direct start()
                // call clears the flag.
                if (isRecordTimeOut) {
                    return
                }

                // deviceState records the last device command (0 start, 1 stop) and goes back to
                // -1 in removePortAndTts.
                deviceState = 0
                // 已经开始就不走
                if (RecordManger.isWorking()) {
                    // If a recording is already running, a device start acts as a resume instead
                    // of a new session.
                    setClickPause(false)
                    return
                }

                start(TYPE_SOUND)
            }

            // 录音结束
            1 -> {
                if (isRecordTimeOut) {
                    return
                }

                deviceState = 1
                setClickPause(true)
            }

            // 点击停止录音
            2 -> {
                // State 2 ends the session: it reports the duration, then tears down the recorder,
                // port and TTS.
                pageEvent()
                removePortAndTts()
                soundPlayCallback?.onSoundStop()
            }

            // State 3 stops only the recorder and keeps the port and TTS queue alive.
            3 -> {
                stopRecord()
            }
        }
    }

    // 停止录音
    fun stopRecord() {
        RecordManger.stopRecord()
    }

    // 语音转文字回调
    private val asrCallback = object : BaseCallback<Pair<Int, String>>() {
        // Codes 1 and 2 carry final source and translated text, which is saved and reported with
        // flag 1. Codes 5 and 6 carry text that is only reported, with flag 0. Code 7 carries text
        // to speak with its language id in first.
        override fun callback(code: Int, t: Pair<Int, String>) {
            val first = t.first
            val second = t.second
            when (code) {
                // 开始
                0 -> {
                    startRecord()
                }

                1 -> {
                    LogUtils.i(TAG, "asr result: $first $second")
                    if(!TextUtils.isEmpty(second)) {
                        LogUtils.i(TAG, "asr isResume() ${isResume()}")
                        if (!ttsQueue.isMute()) {
                            // Recording is held once a source result arrives while speech output
                            // is on; ttsCallback lifts the hold after playback reports back.
                            tempPause()

                            if (mDeviceType == TYPE_SOUND) {
                                ScoControl.stopBluetoothSco()
                            }
                        }
                        // first is stored with the text through TxtStorage, one appended line per
                        // result.
                        writeQueue.submit {
                            writeTxt(first, second, beforeTextPath)
                        }

                        soundPlayCallback?.onAsrResult(1, second)
                    }
                }

                2 -> {
                    LogUtils.i(TAG, "trans result: $first $second ${to.languageId}")
                    if(!TextUtils.isEmpty(second)) {
                        writeQueue.submit {
                            writeTxt(first, second, afterTextPath)
                        }

                        soundPlayCallback?.onTransResult(1, second)
                    }
                }

                5 -> {
                    LogUtils.i(TAG, "asr result: $second")
                    if(!TextUtils.isEmpty(second)) {
                        LogUtils.i(TAG, "asr isResume() ${isResume()}")
                        soundPlayCallback?.onAsrResult(0, second)
                    }
                }

                6 -> {
                    LogUtils.i(TAG, "asr result: $second")
                    if(!TextUtils.isEmpty(second)) {
                        LogUtils.i(TAG, "asr isResume() ${isResume()}")
                        soundPlayCallback?.onTransResult(0, second)
                    }
                }

                7 -> {
                    LogUtils.i(TAG, "languageId: $first ; result: $second")
                    // The language id reaches the TTS queue as a string.
                    ttsQueue.start(second, first.toString(), projectId)
                }

                3, -1 -> {
                    soundPlayCallback?.onRecordState(1)
                }

                -2 -> {
                    // Falls back to product 0 when no device is stored for the last MAC.
                    val productId = DeviceDao.getDevice(DeviceDao.getLastDeviceMac())?.productId?:0
                    EventMgr.aiEnergyArrears.post(Pair(productId, projectId))
                    soundPlayCallback?.onRecordState(-2)

                    // 发送余额检测，刷新余额
                    ServiceManager.getAiPayService().sendEnergyCheck(projectId, false)
                }

                -3 -> {
                    // Follows the same steps as the local two-hour timeout but leaves
                    // isRecordTimeOut unset, so device commands are still accepted afterwards.
                    setClickPause(true)
                    sendTimeout()
                    RecordManger.stopRecord()
                    mHandler.post {
                        soundPlayCallback?.onRecordTimeout()
                    }
                }
            }

        }
    }

    // 临时暂停录音
    private fun tempPause() {
        // Unlike pause(), this skips the UI callback and the port and does not clear pending
        // resumes.
        LogUtils.d(TAG, "tempPause")
        RecordManger.setPause(true)
    }

    // 临时恢复录音
    private fun tempResume() {
        LogUtils.d(TAG, "tempResume")
        RecordManger.setPause(false)
    }

    /**
     * Runs on the IO dispatcher and appends to path; the Boolean result is not used by its
     * callers.
     */
    private suspend fun writeTxt(index: Int, txt: String, path: String): Boolean {
        return withContext(Dispatchers.IO) {
            FileUtils.writeFileFromStringLine(path, TxtStorage(index, txt).toString(), true)
        }
    }

    fun pageEvent() {
        // A startTime of zero or less means no session has started or its duration was already
        // reported.
        if (startTime <= 0) {
            return
        }
        // With startTime 1000 and a current time of 1600, 600 seconds are reported.
        val time = System.currentTimeMillis() / 1000L - startTime
        LogUtils.i(TAG, "埋点结束时长：$time")
        PageEventManager.get().onEventMessage(
            PageEventConstants.SOUND_SIMTER_DURATION,
            time.toString()
        )
    }


    // 清除
    private fun removePortAndTts() {
        // startTime, isClickPause and isRecordTimeOut are left as they are; start() resets them.
        RecordManger.resetRecord()
        port.destroy()
        ttsQueue.destroy()
        deviceState = -1
    }
}
