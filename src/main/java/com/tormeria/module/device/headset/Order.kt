/*
 * Parses received byte payloads into type-length-value records and builds HeadsetOrder commands,
 * each pairing a label string with a byte array. analysisTlv walks the payload left to right,
 * reading a type byte and a length byte at the current offset and then jumping ahead by that
 * record's totalLen. Most builders append a short command tail, such as a code byte followed by
 * parameter bytes.
 */
package com.tormeria.module.device.headset

import com.tormeria.commponent.module.device.headset.HeadsetEQ
import okhttp3.internal.and

class Order {
    companion object {

        /**
         * For example, [01,02,AA,BB,03,00] gives TLV(1,2,[AA,BB]), skips offsets 1 to 3, then
         * gives TLV(3,0,null) and stops with itemPoint at 6. An empty payload yields an empty
         * list, and a lone trailing byte is ignored because it has no length byte after it.
         */
        fun analysisTlv(payload: ByteArray): List<TLV> {
            val index = mutableListOf<Int>()
            payload.forEachIndexed { tlvIndex, _ ->
                index.add(tlvIndex)
            }

            val res = mutableListOf<TLV>()

            var itemPoint = 0
            // Every offset is visited, but only the one equal to itemPoint starts a record;
            // offsets inside a record's value fail the it >= itemPoint test.
            index.forEach {
                // itemPoint can pass payload.size when a declared length overruns the data; after
                // that no later offset reaches it, so parsing stops.
                if (itemPoint != payload.size) {
                    if (it >= itemPoint && it + 1 < payload.size) {
                        // type
                        val t = payload[it].and(0xFF)
                        // len
                        val l = payload[it + 1].and(0xFF)

                        // The value is null when the length is zero or runs past the end, but the
                        // record is still added with its declared length.
                        val v = if (l > 0 && it + 2 + l <= payload.size) {
                            val rangeTo = it + 2 + l
                            payload.copyOfRange(it + 2, rangeTo)
                        } else {
                            null
                        }
                        val item = TLV(t, l, v)
                        res.add(item)
                        itemPoint += item.totalLen
                    }
                }
            }

            return res
        }

        fun getDeviceSN(): HeadsetOrder {
            val type: ByteArray = byteArrayOf()
            type[4] = 2

            // The tail is the code 0xFB and a zero byte; getDeviceCode and getMtu differ only in
            // that code (0xFD, 0xFF).
            return HeadsetOrder("", type.plus(byteArrayOf(0xFB.toByte(), 0x00)))
        }

        fun getDeviceCode(): HeadsetOrder {
            val type: ByteArray = byteArrayOf()
            type[4] = 2

            return HeadsetOrder("", type.plus(byteArrayOf(0xFD.toByte(), 0x00)))
        }

        fun getMtu(): HeadsetOrder {
            val type: ByteArray = byteArrayOf()
            type[4] = 2

            return HeadsetOrder("", type.plus(byteArrayOf(0xFF.toByte(), 0x00)))
        }

        fun findDevice(isOpen: Boolean): HeadsetOrder {
            val t = ""
            val type: ByteArray = byteArrayOf()

            return HeadsetOrder(t + if (isOpen) "" else "", type)
        }

        fun getBattery(): HeadsetOrder {
            val type: ByteArray = byteArrayOf()
            type[4] = 2

            return HeadsetOrder("", type.plus(byteArrayOf()))
        }

        fun getANC(): HeadsetOrder {
            val type: ByteArray = byteArrayOf()
            type[4] = 2

            return HeadsetOrder("", type.plus(byteArrayOf()))
        }

        fun setANC(model: Int): HeadsetOrder {
            val type: ByteArray = byteArrayOf()

            return HeadsetOrder("", type)
        }

        fun getEQ(): HeadsetOrder {
            val type: ByteArray = byteArrayOf()
            type[4] = 2

            return HeadsetOrder("", type.plus(byteArrayOf()))
        }

        fun setEQMode(mode: Int): HeadsetOrder {
            val t = ""
            val type: ByteArray = byteArrayOf()
            // The mode is cut to its low 8 bits, while the label appends its full decimal text.
            val modeToByte = byteArrayOf(0x05.toByte(), mode.toByte())
            type[4] = 2

            return HeadsetOrder(t + mode, type.plus(modeToByte))
        }

        fun setCustomEQ(mode: HeadsetEQ): HeadsetOrder {
            val type: ByteArray = byteArrayOf()
            // The ten band values go in order 1 to 10, each cut to its low byte by toByte.
            val modeToByte = byteArrayOf(
                0x0A.toByte(),
                0x07,
                mode.eq_up_1.toByte(),
                mode.eq_up_2.toByte(),
                mode.eq_up_3.toByte(),
                mode.eq_up_4.toByte(),
                mode.eq_up_5.toByte(),
                mode.eq_up_6.toByte(),
                mode.eq_up_7.toByte(),
                mode.eq_up_8.toByte(),
                mode.eq_up_9.toByte(),
                mode.eq_up_10.toByte()
            )
            // 12 is the size of modeToByte: two leading bytes plus ten bands.
            type[4] = 12

            return HeadsetOrder("", type.plus(modeToByte))
        }

        fun getKey(): HeadsetOrder {
            val type: ByteArray = byteArrayOf()
            type[4] = 2

            return HeadsetOrder("", type.plus(byteArrayOf()))
        }

        fun setKey(key: Int, function: Int): HeadsetOrder {
            val type: ByteArray = byteArrayOf()
            // Both key and function are cut to their low byte; 0x01 sits between them.
            val modeToByte = byteArrayOf(key.toByte(), 0x01.toByte(), function.toByte())
            type[4] = 3

            return HeadsetOrder("", type.plus(modeToByte))
        }

        fun reset(): HeadsetOrder {
            return HeadsetOrder("恢复出厂设置", byteArrayOf())
        }

        fun setAutoAnswer(isOpen: Boolean): HeadsetOrder {
            val type: ByteArray = byteArrayOf()

            return HeadsetOrder("来电自动接听" + if (isOpen) "" else "", type)
        }
    }
}
