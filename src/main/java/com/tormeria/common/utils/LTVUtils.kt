/*
 * Splits BLE advertising bytes into length-type-value records. The first record of type 0xFF is
 * mapped to a device type number using its first two value bytes. The result is 0 when there is no
 * such record, when it has fewer than two values, or when the pair matches no case.
 */
package com.tormeria.common.utils

import com.tormeria.common.temp.BleUtil
import kotlin.jvm.JvmStatic
import okhttp3.internal.and

object LTVUtils {
    /**
     * @description 获取设备类型
     */
    @JvmStatic
    fun getDeviceType(rawData: ByteArray): Int {
        var deviceType = 0
        parseAdvLTV(rawData).find { it.type == 0xFF }?.run {
            val valueList: List<Int?> = BleUtil.bytesToArrayList(valueArray)
            if (valueList.size < 2) return@run
            valueList[0].run {
                when (valueList[1]) {
                    0xC0 -> when (this) {
                        0xF2 -> deviceType = 2 //普通心率广播
                    }
                    0xFF -> when (this) {
                        0xF1 -> deviceType = 2 //MX6
                        0xF2 -> deviceType = 4 //UM Mate
                        0xF3 -> deviceType = 9
                        0xF4 -> deviceType = 11 //UP Fit
                        0xF5 -> deviceType = 12 //Mazi03or01
                        0xF7 -> deviceType = 14 //UW01
                        0xFA -> deviceType = 23 //UW03
                        0xFB -> deviceType = 25 //UW02
                    }
                }
            }
        }
        return deviceType
    }

    /**
     * @description ADV_LTV数据类（ADV_LTV）
     * @param length   值长度+1（所以实际长度还得减1）
     * @param type     类型
     * @param valueArray 数据
     */
    data class LTV(
            val length: Int,
            val type: Int,
            val valueArray: ByteArray
    )

    /**
     * @description 解析类似LTV格式数据
     */
    private fun parseAdvLTV(data: ByteArray): MutableList<LTV> {
        val list = mutableListOf<LTV>()
        var i = 0
        while (i < data.size) {
            // The length byte counts the type byte plus the value, so a record spans length+1
            // bytes: 03 FF 01 02 gives type 0xFF and value 01 02, and the next record starts four
            // bytes on.
            val length = data[i] and 0xFF
            // A zero length byte is stepped over as a single byte.
            if (length > 0) {
                // A record that would run past the end stops parsing, keeping the records already
                // read.
                if (i + length + 1 > data.size) break
                val type = data[i + 1] and 0xFF
                val value = data.copyOfRange(i + 2, i + length + 1)
                list.add(LTV(length, type, value))
            }
            i += length + 1
        }
        return list
    }
}
