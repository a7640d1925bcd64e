/*
 * Maps white-noise frames (first byte 0xEA, fifth byte 0x2E) to TYPE_WRITE_NOISE events. The sixth
 * byte is the sub-command, and the event's second argument encodes it: 1→0, 3→1, 4→2, 5→3. Any
 * other sub-command is dropped with no event.
 */
package com.tormeria.module.device.work.analyzer

import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.commponent.module.device.EventType
import com.tormeria.module.device.work.DeviceEventMgr

class WriteNoiseAnalyzer: BleOrderAnalyzer{


    private val TAG = "WriteNoiseAnalyzer"

    override fun analyzeOrder(mac: String, bytes:ByteArray, datas: List<Int>) {
        // Six values are needed, because datas[5] is read for every matching frame.
        if(datas.size < 6) return
        val byte0 =  datas[0]
        val byte4 =  datas[4]
        if(byte0 == 0xEA && byte4 == 0x2E){
           val byte5 = datas[5]
            if(byte5 == 1){
                // 设备请求白噪音音频名
                LogUtils.i(TAG, "设备请求白噪音音频名")
                DeviceEventMgr.send(EventType.TYPE_WRITE_NOISE, 0, 0)
            } else if(byte5 == 3){
                // getOrNull returns early when the seventh byte is absent, so a truncated frame
                // sends no event.
                val status = datas.getOrNull(6) ?: return
                LogUtils.i(TAG, "设备发送当前播放状态: $status")
                DeviceEventMgr.send(EventType.TYPE_WRITE_NOISE, 1, status)
            } else if(byte5 ==4){
                val playMode = datas.getOrNull(6) ?: return
                LogUtils.i(TAG, "设备发送当前播放模式: $playMode")
                DeviceEventMgr.send(EventType.TYPE_WRITE_NOISE, 2, playMode)
            } else if(byte5 ==5){
                // 进入白噪音或者退出
                val mode = datas.getOrNull(6) ?: return
                // Only mode 1 logs as entering; any other value logs as leaving. The raw mode is
                // still forwarded.
                LogUtils.i(TAG, "设备${if(mode == 1) "进入" else "退出"}白噪音")
                DeviceEventMgr.send(EventType.TYPE_WRITE_NOISE, 3, mode)
            }
        }
    }
}
