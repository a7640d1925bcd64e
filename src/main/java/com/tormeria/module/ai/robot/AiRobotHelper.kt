/*
 * Runs a voice-question flow against an AI service. It records audio from the phone, or from a
 * connected device over Bluetooth SCO, and asks the AI service for the spoken language when the
 * recorder reports status 0 with null data. It then runs speech-to-text on the saved file, feeds
 * the recognized text to a text-to-text chat port, and relays the answer chunks to the UI callback
 * and, for device sessions, to the device as packets. The record, language, transcription and chat
 * callbacks hand control on through shared flags: isRecording, isWorking, isNormalStop,
 * isFromDevice and isComplete. init must run first so that device events reach the listener, and
 * screens register callbacks by tag, with mCurrentTag choosing the one that receives events.
 */
package com.tormeria.module.ai.robot

import android.Manifest
import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.tormeria.common.EventMgr
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.base.SimpleCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.entity.ai.AiLanguage
import com.tormeria.common.permissions.PermissionsManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.temp.BleUtil
import com.tormeria.common.utils.AppPath
import com.tormeria.common.utils.AudioFocusCallback
import com.tormeria.common.utils.AudioFocusUtils
import com.tormeria.common.utils.FileUtils
import com.tormeria.common.utils.FlowBus
import com.tormeria.common.utils.RxTimerUtil
import com.tormeria.common.utils.ScoControl
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ai.AiRobotCallback
import com.tormeria.commponent.module.ai.RecordManger
import com.tormeria.commponent.module.bi.PageEventConstants
import com.tormeria.commponent.module.bi.PageEventManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.buryPoint.DeviceBuryPointMgr
import com.tormeria.commponent.module.buryPoint.LicensePoint
import com.tormeria.commponent.module.device.DeviceState
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.EventType.TYPE_DEVICE_STATE
import com.tormeria.commponent.module.device.EventType.TYPE_DEVICE_WRITE
import com.tormeria.commponent.module.device.EventType.TYPE_RECORDING_OPERATE
import com.tormeria.commponent.module.device.EventType.TYPE_STOP_STREAM_TEXT
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.commponent.module.tts.RecordAudioUtil
import com.tormeria.module.ai.bean.TSTBean
import com.tormeria.module.ai.port.AiPortFactory
import com.tormeria.module.play.AllPlayManager

@SuppressLint("MissingPermission")
object AiRobotHelper {
    private const val TAG = "AiRobotHelper"
    /**
     * True only for sessions started with fromDevice true; the callbacks check it to decide
     * whether to also send packets to the device, and sendQuestion resets it to false.
     */
    var isFromDevice = false
        private set
    /**
     * Set in realStart and cleared by stopRecord, by any recorder status other than 0 or 2, and by
     * operateRecord's restart.
     */
    var isRecording = false
        private set
    /**
     * True only while the language request made by requestLan is pending.
     */
    private var isWorking = false
    // Set by a normal stop, which keeps the audio for recognition even before the language is known.
    private var isNormalStop = false

    //录音时长
    var recordDuration = 0

    //语音转文字 及 文生文
    private val transStreamPort = AiPortFactory.createASRStream2()
    /**
     * Created on first use, while transStreamPort is created when the object loads; chatPort gets
     * its callback through setCallback before each start, transStreamPort as an argument to start.
     */
    private val chatPort by lazy { AiPortFactory.createT2T() }

    //倒计时
    private val timerUtil by lazy { RxTimerUtil() }

    //标记interface 和 tag(实现功能复用)
    private val mCallbackMap = LinkedHashMap<String, AiRobotCallback>()
    /**
     * With no current tag, the last key in insertion order is returned, which is the most recently
     * registered callback.
     */
    private fun getCallback(): AiRobotCallback? {
        // Callers all use ?., so with nothing registered the events are dropped.
        if (mCallbackMap.isEmpty()) {
            return null
        }
        if (TextUtils.isEmpty(mCurrentTag)) {
            val keys = mCallbackMap.keys
            return mCallbackMap[keys.last()]
        }
        // A tag that is set but not registered yields null here, with no fallback to the last
        // callback.
        return mCallbackMap[mCurrentTag]
    }

    /**
     * Whether the device already got a final answer packet; onDestroy sends a closing packet when
     * it is false.
     */
    private var isComplete = false //是否已完成

    //最大字符串长度(ai字数限制)
    private var maxLength = 300

    //需要加标记上来
    private var mCurrentTag = ""

    //保存录音文件路径
    private val savePath = "${AppPath.getVoicePath()}/record/encode.pcm"

    //录音识别出的语种id
    private var mSourceLanId = 175

    //按设备产品id区分的项目id
    private val projectId: Int
        get() {
            // Recomputed on every read from the last stored device, so later calls follow a device
            // switch; no stored device or an unlisted productId gives 13, and productId 7, for
            // example, gives 19.
            val lastDevice = DeviceDao.getLastDevice()
                ?: return 13
            return when (lastDevice.productId) {
                4 -> {
                    44
                }
                7 -> {
                    19
                }
                12 -> {
                    43
                }
                11 -> {
                    61
                }

                15 -> {
                    81007
                }
                14 -> {
                    80007

                }
                25 -> {
                    88108
                }
                else -> {
                    //默认项目id
                    13
                }
            }
        }
    /**
     * Used only to delay the start of TTS playback.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    fun init() {
        ServiceManager.getDeviceService()
            .registerListener(
                callback,
                TYPE_RECORDING_OPERATE,
                TYPE_STOP_STREAM_TEXT,
                TYPE_DEVICE_WRITE,
                TYPE_DEVICE_STATE
            )
    }

    //是否有其它录音程序在运行
    fun isOtherWorking(): Boolean {
        return RecordAudioUtil.isWorking() || RecordManger.isWorking()
    }

    //是否已经在录音或执行文转文或文生文
    fun isWorking(): Boolean {
        // Transcription counts as busy only after recording ended; callers check isRecording on
        // its own.
        return chatPort.isWorking || isWorking || (!isRecording && transStreamPort.isWorking)
    }

    /**
     * Ports and recording are torn down only when the caller's origin matches the session's, so a
     * screen closing does not end a device session and a device request does not end a phone
     * session.
     */
    fun onDestroy(fromDevice: Boolean) {
        LogUtils.d(TAG, "onDestroy = $isFromDevice ; $fromDevice")
        if (isFromDevice == fromDevice) {
            // Cleared first so that a language reply still pending sees an aborted session and
            // reports failure instead of starting ASR.
            isNormalStop = false
            transStreamPort.stop(true)
            chatPort.destroy()
            if (RecordManger.isWorking()) {
                // With isFromDevice true, the reset also sends a failure packet to the device.
                stopRecord(true)
            }
        }
        if (isFromDevice && fromDevice) {
            ServiceManager.getDeviceService()
                .addIgnore("AI机器人回答结果")
            LogUtils.d(TAG, "isComplete = $isComplete")
            if (!isComplete) {
                // The closing packet goes out only while fewer than maxLength answer bytes have
                // been counted.
                sendAnswerData("", true)
            }
        }
    }

    //界面中注册Interface
    fun registerTranCallback(tag: String, callback: AiRobotCallback) {
        // A second registration under the same tag is ignored; the first callback stays until it
        // is unregistered.
        if (!mCallbackMap.containsKey(tag)) {
            mCallbackMap[tag] = callback
        }
    }

    fun unregisterTranCallback(tag: String) {
        if (mCallbackMap.containsKey(tag)) {
            mCallbackMap.remove(tag)
        }
    }

    //发送问题(文生文)
    fun sendQuestion(tag: String, question: String) {
        // Typed questions skip recording and language detection, so onAnswerComplete gets the
        // language id left over from the last recording.
        isFromDevice = false
        mCurrentTag = tag
        ServiceManager.getAiService().stopPlayTts()
        chatPort.setCallback(chatCallback)
        chatPort.start(question, projectId)
        getCallback()?.onAnswerStart()
        DeviceBuryPointMgr.sendFeatureUseCntPoint(LicensePoint.WEARFIT_AI)
    }

    fun setTag(tag: String) {
        mCurrentTag = tag
    }

    fun startPlayTts(position: Int, voiceId: Int, content: String) {
        // Refused silently while recording or while another recorder runs.
        if (isRecording || isOtherWorking()) {
            LogUtils.d(TAG, "tts working...")
            return
        }
        LogUtils.d(TAG, "startPlayTts")
        // The callback is set and the current playback stopped before the 500 ms delay, after
        // which the UI learns the position and the new playback starts.
        ServiceManager.getAiService().setTtsPlayCallback(mTtsPlayCallback)
        ServiceManager.getAiService().stopPlayTts()
        mHandler.postDelayed({
            getCallback()?.onTtsPlay(position)
            ServiceManager.getAiService().startPlayTts(voiceId.toString(), content, projectId)
        }, 500L)
    }

    fun startRecord(tag: String, fromDevice: Boolean) {
        LogUtils.i(TAG, "startRecord = $tag")
        chatPort.setCallback(chatCallback)
        mCurrentTag = tag
        // On missing permission the device gets failure type 2; when busy, checked below, it gets
        // 255.
        if (!PermissionsManager.checkPermission(Manifest.permission.RECORD_AUDIO)) {
            LogUtils.i(TAG, "handlerRecord not Permission")
            getCallback()?.onRecordFail("handlerRecord not Permission")
            if (fromDevice) {
                sendFailBle(2)
            }
            return
        }
        if (isWorking() || isRecording || isOtherWorking()) {
            LogUtils.d(TAG, "isWorking... isFromDevice = $isFromDevice ; isFrom = $fromDevice")
            if (fromDevice) {
                sendFailBle(255)
            }
            return
        }
        realStart(fromDevice)
    }

    private fun realStart(fromDevice: Boolean) {
        isRecording = true
        // Device sessions take audio through Bluetooth SCO and get no countdown; phone sessions
        // get the timed countdown.
        if (fromDevice) {
            ScoControl.startBluetoothSco()
        } else {
            recordCountDown()
        }
        // Undoes the ignore that onDestroy adds, so answer packets reach the device again.
        ServiceManager.getDeviceService().removeIgnore("AI机器人回答结果")
        ServiceManager.getAiService().stopPlayTts()
        AllPlayManager.onPause()
        isFromDevice = fromDevice
        // Flags from the previous session are reset before the recorder starts.
        isComplete = false
        isNormalStop = false
        recordDuration = 0
        getCallback()?.onRecordStart()
        val path = savePath
        // Removing the old file means the full-file transcription after a normal stop reads only
        // this session's audio.
        FileUtils.delete(path)
        requestAudioFocus()
        // In the recorder callback, status 2 is ignored and status 0 is streaming, where null data
        // starts the language request; any other status ends recording, and -1 also stops SCO,
        // audio focus and transcription and reports failure.
        RecordManger.startRecord(
            3,
            BaseApplication.getContext(),
            path
        ) { status, _, data ->
            if (status == 2) {
                return@startRecord
            }
            if (status == 0) {
                //码流回调
                if (data == null) {
                    requestLan()
                }
                return@startRecord
            }
            LogUtils.d(TAG, "record callback")
            timerUtil.cancel()
            getCallback()?.onRecordCountDown("")
            isRecording = false
            if (status == -1) {
                LogUtils.i(TAG, "handlerRecord record audio fail")
                ScoControl.stopBluetoothSco()
                abandonAudioFocus()
                getCallback()?.onRecordFail("handlerRecord record audio fail")
                transStreamPort.stop(true)
                if (isFromDevice) {
                    sendFailBle(0)
                }
            }
        }
    }

    private fun recordCountDown() {
        timerUtil.cancel()
        // The label and recordDuration are both 61 minus the tick count, so count 30 shows "31s"
        // and sets 31; once count is 1 or less, recording stops normally and a timeout is
        // reported.
        timerUtil.interval(0, 61) { count ->
            getCallback()?.onRecordCountDown("${61 - count.toInt()}s")
            recordDuration = 61 - count.toInt()
            if (count <= 1) {
                stopRecord(false)
                getCallback()?.onRecordTimeout()
                LogUtils.d(TAG, "record timeout")
            }
        }
    }

    /**
     * false keeps the audio through RecordManger.stopRecord and sets isNormalStop, so a language
     * reply still pending runs ASR on the whole file; true discards it through resetRecord, tells
     * a device about the failure and calls onRecordFinish. SCO and audio focus are released either
     * way.
     */
    fun stopRecord(isReset: Boolean) {
        timerUtil.cancel()
        LogUtils.i(TAG, "stopRecord isReset: $isReset")
        getCallback()?.onRecordCountDown("")
        ScoControl.stopBluetoothSco()
        isNormalStop = !isReset
        if (isReset) {
            RecordManger.resetRecord()
            if (isFromDevice) {
                sendFailBle(0)
            }
            getCallback()?.onRecordFinish()
        } else {
            RecordManger.stopRecord()
        }
        transStreamPort.stop(isReset)
        isRecording = false
        abandonAudioFocus()
    }

    private val transStreamCallback =
        object : SimpleCallback<AiRobotHelper, TSTBean?>(AiRobotHelper) {
            override fun onCallback(code: Int, t: TSTBean?) {
                LogUtils.d(TAG, "transStreamCallback $code ; $t")
                when (code) {
                    1 -> {
                        val text = t?.asr_results?.text ?: ""
                        // Empty recognized text is handled as a failure, with failure type 0 sent
                        // to the device.
                        if (!TextUtils.isEmpty(text)) {
                            getCallback()?.onRecordSuccess(text)
                            if (isFromDevice) {
                                // The whole text is sent; the fourth value is 1 only when it is
                                // longer than maxLength characters, so 301 characters against a
                                // limit of 300 gives 1.
                                ServiceManager.getDeviceService().sendData(
                                    BleOrderManager.getWatchService().sendQuestionSteamResult(
                                        3,
                                        1,
                                        1,
                                        if (text.length > maxLength) 1 else 0,
                                        text
                                    )
                                )
                            }
                            // Uses the chatCallback set in startRecord.
                            chatPort.start(text, projectId)
                            getCallback()?.onAnswerStart()
                            PageEventManager.get().onEventMessage(PageEventConstants.WEARFIT_AI_REQUEST)
                        } else {
                            getCallback()?.onRecordFail("")
                            if (isFromDevice) {
                                sendFailBle(0)
                            }
                        }
                    }
                    -1 -> {
                        getCallback()?.onRecordFail("")
                        if (isFromDevice) {
                            sendFailBle(0)
                        }
                    }
                    -2 -> {
                        getCallback()?.onEnergyLess()
                        if (isFromDevice) {
                            sendFailBle(0)
                        }
                    }
                }
            }
        }

    /**
     * Code 0 starts an answer, 1 carries a chunk, 2 signals completion with the full text and the
     * detected language, and 3 signals failure, with an empty packet sent to the device.
     */
    private val chatCallback by lazy {
        object : SimpleCallback<AiRobotHelper, String>(AiRobotHelper) {
            override fun onCallback(code: Int, t: String) {
                when (code) {
                    // sendAnswerData measures its byte budget against this builder, so without the
                    // clear a new answer would be counted on top of the previous one.
                    0 -> chatCompleteSb.clear()
                    1 -> {
                        LogUtils.d(TAG, "chatCallback $t")
                        getCallback()?.onAnswering(t)
                        sendAnswerData(t)
                    }
                    2 -> {
                        LogUtils.d(TAG, "complete")
                        getCallback()?.onAnswerComplete(chatCompleteSb.toString(), mSourceLanId)
                        sendAnswerData("", true)
                    }
                    3 -> {
                        LogUtils.d(TAG, "onFail $t")
                        getCallback()?.onAnswerFail(t)
                        if (isFromDevice) {
                            ServiceManager.getDeviceService()
                                .sendData(AiRobotOrder.sendAnswerSteamResult(0, 0, 0, byteArrayOf()))
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the answer so far; used for the byte budget and for the full text given at completion.
     */
    private val chatCompleteSb = StringBuilder()

    /**
     * The budget is counted in bytes. Example: maxLength 300, 290 bytes already counted and a
     * chunk of six 3-byte characters (18 bytes) give 308 ≥ 300, so the chunk is cut. The loop
     * keeps three characters (299 bytes) and stops at the fourth (302). The packet goes out marked
     * last and isComplete becomes true. On the next chunk textSize is 308, so nothing more is
     * sent.
     */
    private fun sendAnswerData(t: String, isComplete: Boolean = false) {
        val textSize = chatCompleteSb.toString().toByteArray().size
        val tArray = t.toByteArray()
        val tArraySize = tArray.size
        val contentSize = textSize + tArraySize
        // The >= means a chunk that lands exactly on maxLength is also marked as the last one.
        val isIntercept = contentSize >= maxLength
        var array = tArray
        LogUtils.d(TAG, "contentSize = $textSize ; tArray = ${tArray.size}")

        //累加回答内容
        chatCompleteSb.append(t)

        // The text is appended before this check, so the UI still gets the full answer after the
        // device stops receiving.
        if (textSize < maxLength && isFromDevice) {
            //总数据没有超过限制字符 并且 是蓝牙交互才发送
            if (TextUtils.isEmpty(t) && isComplete) {
                // An empty completion is sent with flags 1,1,0 and no bytes.
                ServiceManager.getDeviceService()
                    .sendData(
                        AiRobotOrder.sendAnswerSteamResult(
                            1,
                            1,
                            0,
                            byteArrayOf()
                        )
                    )
                this.isComplete = true
            } else {
                if (isIntercept) {
                    //按字符截取 只保留不超过限制字数的部分
                    val byteList = ArrayList<Byte>()
                    var i = 0
                    // The loop keeps whole characters only, so a multi-byte character is never
                    // split. The loop ends at the first character that does not fit, so no later
                    // character is added after one was skipped.
                    while (i < t.length) {
                        val toArray = t[i].toString().toByteArray()
                        if ((byteList.size + textSize + toArray.size) <= maxLength) {
                            byteList.addAll(toArray.asIterable())
                        } else {
                            break
                        }
                        i++
                    }
                    array = byteList.toByteArray()
                }
                LogUtils.d(
                    TAG,
                    "contentArray = ${array.size} ; ${BleUtil.bytesToHexStr(array)}"
                )
                ServiceManager.getDeviceService()
                    .sendData(
                        AiRobotOrder.sendAnswerSteamResult(
                            1,
                            if (isIntercept) 1 else 0,
                            if (isIntercept) 1 else 0,
                            array
                        )
                    )
                // Only a cut chunk counts as final; an uncut chunk leaves isComplete false, so a
                // later completion or onDestroy still sends the closing packet.
                this.isComplete = isIntercept
            }
        }
    }

    private val callback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            if (type == TYPE_RECORDING_OPERATE) {
                try {
                    (data as MutableMap<String, Int>)["type"].apply {
                        if (this != null && this == 3) {
                            val state = data["state"]!!
                            maxLength = data["maxNum"]!!
                            operateRecord(state)
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.e(TAG, "record operate err")
                }
            } else if (type == TYPE_STOP_STREAM_TEXT) {
                try {
                    // The value 3 ends a device session through onDestroy(true).
                    if ((data as Int) == 3) {
                        onDestroy(true)
                    }
                } catch (e: Exception) {
                    LogUtils.e(TAG, "stop stream text error ${e.message}")
                }
            } else if (type == TYPE_DEVICE_WRITE) {
                // Once the end marker has been written to the device, the answer-result ignore is
                // removed.
                if (data is String && "AI机器人回答结果结束" == data) {
                    LogUtils.d(TAG, "write callback = AI机器人回答结果结束")
                    ServiceManager.getDeviceService()
                        .removeIgnore("AI机器人回答结果")
                }
            } else if (type == TYPE_DEVICE_STATE) {
                // TTS stops when the device connection fails or is lost.
                if (code == DeviceState.STATE_CONNECT_FAIL || code == DeviceState.STATE_NO_CONNECTION) {
                    ServiceManager.getAiService().stopPlayTts()
                }
            }
        }
    }

    private fun requestAudioFocus() {
        // Paired with abandonAudioFocus, which stopRecord and the recorder's -1 status both call.
        EventMgr.getPhoneBroadcastEvent()
            .subscribe(this, phoneBroadcastCallback)
        AudioFocusUtils.register(mAudioFocusCallback)
    }

    private fun abandonAudioFocus() {
        EventMgr.getPhoneBroadcastEvent().unsubscribe(this)
        AudioFocusUtils.unregister(mAudioFocusCallback)
    }

    @SuppressLint("CheckResult")
    private fun requestLan() {
        // Makes isWorking() report busy until the language reply arrives.
        isWorking = true
        ServiceManager.getAiService()
            .startAsrLan(
                DeviceDao.getLastDeviceMac(),
                projectId,
                object : BaseCallback<AiLanguage>() {
                    override fun callback(code: Int, t: AiLanguage?) {
                        isWorking = false
                        // If recording was reset or stopped by failure before the language
                        // arrived, ASR is never started. After a normal stop the whole file is sent.
                        if (!isRecording && !isNormalStop) {
                            LogUtils.d(TAG, "is not recording")
                            getCallback()?.onRecordFail("")
                            return
                        }
                        // A null reply or language id falls back to 175.
                        mSourceLanId = t?.languageId ?: 175
                        LogUtils.d(TAG, "sourceLanId = $mSourceLanId")
                        // isAll is true when recording has already stopped normally, and false
                        // while recording is still running.
                        transStreamPort.start(
                            projectId,
                            mSourceLanId.toString(),
                            savePath,
                            transStreamCallback,
                            isAll = !isRecording
                        )
                        DeviceBuryPointMgr.sendFeatureUseCntPoint(LicensePoint.WEARFIT_AI)
                    }
                }
            )
    }

    private fun sendFailBle(type: Int) {
        // The given type goes into the failure packet with empty text; this code passes 0, 2 when
        // permission is missing, and 255 when busy.
        ServiceManager.getDeviceService().sendData(
            BleOrderManager.getWatchService().sendQuestionSteamResult(
                3,
                type,
                0,
                0,
                ""
            )
        )
    }

    private fun operateRecord(state: Int) {
        LogUtils.d(TAG, "operateRecord state = $state")
        // State 0 starts a device recording, 1 stops it normally, 2 discards and restarts, and 3
        // discards.
        when (state) {
            0 -> {
                startRecord("", true)
            }
            1 -> {
                stopRecord(false)
            }
            2 -> {
                // The stream, the pending flag and isRecording are cleared so that startRecord's
                // busy check lets the restart through.
                RecordManger.resetRecord()
                transStreamPort.stop(true)
                isWorking = false
                // The stream, the pending flag and isRecording are cleared so that startRecord's
                // busy check lets the restart through.
                isRecording = false
                startRecord("", true)
            }
            3 -> {
                stopRecord(true)
            }
        }
    }

    private val phoneBroadcastCallback = FlowBus.Callback<Int> { phoneBroadcastEvent ->
        LogUtils.d(TAG,
            "phoneBroadcastEvent = $phoneBroadcastEvent ; isRecording = ${isRecording}")
        // Event 1 during recording discards a device session (reset) but stops a phone session
        // normally, so its audio is still recognized.
        if (phoneBroadcastEvent == 1 && isRecording) {
            stopRecord(isFromDevice)
        }
    }

    private val mAudioFocusCallback = object : AudioFocusCallback {
        override fun audioFocusLoss() {
            LogUtils.i(TAG, "audioFocusLoss Loss audio foucus")
            // Losing focus follows the same rule as the phone event: a device session is
            // discarded, a phone session is stopped normally.
            if (isRecording) {
                stopRecord(isFromDevice)
            }
        }

        override fun audioFocusLossCanDuck() {
            LogUtils.i(TAG, "audioFocusLossCanDuck")
        }

        override fun getGainFocus() {
            LogUtils.i(TAG, "getGainFocus get audio foucus")
        }
    }

    private val mTtsPlayCallback = object : SimpleCallback<AiRobotHelper, String>(AiRobotHelper) {
        override fun onCallback(code: Int, t: String) {
            LogUtils.i(TAG, "tts callback code = $code")
            // The UI gets the raw code; the device, only in device sessions, gets 0 for code 0 and
            // 1 for any other code.
            getCallback()?.onTtsPlayState(code)
            if (!isFromDevice) return
            ServiceManager.getDeviceService()
                .sendData(AiRobotOrder.sendTtsPlayState(
                    if (code == 0) 0 else 1))
        }
    }
}
