/*
 * Builds one BLE order carrying menstrual records and queues it through the device service. The
 * frame starts with an 8-byte header: 0xAB, a two-byte big-endian length, 0xFF 0xE7, 0x01 and the
 * two-byte crc. Four bytes follow for each record: a type code, the packed date as high then low
 * byte, and the record's len value.
 */
package com.tormeria.module.ble

import com.tormeria.common.log.LogUtils
import com.tormeria.common.utils.DateUtil
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderModel
import com.tormeria.commponent.module.health.MenstrualBean

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.sendMenstrualInfo(
    list: List<MenstrualBean>, crc: Int
) {
    // packageLength counts every byte after the length field. For 2 records the array is 16 bytes
    // and packageLength is 4 + 8 + 1 = 13.
    val totalLength = list.size * 4
    val b = ByteArray(4 + totalLength + 4)

    b[0] = 0xAB.toByte()
    val packageLength = 4 + totalLength + 1
    b[1] = (packageLength / 256).toByte()
    b[2] = (packageLength % 256).toByte()
    b[3] = 0xFF.toByte()
    b[4] = 0xE7.toByte()

    b[5] = 0x01
    b[6] = (crc / 256).toByte()
    b[7] = (crc % 256).toByte()

    for ((index, menstrualBean) in list.withIndex()) {
        val secretionType = when (menstrualBean.type) {
            1 -> 0x01
            2 -> 0x03
            3 -> 0x04
            else -> 0x02
        }

        val day = DateUtil.getDay(menstrualBean.time)
        val month = DateUtil.getMonth(menstrualBean.time) + 1
        val year = DateUtil.getYear(menstrualBean.time)
        // Packed date: bits 9+ = year since 2000, bits 5..8 = month, bits 0..4 = day
        val timeStamp = day + month * 32 + (year - 2000) * 32 * 16
        LogUtils.i(
            "MenstrualAnalyzer",
            "时间戳 " + timeStamp + " ; " + year + " 年 ; " + month + " 月;  " + day + " 日"
        )

        val secretionTimeLen = menstrualBean.len

        b[4 * index + 8] = secretionType.toByte()
        // For 15 March 2024 the packed value is 15 + 3*32 + 24*512 = 12399. It is sent as 48 then
        // 111.
        b[4 * index + 9] = (timeStamp / 256).toByte()
        b[4 * index + 10] = (timeStamp % 256).toByte()
        b[4 * index + 11] = secretionTimeLen.toByte()
    }


    val order = BleOrderModel("发送经期周期信息", b, false)
    ServiceManager.getDeviceService().sendData(order)
}
