/*
 * Runs one voice-chat round with an AI model: it records speech from the phone microphone or a
 * Bluetooth headset, streams it to speech recognition, sends the recognized text to an LLM client
 * and relays stream, speech-playback and connection events to one registered AiCallback. A
 * recording can be started by a device key event, through operateRecord, or by startRecord;
 * realStart then drives the recorder, whose end callback launches startAsr, whose result callback
 * calls sendData, whose replies arrive in llmCallback. Main-thread Handler runnables act as
 * 30-second watchdogs for each stage. The flags isRecording, isWorking, shouldStartRecord and
 * shouldStopRecord are shared by all these callbacks and decide whether a new round may start.
 * init() registers the listeners and should run before start() opens the connection.
 */
package com.tormeria.module.ai.robot

import android.Manifest
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import callback.AiCallback
import com.blankj.utilcode.util.ActivityUtils
import com.tormeria.common.EventMgr
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.permissions.PermissionsManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.AppPath
import com.tormeria.common.utils.AudioFocusCallback
import com.tormeria.common.utils.AudioFocusUtils
import com.tormeria.common.utils.FileUtils
import com.tormeria.common.utils.FlowBus
import com.tormeria.common.utils.RxTimerUtil
import com.tormeria.common.utils.ScoControl
import com.tormeria.common.utils.SystemUtils
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ai.AiLanguageMgr
import com.tormeria.commponent.module.ai.DeviceChannel
import com.tormeria.commponent.module.ai.RecordManger
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.commponent.module.device.work.SetLanguageUtil
import com.tormeria.commponent.module.tts.RecordAudioUtil
import com.tormeria.module.ai.bean.ChannelType
import com.tormeria.module.ai.bean.TSTBean
import com.tormeria.module.ai.port.ASRStreamPortV2
import com.tormeria.module.ai.port.AiPortFactory
import com.tormeria.module.ai.port.ZeroClient
import com.tormeria.module.ai.port.ZeroTTSClient
import com.tormeria.module.play.AllPlayManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.HashMap

object WearFitAiMgr {
    private const val TAG = "WearFitAiMgr"

    /**
     * Streaming recognition port; it is given the same savePath file the recorder writes to.
     */
    private var transStreamPort: ASRStreamPortV2 = AiPortFactory.createASRStream2()
    private val zeroClient = AiPortFactory.createZero()
    private val zeroTtsClient = AiPortFactory.createZeroTTS()
    private val mHandler = Handler(Looper.getMainLooper())
    private val mCallbackMap = LinkedHashMap<String, AiCallback>()
    /**
     * One fixed file for every round; realStart deletes it before each recording, so a new round
     * overwrites the previous audio.
     */
    private val savePath = AppPath.getAppCache() + "/record/audio_WearFit_ai_chat.pcm"
    private val timerUtil: RxTimerUtil by lazy {
        RxTimerUtil()
    }
    private val mScope = MainScope()

    /**
     * Set by realStart; the phone-call and focus-loss handlers pass it to stopRecord as isReset,
     * so device-started recordings are stopped with a reset and phone ones without.
     */
    private var isFromDevice = false
    /**
     * Passed to zeroClient.start; cleared after the first successful start and set back to true
     * only by stop(true).
     */
    private var isRefresh = true
    /**
     * stop() forces this back to true, which is why switchDeepThink reads it before calling stop.
     */
    private var isDeepThink = true
    private var isRecording = false
    /**
     * True from sendData until an LLM result, the LLM watchdog or stop(); while true, startRecord
     * refuses to start.
     */
    private var isWorking = false
    private var mCurrentTag = ""
    private var maxLength = 300
    /**
     * Guards the two volatile flags: shouldStartRecord means the ASR session reported it was open,
     * and shouldStopRecord means a stop was requested for the current round.
     */
    private val recordLock = Object()
    @Volatile
    private var shouldStartRecord = false
    @Volatile
    private var shouldStopRecord = false

    fun isFromDevice(): Boolean {
        return isFromDevice
    }

    /**
     * Only operations whose "type" is 3 are handled. A wrong data shape or a missing "state" or
     * "maxNum" key, which makes !! throw, ends in the catch and is only logged.
     */
    private val callback: OnEventListener = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            if (type == EventType.TYPE_RECORDING_OPERATE) {
                //录音操作(按键/语音控制)
                try {
                    val jsonObject = data as MutableMap<String, Int>
                    if (jsonObject["type"] != 3) {
                        return
                    }
                    val state = jsonObject["state"]!!
                    maxLength = jsonObject["maxNum"]!!

                    operateRecord(state) //0-开始录音 1-停止
                } catch (e: Exception) {
                    LogUtils.e(TAG, "record operate err")
                }
            }
        }
    }

    /**
     * LLM watchdog. It is armed by sendData and re-armed on each stream frame, so it fires 30 s
     * after the last frame, and it clears isWorking so a new recording can start.
     */
    private val mLLmRunnable = Runnable {
        LogUtils.d(TAG, "llm超时")
        getCallback()?.onLLMTimeout()
        isWorking = false
    }
    /**
     * TTS watchdog, armed by onTtsStart and cancelled by the first TTS stream frame or by
     * onTtsEnd.
     */
    private val mTtsRunnable = Runnable {
        LogUtils.d(TAG, "tts超时")
        getCallback()?.onTtsTimeout()
    }
    /**
     * Watchdog for standalone playback through startPlayTts; on expiry it also stops the TTS
     * client.
     */
    private val mPlayTtsRunnable = Runnable {
        LogUtils.d(TAG, "单独播报Tts超时")
        zeroTtsClient.stop()
        getCallback()?.onTtsTimeout()
    }

    /**
     * Subscribed only between requestAudioFocus and abandonAudioFocus; an event value of 1 while
     * recording stops the recording.
     */
    private val phoneBroadcastCallback = FlowBus.Callback<Int> {
        LogUtils.d(TAG, "phoneBroadcastEvent = $it ; isRecording = $isRecording")
        if (it == 1 && isRecording) {
            stopRecord(isFromDevice)
        }
    }
    private val mAudioFocusCallback = object : AudioFocusCallback {
        override fun getGainFocus() {
            LogUtils.i(TAG, "getGainFocus get audio foucus")
        }

        override fun audioFocusLoss() {
            // 失去长期焦点
            LogUtils.i(TAG, "audioFocusLoss Loss audio foucus")
            if (isRecording) {
                stopRecord(isFromDevice)
            }
        }

        override fun audioFocusLossCanDuck() {
            LogUtils.i(TAG, "audioFocusLossCanDuck")
        }
    }
    /**
     * Status codes handled: -2 low energy, -1 error, -5 cancel, 0 session open, 3 session closed,
     * 1 result. Any other code is ignored.
     */
    private val transStreamCallback: BaseCallback<TSTBean> = object :
        BaseCallback<TSTBean>() {
        override fun callback(statusCode: Int, data: TSTBean?) {
            LogUtils.i(TAG, "transStreamCallback $statusCode ; $data")
            if (statusCode == -2) {
                //能量过小
                getCallback()?.onEnergyLess()
                synchronized(recordLock) {
                    shouldStartRecord = false
                }
                return
            }
            if (statusCode == -1) {
                //其他错误
                LogUtils.i(TAG, "ASR_STATUS_ERR")
                getCallback()?.onRecordFail()
                synchronized(recordLock) {
                    shouldStartRecord = false
                }
                return
            }

            if (statusCode == -5) {
                //取消
                LogUtils.i(TAG, "ASR_STATUS_CANCEL")
                getCallback()?.onRecordFail()
                synchronized(recordLock) {
                    shouldStartRecord = false
                }
                return
            }

            // Recording that the session is open lets isShouldStopRecord know it must tear the
            // session down when a stop arrives later.
            if (statusCode == 0) {
                synchronized(recordLock) {
                    shouldStartRecord = true
                }
                return
            }

            if (statusCode == 3) {
                synchronized(recordLock) {
                    shouldStartRecord = false
                }
                return
            }

            if (statusCode == 1) {
                //识别结果
                val text = data?.asr_results?.text ?: ""
                if (!TextUtils.isEmpty(text)) {
                    getCallback()?.onAsrResult(text)
                    sendData(text)
                } else {
                    getCallback()?.onRecordFail()
                }
            }
        }
    }
    private val mTtsCallback = object : ZeroTTSClient.OnTtsCallback {

        override fun onStatusChange(status: Int) {
            LogUtils.d(TAG, "ttsCallback onStatusChange: $status")
            if (status == -1) {
                getCallback()?.onTtsPlayChange(false)
            }
        }

        override fun onTtsStream() {
            // 当有流帧进来
            mHandler.removeCallbacks(mPlayTtsRunnable)
        }

        override fun onPlayChange(isPlay: Boolean) {
            LogUtils.d(TAG, "ttsCallback onPlayChange: $isPlay ")
            mHandler.removeCallbacks(mPlayTtsRunnable)
            getCallback()?.onTtsPlayChange(isPlay)
            if (isPlay) {
                // Armed only while playing, so a stream that stalls for 30 s after playback starts
                // stops the client.
                mHandler.postDelayed(mPlayTtsRunnable, 1000 * 30L)
            }
        }
    }
    private val llmCallback = object : ZeroClient.OnLLMCallback {
        override fun onFail() {
            ToastUtils.showToast(BaseApplication.getContext().getString(com.tormeria.commonui.R.string.tip_1026_1))
        }

        override fun onAsrStream(text: String) {
            LogUtils.d(TAG, "onAsrStream text: $text")
        }

        override fun onAsrResult(text: String) {
            LogUtils.d(TAG, "onAsrResult text: $text")
        }

        override fun onLLMStream(text: String) {
            LogUtils.d(TAG, "onLLMStream text: $text")
            mHandler.removeCallbacks(mLLmRunnable)

            getCallback()?.onLLMStream(text)
            // 流帧
            mHandler.postDelayed(mLLmRunnable, 1000 * 30L)
        }

        override fun onTtsStart() {
            // 本轮开始TTS播放
            mHandler.removeCallbacks(mLLmRunnable)
            mHandler.postDelayed(mTtsRunnable, 1000 * 30L)
            getCallback()?.onTtsPlayChange(true)
        }

        override fun onTtsStream() {
            mHandler.removeCallbacks(mTtsRunnable)
        }

        override fun onTtsEnd() {
            mHandler.removeCallbacks(mLLmRunnable)
            mHandler.removeCallbacks(mTtsRunnable)
            getCallback()?.onTtsPlayChange(false)
        }

        override fun onAsrStatus(isOpen: Boolean) {
            // true开始asr识别 false结束asr识别
        }

        override fun onLLMResult(text: String) {
            LogUtils.d(TAG, "onLLMResult text: $text")
            mHandler.removeCallbacks(mLLmRunnable)

            getCallback()?.onLLMResult(text)
            // Only the LLM round is marked finished here; speech playback may still be running.
            isWorking = false
        }

        override fun onFunctionCall(funcName: String, payload: JSONObject) {
        }

        override fun onStatusChange(status: Int) {
            LogUtils.d(TAG, "onStatusChange status: $status")
            // 连接状态变更
            getCallback()?.onConnectStatusChange(status)
            // A dropped connection goes through reStartConnect, which reconnects only under its
            // own conditions.
            if (status == -1) {
                reStartConnect()
            }
        }
    }

    /**
     * Registers the device key listener, both client callbacks, and a network-change hook that
     * tries to reconnect.
     */
    fun init() {
        ServiceManager.getDeviceService().registerListener(
            callback, EventType.TYPE_RECORDING_OPERATE
        )
        zeroTtsClient.setCallback(mTtsCallback)
        zeroClient.setCallback(llmCallback)

        EventMgr.netWorkEvent.subscribe(this) {
            reStartConnect()
        }
    }

    /**
     * An empty map returns null, so every notification becomes a no-op. With a tag set, an
     * unregistered tag also gives null. Example: keys "a","b" with tag "" give b's callback, tag
     * "a" gives a's, tag "c" gives null.
     */
    private fun getCallback(): AiCallback? {
        if (mCallbackMap.isEmpty()) {
            return null
        }
        // With no current tag, the callback is the last key in insertion order, which is the most
        // recently registered one.
        return if (TextUtils.isEmpty(mCurrentTag)) {
            //获取最后一个
            mCallbackMap[mCallbackMap.keys.last()]
        } else {
            mCallbackMap[mCurrentTag]
        }
    }

    private fun abandonAudioFocus() {
        EventMgr.getPhoneBroadcastEvent().unsubscribe(this)
        AudioFocusUtils.unregister(mAudioFocusCallback)
    }

    private fun requestAudioFocus() {
        EventMgr.getPhoneBroadcastEvent().subscribe(this, phoneBroadcastCallback)
        AudioFocusUtils.register(mAudioFocusCallback)
    }

    fun isDeepThinking() = isDeepThink

    /**
     * The first callback for a tag wins; registering a new callback under an existing tag is
     * ignored unless the tag is unregistered first.
     */
    fun registerCallback(tag: String, callback: AiCallback) {
        if (!mCallbackMap.containsKey(tag)) {
            mCallbackMap[tag] = callback
        }
    }

    fun unregisterCallback(tag: String) {
        if (mCallbackMap.containsKey(tag)) {
            mCallbackMap.remove(tag)
        }
    }

    /**
     * startRecord always overwrites this, and device-triggered starts pass "", so the last
     * registered callback receives their events.
     */
    fun setTag(tag: String) {
        mCurrentTag = tag
    }

    fun getConnectStatus(): Int {
        return zeroClient.getConnectStatus()
    }

    /**
     * State 0 starts, 1 stops without reset, 2 resets the recorder and starts again, 3 stops with
     * reset. Clearing isRecording in case 2 lets startRecord pass its busy check.
     */
    private fun operateRecord(state: Int) {
        LogUtils.d(TAG, "operateRecord state = $state")
        when (state) {
            0 -> {
                startRecord("", true)
            }

            1 -> {
                stopRecord(false)
            }

            2 -> {
                RecordManger.resetRecord()
                isRecording = false
                startRecord("", true)
            }

            3 -> {
                stopRecord(true)
            }
        }
    }

    /**
     * Reconnects only when all three hold: the client status is -1, a network is present, and the
     * top activity's class name contains "WearFitAiActivity". The start is delayed 1 s, and stop()
     * cancels it if it is still pending.
     */
    private fun reStartConnect() {
        //延迟1秒
        val topActivity = ActivityUtils.getTopActivity()
        val actName = topActivity?.localClassName ?: ""
        //连接失败且有网络
        val isNotConnect = zeroClient.getConnectStatus() == -1
        val isOnWearFitAi = actName.contains("WearFitAiActivity")
        val net = SystemUtils.hasNetwork()
        LogUtils.d(TAG, "isNotConnect = $isNotConnect ; net = $net ; isOnWearFitAi = $isOnWearFitAi")
        if (isNotConnect && net && isOnWearFitAi) {
            mHandler.postDelayed({
                start()
            }, 1000)
        }
    }

    /**
     * Maps the stored device's productId to a channel code. An unknown mac gives null, so it falls
     * back to -1 and then to APP.
     */
    private fun getChannel(mac: String): String {
        return when (DeviceDao.getDevice(mac)?.productId ?: -1) {
            0 -> {
                ChannelType.WATCH.code
            }

            2 -> {
                ChannelType.SOUND.code
            }

            7 -> {
                ChannelType.HEADSET.code
            }

            11 -> {
                ChannelType.GLASSES.code
            }

            else -> {
                ChannelType.APP.code
            }
        }
    }

    /**
     * Returns at once when already connected (status 1). The config is fetched asynchronously; a
     * null config shows a toast and reports status -1 without starting the client.
     */
    fun start() {
        if (zeroClient.getConnectStatus() == 1) {
            return
        }
        val deviceMac = DeviceDao.getLastDevice()?.code ?: ""
        val languageId = SetLanguageUtil.getLanguageIdV2()

        DeviceChannel.getAppLLMConfig(languageId.toString(), deviceMac) {
            if (it == null) {
                ToastUtils.showToast(BaseApplication.getContext().getString(com.tormeria.commonui.R.string.tip_1026_1))
                getCallback()?.onConnectStatusChange(-1)
                return@getAppLLMConfig
            }

            val lastDeviceMac = DeviceDao.getLastDeviceMac()
            zeroClient.start(
                it,
                isDeepThink = isDeepThink,
                isRefresh = isRefresh,
                mac = lastDeviceMac,
                channel = getChannel(lastDeviceMac)
            )
            isRefresh = false
        }
    }

    /**
     * Arms the 30 s LLM watchdog and marks the manager busy until a result or a timeout.
     */
    fun sendData(content: String) {
        zeroClient.sendText(content)
        mHandler.postDelayed(mLLmRunnable, 1000 * 30L)
        isWorking = true
    }

    /**
     * The language id is read on the IO dispatcher. The stop flag is checked again afterwards,
     * because stopRecord may run during that fetch; in that case only onRecordFinish is reported
     * and recognition is not started.
     */
    private fun startAsr() {
        mScope.launch(Dispatchers.Main) {
            val language = withContext(Dispatchers.IO) {
                AiLanguageMgr.getLanguageId(12, 175)
            }
            if (isShouldStopRecord()) {
                getCallback()?.onRecordFinish()
                return@launch
            }
            transStreamPort.start(12, language.toString(), savePath, transStreamCallback)
        }
    }

    /**
     * The countdown is used only for phone recordings. Each tick shows "(61 - tick)s". When the
     * tick value is 1 or less, the recording is stopped without reset and a timeout is reported.
     */
    private fun recordCountDown() {
        timerUtil.cancel()
        timerUtil.interval(0, 60 + 1) {
            val seconds = 60 + 1 - it.toInt()
            getCallback()?.onRecordCountDown("${seconds}s")
            if (it > 1) {
                return@interval
            }
            this.stopRecord(false)
            getCallback()?.onRecordTimeout()
            LogUtils.d(TAG, "record timeout")
        }
    }

    fun isRecording() = isRecording

    fun isOtherWorking() = RecordAudioUtil.isWorking() || RecordManger.isWorking()

    /**
     * Parsed as isWorking || (!isRecording && transStreamPort.isWorking), so the manager is busy
     * during an LLM round or while recognition is still running after recording has ended.
     */
    fun isWorking() = isWorking || !isRecording && transStreamPort.isWorking

    /**
     * Returns true once a stop has been requested; if the ASR session had opened, it is also torn
     * down with stopRecord(true). Java monitors are reentrant, so stopRecord may lock recordLock
     * again on the same thread.
     */
    private fun isShouldStopRecord(): Boolean {
        synchronized(recordLock) {
            if (shouldStopRecord) {
                LogUtils.d(TAG, "Record cancelled")
                if (shouldStartRecord) {
                    stopRecord(true)
                }
                return true
            }
        }
        return false
    }

    /**
     * Device-started recordings route audio over Bluetooth SCO and have no countdown; phone
     * recordings get the countdown. Other TTS and media playback are paused first.
     */
    private fun realStart(isFrom: Boolean) {
        isRecording = true
        //开启蓝牙
        if (isFrom) {
            ScoControl.startBluetoothSco()
        } else {
            recordCountDown()
        }
        ServiceManager.getAiService().stopPlayTts()
        AllPlayManager.onPause()
        isFromDevice = isFrom
        //录音保存路径
        FileUtils.delete(savePath)
        requestAudioFocus()
        RecordManger.startRecord(
            106,
            BaseApplication.getContext(),
            savePath
        ) { code, _, bytes ->
            if (code == 2) {
                //开始录音
                if (isShouldStopRecord()) {
                    return@startRecord
                }
                getCallback()?.onRecordStart()
                return@startRecord
            }
            if (code == 0) {
                //结束录音
                if (isShouldStopRecord()) {
                    return@startRecord
                }
                if (bytes == null) {
                    startAsr()
                }
                return@startRecord
            }
            // Any other code ends the session: it clears the timer and the countdown text,
            // releases SCO and audio focus, and for -1 also reports failure and cancels ASR.
            timerUtil.cancel()
            getCallback()?.onRecordCountDown("")
            isRecording = false
            ScoControl.stopBluetoothSco()
            abandonAudioFocus()
            if (code == -1) {
                LogUtils.i(TAG, "handlerRecord record audio fail")
                getCallback()?.onRecordFail()
                transStreamPort.stop(true)
            }
        }
    }

    /**
     * shouldStopRecord is cleared first so a stop left over from the previous round cannot cancel
     * this one. A missing permission reports failure, while a busy state returns silently.
     */
    fun startRecord(tag: String, fromDevice: Boolean) {
        LogUtils.i(TAG, "startRecord = $tag")
        synchronized(recordLock) {
            shouldStopRecord = false
        }
        setTag(tag)
        if (!PermissionsManager.checkPermission(Manifest.permission.RECORD_AUDIO)) {
            LogUtils.i(TAG, "handlerRecord not Permission")
            getCallback()?.onRecordFail()
            return
        }
        if (isRecording() || isOtherWorking() || isWorking()) {
            LogUtils.d(TAG, "isWorking...")
            return
        }
        realStart(fromDevice)
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending watchdog and any delayed reconnect
     * start. isRefresh is reset only when isReset is true.
     */
    fun stop(isReset: Boolean = true) {
        mHandler.removeCallbacksAndMessages(null)
        timerUtil.cancel()
        abandonAudioFocus()
        zeroTtsClient.stop()
        zeroClient.stop()

        RecordManger.stopRecord()
        transStreamPort.stop(true)
        isRecording = false
        isWorking = false
        isDeepThink = true
        if (isReset) {
            isRefresh = true
        }
    }

    /**
     * Setting shouldStopRecord makes later asynchronous callbacks (recorder start or end, language
     * fetch) abandon the round. With isReset the recorder is reset and the round reported
     * finished; otherwise the recorder is stopped and onAsrStart is reported if recognition or
     * recording is still busy.
     */
    fun stopRecord(isReset: Boolean) {
        synchronized(recordLock) {
            shouldStopRecord = true
        }
        timerUtil.cancel()
        LogUtils.i(TAG, "stopRecord isReset: $isReset")
        getCallback()?.onRecordCountDown("")
        ScoControl.stopBluetoothSco()
        if (isReset) {
            RecordManger.resetRecord()
            getCallback()?.onRecordFinish()
        } else {
            if (transStreamPort.isWorking || RecordManger.isWorking()) {
                getCallback()?.onAsrStart()
            }
            RecordManger.stopRecord()
        }
        transStreamPort.stop(isReset)
        isRecording = false
        abandonAudioFocus()
    }

    fun stopPlayTts() {
        zeroTtsClient.stop()
    }

    fun startPlayTts(text: String) {
        zeroTtsClient.start(text)
    }

    /**
     * Example: isLast is true, stop(false) sets it to true again, then it becomes false and
     * start() reconnects with deep think off. Passing false to stop keeps isRefresh unchanged.
     */
    fun switchDeepThink() {
        val isLast = isDeepThink
        this.stop(false)
        isDeepThink = !isLast
        this.start()
    }
}
