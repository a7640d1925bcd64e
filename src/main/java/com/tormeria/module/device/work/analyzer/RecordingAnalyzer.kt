/*
 * Handles the device's recording frames: 0xea at index 0, 0x17 at index 4, routed on datas[5].
 * Value 1 reports a recording operation with type, state and a 16-bit maximum, which is posted as
 * a map on TYPE_RECORDING_OPERATE. Value 2 reports a sum, which is posted on
 * TYPE_STOP_STREAM_TEXT. Before an operation is posted, getRecordType asks RecordManger or
 * RecordAudioUtil for the recording type in use. A state 1 or 3 frame of a different type is then
 * ignored.
 */
package com.tormeria.module.device.work.analyzer

import com.tormeria.common.log.LogUtils
import com.tormeria.common.temp.BleUtil
import com.tormeria.commponent.module.ai.RecordManger
import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.tts.RecordAudioUtil
import com.tormeria.module.device.work.DeviceEventMgr

class RecordingAnalyzer : BleOrderAnalyzer {

    private val TAG = "RecordingAnalyzer"


    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        if (datas[0] == 0xea && datas.size >= 6) {
            if (datas[4] == 0x17) {
                when (datas[5]) {
                    1 -> {
                        // At least 10 values are needed so that bytes 8 and 9, which hold the
                        // maximum, exist.
                        if (datas.size >= 10) {
                            val type = datas[6]
                            val state = datas[7]
                            val size = BleUtil.subBytes(bytes, 8, 2)
                            val max = BleUtil.byte2Short(size).toInt()
                            LogUtils.i(TAG, "device : type $type, state $state, max $max")
                            // A LinkedHashMap keeps the keys in the order type, state, maxNum for
                            // the event payload.
                            val recordMap = LinkedHashMap<String,Int>()
                            recordMap.put("type", type)
                            recordMap.put("state", state)
                            recordMap.put("maxNum", max)

                            // 判断 当前录音类型是否一致 ，不是程序指令 就忽略
                            val recordType = getRecordType(type,max)
                            LogUtils.d(TAG,"current recordType = ${recordType}")

                            // Example: type 3 with state 1 while the current type is 6 is dropped.
                            // Type 5, states other than 1 and 3, and a current type of -1 always
                            // pass.
                            if(type != 5 && (state == 1 || state == 3) && recordType != type && recordType != -1) {
                                LogUtils.w(TAG,"current recordType :${recordType} != type :${type}")
                                return
                            }
                            DeviceEventMgr.send(EventType.TYPE_RECORDING_OPERATE, 0, recordMap)
                        }
                    }

                    2 -> {
                        if (datas.size >= 7) {
                            val sum = datas[6]
                            // The sum in datas[6] is the event payload; a frame with only 6 values
                            // sends nothing.
                            DeviceEventMgr.send(EventType.TYPE_STOP_STREAM_TEXT, 0, sum)
                        }
                    }

                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Type 7 counts as a phone meeting only when maxNum is above 0. Types 3 and 6, and such a type
     * 7, ask RecordManger; all others, including type 7 with maxNum 0, ask RecordAudioUtil.
     */
    private fun getRecordType(type: Int,maxNum: Int): Int{
        var isPhoneMeeting = false
        if(maxNum > 0){
            isPhoneMeeting = type == 7
        }
        return if (type == 3 || type == 6 || isPhoneMeeting){
            RecordManger.getRecordType()
        }else{
            RecordAudioUtil.getRecordType()
        }
    }


}
