/*
 * Handles one reminder request from the language model for the device identified by mac. execute
 * reads reminderType from the payload's arguments and runs add, delete, select (query) or update.
 * Minute time strings become epoch seconds, and the per-device list in AppLLMReminderMgr is
 * checked and changed. Schedule orders go to the device, and each outcome is spoken back through
 * AppLLM as a TTS control whose JSON holds a success or fail key. isComplete, the 15-second
 * orderTimeout and the device event listener share the task's lifecycle, and after a confirmed set
 * a spoken clip is synthesized and pushed to the device.
 */
package com.tormeria.module.ai.appllm.task

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.format.DateUtils
import com.blankj.utilcode.util.CollectionUtils
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.DateUtil
import com.tormeria.common.utils.StringUtils
import com.tormeria.commonui.R
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ai.AiLanguageMgr
import com.tormeria.commponent.module.ai.AppLLMReminderMgr
import com.tormeria.commponent.module.ai.AppLLMReminderMgr.Reminder
import com.tormeria.commponent.module.buryPoint.DeviceBuryPointMgr
import com.tormeria.commponent.module.buryPoint.LicensePoint
import com.tormeria.commponent.module.device.DeviceState
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.module.ai.appllm.AppLLM
import com.tormeria.module.ai.appllm.order.ScheduleOrder
import com.tormeria.module.ai.appllm.order.sendDevCtrl
import com.tormeria.module.ai.appllm.order.sendReminderFileStatus
import com.tormeria.module.ai.port.AiPortFactory
import com.tormeria.module.ai.port.TTSDownloadPort
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 日程提醒
 */
class ReminderTask(payload: JSONObject, val mac: String) : AppLLMTask(payload) {

    /**
     * Elapsed-realtime stamp taken in execute; taskComplete measures its 30-second cap from here.
     */
    private var createTime: Long = 0
    /**
     * Pattern for every time string from the model; parse uses the default locale and time zone,
     * so stored reminder times are whole minutes expressed in epoch seconds.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
    /**
     * Main-looper handler, so orderTimeout always runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reminder held between the set order and the device's reply, which supplies its id.
     */
    private var addReminder: Reminder? = null
    private val ttsPort: TTSDownloadPort by lazy { AiPortFactory.createTTSDownload() }

    /**
     * Id of the reminder whose sound file is being pushed; callback reads this field, so a later
     * push replaces it.
     */
    private var sendReminderId = -1L

    /**
     * Done once a result was given or 30 000 ms passed since execute; the time cap also covers a
     * reminderType matching no branch, which leaves isComplete false.
     */
    override fun taskComplete(): Boolean {
        return isComplete || SystemClock.elapsedRealtime() - createTime > 30 * 1000
    }

    override suspend fun execute() {
        DeviceBuryPointMgr.sendFeatureUseResponsePoint(LicensePoint.APP_LLM)
        val json = JSONObject(payload.optString("arguments"))
        LogUtils.i(TAG, "execute ReminderTask: $json")
        val reminderType = json.optString("reminderType")
        val startAt = json.optString("startAt")
        val endAt = json.optString("endAt")
        val occurAt = json.optString("occurAt")
        val content = json.optString("content")
        // Device control 14 goes out before any validation, so it is sent even when the request
        // then fails.
        val order = sendDevCtrl(14)
        ServiceManager.getDeviceService().sendData(order)
        // Registered before the branch so a fast device reply or disconnect is not missed; it is
        // removed below only if the branch already finished.
        registerEvent()
        createTime = SystemClock.elapsedRealtime()
        // sendFail and query set this back to true synchronously, while add, update and delete
        // leave it to the device reply or orderTimeout.
        isComplete = false
        when (reminderType) {
            "set" -> {
                add(startAt, occurAt, content)
            }
            "delete" -> {
                delete(startAt, endAt)
            }
            "select" -> {
                query(startAt, endAt)
            }
            "update" -> {
                update(startAt, endAt, occurAt, content)
            }
        }
        // True here means a failure or a finished query, with no device reply pending.
        if (isComplete) {
            unregisterEvent()
        }

    }

    /**
     * Allows interruption only after a result has been given; no state is changed.
     */
    override fun interrupt(): Boolean {
        LogUtils.i(TAG, "ReminderTask interrupt")
        if (isComplete) {
            return true
        }
        return false
    }

    /**
     * Needs start or occur, with occur filling in when start does not parse; past times and a list
     * already holding 10 reminders are refused.
     */
    private fun add(start: String, occur: String, content: String) {
        var startLong = parseTime(start)
        val occurLong = parseTime(occur)
        if (startLong == -1L && occurLong == -1L) {
            LogUtils.i(TAG, "add start == -1L && occur == -1L")
            sendFail(StringUtils.getString(R.string.glasses2_ai_reminder_tip1))
            return
        }
        if (startLong == -1L) {
            startLong = occurLong
        }
        // Compared in epoch seconds, so a time equal to the current second still passes.
        if (startLong < getCurrTime()) {
            LogUtils.i(TAG, "add time < currentTime")
            sendFail(StringUtils.getString(R.string.glasses2_ai_reminder_tip2))
            return
        }
        val list = AppLLMReminderMgr.getTotalList(mac)
        if (list.size >= 10) {
            LogUtils.i(TAG, "add list.size >= 10")
            sendFail(StringUtils.getString(R.string.glasses2_ai_reminder_tip3))
            return
        }
        // Id stays 0 until the device returns scheduleId; the reminder is stored only in
        // eventListener after confirmation.
        val reminder = Reminder(0, startLong, content)
        this.addReminder = reminder
        sendOrder(1, reminder)
        // If no schedule event arrives within 15 s, orderTimeout ends the exchange and the
        // reminder is never stored.
        handler.postDelayed(orderTimeout, 15 * 1000)
    }

    /**
     * Start and end must name the same minute, and occur, the new time, must not be in the past.
     */
    private fun update(start: String, end: String, occur: String, content: String) {
        val startLong = parseTime(start)
        val endLong = parseTime(end)
        val occurLong = parseTime(occur)
        if (startLong == -1L || endLong == -1L || occurLong == -1L) {
            LogUtils.i(TAG, "update start == -1L || end == -1L || occur == -1L")
            sendFail(StringUtils.getString(R.string.glasses2_ai_reminder_tip1))
            return
        }
        if (startLong != endLong) {
            LogUtils.i(TAG, "update start != end")
            sendFail(StringUtils.getString(R.string.glasses2_ai_reminder_tip6))
            return
        }
        if (occurLong < getCurrTime()) {
            LogUtils.i(TAG, "update start < currentTime")
            sendFail(StringUtils.getString(R.string.glasses2_ai_reminder_tip2))
            return
        }
        val list = AppLLMReminderMgr.getTotalList(mac)
        // With start equal to end, the inclusive range reduces to time == start.
        val selectList = list.filter { it.time in startLong..endLong }
        if (CollectionUtils.isEmpty(selectList)) {
            LogUtils.i(TAG, "update reminder == null")
            sendFail(StringUtils.getString(R.string.glasses2_ai_reminder_tip7))
            return
        }
        // Only the last match is edited, in place, so the saved list carries the change; other
        // reminders at that time stay as they were.
        val reminder = selectList.last()
        val originText = BaseApplication.getContext().getString(R.string.glasses2_ai_reminder_set3, formatTime(reminder.time), reminder.content)
        val newText = BaseApplication.getContext().getString(R.string.glasses2_ai_reminder_set3, formatTime(occurLong), content)
        val text = BaseApplication.getContext().getString(R.string.glasses2_ai_reminder_set4, originText, newText)
        reminder.time = occurLong
        reminder.content = content
        // Saved and announced before the device answers; eventListener handles only type 1, so for
        // an update the 15-second orderTimeout is what ends the task.
        AppLLMReminderMgr.saveList(mac, list)
        sendSuccess(text)
        sendOrder(2, reminder)
        handler.postDelayed(orderTimeout, 15 * 1000)
    }

    /**
     * Removes every reminder at exactly one minute; start and end must agree.
     */
    private fun delete(start: String, end: String) {
        val startLong = parseTime(start)
        val endLong = parseTime(end)
        if (startLong == -1L || endLong == -1L) {
            LogUtils.i(TAG, "delete start == -1L || end == -1L")
            sendFail(StringUtils.getString(R.string.glasses2_ai_reminder_tip1))
            return
        }
        if (startLong != endLong) {
            LogUtils.i(TAG, "delete start != end")
            sendFail(StringUtils.getString(R.string.glasses2_ai_reminder_tip4))
            return
        }
        val list = AppLLMReminderMgr.getTotalList(mac)
        val selectList = list.filter { it.time == startLong }
        if (CollectionUtils.isEmpty(selectList)) {
            LogUtils.i(TAG, "delete selectList is empty")
            sendFail(StringUtils.getString(R.string.glasses2_ai_reminder_tip5))
            return
        }
        // Keeps all other reminders; the spoken count is the number removed, e.g. two reminders at
        // that minute give "2".
        val removeList = list.filter { it.time != startLong }
        AppLLMReminderMgr.saveList(mac, removeList.toMutableList())
        val text = BaseApplication.getContext().getString(R.string.glasses2_ai_reminder_set2, selectList.size.toString(), formatTime(startLong))
        sendSuccess(text)
        // One type-3 order per removed reminder, each carrying its own id.
        selectList.forEach {
            sendOrder(3, it)
        }
        handler.postDelayed(orderTimeout, 15 * 1000)
    }

    /**
     * Read-only: matches in the inclusive range are listed in stored order after a header with
     * their count. No device order is sent, so the task finishes here.
     */
    private fun query(start: String, end: String) {
        val startLong = parseTime(start)
        val endLong = parseTime(end)
        if (startLong == -1L || endLong == -1L) {
            LogUtils.i(TAG, "query start == -1L || end == -1L")
            sendFail(StringUtils.getString(R.string.glasses2_ai_reminder_tip1))
            return
        }
        val list = AppLLMReminderMgr.getTotalList(mac)
        val selectList = list.filter { it.time in startLong..endLong }
        if (CollectionUtils.isEmpty(selectList)) {
            sendFail(StringUtils.getString(R.string.glasses2_ai_reminder_tip5))
            return
        }
        var text = BaseApplication.getContext().getString(R.string.glasses2_ai_reminder_set5, selectList.size.toString())
        val stringBuilder = StringBuilder(text)
        selectList.forEachIndexed { index, reminder ->
            stringBuilder.append(BaseApplication.getContext().getString(R.string.glasses2_ai_reminder_set3, formatTime(reminder.time), reminder.content))
            if (index < selectList.size - 1) {
                // Commas go only between entries, none after the last.
                stringBuilder.append(",")
            }
        }
        text = stringBuilder.toString()
        sendSuccess(text)
        isComplete = true
    }

    /**
     * Unlike sendFail this leaves isComplete alone, so each caller decides when the task ends.
     */
    private fun sendSuccess(text: String) {
        val jsonObject = JSONObject().apply {
            put("success", text)
        }
        AppLLM.sendCtrl(buildTTS(text, jsonObject.toString()))
    }

    /**
     * Any failure ends the task at once, which lets execute unregister right after the branch.
     */
    private fun sendFail(text: String) {
        isComplete = true
        val jsonObject = JSONObject().apply {
            put("fail", text)
        }
        AppLLM.sendCtrl(buildTTS(text, jsonObject.toString()))
    }

    /**
     * type selects the device operation, used as 1 set, 2 update, 3 delete by the callers above.
     */
    private fun sendOrder(type: Int, reminder: Reminder) {
        val order = ScheduleOrder.scheduleOp(type, reminder.time, reminder.content, reminder.id)
        ServiceManager.getDeviceService().sendData(order)
    }

    private var isComplete = true
    /**
     * Runs when the device has not answered in 15 s: sends a stop control, ends the task and drops
     * the listener.
     */
    private val orderTimeout = Runnable {
        LogUtils.i(TAG, "ReminderTask orderTimeout")
        AppLLM.sendCtrl(buildStop())
        isComplete = true
        unregisterEvent()
    }

    /**
     * Returns epoch seconds, or -1 for input that does not parse; callers treat -1 as missing.
     */
    private fun parseTime(string: String): Long {
        return try {
            sdf.parse(string).time / 1000
        } catch (e: Exception) {
            LogUtils.w(TAG, "parseTime error: ", e)
            -1L
        }
    }

    /**
     * Seconds, matching parseTime, so the two compare directly.
     */
    private fun getCurrTime(): Long {
        return System.currentTimeMillis() / 1000
    }

    private val eventListener = OnEventListener { eventId, code, args ->
        if (eventId == EventType.TYPE_DEVICE_SCHEDULE) {
            // Only a schedule event of type 1, the reply to a set order, is acted on; other types
            // are ignored.
            val bundle = args as Bundle
            val type = bundle.getInt("type")
            if (type == 1) {
                //设置日程
                isComplete = true
                handler.removeCallbacks(orderTimeout)
                unregisterEvent()
                val state = bundle.getInt("state")
                // state 0 means the device refused the schedule, so nothing is stored.
                if (state == 0) {
                    //日程设置不成功
                    LogUtils.e(TAG, "eventListener state == 0")
                    sendFail(StringUtils.getString(R.string.glasses2_ai_reminder_tip8))
                    return@OnEventListener
                }
                val id = bundle.getLong("scheduleId")
                // Without a pending reminder the reply is dropped, after the task was already
                // marked done.
                val reminder = addReminder ?: return@OnEventListener
                reminder.id = id
                val text = BaseApplication.getContext().getString(R.string.glasses2_ai_reminder_set1, formatTime(reminder.time), reminder.content)
                sendSuccess(text)
                // Clip generation starts before the reminder is added to the store and names its
                // file after the device-assigned id.
                genTTS(reminder)
                AppLLMReminderMgr.add(mac, reminder)
            }
        } else if (eventId == EventType.TYPE_DEVICE_STATE) {
            // Any state other than connected ends the task with a failure message, whatever
            // operation was pending.
            if (code != DeviceState.STATE_CONNECTED) {
                handler.removeCallbacks(orderTimeout)
                unregisterEvent()
                isComplete = true
                sendFail(StringUtils.getString(R.string.glasses2_ai_reminder_tip9))
            }
        }
    }

    private fun registerEvent() {
        ServiceManager.getDeviceService().registerListener(eventListener, EventType.TYPE_DEVICE_STATE, EventType.TYPE_DEVICE_SCHEDULE)
    }

    private fun unregisterEvent() {
        ServiceManager.getDeviceService().unregisterListener(eventListener)
    }

    /**
     * Skipped while a file transfer is running, leaving the reminder without a clip.
     */
    private fun genTTS(reminder: Reminder) {
        if (ServiceManager.getTransferService().isFtping()){
            LogUtils.i(TAG, "genTTS isFtping")
            return
        }
        val hour = DateUtil.getHour(reminder.time)
        val min = DateUtil.getMinute(reminder.time)
        // On-the-hour times use the text without minutes: hour 9, minute 0 picks set6; minute 5
        // picks set7.
        val text = if (min == 0) {
            BaseApplication.getContext()
                .getString(R.string.glasses2_ai_reminder_set6, hour.toString(), reminder.content)
        } else {
            BaseApplication.getContext().getString(
                R.string.glasses2_ai_reminder_set7,
                hour.toString(),
                min.toString(),
                reminder.content
            )
        }
        // Language lookup runs on IO; synthesis starts back on Main.
        GlobalScope.launch(Dispatchers.Main) {
            val languageId = withContext(Dispatchers.IO) {
                AiLanguageMgr.getLanguageId(62, 175)
            }
            LogUtils.i(TAG, "genTTS id: ${reminder.id}, text: $text languageId: $languageId")
            val device = DeviceDao.getDevice(DeviceDao.getLastDeviceMac())
            // A product id equal to 23 on the last-used device selects the ogg flag and the .opus
            // extension; anything else, including no device, gets .mp3.
            val isOgg = device?.productId?.compareTo(23) == 0
            ttsPort.start(
                61,
                languageId.toString(),
                text,
                "${reminder.id}${if (isOgg) ".opus" else ".mp3"}",
                isOgg,
                object : BaseCallback<String>() {
                    override fun callback(statesCode: Int, path: String) {
                        // Only status 1 continues to the push; other statuses end the flow without
                        // a message.
                        if (statesCode == 1) {
                            sendReminderFile(reminder.id, path)
                        }
                    }
                })
        }
    }

    /**
     * Passes this task to AppLLM.holdReminder under the id before pushing; status 3 in callback
     * calls clearReminder with the same id.
     */
    private fun sendReminderFile(id: Long, path: String) {
        sendReminderId = id
        AppLLM.holdReminder(id, this)
        ServiceManager.getTransferService()
            .startPushCustomFile(path, "schedule_sound", 0, callback)
    }

    /**
     * Maps push statuses to file status commands: 0 start sends (id, 0, 0), 2 success (id, 1, 0),
     * -1 fail (id, 1, 1); values other than these and 3 are ignored.
     */
    private val callback = object : BaseCallback<Int>() {
        override fun callback(statesCode: Int, progress: Int) {
            when (statesCode) {
                2 -> {
                    LogUtils.i(TAG, "sendReminderFile success")
                    val cmd = sendReminderFileStatus(sendReminderId, 1, 0)
                    ServiceManager.getDeviceService().sendData(cmd)
                }
                0 -> {
                    LogUtils.i(TAG, "sendReminderFile start")
                    val cmd = sendReminderFileStatus(sendReminderId, 0, 0)
                    ServiceManager.getDeviceService().sendData(cmd)
                }
                -1 -> {
                    LogUtils.i(TAG, "sendReminderFile fail")
                    val cmd = sendReminderFileStatus(sendReminderId, 1, 1)
                    ServiceManager.getDeviceService().sendData(cmd)
                }
                3 -> {
                    AppLLM.clearReminder(sendReminderId)
                }
            }
        }
    }

    /**
     * Seconds are multiplied back to milliseconds and shown with date, year and time in the device
     * locale.
     */
    private fun formatTime(time: Long): String {
        val text =
            DateUtils.formatDateTime(BaseApplication.getContext(), time * 1000, DateUtils.FORMAT_SHOW_DATE or (DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_TIME));
        return text
    }

}
