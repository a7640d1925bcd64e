/*
 * Runs one-shot speech translation, started from the phone or from a connected device: it records
 * audio, streams it through an ASR port to get source text, translates text through a second
 * stream port, and can read the result aloud with TTS. The state lives in the singleton's fields:
 * the two texts, the language pair, isRecording, mDeviceType and currTag. Every UI notification
 * goes only to the callback registered under currTag. init() must run first, because it registers
 * the device event listener and loads the saved languages and broadcast switch. Device requests
 * flow through operateRecord into startRecord or stopRecord, and results go back to the device as
 * AiTransOrder and watch-service packets.
 */
package com.tormeria.module.ai.trans

import android.text.TextUtils

import com.tormeria.common.EventMgr
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.SimpleCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.entity.ai.AiLanguage
import com.tormeria.common.permissions.PermissionsManager
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.AppPath
import com.tormeria.common.utils.AudioFocusCallback
import com.tormeria.common.utils.AudioFocusUtils
import com.tormeria.common.utils.FileUtils
import com.tormeria.common.utils.FlowBus
import com.tormeria.common.utils.RxTimerUtil
import com.tormeria.common.utils.ScoControl
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ai.AiOneTransCallback
import com.tormeria.commponent.module.ai.RecordManger
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.buryPoint.DeviceBuryPointMgr
import com.tormeria.commponent.module.buryPoint.LicensePoint
import com.tormeria.commponent.module.device.DeviceState
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.commponent.module.tts.RecordAudioUtil
import com.tormeria.commonui.R
import com.tormeria.module.ai.AiLanguageMgr
import com.tormeria.module.ai.bean.TSTBean
import com.tormeria.module.ai.port.AiPortFactory
import com.tormeria.module.play.AllPlayManager

object AiOneTransHelper {

    private const val TAG = "AiOneTransHelper"

    /**
     * Holds the remaining seconds shown by the countdown, not the elapsed time. It is reset to 0
     * at each start.
     */
    var recordDuration = 0

    //语音翻译标志 0 手机端开始， 1 设备端开始
    private val TYPE_PHONE = 0
    private val TYPE_SOUND = 1
    /**
     * realStart stores the caller's value here. isFromDevice() treats any value other than
     * TYPE_PHONE as a device session.
     */
    private var mDeviceType = 0

    //语音翻译回调
    private val callbackMap = mutableMapOf<String, AiOneTransCallback>()
    /**
     * Key into callbackMap. Until setCurrentTag is called, notifications reach only a callback
     * registered under the initial value.
     */
    private var currTag = ""

    var isRecording = false
        private set

    fun isOtherWorking() = RecordAudioUtil.isWorking() || RecordManger.isWorking()

    /**
     * True while either the ASR port or the text translation port is busy. startRecord refuses to
     * start in that case.
     */
    fun isWorking() = transStreamPort.isWorking || tsStreamPort.isWorking

    fun isFromDevice() = mDeviceType != TYPE_PHONE

    /**
     * One timer serves the phone-session countdown. stopRecord and the record-failure path both
     * cancel it.
     */
    private val timerUtil by lazy { RxTimerUtil() }

    /**
     * ASR stream, started once the recorder reports status 0. tsStreamPort below translates plain
     * text. Both ports report through transStreamCallback.
     */
    private var transStreamPort = AiPortFactory.createASRStream()

    private var tsStreamPort = AiPortFactory.createTSStream()

    /**
     * Overwritten by the device's maxNum on each record operation. It bounds the text sent back to
     * the device.
     */
    private var maxLength = 500
    private var sourceStr = ""
    private var transStr = ""
    private var sourceLan = AiLanguage()
    private var transLan = AiLanguage()

    /**
     * A fixed file shared by the recorder and the ASR port. realStart deletes it before each
     * recording so no old audio is read.
     */
    private val savePath =
        AppPath.getVoiceExternalPath() + "/record/encode.pcm"

    /**
     * Whether translated text is spoken. It is persisted under "sound_one_trans_broadcast_switch"
     * and init() restores it with a default of true.
     */
    private var isBroadcast = true

    /**
     * Maps the project id to the value sent in device packets. For example, productId 0 gives
     * project 21 and so 0, while productId 7 gives project 17 and so 1.
     */
    private fun getDeviceType(): Int {
        return if (getProjectId() == 21)
            0
        else
            1
    }

    fun getTransLang(): AiLanguage = transLan

    fun getSourceLang(): AiLanguage = sourceLan

    /**
     * startRecord has already checked permission and busy state. Phone sessions get the 61-second
     * countdown, while device sessions route audio over Bluetooth SCO with no countdown. Any TTS
     * or playback is paused, and the previous texts are cleared.
     */
    private fun realStart(deviceType: Int = 0) {
        isRecording = true
        if (deviceType == 0) {
            recordCountDown()
        } else {
            ScoControl.startBluetoothSco()
        }
        ServiceManager.getAiService().stopPlayTts()
        AllPlayManager.onPause()
        mDeviceType = deviceType

        sourceStr = ""
        transStr = ""
        recordDuration = 0

        //开始打开麦克风
        callbackMap[currTag]?.onRecordStart(isFromDevice())
        val saveFile = savePath
        FileUtils.delete(saveFile)
        requestAudioFocus()
        // Status 2 is ignored. Status 0 with a null stream starts the ASR port, which reads
        // saveFile; status 0 with a stream does nothing here. Every other status ends the
        // recording state.
        RecordManger.startRecord(
            6,
            BaseApplication.getContext(),
            saveFile
        ) { status, _, stream ->
            if (status == 2) return@startRecord
            if (status == 0) {
                if (stream == null) {
                    transStreamPort.start(
                        getProjectId(),
                        sourceLan.languageId.toString(),
                        transLan.languageId.toString(),
                        !isFromDevice(),
                        false,
                        true,
                        saveFile,
                        transStreamCallback
                    )
                    DeviceBuryPointMgr.sendFeatureUseCntPoint(LicensePoint.ONE_TRANSLATE)
                }
            } else {
                // Status -1 is the only one that also releases SCO and audio focus, stops the ASR
                // port with reset and reports the failure.
                timerUtil.cancel()
                callbackMap[currTag]?.onRecordCountDown("")
                isRecording = false
                if (status == -1) {
                    LogUtils.i(TAG, "handlerRecord record audio fail")
                    ScoControl.stopBluetoothSco()
                    abandonAudioFocus()
                    callbackMap[currTag]?.onRecordFail("handlerRecord record audio fail")//录音失败
                    transStreamPort.stop(true)
                    if (isFromDevice()) {
                        // For device sessions, the device gets error state 1 and a fail result
                        // with code 0.
                        ServiceManager.getDeviceService().sendData(AiTransOrder.sendTransErrorState(1))
                        sendFailBle()
                    }
                }
            }
        }
    }

    /**
     * Subscribes to phone broadcast events and audio focus changes for the length of a recording.
     * abandonAudioFocus undoes both and runs in stopRecord and on record failure.
     */
    private fun requestAudioFocus() {
        EventMgr.getPhoneBroadcastEvent().subscribe(this, phoneBroadcastCallback)
        AudioFocusUtils.register(mAudioFocusCallback)
    }

    private fun abandonAudioFocus() {
        EventMgr.getPhoneBroadcastEvent().unsubscribe(this)
        AudioFocusUtils.unregister(mAudioFocusCallback)
    }

    /**
     * Each tick shows 61 minus the tick value. For example, tick 11 shows "50s" and sets
     * recordDuration to 50. Once the tick value is 1 or less, the recording stops without reset,
     * so the ASR can finish on the captured audio.
     */
    private fun recordCountDown() {
        timerUtil.interval(0, 61) {
            callbackMap[currTag]?.onRecordCountDown("${61 - it.toInt()}s")
            recordDuration = 61 - it.toInt()
            if (it <= 1) {
                stopRecord(false)
                LogUtils.d(TAG, "record timeout")
            }
        }
    }

    /**
     * Without the microphone permission it reports a failure and asks for the permission; a device
     * session gets fail code 2. If anything is already working it returns; a device session gets
     * code 255. Otherwise realStart runs.
     */
    fun startRecord(deviceType: Int = 0) {
        LogUtils.i(TAG, "startRecord deviceType = $deviceType")
        if (!PermissionsManager.checkPermission("android.permission.RECORD_AUDIO")) {
            LogUtils.i(TAG, "handlerRecord not Permission")
            callbackMap[currTag]?.onRecordFail("handlerRecord not Permission")//权限失败
            PermissionsManager.queryPermission(object : PermissionsManager.Callback() {
                override fun onGranted() {}

                override fun onDenied() {
                    ToastUtils.showToast(BaseApplication.getContext().getString(R.string.tip37))
                }

            }, "android.permission.RECORD_AUDIO")
            if (deviceType != TYPE_PHONE) {
                sendFailBle(2)
            }
            return
        }
        if (isWorking() || isOtherWorking() || isRecording) {
            LogUtils.d(TAG, "isWorking... mDeviceType = $mDeviceType")
            if (deviceType != TYPE_PHONE) {
                sendFailBle(255)
            }
            return
        }

        realStart(deviceType)
    }

    /**
     * With isReset true the audio is discarded and the ASR port is stopped with reset. With false
     * the recorder is finalised so recognition can complete. Passing isFromApp false forces phone
     * type first, so a cancel coming from the device or from a disconnect sends no error packet
     * back.
     */
    fun stopRecord(isReset: Boolean, isFromApp: Boolean = true) {
        timerUtil.cancel()
        LogUtils.i(TAG, "stopRecord isReset: $isReset")
        callbackMap[currTag]?.onRecordCountDown("")
        callbackMap[currTag]?.onRecordFinish()
        ScoControl.stopBluetoothSco()
        if (isReset) {
            RecordManger.resetRecord()
            if (!isFromApp) {
                mDeviceType = TYPE_PHONE
            }
            // Reached with device type only when the app itself cancels a device-started session,
            // so the device is told the session failed.
            if (isFromDevice()) {
                ServiceManager.getDeviceService().sendData(AiTransOrder.sendTransErrorState(1))
                sendFailBle()
            }
        } else {
            RecordManger.stopRecord()
        }
        transStreamPort.stop(isReset)
        isRecording = false
        abandonAudioFocus()
    }

    fun isBroadcastSwitch() = isBroadcast

    /**
     * Event 1 stops an active recording. A device session is reset, while a phone session is
     * finalised so its audio is still recognised.
     */
    private val phoneBroadcastCallback = FlowBus.Callback<Int> { phoneBroadcastEvent: Int ->
        LogUtils.d(TAG, "phoneBroadcastEvent = $phoneBroadcastEvent ; isRecording = $isRecording")
        when (phoneBroadcastEvent) {
            1 -> {
                if (isRecording) {
                    stopRecord(isFromDevice())
                }
            }
        }
    }

    /**
     * A second registration under the same tag replaces the first one.
     */
    fun registerCallback(tag: String, callback: AiOneTransCallback) {
        callbackMap[tag] = callback
    }

    fun unregisterCallback(tag: String) {
        callbackMap.remove(tag)
    }

    fun setCurrentTag(tag: String) {
        currTag = tag
    }

    /**
     * The default argument reads sourceStr at call time, and a null content is sent as an empty
     * string. Results come back through transStreamCallback as code 2, then code 3. Any playing
     * TTS is stopped first.
     */
    fun transferLang(content: String? = sourceStr) {
        if (ServiceManager.getAiService().isTtsPlaying()) {
            ServiceManager.getAiService().stopPlayTts()
        }
        callbackMap[currTag]?.onTranStart()
        if (isFromDevice()) {
            ServiceManager.getDeviceService().sendData(AiTransOrder.sendTransState(0))
        }
        tsStreamPort.start(
            getProjectId(),
            sourceLan.languageId.toString(),
            transLan.languageId.toString(),
            content ?: "",
            false,
            transStreamCallback
        )
        DeviceBuryPointMgr.sendFeatureUseCntPoint(LicensePoint.ONE_TRANSLATE)
    }

    /**
     * Toggles the switch, saves it at once, then lets the current UI refresh.
     */
    fun refreshBroadcastSwitch() {
        isBroadcast = !isBroadcast
        CacheManager.saveBoolean("sound_one_trans_broadcast_switch", isBroadcast)
        callbackMap[currTag]?.onBroadcastSwitch()
    }

    /**
     * Registers the TTS state callback on every call. When the switch is off, any playing TTS is
     * stopped. Nothing plays when transStr is empty.
     */
    fun startPlayOrStopTts() {
        LogUtils.d(TAG, "isBroadcast = $isBroadcast")
        ServiceManager.getAiService().setTtsPlayCallback(mTtsPlayCallback)
        if (!isBroadcast) {
            ServiceManager.getAiService().stopPlayTts()
            return
        }
        if (TextUtils.isEmpty(transStr)) return
        ServiceManager.getAiService()
            .startPlayTts(transLan.languageId.toString(), transStr, getProjectId())
    }

    /**
     * Always sends the language names as strings. With isSend false the packet carrying the
     * numeric language ids is skipped; the connect handler uses this.
     */
    fun sendTranLanguage(isSend: Boolean = true) {
        val context = BaseApplication.getContext()
        ServiceManager.getDeviceService()
            .sendData(AiTransOrder.sendSourceLan(AiLanguageMgr.getLanguageStr(context, sourceLan)))
        ServiceManager.getDeviceService()
            .sendData(AiTransOrder.sendTransLan(AiLanguageMgr.getLanguageStr(context, transLan)))
        if (!isSend) return
        ServiceManager.getDeviceService().sendData(
            BleOrderManager.getWatchService().sendTransLangId(
                getDeviceType(),
                0,
                sourceLan.languageId,
                transLan.languageId
            )
        )
    }

    /**
     * Code 0 is a generic failure. startRecord also uses 2 for a missing permission and 255 for
     * busy.
     */
    private fun sendFailBle(code: Int = 0) {
        ServiceManager.getDeviceService().sendData(
            BleOrderManager.getWatchService().sendQuestionSteamResult(6, code, 0, 0, "")
        )
    }

    /**
     * Only device sessions forward TTS state. Codes 10 and 13 map to state 1 and every other code
     * maps to 0.
     */
    private val mTtsPlayCallback = object : SimpleCallback<AiOneTransHelper, String>(this) {
        override fun onCallback(code: Int, t: String) {
            LogUtils.i(TAG, "tts callback code = $code")

            if (!isFromDevice()) return
            ServiceManager.getDeviceService().sendData(
                AiTransOrder.sendTtsPlayState(
                    getDeviceType(),
                    0,
                    if (code == 10 || code == 13) 1 else 0
                )
            )
        }
    }

    /**
     * Both stream ports share this callback. Code 1 carries ASR text, 2 translated text, 3 the end
     * with success, -1 a failure and -2 not enough energy.
     */
    private val transStreamCallback = object : SimpleCallback<AiOneTransHelper, TSTBean?>(this) {
        override fun onCallback(code: Int, t: TSTBean?) {
            LogUtils.d(TAG, "transStreamCallback $code ; $t")

            when (code) {
                -1 -> {
                    callbackMap[currTag]?.onTranFail()  //翻译失败
                    if (isFromDevice()) {
                        sendFailBle()
                    }
                }
                -2 -> {
                    callbackMap[currTag]?.onEnergyLess()
                    if (isFromDevice()) {
                        sendFailBle()
                        ServiceManager.getAiPayService().sendEnergyCheck(getProjectId(), false)
                    }
                }
                2 -> {
                    // The translation is stored before TTS starts, because startPlayOrStopTts
                    // reads transStr.
                    dealTransResult(t?.trans_results?.text ?: "")
                    //开始播放tts
                    startPlayOrStopTts()
                }
                3 -> {
                    callbackMap[currTag]?.onTranSuccess(sourceStr, transStr)
                }
                1 -> {
                    // Starting the translation is left to a transferLang call. An empty
                    // recognition result counts as a record failure and stops here.
                    val result = t?.asr_results?.text ?: ""
                    if (TextUtils.isEmpty(result)) {
                        callbackMap[currTag]?.onRecordFail("")
                        if (isFromDevice()) {
                            sendFailBle()
                        }
                        return
                    }
                    sourceStr = result
                    callbackMap[currTag]?.onRecordSuccess(sourceStr)
                    if (isFromDevice()) {
                        // The fourth value flags overflow. For example, with maxLength 500 a
                        // 620-character result sends 1, and a 300-character one sends 0.
                        ServiceManager.getDeviceService().sendData(
                            BleOrderManager.getWatchService().sendQuestionSteamResult(
                                6,
                                1,
                                1,
                                if (sourceStr.length > maxLength) 1 else 0,
                                sourceStr
                            )
                        )
                        ServiceManager.getDeviceService()
                            .sendData(AiTransOrder.sendSourceData(sourceStr, maxLength))
                    }
                }
            }
        }
    }

    /**
     * Device event listener, registered in init().
     */
    private val callback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            when (type) {
                EventType.TYPE_RECORDING_OPERATE -> {
                    try {
                        // The map is cast without a check. A missing "state" or "maxNum" key
                        // throws on !!, and that is caught and logged below, so no record
                        // operation runs.
                        val map = data as MutableMap<String, Int>
                        if (map["type"] == 6) {
                            val state = map["state"]!!
                            maxLength = map["maxNum"]!!
                            // The current tag becomes the last device MAC before operateRecord
                            // runs, so callbacks fired during this operation go to that tag.
                            setCurrentTag(DeviceDao.getLastDeviceMac())
                            operateRecord(state)
                        }
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "record operate err")
                    }
                }
                EventType.TYPE_DEVICE_STATE -> {
                    when (code) {
                        // On a disconnect, recording is cancelled as non-app, so nothing is sent
                        // to the lost device. Both ports and any TTS are then stopped.
                        DeviceState.STATE_NO_CONNECTION, DeviceState.STATE_CONNECT_FAIL -> {
                            if (isRecording) {
                                stopRecord(true, false)
                            }
                            if (transStreamPort.isWorking) {
                                transStreamPort.stop(true)
                            }
                            if (tsStreamPort.isWorking) {
                                tsStreamPort.stop(true)
                            }
                            if (ServiceManager.getAiService().isTtsPlaying()) {
                                ServiceManager.getAiService().stopPlayTts()
                            }
                        }
                        DeviceState.STATE_CONNECTED -> {//连接成功，如果是声波，则发送当前的语言
                            val device = DeviceDao.getDevice(DeviceDao.getLastDeviceMac())
                            // No language is sent when there is no stored device or its productId
                            // is 7, 12 or 11. Other devices get only the names, through isSend
                            // false.
                            if (device == null || (7 == device.productId || 12 == device.productId || 11 == device.productId)) return
                            LogUtils.d(TAG, "connect sound or watch")
                            sendTranLanguage(false)
                        }
                    }
                }
                EventType.TYPE_AI_LANGUAGE -> {//声波端语言
                    if (data == null) return
                    // first == 17 is ignored. If either language is null, the current pair is
                    // re-sent to the device; otherwise the pair given by the device is adopted.
                    val langData = data as Triple<Int, AiLanguage?, AiLanguage?>
                    if (langData.first == 17) return
                    if (langData.second == null || langData.third == null) {
                        LogUtils.i(TAG, "sendTranLanguage")
                        sendTranLanguage()
                    } else {
                        setAiLanguage(langData.second!!, langData.third!!)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The pair is saved under "oneTrans", the same key init() reads back. It is then sent to the
     * device and the current UI is refreshed.
     */
    fun setAiLanguage(source: AiLanguage, trans: AiLanguage) {
        LogUtils.d(TAG, "sourceLan = $source ; transLan = $trans")
        sourceLan = source
        transLan = trans
        ServiceManager.getAiService().saveAiLanguage("oneTrans", sourceLan, transLan)
        sendTranLanguage()
        callbackMap[currTag]?.onRefreshLanguage(sourceLan, transLan)
    }

    //设备端录音操作
    private fun operateRecord(state: Int) {
        LogUtils.d(TAG, "operateRecord state = $state")
        // 0 starts, 1 stops and keeps the audio for recognition, 2 discards and restarts, and 3
        // cancels without a device error packet.
        when (state) {
            0 -> {//开始录音
                startRecord(TYPE_SOUND)
            }
            1 -> { // 停录音
                stopRecord(false)
            }
            2 -> { // 重置录音
                RecordManger.resetRecord()
                // Clearing the flag lets the busy check in startRecord pass, as long as neither
                // port nor another recorder is still working.
                isRecording = false
                startRecord(TYPE_SOUND)
            }
            3 -> { // 取消录音
                stopRecord(true, false)
            }
        }
    }

    /**
     * Must run before any device event, since the listener is registered only here and the
     * languages and broadcast switch start at their field defaults.
     */
    fun init() {
        ServiceManager.getDeviceService().registerListener(
            callback,
            EventType.TYPE_RECORDING_OPERATE, EventType.TYPE_DEVICE_STATE,
            EventType.TYPE_AI_LANGUAGE
        )
        isBroadcast = CacheManager.getBoolean("sound_one_trans_broadcast_switch", true)
        sourceLan = ServiceManager.getAiService().getSourceAiLanguage("oneTrans")
        transLan = ServiceManager.getAiService().getTransAiLanguage("oneTrans")
    }

    private val mAudioFocusCallback = object : AudioFocusCallback {
        // On a focus loss during recording, a device session is reset and a phone session is
        // finalised, the same as for phone broadcast event 1.
        override fun audioFocusLoss() {
            LogUtils.i(TAG, "audioFocusLoss Loss audio foucus")
            if (isRecording) {
                stopRecord(isFromDevice())
            }
        }

        override fun audioFocusLossCanDuck() {
            LogUtils.i(TAG, "audioFocusLossCanDuck")
        }

        override fun getGainFocus() {
            LogUtils.i(TAG, "getGainFocus get audio foucus")
        }
    }

    /**
     * The device always gets trans state 1 first. A non-empty result replaces transStr and goes to
     * the device with error state 0. An empty result leaves transStr unchanged, reports a
     * translation failure and sends error state 3.
     */
    private fun dealTransResult(transResult: String) {
        if (isFromDevice()) {
            ServiceManager.getDeviceService().sendData(AiTransOrder.sendTransState(1))
        }
        if (!TextUtils.isEmpty(transResult)) {
            transStr = transResult
            if (isFromDevice()) {
                ServiceManager.getDeviceService().sendData(AiTransOrder.sendTransErrorState(0))
                ServiceManager.getDeviceService().sendData(AiTransOrder.sendTransData(transStr, maxLength))
            }
        } else {
            //翻译失败
            callbackMap[currTag]?.onTranFail()
            if (isFromDevice()) {
                ServiceManager.getDeviceService().sendData(AiTransOrder.sendTransErrorState(3))
            }
        }
    }

    /**
     * 获取项目Id
     */
    private fun getProjectId(): Int {
        // Maps the last device's productId to a project id, and a missing device falls to the
        // default. For example, productId 17 gives 82000 and null gives 12.
        return when (DeviceDao.getLastDevice()?.productId) {
            0 -> 21
            7 -> 17
            17 -> 82000
            else -> 12
        }
    }
}
