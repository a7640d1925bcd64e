/*
 * Turns sport frames (first byte 0xAB) into TYPE_DEVICE_SPORT events. The fifth byte picks the
 * case, and the event's second argument (0, 1 or 2) tells receivers which case fired. For 0xE9,
 * the code also answers the device with a switch response built by the watch service and sent
 * through the device service, unless the reported state is START_SPORT.
 */
package com.tormeria.module.device.work.analyzer

import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.ble.DeviceSportStatus
import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.commponent.module.device.EventType
import com.tormeria.module.device.work.DeviceEventMgr

class SportAnalyzer: BleOrderAnalyzer{

    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        if(datas.size < 5) return
        val byte0 =  datas[0]
        val byte4 =  datas[4]
        if(byte0 == 0xAB){
            when(byte4){
                0xE1 -> {
                    // Missing bytes default to 0, so a short 0xE1 frame still produces an event.
                    val sportType = if (datas.size > 5) datas[5] else 0
                    val state = if (datas.size > 6) datas[6] else 0
                    DeviceEventMgr.send(EventType.TYPE_DEVICE_SPORT, 0, Pair(sportType, state))
                }
                0xE9 -> {
                    if(datas.size > 6){
                        val state = datas[6]
                        // Big-endian pair: datas[7]=0x01 and datas[8]=0x02 give 258, and -1 means
                        // the bytes were absent. The Pair here is (state, sportType), the reverse
                        // of the 0xE1 order.
                        val sportType = if (datas.size > 8) (datas[7] shl 8) + datas[8] else -1
                        DeviceEventMgr.send(EventType.TYPE_DEVICE_SPORT, 1, Pair(state, sportType))
                        // The reply goes out for every state other than START_SPORT.
                        if(state != DeviceSportStatus.START_SPORT.status){
                            val order = BleOrderManager.getWatchService().sendSwitchResponse(1)
                            ServiceManager.getDeviceService().sendData(order)
                        }
                    }
                }
                0xEB -> {
                    // At least six values are needed to read the state.
                    if(datas.size > 5){
                        val state = datas[5]
                        DeviceEventMgr.send(EventType.TYPE_DEVICE_SPORT, 2, state)
                    }
                }
            }
        }
    }



}
