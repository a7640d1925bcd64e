/*
 * Runs one-shot translation: it records speech on the phone or an attached device, streams the
 * audio or typed text to a recognition/translation port, and fans each stage out to the registered
 * AiOneTransCallback list. init must run first, since it registers the device listener and loads
 * the persisted switches and languages. Voice flows startRecord → openPage → realStart; the
 * recorder's state 0 starts transStreamPort, whose results arrive in transStreamCallback as codes
 * 0–3 or errors. A countdown timer and the phone broadcast subscription both end recording through
 * stopRecord. All state is shared through this object's fields.
 */
package com.tormeria.module.ai.trans

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.VibrateUtils
import com.tormeria.common.EventMgr
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.SimpleCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.entity.ai.AiLanguage
import com.tormeria.common.permissions.PermissionsManager
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.AppPath
import com.tormeria.common.utils.FlowBus
import com.tormeria.common.utils.RxTimerUtil
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.R
import com.tormeria.commponent.Navigator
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
import com.tormeria.module.ai.bean.TSTBean
import com.tormeria.module.ai.port.ASRStreamPort
import com.tormeria.module.ai.port.AiPortFactory
import com.tormeria.module.ai.port.TSStreamPort
import com.tormeria.module.play.AllPlayManager

object JacketTransHelper {
    private const val TAG = "JacketTransHelper"
    const val TYPE_PHONE = 0
    const val TYPE_JACKET = 2
    /**
     * Set only in realStart. isFromDevice treats every value other than TYPE_PHONE as a device,
     * not just TYPE_JACKET.
     */
    private var mDeviceType = TYPE_PHONE
    /**
     * Set true at the start of realStart. Cleared by stopRecord or by any recorder state other
     * than 0 and 2. It blocks a second startRecord.
     */
    var isRecording = false
        private set
    /**
     * Reset to 0 per recording, then set on each timer tick to 61 minus the tick number, the same
     * value shown in the countdown text.
     */
    var recordDuration = 0
    private var mClipboardManager: ClipboardManager? = null
    /**
     * Registration skips duplicates, so a callback receives each event at most once, even when
     * registered twice.
     */
    var mCallbacks: MutableList<AiOneTransCallback> = mutableListOf()
    /**
     * Both ports are created once for the object's lifetime. They are reused across sessions and
     * report into the same transStreamCallback.
     */
    private var transStreamPort: ASRStreamPort = AiPortFactory.createASRStream()
    private var tsStreamPort: TSStreamPort = AiPortFactory.createTSStream()
    private val timerUtil by lazy { RxTimerUtil() }
    /**
     * Deleted before each recording, so the recorder writes a fresh file. The same path is then
     * handed to the ASR port to read.
     */
    private val savePath = AppPath.getVoiceExternalPath() + "/record/encode.pcm"
    /**
     * Cleared per recording. Result codes 1 and 2 fill sourceStr and transStr, and code 3 reports
     * the pair.
     */
    private var sourceStr = ""
    private var transStr = ""
    private var sourceLan = AiLanguage()
    private var transLan = AiLanguage()
    private var isBroadcast = true//播报开关
    private var mTransSwitch = true//翻译开关
    private var mDisplayTransSwitch = true//显示开关
    private var mMutualTransSwitch = false//双向互译
    /**
     * Sent with the code 3 usage point, so it tells voice sessions (set by realStart) from text
     * sessions (set by transferLang).
     */
    private var transType = 1 //1:语音翻译 0：文字翻译
    private var isTransWorking = false
    /**
     * Device-connected events resend the language pair only when the last device has productId 4.
     * AI-language events apply a new pair only when the Triple's first value is 30 and both
     * languages are present.
     */
    private val callback = OnEventListener { type, code, data ->
        if (type == EventType.TYPE_DEVICE_STATE) {
            if (code == DeviceState.STATE_CONNECTED) {
                val device = DeviceDao.getDevice(DeviceDao.getLastDeviceMac())
                if (device != null && device.productId == 4) {
                    LogUtils.d(TAG, "connect jacket")
                    sendTranLanguage()
                }
            }
        } else if (type == EventType.TYPE_AI_LANGUAGE) {
            if (data == null) {
                return@OnEventListener
            }
            // The cast requires any non-null payload of this event type to be a Triple.
            data as Triple<*, *, *>
            when ((data.first as Number).toInt()) {
                30 -> {
                    if (data.second == null || data.third == null) {
                        return@OnEventListener
                    }
                    setAiLanguage(data.second as AiLanguage, data.third as AiLanguage)
                }
            }
        }
    }

    /**
     * Field defaults stay in effect until this runs. That means every switch on except mutual, and
     * default-constructed languages.
     */
    fun init() {
        ServiceManager.getDeviceService()
            .registerListener(callback, EventType.TYPE_DEVICE_STATE, EventType.TYPE_AI_LANGUAGE)
        mTransSwitch = CacheManager.getBoolean("jacket_one_trans_switch", true)
        isBroadcast = CacheManager.getBoolean("one_trans_broadcast_switch", true)
        mDisplayTransSwitch =
            CacheManager.getBoolean("jacket_one_trans_display_switch", true)
        mMutualTransSwitch =
            CacheManager.getBoolean("jacket_one_trans_mutual_trans_switch", false)
        sourceLan = ServiceManager.getAiService().getSourceAiLanguage("oneTrans")
        transLan = ServiceManager.getAiService().getTransAiLanguage("oneTrans")
    }


    /**
     * Maps the last device's productId to the project id passed to the ports and TTS. It returns
     * 30 when there is no last device or the id is unmatched, e.g. productId 14 gives 80004 and 7
     * gives 30.
     */
    private fun getProjectId(): Int {
        DeviceDao.getLastDevice()?.apply {
            return when (productId) {
                11 -> {
                    58
                }

                12 -> {
                    40
                }

                14 -> {
                    80004
                }

                15 -> {
                    81004
                }

                25 -> {
                    88105
                }

                else -> 30
            }
        }
        return 30
    }

    val sourceLang: AiLanguage
        get() = sourceLan

    val transLang: AiLanguage
        get() = transLan

    val isBroadcastSwitch: Boolean
        get() = isBroadcast

    val isTransSwitch: Boolean
        get() = mTransSwitch

    val isMutualTransSwitch: Boolean
        get() = mMutualTransSwitch

    val isDisplayTransSwitch: Boolean
        get() = mDisplayTransSwitch

    /**
     * Each refresh toggle flips the flag in memory, persists it under its own cache key, and then
     * notifies every callback.
     */
    fun refreshDisplayTransSwitch() {
        mDisplayTransSwitch = !mDisplayTransSwitch
        CacheManager.saveBoolean("jacket_one_trans_display_switch", mDisplayTransSwitch)
        for (callback in mCallbacks) {
            callback.onDisplayTransSwitch()
        }
    }

    fun refreshBroadcastSwitch() {
        isBroadcast = !isBroadcast
        CacheManager.saveBoolean("one_trans_broadcast_switch", isBroadcast)
        for (callback in mCallbacks) {
            callback.onBroadcastSwitch()
        }
    }

    /**
     * All four notifications fire because display, broadcast and copy behaviour all also check
     * mTransSwitch.
     */
    fun refreshTransSwitch() {
        mTransSwitch = !mTransSwitch
        CacheManager.saveBoolean("jacket_one_trans_switch", mTransSwitch)
        for (callback in mCallbacks) {
            callback.onTransSwitch()
            callback.onDisplayTransSwitch()
            callback.onBroadcastSwitch()
            callback.onMutualTransSwitch()
        }
    }

    /**
     * No state changes here. The window switch is read straight from the cache in copyContent.
     */
    fun refreshWindowSwitch() {
        for (callback in mCallbacks) {
            callback.onWindowSwitch()
        }
    }

    fun refreshMutualTransSwitch() {
        mMutualTransSwitch = !mMutualTransSwitch
        CacheManager.saveBoolean("jacket_one_trans_mutual_trans_switch", mMutualTransSwitch)
        for (callback in mCallbacks) {
            callback.onMutualTransSwitch()
        }
    }

    /**
     * Covers both the voice port and the text port, so a text translation in progress also blocks
     * startRecord.
     */
    val isWorking: Boolean get() = transStreamPort.isWorking || tsStreamPort.isWorking

    fun isOtherWorking() = RecordAudioUtil.isWorking() || RecordManger.isWorking()

    /**
     * Counts down from 61. For example, a tick numbered 60 shows "1s". When the tick number
     * reaches 1 or below, the recording ends through stopRecord(false), the non-reset path.
     */
    private fun recordCountDown() {
        timerUtil.interval(0, 61) { number ->
            for (callback in mCallbacks) {
                callback.onRecordCountDown("${61 - number.toInt()}s")
            }
            recordDuration = 61 - number.toInt()
            if (number <= 1) {
                stopRecord(false)
                LogUtils.d(TAG, "record timeout")
            }
        }
    }

    fun registerTranCallback(callback: AiOneTransCallback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback)
        }
    }

    fun unregisterTranCallback(callback: AiOneTransCallback) {
        mCallbacks.remove(callback)
    }

    /**
     * Pushes the current source and target language ids to the device over BLE. setAiLanguage and
     * device connection both call it.
     */
    fun sendTranLanguage() {
        ServiceManager.getDeviceService().sendData(
            BleOrderManager.getWatchService()
                .sendTransLangId(2, 0, sourceLan.languageId, transLan.languageId)
        )
    }

    /**
     * Persists the pair under "oneTrans", the same key init reads, so the choice survives
     * restarts. It then syncs the device and refreshes listeners.
     */
    fun setAiLanguage(source: AiLanguage, trans: AiLanguage) {
        LogUtils.d(TAG, "sourceLan = $source ; transLan = $trans")
        sourceLan = source
        transLan = trans
        ServiceManager.getAiService().saveAiLanguage("oneTrans", sourceLan, transLan)
        sendTranLanguage()
        for (callback in mCallbacks) {
            callback.onRefreshLanguage(sourceLan, transLan)
        }
    }

    fun isFromDevice(): Boolean {
        return mDeviceType != TYPE_PHONE
    }

    /**
     * Missing permission notifies onRecordFail and requests the permission, then returns.
     * onGranted does nothing, so the user must start again after granting. A busy port, another
     * recorder, or a running session makes it return silently.
     */
    fun startRecord(deviceType: Int = TYPE_PHONE) {
        LogUtils.i(
            TAG,
            "startRecord deviceType = $deviceType"
        )
        //判断权限
        if (!PermissionsManager.checkPermission("android.permission.RECORD_AUDIO")) {
            LogUtils.i(
                TAG,
                "handlerRecord not Permission"
            )
            for (callback in mCallbacks) {
                callback.onRecordFail("handlerRecord not Permission")
            }
            //再次请求权限
            PermissionsManager.queryPermission(object : PermissionsManager.Callback() {
                override fun onDenied() {
                    ToastUtils.showToast(BaseApplication.getContext().getString(R.string.tip37))
                }

                override fun onGranted() {
                }
            }, "android.permission.RECORD_AUDIO")
            return
        }
        //判断是否在工作中
        if (isWorking || isOtherWorking() || isRecording) {
            LogUtils.d(TAG, "isWorking... mDeviceType = $mDeviceType")
            return
        }

        openPage()
        realStart(deviceType)
    }

    /**
     * 打开页面
     */
    private fun openPage() {
        // Navigates only when the app is in the foreground and the top activity's name does not
        // contain OneTransActivity, which avoids stacking a second page.
        val topActivityName = ActivityUtils.getTopActivity()?.localClassName ?: ""
        LogUtils.d(TAG, "topActivity = $topActivityName")
        if (!topActivityName.contains("OneTransActivity") && AppUtils.isAppForeground()) {
            Navigator.start(BaseApplication.getContext(), "/jacket/oneTrans")
        }
    }

    /**
     * 开始录音
     */
    private fun realStart(deviceType: Int = TYPE_PHONE) {
        // Flags and the countdown are set before the recorder reports anything, so the countdown
        // runs even if recording later fails.
        isRecording = true
        recordDuration = 0
        transType = 1
        recordCountDown()
        //停止播放 TTS
        ServiceManager.getAiService().stopPlayTts()
        //暂停本地播放
        AllPlayManager.onPause()
        mDeviceType = deviceType
        sourceStr = ""
        transStr = ""
        for (callback in mCallbacks) {
            callback.onRecordStart(isFromDevice())
        }
        // Clears the previous session's audio so the ASR port does not read stale data.
        FileUtils.delete(savePath)
        // Subscribes to phone broadcast events for the rest of recording. Every path that ends
        // recording unsubscribes through abandonAudioFocus.
        requestAudioFocus()
        // State 2 is ignored. State 0 with a null value starts streaming savePath to the ASR port
        // with the current languages and switches. Any other state ends the session, and -1
        // additionally reports failure and resets the port.
        RecordManger.startRecord(6, BaseApplication.getContext(), savePath) { state, _, value ->
            when (state) {
                2 -> {
                }

                0 -> {
                    if (value == null) {
                        transStreamPort.start(
                            getProjectId(),
                            sourceLan.languageId.toString(),
                            transLan.languageId.toString(),
                            mTransSwitch,
                            false,
                            mMutualTransSwitch,
                            savePath,
                            transStreamCallback
                        )
                        DeviceBuryPointMgr.sendFeatureUseCntPoint(LicensePoint.ONE_TRANSLATE)
                    }
                }

                else -> {
                    timerUtil.cancel()
                    for (callback in mCallbacks) {
                        callback.onRecordCountDown("")
                    }
                    isRecording = false
                    abandonAudioFocus()
                    if (state == -1) {
                        LogUtils.i(
                            TAG,
                            "handlerRecord record audio fail"
                        )
                        for (callback in mCallbacks) {
                            callback.onRecordFail("handlerRecord record audio fail")
                        }
                        transStreamPort.stop(true)
                    }
                }
            }
        }

        // Gives haptic feedback only for jacket-started sessions.
        if (mDeviceType == TYPE_JACKET) {
            VibrateUtils.vibrate(300)
        }
    }

    /**
     * The timer is cancelled first, so no later tick can call stopRecord again. When isReset is
     * true, both the recorder and the ASR port take their reset path instead of a normal stop.
     */
    fun stopRecord(isReset: Boolean) {
        timerUtil.cancel()
        for (callback in mCallbacks) {
            callback.onRecordCountDown("")
        }
        LogUtils.i(TAG, "stopRecord isReset: $isReset")
        for (callback in mCallbacks) {
            callback.onRecordFinish()
        }
        if (isReset) {
            RecordManger.resetRecord()
        } else {
            RecordManger.stopRecord()
        }
        transStreamPort.stop(isReset)
        isRecording = false
        abandonAudioFocus()
    }

    /**
     * Shared by the voice and text paths. Code 0 means start, 1 is recognition text, 2 is
     * translation text, 3 is completion, -1 is failure and -2 goes to onEnergyLess.
     */
    private val transStreamCallback =
        object : SimpleCallback<JacketTransHelper, TSTBean?>(JacketTransHelper) {
            override fun onCallback(code: Int, t: TSTBean?) {
                LogUtils.d(TAG, "transStreamCallback $code ; $t")
                when (code) {
                    0 -> {
                        for (callback in mCallbacks) {
                            callback.onTranStart()
                        }
                    }

                    1 -> {
                        // Empty recognition is reported as onRecordFail with an empty message and
                        // leaves sourceStr unchanged.
                        val content = t?.asr_results?.text ?: ""
                        if (TextUtils.isEmpty(content)) {
                            for (callback in mCallbacks) {
                                callback.onRecordFail("")
                            }
                            return
                        }
                        sourceStr = content
                        for (callback in mCallbacks) {
                            callback.onRecordSuccess(content)
                        }
                    }

                    2 -> {
                        // Empty translation reports onTranFail and returns early, so no TTS plays
                        // and nothing is copied.
                        var content = t?.trans_results?.text ?: ""
                        if (TextUtils.isEmpty(content)) {
                            for (callback in mCallbacks) {
                                callback.onTranFail()
                            }
                            return
                        }
                        transStr = content
                        // Speaks only when both broadcast and translation are enabled. The spoken
                        // language comes from the result's to_lang_id, not from transLan.
                        if (isBroadcast && mTransSwitch) {
                            ServiceManager.getAiService()
                                .startPlayTts(t?.to_lang_id.toString(), transStr, getProjectId())
                        }

                        // Copying happens at code 2, before the code 3 onTranSuccess notification.
                        copyContent(sourceStr, transStr)
                    }

                    3 -> {
                        for (callback in mCallbacks) {
                            callback.onTranSuccess(sourceStr, transStr)
                        }
                        // Reports the session type, the language ids and the translated text's
                        // length.
                        DeviceBuryPointMgr.sendOneTransAnswerClick(
                            transType,
                            sourceLan.languageId,
                            transLan.languageId,
                            transStr.length
                        )
                    }

                    -1 -> {
                        for (callback in mCallbacks) {
                            callback.onTranFail()
                        }
                    }

                    -2 -> {
                        for (callback in mCallbacks) {
                            callback.onEnergyLess()
                        }

                    }
                }
            }
        }

    /**
     * Empty input returns without notifying anyone. Otherwise the text becomes sourceStr, so the
     * code 3 success pairs it with the translation from the text port.
     */
    fun transferLang(content: String) {
        if (TextUtils.isEmpty(content)) {
            return
        }
        for (callback in mCallbacks) {
            callback.onTranStart()
        }
        isTransWorking = true
        sourceStr = content
        transType = 0
        tsStreamPort.start(
            getProjectId(),
            sourceLan.languageId.toString(),
            transLan.languageId.toString(),
            content,
            false,
            transStreamCallback
        )
        DeviceBuryPointMgr.sendFeatureUseCntPoint(LicensePoint.ONE_TRANSLATE)
    }

    //请求焦点
    private fun requestAudioFocus() {
        EventMgr.getPhoneBroadcastEvent().subscribe(this, phoneBroadcastCallback)
    }

    //放弃焦点
    private fun abandonAudioFocus() {
        EventMgr.getPhoneBroadcastEvent().unsubscribe(this)
    }

    //复制文本
    private fun copyContent(sourceContent: String, transContent: String = "") {
        // Does nothing unless the window switch stored in the cache is on (default off).
        if (!CacheManager.getBoolean("jacket_one_trans_window_switch", false)) {
            return
        }
        val buffer = StringBuilder()
        // With translation and display both on, only the translation is copied. With translation
        // off, only the source is copied. With display off and translation on, the result is
        // "source\ntranslation".
        if (!(isDisplayTransSwitch && isTransSwitch)) {
            buffer.append(sourceContent)
        }
        if (!TextUtils.isEmpty(transContent) && isTransSwitch) {
            if (!TextUtils.isEmpty(buffer.toString())) {
                buffer.append("\n")
            }
            buffer.append(transContent)
        }
        LogUtils.d(TAG, "copy buffer = $buffer")
        try {
            if (mClipboardManager == null) {
                mClipboardManager =
                    BaseApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            }
            // The clipboard is cleared before the new clip is set. API 28+ uses clearPrimaryClip,
            // and older versions set an empty clip.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mClipboardManager?.clearPrimaryClip();
            } else {
                mClipboardManager?.setPrimaryClip(ClipData.newPlainText("", ""));
            }
            val clip = ClipData.newPlainText(null, buffer.toString())
            mClipboardManager?.setPrimaryClip(clip)
        } catch (e: Exception) {
            LogUtils.e(TAG, "ClipboardManager error: ${e.message}")
        }
        // These steps run even when the clipboard write threw: the soft keyboard shows, the device
        // is sent a paste command, and a toast appears.
        KeyboardUtils.showSoftInput()
        ServiceManager.getDeviceService()
            .sendData(BleOrderManager.getWatchService().sendContentPaste())
        ToastUtils.showToast(
            BaseApplication.getContext().getString(R.string.string_cpoy_clipboard_tip)
        )
    }

    /**
     * Event value 1 ends an active recording. It resets when the session came from a device and
     * stops normally when it came from the phone.
     */
    private val phoneBroadcastCallback = FlowBus.Callback { phoneBroadcastEvent: Int ->
        LogUtils.d(
            TAG,
            "phoneBroadcastEvent = " + phoneBroadcastEvent + " ; isRecording = " + isRecording
        )
        if (phoneBroadcastEvent == 1) {
            if (isRecording) {
                stopRecord(isFromDevice())
            }
        }
    }
}
