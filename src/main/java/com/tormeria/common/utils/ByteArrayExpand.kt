/*
 * Splits a frame into packets and returns them joined back into one array. The first packet holds
 * the first chunk unchanged, and each later packet starts with a running index byte followed by
 * one byte less of data.
 */
package com.tormeria.common.utils

import java.io.ByteArrayOutputStream
import kotlin.math.max
import kotlin.math.min

/**
 * BLE包拆包
 *
 * 1.先将超过首包长度的数据进行拆包
 * 2.每个后续包以包序号开头，然后继续拆包
 *
 * @param subSize 此参数可以设置每个包data数据
 */
fun ByteArray.split( subSize: Int = 20): ByteArray {
    // The chunk size is at least 20 and never more than the array size, so an array no longer than
    // the chunk is returned as is.
    val subSizeData = min(max(20, subSize), this.size)
    if (this.size > subSizeData) {
        val typeBit = this[0].toInt().and(0xff)
        // Only frames whose first byte is one of these three values are split; any other frame is
        // returned unchanged.
        if (typeBit == 0xAB || typeBit == 0xEA || typeBit == 0xC4) {
            val tempBytes = ByteArray(subSizeData)
            System.arraycopy(this, 0, tempBytes, 0, tempBytes.size)
            val out = ByteArrayOutputStream()
            out.write(tempBytes)
            val splitBytes = ByteArray(this.size - subSizeData)
            System.arraycopy(this, subSizeData, splitBytes, 0, this.size - subSizeData)
            var i = 0
            val overPlus = 1
            var splitPosition = 0
            while (splitPosition < splitBytes.size) {
                val length = splitBytes.size - splitPosition
                // For example, a 50-byte frame with chunk 20 gives a first packet of 20 bytes. The
                // remaining 30 bytes go out as index 0 plus 19 bytes, then index 1 plus 11 bytes,
                // for 52 bytes in all.
                val bytesize = if (length >= subSizeData - overPlus) subSizeData - overPlus else length

                //每个包首字节用于存储包序号
                val item = ByteArray(bytesize + overPlus)
                for (j in item.indices) {
                    if (j == 0) {
                        // The index is truncated to a byte, so the count wraps back to 0 after
                        // 255.
                        item[j] = i.toByte()
                    } else {
                        item[j] = splitBytes[splitPosition + j - overPlus]
                    }
                }
                splitPosition += subSizeData - overPlus
                out.write(item)
                i++
            }
            val outBytes = out.toByteArray()
            return outBytes
        }
    }
    return this
}
