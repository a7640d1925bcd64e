/*
 * Turns the device's schedule frames into TYPE_DEVICE_SCHEDULE events and keeps
 * AppLLMReminderMgr's reminders for each mac in step. Frames need 0xea at index 0, 0x36 at index 4
 * and at least 7 values. Each event carries a Bundle whose "type" equals datas[5], along with the
 * mac. Type 1 reports a state for a schedule ID. Type 2 reports a sum and clears every reminder
 * for that mac. Type 3 is an edit, parsed 100 ms later on the main looper: op 3 deletes the
 * matching reminder, op 0 adds one and other ops only post the event.
 */
package com.tormeria.module.device.work.analyzer

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import com.tormeria.common.log.LogUtils
import com.tormeria.common.temp.BleUtil
import com.tormeria.commponent.module.ai.AppLLMReminderMgr
import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.commponent.module.device.EventType
import com.tormeria.module.device.work.DeviceEventMgr

class ScheduleAnalyzer : BleOrderAnalyzer {
    private val TAG = "ScheduleAnalyzer"

    /**
     * Bound to the main looper, so delayed edits run on the main thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {

        if (datas[0] == 0xea && datas.size >= 6 && datas[4] == 0x36) {
            // Every type reads datas[6], so at least 7 values are required.
            if (datas.size >= 7) {
                when (datas[5]) {

                    1 -> {
                        // Exceptions from parsing a type 1 frame are logged here and do not leave
                        // analyzeOrder.
                        try {
                            handlerSendRep(mac, bytes, datas)
                        } catch (e: Exception) {
                            LogUtils.e(TAG,"handlerSendRep error: ",e)
                        }

                    }

                    2 -> {
                        val sum = datas[6]
                        LogUtils.i(TAG, "日程 0x02, sum: " + sum)
                        // The event is posted first, and only then are the local reminders for
                        // this mac cleared.
                        DeviceEventMgr.send(
                            EventType.TYPE_DEVICE_SCHEDULE, 0,
                            bundleOf(
                                "type" to 2,
                                "sum" to sum,
                                "mac" to mac
                            )
                        )
                        // 清空本地的日程提醒
                        AppLLMReminderMgr.clear(mac)
                    }

                    3 -> {
                        // 延迟 100ms 执行
                        try {
                            // This try only covers the posting. handlerDevEdit runs 100 ms later on
                            // the main looper, inside its own catch.
                            mHandler.postDelayed({
                                try {
                                    handlerDevEdit(mac, bytes, datas)
                                } catch (e: Exception) {
                                    LogUtils.e(TAG,"handlerDevEdit error: ",e)
                                }
                            }, 100)
                        } catch (e: Exception) {
                            LogUtils.e(TAG,"handlerDevEdit error: ",e)
                        }

                    }

                }
            }
        }
    }

    private fun handlerDevEdit(mac: String, bytes: ByteArray, datas: List<Int>) {
        val op = datas[6]
        // The schedule ID is taken from the 8 bytes at indexes 7 to 14, decoded by
        // BleUtil.byte2Long.
        val scheduleId = BleUtil.byte2Long(BleUtil.subBytes(bytes, 7, 8))
        val bundle = Bundle()
        bundle.putInt("type", 3)
        bundle.putInt("op", op)
        bundle.putLong("scheduleId", scheduleId)
        bundle.putString("mac", mac)
        LogUtils.i(TAG, "日程 0x03, op: $op, scheduleId: $scheduleId")
        // A delete posts the bundle without time or content and removes only the reminder with
        // this ID.
        if (op == 3) {
            //删除日程
            DeviceEventMgr.send(EventType.TYPE_DEVICE_SCHEDULE, 0, bundle)
            // 同时删除需要提醒的日程
            AppLLMReminderMgr.delete(mac, scheduleId)
            return
        }
        // The time comes from the 4 bytes at indexes 15 to 18, which needs at least 19 bytes;
        // otherwise it is 0.
        val time: Long = if (bytes.size > 18) {
            val bytes = BleUtil.subBytes(bytes, 15, 4)
            BleUtil.byte2Long(bytes)
        } else {
            0
        }

        // The content length is at index 19, and the content starts at index 20.
        val contentLength: Int = if (datas.size > 19) {
            datas[19]
        } else {
            0
        }
        LogUtils.i(TAG, "contentLen, $contentLength")
        // Example: a length of 5 needs at least 25 bytes; a shorter frame yields an empty string
        // instead of partial text.
        val contentString = if (bytes.size >= 20 + contentLength) {
            val contentBytes = BleUtil.subBytes(bytes, 20, contentLength)
            String(contentBytes)
        } else {
            ""
        }

        LogUtils.i(TAG, " content: ${contentString} ,time: ${time}")
        // Time and content are added only for ops other than 3, since the delete path has already
        // returned.
        bundle.putLong("time", time)
        bundle.putString("content", contentString)
        DeviceEventMgr.send(EventType.TYPE_DEVICE_SCHEDULE, 0, bundle)
        // Only op 0 adds a reminder; other ops post the event and leave AppLLMReminderMgr
        // unchanged.
        if (op == 0) {
            // 同步快日程提醒
            AppLLMReminderMgr.add(
                mac, AppLLMReminderMgr.Reminder(
                    scheduleId, time, contentString
                )
            )
        }

    }

    private fun handlerSendRep(mac: String, bytes: ByteArray, datas: List<Int>) {
        val state = datas[6]
        // This uses the same 8-byte ID layout at indexes 7 to 14 as in handlerDevEdit.
        val scheduleId = BleUtil.byte2Long(BleUtil.subBytes(bytes, 7, 8))
        LogUtils.i(TAG, "日程 0x01, state: $state, scheduleId: $scheduleId")
        DeviceEventMgr.send(
            EventType.TYPE_DEVICE_SCHEDULE, 0, bundleOf(
                "type" to 1, "scheduleId" to scheduleId, "state" to state, "mac" to mac
            )
        )
    }
}
