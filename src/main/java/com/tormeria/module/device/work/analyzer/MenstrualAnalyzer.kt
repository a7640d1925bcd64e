/*
 * Answers a device's request for menstrual-cycle data for one month. analyzeOrder accepts the
 * frame and hands it to sendMenstrualData. That method maps datas[6] to a month offset and builds
 * a checksum from the stored data's updateTime joined with that month's value. It then compares
 * that checksum with the one the device sent in bytes 7 and 8. On a mismatch it sends that month's
 * generated data with the new checksum; otherwise it sends a check reply, or nothing for type 1.
 */
package com.tormeria.module.device.work.analyzer

import com.blankj.utilcode.util.GsonUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.MenstrualManager
import com.tormeria.common.temp.BleUtil
import com.tormeria.common.utils.ByteUtils
import com.tormeria.common.utils.DateUtil
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.commponent.module.device.DeviceManagerService
import com.tormeria.commponent.module.health.MenstrualUtils

class MenstrualAnalyzer : BleOrderAnalyzer {
    /**
     * Fetched once when the analyzer is built; every reply in this class is sent through it.
     */
    private val mService: DeviceManagerService = ServiceManager.getDeviceService()

    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        // Only frames of at least 9 values that start with 0xab and carry 0xe7 at index 4 are
        // handled. Types 0 and 1 share one handler and differ only in the final confirmation step.
        if (datas.size >= 9 && datas[0] == 0xab && datas[4] == 0xe7) {
            when (datas[5]) {
                0 -> {
                    LogUtils.i("MenstrualAnalyzer", "主动获取")
                    sendMenstrualData(datas, bytes)
                }

                1 -> {
                    LogUtils.i("MenstrualAnalyzer", "应答数据")
                    sendMenstrualData(datas, bytes)
                }
            }
        }
    }

    private fun sendMenstrualData(datas: List<Int>, bytes: ByteArray) {
        val menstrualDataBean = MenstrualManager.getData()
        if (menstrualDataBean == null) {
            //没有数据就否决这次传输
            val sendData = BleOrderManager.getWatchService().sendMenstrualCheckData(datas[6], 0)
            mService.sendData(sendData)
            return
        }
        var byTime = 0
        // Month offset from datas[6]: 0 gives -1 (previous month), 1 keeps 0 (current month), 2
        // gives +1 (next month); any other value also stays at 0.
        when (datas[6]) {
            0 -> {
                byTime = -1
            }

            1 -> {
            }

            2 -> {
                byTime = 1
            }
        }
        val updateTime = menstrualDataBean.updateTime
        // Big-endian unsigned 16-bit value from the raw bytes; for example 0x12, 0x34 gives 18 *
        // 256 + 52 = 4660.
        val hostCrc = (bytes[7].toInt() and 0xff) * 256 + (bytes[8].toInt() and 0xff)
        // The shifted time is in milliseconds and is divided by 1000 before DateUtil.getMonth is
        // called.
        val month =
            DateUtil.getMonth(DateUtil.addMonth(System.currentTimeMillis(), byTime) / 1000)
        // Both values are joined as text and the result is read as a hex string, so a change in
        // either the stored updateTime or the month changes the checksum.
        val str = "$updateTime$month"
        val hexStringToBytes = ByteUtils.hexStringToBytes(str)
        val crcTable = BleUtil.crcTable(hexStringToBytes)
        LogUtils.i("MenstrualAnalyzer", "hostCrc = $hostCrc crcTable = $crcTable")
        if (hostCrc != crcTable) {
            val month1 = DateUtil.addMonth(System.currentTimeMillis(), byTime)
            val createMonth = MenstrualUtils.createMonth(month1 / 1000, menstrualDataBean)
            LogUtils.i("MenstrualAnalyzer", "数据 ${GsonUtils.toJson(createMonth)}")
            // The month data is built from the same shifted time as the checksum and sent together
            // with the locally computed checksum.
            val sendData = BleOrderManager.getWatchService().sendMenstrualInfo(createMonth!!, crcTable)
            mService.sendData(sendData)

        } else {
            if (datas[5] == 1) {
                return
            }
            // Checksums match on a type 0 frame: the reply is the check message with flag 1.
            val sendData = BleOrderManager.getWatchService().sendMenstrualCheckData(datas[6], 1)
            mService.sendData(sendData)
        }
    }
}
