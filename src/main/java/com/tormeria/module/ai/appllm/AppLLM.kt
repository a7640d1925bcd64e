/*
 * Connects a paired wearable's voice stream to a ZeroClient LLM session and turns the client's
 * callbacks into device commands, chat cache entries and view updates. `wakeUp` checks the device
 * and current state, builds a fresh client and starts it from SDK-mode settings or from a fetched
 * config, then waits up to 15 s for a ready status. Audio chunks from the device service reach the
 * client through `sendData` once `init` has registered the stream listener. A function call from
 * the model becomes a task that pauses recording, and `funCallEnd` resumes the stream.
 * `isFuncCallIng`, `lastTask`, `streamId` and `lastMac` are shared by the callbacks and the public
 * methods and decide which commands go to the device.
 */
package com.tormeria.module.ai.appllm

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.entity.ai.AppLLMConfig2
import com.tormeria.common.sdk.SdkModeConfig
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ai.DeviceChannel
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.buryPoint.DeviceBuryPointMgr
import com.tormeria.commponent.module.buryPoint.LicensePoint
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.commponent.module.device.work.SetLanguageUtil
import com.tormeria.module.ai.appllm.bean.AppLLMChatBean
import com.tormeria.module.ai.appllm.order.sendLLMError
import com.tormeria.module.ai.appllm.order.sendLLMText
import com.tormeria.module.ai.appllm.order.sendLLMTextEnd
import com.tormeria.module.ai.appllm.order.sendRecordStatus
import com.tormeria.module.ai.appllm.order.sendTtsStatus
import com.tormeria.module.ai.appllm.order.sendVad
import com.tormeria.module.ai.appllm.order.sendWakeUPResult
import com.tormeria.module.ai.appllm.task.AppLLMTask
import com.tormeria.module.ai.appllm.task.CameraTask
import com.tormeria.module.ai.appllm.task.DeviceCommandTask
import com.tormeria.module.ai.appllm.task.DeviceCtrlTask
import com.tormeria.module.ai.appllm.task.ExitTask
import com.tormeria.module.ai.appllm.task.NavigationTask
import com.tormeria.module.ai.appllm.task.NoSupportTask
import com.tormeria.module.ai.appllm.task.PlayerMusicTask
import com.tormeria.module.ai.appllm.task.ReminderTask
import com.tormeria.module.ai.appllm.task.TakePhotoTask
import com.tormeria.module.ai.appllm.task.TelephoneTask
import com.tormeria.module.ai.appllm.task.VisualTask
import com.tormeria.module.ai.appllm.task.XmlyTask
import com.tormeria.module.ai.bean.ChannelType
import com.tormeria.module.ai.port.AiPortFactory
import com.tormeria.module.ai.port.ZeroClient
import com.tormeria.module.ai.robot.WearFitAiMgr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

object AppLLM {

    private val TAG = "AppLLM"

    /**
     * Main-thread handler: every view callback is posted here, and the ready timeout is scheduled
     * on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Replaced by a new instance on each `wakeUp` that passes its guards; stays null until then.
     */
    private var zeroClient: ZeroClient? = null
    /**
     * Stays -1 until the device reports a stream start; it is passed to every `sendStreamCtrl`
     * call.
     */
    private var streamId = -1
    /**
     * Keyed by sendId and filled and emptied only through `holdReminder` and `clearReminder`.
     */
    private val reminders = mutableMapOf<Long, ReminderTask>()

    /**
     * Updated only after a client start, so comparing it with the next mac tells whether the
     * service is new; tasks and the chat cache are also keyed by it.
     */
    @Volatile
    private var lastMac = ""

    /**
     * Set when a supported function call arrives, cleared by `funCallEnd` or by `interrupt` when
     * the task agrees; while it reports incomplete, `wakeUp` answers with status 2.
     */
    @Volatile
    internal var lastTask: AppLLMTask? = null

    /**
     * While true, incoming audio is dropped and `switchRecord` always sends "closed" and stream
     * control 3.
     */
    @Volatile
    private var isFuncCallIng = false

    /**
     * Always invoked through `handler`, so implementations run on the main thread.
     */
    var viewCallback: OnAppLLMCallback? = null

    /** 任务工厂: (funcName, payload, mac) → AppLLMTask? */
    @Volatile
    private var taskCreator: ((String, org.json.JSONObject, String) -> AppLLMTask?)? = null

    /** 功能调用拦截器: (funcName, payload) → Boolean */
    @Volatile
    private var functionCallInterceptor: ((String, org.json.JSONObject) -> Boolean)? = null

    /**
     * The creator is consulted before the built-in name mapping; a null result or a thrown
     * exception falls back to that mapping, and passing null leaves only the built-ins.
     */
    fun setTaskCreator(creator: ((funcName: String, payload: org.json.JSONObject, mac: String) -> AppLLMTask?)?) {
        this.taskCreator = creator
    }

    /**
     * 注册功能调用拦截器。
     */
    fun setFunctionCallInterceptor(interceptor: (funcName: String, payload: org.json.JSONObject) -> Boolean) {
        this.functionCallInterceptor = interceptor
    }
    /**
     * Events with a code other than 1 are ignored; a stream start stores the id from its Bundle,
     * and each stream chunk is forwarded to the client.
     */
    private val callback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            if (code != 1) return
            if (type == EventType.TYPE_RECEIVE_STREAM_START) {
                val bundle = data as? Bundle ?: return
                streamId = bundle.getInt("streamId", -1)
            } else if (type == EventType.TYPE_RECEIVE_STREAM) {
                sendData(data as ByteArray)
            }
        }
    }
    /**
     * True from `wakeUp` until a ready result is reported; each reporting path checks it, clears
     * it and cancels the pending timeout.
     */
    @Volatile
    private var isCheckReady = false
    /**
     * Fires 15000 ms after `wakeUp` if no status arrived and reports 1, the same code as a failed
     * start.
     */
    private val checkReadyTimeout = Runnable {
        LogUtils.i(TAG, "checkReadyTimeout")
        isCheckReady = false
        sendReady(1)
    }
    /**
     * `tts` holds the reply text streamed so far for the current answer and is reset on each new
     * ASR or final LLM result.
     */
    private val llmCallback = object : ZeroClient.OnLLMCallback {
        private var tts = ""

        // The recognised query is cached and shown, then sent to the device as user text followed
        // by its end marker.
        override fun onAsrResult(text: String) {
            tts = ""
            saveCache(AppLLMChatBean.createQueryText(text))
            ServiceManager.getDeviceService().sendData(sendLLMText(text, true))
            ServiceManager.getDeviceService().sendData(sendLLMTextEnd(true))
        }

        // When ASR closes, recording is switched off; if a function call is running,
        // `switchRecord` keeps it off anyway.
        override fun onAsrStatus(isOpen: Boolean) {
            if (isOpen) {
                ServiceManager.getDeviceService().sendData(sendVad())
            } else {
                switchRecord(false)
            }
        }

        override fun onAsrStream(text: String) {
        }

        // Error code 1 marks a client failure; `appClose` sends 0 instead.
        override fun onFail() {
            ServiceManager.getDeviceService().sendData(sendLLMError(1))
        }

        // The flag is set before dispatch so audio arriving while the task is created is already
        // dropped.
        override fun onFunctionCall(funcName: String, payload: JSONObject) {
            LogUtils.i(TAG, "onFunctionCall")
            isFuncCallIng = true
            handlerFunction(funcName, payload)
        }

        // The final text replaces the streamed bubble through `onUpdate` and is cached with
        // `isShow` false, so no second view item is added.
        override fun onLLMResult(text: String) {
            tts = ""
            handler.post { viewCallback?.onUpdate(text) }
            saveCache(AppLLMChatBean.createResultText(text), false)
            ServiceManager.getDeviceService().sendData(sendLLMTextEnd(false))
        }

        // Every chunk goes to the device; only the view handling differs. Chunks "Hel" and "lo"
        // give onAdd("Hel") and then onUpdate("Hello").
        override fun onLLMStream(text: String) {
            ServiceManager.getDeviceService().sendData(sendLLMText(text, false))
            if (TextUtils.isEmpty(tts)) {
                // A first chunk that is just one symbol in parentheses, such as "(★)", is not
                // shown and leaves `tts` empty, so the next chunk opens the bubble.
                if (text.matches("^\\(\\p{So}\\)$".toRegex())) return
                tts = text
                handler.post { viewCallback?.onAdd(AppLLMChatBean.createResultText(text)) }
            } else {
                tts += text
                handler.post { viewCallback?.onUpdate(tts) }
            }
        }

        // Status 1 reports ready (0), -1 reports failure (1), and any other value is ignored;
        // nothing is sent once the wake check has finished.
        override fun onStatusChange(status: Int) {
            when (status) {
                1 -> {
                    if (isCheckReady) {
                        handler.removeCallbacks(checkReadyTimeout)
                        isCheckReady = false
                        sendReady(0)
                    }
                }
                -1 -> {
                    if (isCheckReady) {
                        handler.removeCallbacks(checkReadyTimeout)
                        isCheckReady = false
                        sendReady(1)
                    }
                }
            }
        }

        // After a visual or device-control task, end of speech closes the function call and
        // resumes the stream; otherwise recording is reopened, which stays closed while a call is
        // running.
        override fun onTtsEnd() {
            ServiceManager.getDeviceService().sendData(sendTtsStatus(false))
            if (lastTask is VisualTask || lastTask is DeviceCtrlTask) {
                funCallEnd()
            } else {
                switchRecord(true)
            }
        }

        override fun onTtsStart() {
            ServiceManager.getDeviceService().sendData(sendTtsStatus(true))
        }

        override fun onTtsStream() {

        }
    }

    /**获取渠道*/
    private fun getChannel(mac: String): String {
        // No stored device gives -1, so an unknown device falls through to the APP channel.
        val model = DeviceDao.getDevice(mac)
        return when (model?.productId ?: -1) {
            0 -> ChannelType.WATCH.code
            2 -> ChannelType.SOUND.code
            7 -> ChannelType.HEADSET.code
            11 -> ChannelType.GLASSES.code
            else -> ChannelType.APP.code // 默认值
        }
    }

    /**
     * The custom creator is tried first; an unknown name yields NoSupportTask.
     */
    private fun handlerFunction(func: String, content: JSONObject) {
        val task = try {
            taskCreator?.invoke(func, content, lastMac)
        } catch (e: Exception) {
            LogUtils.e(TAG, "Task creator error: ", e)
            null
        } ?: when (func) {
            "get_visual_QA" -> VisualTask(content)
            "handle_communication_operations" -> TelephoneTask(content)
            "device_command" -> DeviceCommandTask(content)
            "device_control" -> DeviceCtrlTask(content, lastMac)
            "take_photo" -> TakePhotoTask(content)
            "reminder" -> ReminderTask(content, lastMac)
            "start_navigation" -> NavigationTask(content)
            "say_goodbye" -> ExitTask(content)
            "take_photo_or_video" -> CameraTask(content)
            "play_music" -> PlayerMusicTask(content)
            "ximalaya_play" -> XmlyTask(content)
            else -> {
                NoSupportTask(content)
            }
        }
        // An unsupported call neither touches recording nor `lastTask`; it only clears the flag
        // and runs its task off the main thread.
        if (task is NoSupportTask) {
            isFuncCallIng = false
            GlobalScope.launch(Dispatchers.IO) {
                task.execute()
            }
            return
        }
        // Because `isFuncCallIng` is already true, this sends record status false and stream
        // control 3 whatever the argument.
        switchRecord(false)
        lastTask = task
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Runs the task created by this call, even if another call has replaced lastTask
                // in the meantime; a task cleared by interrupt() in the meantime is not executed.
                if (lastTask != null) task.execute()
            } catch (e: Exception) {
                LogUtils.e(TAG, "task execute error: ", e)
            }
        }
    }

    private fun onVieCall(msg: AppLLMChatBean) {
        handler.post { viewCallback?.onAdd(msg) }
    }

    /**
     * Entries are stored under the current `lastMac`; with `isShow` true the bean is also added to
     * the view.
     */
    fun saveCache(bean: AppLLMChatBean, isShow: Boolean = true) {
        AppLLMCache.save(lastMac, bean)
        if (isShow) {
            onVieCall(bean)
        }
    }

    /**
     * Codes sent here: 0 when the client reports ready, 1 on failure, timeout or missing config, 2
     * when a task is unfinished, 3 when WearFitAiMgr is connected.
     */
    private fun sendReady(status: Int) {
        ServiceManager.getDeviceService().sendData(sendWakeUPResult(status))
    }

    /**
     * Unlike `switchRecord`, this ignores `isFuncCallIng` and always reopens recording with stream
     * control 6.
     */
    private fun sendResume() {
        ServiceManager.getDeviceService().sendData(sendRecordStatus(true))
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendStreamCtrl(streamId, 6))
    }

    /**
     * Starts the client with a config that carries only the custom URL.
     */
    private fun startClientBySdkMode(mac: String) {
        LogUtils.i(TAG, "startClientBySdkMode")
        // Computed before `lastMac` is updated below, so it compares against the previous
        // session's device.
        val isNewService = lastMac != mac
        // Search defaults to enabled when nothing is cached for this mac, as on the normal path.
        val searchStatus = CacheManager.getBoolean("appLlm_search_status_$mac", true)

        // SDK模式：从llmConfig.session_id解析sessionId
        var sessionId: String = ""
        // `sessionId` stays empty when there is no config, when the config is not valid JSON, or
        // when it has no session_id, because `optString` returns "" for a missing key.
        if (SdkModeConfig.getLlmConfig().isNotEmpty()) {
            try {
                val json = JSONObject(SdkModeConfig.getLlmConfig())
                sessionId = json.optString("session_id")
            } catch (e: Exception) {
                LogUtils.e(TAG, "parse llmConfig error: ", e)
            }
        }

        val info =
            AppLLMConfig2(
                system_prompt = null,
                tools = null,
                mcp_server_config = null,
                offLineTools = null,
                asrLanguageCode = null,
                ttsVoiceCode = null,
                url = SdkModeConfig.getCustomWakeLLMUrl(),
                createTime = 0,
                asr_chinese_convert = null,
                tts_chinese_convert = null,
            )
        zeroClient?.start(info, null, searchStatus, isNewService, mac, getChannel(mac), sessionId)
        lastMac = mac
    }

    /**
     * Worked cases: call running gives status false and control 3; no call and open gives true and
     * 4; no call and closed gives false and 3.
     */
    private fun switchRecord(isOpen: Boolean) {
        ServiceManager.getDeviceService()
            .sendData(sendRecordStatus(if (isFuncCallIng) false else isOpen))

        ServiceManager.getDeviceService().sendData(
            BleOrderManager.getWatchService().sendStreamCtrl(
                streamId,
                if (isFuncCallIng) 3 else if (isOpen) 4 else 3
            )
        )
    }

    /**
     * Like `close` but also tells the device with error code 0; neither method clears
     * `zeroClient`, only destroys it.
     */
    fun appClose() {
        LogUtils.i(TAG, "appClose")
        interrupt()
        zeroClient?.destroy()
        ServiceManager.getDeviceService().sendData(sendLLMError(0))
    }

    fun clearReminder(sendId: Long) {
        reminders.remove(sendId)
    }

    /**
     * Records the feature-use response point before stopping the task and client.
     */
    fun close() {
        LogUtils.i(TAG, "close")

        DeviceBuryPointMgr.sendFeatureUseResponsePoint(LicensePoint.APP_LLM)
        interrupt()
        zeroClient?.destroy()
    }

    /**
     * The flag is cleared before `sendResume`, so audio is accepted again when the stream
     * restarts.
     */
    fun funCallEnd() {
        LogUtils.i(TAG, "funCallEnd")
        isFuncCallIng = false
        lastTask = null
        sendResume()
    }

    fun holdReminder(sendId: Long, reminderTask: ReminderTask) {
        reminders[sendId] = reminderTask
    }

    /**
     * Until this runs, `streamId` stays -1 and no device audio reaches the client.
     */
    fun init() {
        ServiceManager.getDeviceService().registerListener(
            callback,
            EventType.TYPE_RECEIVE_STREAM_START,
            EventType.TYPE_RECEIVE_STREAM,
        )
    }

    /**
     * A task whose own `interrupt` returns false stays in `lastTask`, so a later `wakeUp` can
     * still be refused with status 2.
     */
    fun interrupt() {
        LogUtils.i(TAG, "interrupt")
        zeroClient?.interrupt()
        lastTask?.let {
            if (it.interrupt()) lastTask = null
        }
    }

    /**
     * A null client counts as not connected.
     */
    fun isConnected(): Boolean {
        return zeroClient?.getConnectStatus() == 1
    }

    fun playChange() {
        handler.post { viewCallback?.onPlayChange() }
    }

    fun sendCtrl(payload: Map<String, Any?>) {
        zeroClient?.sendCtrl(payload)
    }

    /**
     * Audio is discarded, not buffered, while a function call runs.
     */
    fun sendData(byteArray: ByteArray) {
        if (isFuncCallIng) {
            LogUtils.i(TAG, "sendData interrupt isFuncCallIng:$isFuncCallIng")
            return
        }
        zeroClient?.sendData(byteArray)
    }

    /**
     * Passes the prompt and image bytes straight to the client, or does nothing while no client
     * exists.
     */
    fun snedImgData(prompt: String, imgData: ByteArray) {
        zeroClient?.snedImgData(prompt, imgData)
    }

    /**
     * 唤醒
     */
    fun wakeUp(mac: String) {
        // Guards run in order: a switched device returns without any reply, an unfinished task
        // replies 2, and a connected WearFitAiMgr replies 3.
        LogUtils.i(TAG, "wakeUp")
        DeviceBuryPointMgr.sendFeatureUseRequestPoint(LicensePoint.APP_LLM)
        val currMac = DeviceDao.getLastDeviceMac()
        if (mac != currMac) {
            //已切换设备
            LogUtils.e(TAG, "wakeUp mac: $mac, currMac: $currMac")
            return
        }
        if (lastTask?.taskComplete() == false) {
            LogUtils.i(TAG, "wakeUp 任务未完成 ${lastTask?.javaClass?.name}")
            sendReady(2)
            return
        }
        if (WearFitAiMgr.getConnectStatus() != -1) {
            LogUtils.i(TAG, "wakeUp WearFitAiMgr is run")
            sendReady(3)
            return
        }
        // The old session is torn down and the call flag cleared before the new client is created.
        interrupt()
        zeroClient?.destroy()
        isFuncCallIng = false

        zeroClient = AiPortFactory.createZero()
        zeroClient?.setCallback(llmCallback)
        // Removes any timeout left from an earlier wake before setting the check flag and
        // scheduling a new one.
        handler.removeCallbacks(checkReadyTimeout)
        isCheckReady = true

        // SDK模式：直接使用自定义LLM端点启动
        if (SdkModeConfig.getCustomWakeLLMUrl().isNotEmpty() && SdkModeConfig.getLlmConfig().isNotEmpty()) {
            handler.postDelayed(checkReadyTimeout, 15000L)
            startClientBySdkMode(mac)
            return
        }

        handler.postDelayed(checkReadyTimeout, 15000L)

        val model = DeviceDao.getLastDevice()
        // With no stored device the config is requested with an empty device code.
        val code = model?.code ?: ""

        DeviceChannel.getAppLLMConfig(
            SetLanguageUtil.getLanguageIdV2().toString(),
            code
        ) { info ->
            if (info == null) {
                // A null config ends the wake check immediately with status 1 rather than waiting
                // for the timeout.
                handler.removeCallbacks(checkReadyTimeout)
                isCheckReady = false
                sendReady(1)
                return@getAppLLMConfig
            }
            // `lastMac` changes only after a successful start, so a failed fetch keeps the
            // previous device for the next comparison.
            val isNewService = lastMac != mac
            val searchStatus = CacheManager.getBoolean("appLlm_search_status_$mac", true)
            zeroClient?.start(info, null, searchStatus, isNewService, mac, getChannel(mac))
            lastMac = mac
        }
    }
}
