/*
 * Handles frames beginning with 0xEA whose opcode at index 4 is 0x1F, forwarding either a single
 * mode value (subtype 1 at index 5) or the list of parameters (subtype 2) as TYPE_EQ_MODE events
 * through DeviceEventMgr.
 */
package com.tormeria.module.device.work.analyzer

import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.commponent.module.device.EventType
import com.tormeria.module.device.work.DeviceEventMgr

class EQModeAnalyzer : BleOrderAnalyzer {

    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: MutableList<Int>) {
        if (datas[0] != 0xEA) {
            return
        }

        // Six values are required so that the subtype at index 5 can be read.
        if (datas.size < 6 || datas[4] != 0x1F) {
            return
        }

        when (datas[5]) {
            1 -> {//获取手表，返回手表以那种模式读取
                if (datas.size > 6) {
                    DeviceEventMgr.send(EventType.TYPE_EQ_MODE, datas[6], null)
                }
            }
            2 -> {//返回手表 EQ 参数
                if(datas.size>6){
                    val params = mutableListOf<Int>()
                    // Everything from index 6 to the end becomes the list, e.g. a nine-value frame
                    // yields three parameters; the mode slot is -1 to mark a parameter reply.
                    for (index in 6 until datas.size) {
                        params.add(datas[index])
                    }
                    DeviceEventMgr.send(EventType.TYPE_EQ_MODE,-1,params.toList())
                }
            }
        }

    }


}
