/*
 * Builds the byte frames the phone sends to the watch for image, AI image, barrage and custom dial
 * transfers, and wraps most of them in BleOrderModel objects. Each frame starts with a command
 * byte (0xAD, 0xAE, 0xB1, 0xB2, 0xAB or 0xEA). Most then carry big-endian length or sequence
 * fields, split with /256 and %256, followed by fixed codes and caller values. The two assembly
 * helpers return raw byte arrays. The content senders wrap data that is already built and set
 * splitNum, either to 128 or to the given mtu. The object holds no state.
 */
package com.tormeria.module.device.trans

import com.tormeria.common.temp.BleUtil
import com.tormeria.commponent.module.ble.BleOrderModel
import com.tormeria.commponent.module.device.work.CustomDialBean
import com.tormeria.commponent.module.device.work.CustomVideoBean

object TransferOrder {

    @JvmStatic
    fun assemblyImageContent(seq: Int, data: ByteArray): ByteArray {
        // Header is 0xAE, then one length byte that counts the payload plus the two sequence
        // bytes, then the sequence high byte and low byte. Example: seq 300 with 100 data bytes
        // gives AE 66 01 2C. The length byte keeps only the low 8 bits, so a payload over 253
        // bytes wraps.
        val head = byteArrayOf(
                0xAE.toByte(),
                (2 + data.size).toByte(),
                (seq / 256).toByte(),
                (seq % 256).toByte()
        )
        return BleUtil.addBytes(head, data)
    }

    @JvmStatic
    fun assemblyBarrageData(seq: Int, data: ByteArray): ByteArray {
        // Unlike the 0xAE frame, the length here takes two bytes, high byte first, and still
        // counts data plus the two sequence bytes. Example: 500 data bytes with seq 3 gives B1 01
        // F6 00 03.
        val head = byteArrayOf(0xB1.toByte(),
                ((data.size + 2) / 256).toByte(),
                ((data.size + 2) % 256).toByte(),
                (seq.toInt() / 256).toByte(),
                (seq.toInt() % 256).toByte()
        )
        return BleUtil.addBytes(head, data)
    }

    /**
     * 开始传输图片  0xAD
     */
    @JvmStatic
    fun startSendPic(dataLength: Int, req: Int, crc: Int, end: Int, fileSize: Long): BleOrderModel {
        // Twelve-byte 0xAD header: dataLength, req and crc as two bytes each, high byte first,
        // then one end byte, then fileSize as four big-endian bytes. Bits of fileSize above 32 are
        // dropped. Values over 65535 lose their upper bits in the high byte, because toByte keeps
        // only the low 8 bits.
        val orderSb = byteArrayOf(
                0xAD.toByte(),
                (dataLength / 256).toByte(),
                (dataLength % 256).toByte(),
                (req / 256).toByte(),
                (req % 256).toByte(),
                (crc / 256).toByte(),
                (crc % 256).toByte(),
                end.toByte(),
                (fileSize shr 24 and 0xFF).toByte(), (fileSize shr 16 and 0xFF).toByte(), (fileSize shr 8 and 0xFF).toByte(), (fileSize and 0xFF).toByte()
        )
        return BleOrderModel("发送图片", orderSb, false)
    }

    /**
     * 发送AI文件的传输信息
     */
    @JvmStatic
    fun startSendPicAi(dataLength: Int, req: Int, crc: Int, end: Int, fileSize: Long): BleOrderModel {
        // Same layout as startSendPic plus one trailing byte set to 1, making 13 bytes.
        val orderSb = byteArrayOf(
                0xAD.toByte(),
                (dataLength / 256).toByte(),
                (dataLength % 256).toByte(),
                (req / 256).toByte(),
                (req % 256).toByte(),
                (crc / 256).toByte(),
                (crc % 256).toByte(),
                end.toByte(),
                (fileSize shr 24 and 0xFF).toByte(), (fileSize shr 16 and 0xFF).toByte(), (fileSize shr 8 and 0xFF).toByte(), (fileSize and 0xFF).toByte(),
                1
        )
        return BleOrderModel("发送ai表盘图片", orderSb, false)
    }

    /**
     * 发送图片信息
     */
    @JvmStatic
    fun sendImageContent(data: ByteArray): BleOrderModel {
        // The payload is passed through unchanged; only splitNum is set to 128.
        val bleBean = BleOrderModel("发送图片信息", data, false);
        bleBean.splitNum = 128
        return bleBean
    }

    /**
     * ai图片
     */
    @JvmStatic
    fun sendImageContentAi(data: ByteArray): BleOrderModel {
        // Same as sendImageContent apart from the label.
        val bleBean = BleOrderModel("中科AIGC图片", data, false);
        bleBean.splitNum = 128
        return bleBean
    }

    /**
     * 发送菜单背景状态
     */
    @JvmStatic
    fun sendMenuBgState(state: Int, errorCode: Int): BleOrderModel {

        // In 0xEA frames, the two bytes after the command are a length that counts every byte
        // after them. Here 00 0F 01 00 plus state and errorCode make 6. state and errorCode are
        // each cut to their low 8 bits.
        val orderSb = byteArrayOf(
                0xEA.toByte(),
                0x00,
                0x06,
                0x00,
                0x0F,
                0x01,
                0x00,
                state.toByte(),
                errorCode.toByte()
        )


        return BleOrderModel("发送菜单背景状态", orderSb, false)
    }

    /**
     * 当前发送模块表盘的状态 指令 0xEA
     */
    @JvmStatic
    fun sendModuleDial(bigModel: Int, smallModel1: Int, smallModel2: Int, smallModel3: Int): BleOrderModel {
        // Length 7 covers 00 0A 01 and the four model values, each truncated to one byte.
        val orderSb = byteArrayOf(
                0xEA.toByte(),
                0x00,
                0x07,
                0x00,
                0x0A,
                0x01,
                bigModel.toByte(),
                smallModel1.toByte(),
                smallModel2.toByte(),
                smallModel3.toByte()
        )
        return BleOrderModel("发送模块表盘", orderSb, false)

    }

    /**
     * 弹幕图片数据，按 mtu 分包
     */
    @JvmStatic
    fun sendBarrageData(data: ByteArray, mtu: Int): BleOrderModel {
        // splitNum comes from the caller's mtu rather than the fixed 128 used for image content.
        val bleBean = BleOrderModel("中科弹幕图片", data, false)
        bleBean.splitNum = mtu
        return bleBean
    }

    //发送弹幕照片包信息
    @JvmStatic
    fun sendBarragePackage(dataLength: Int, req: Int, crc: Int, end: Int, fileSize: Long): BleOrderModel {
        // Same twelve-byte layout as startSendPic, with command byte 0xB2 in place of 0xAD.
        val orderSb = byteArrayOf(
                0xB2.toByte(),
                (dataLength / 256).toByte(),
                (dataLength % 256).toByte(),
                (req / 256).toByte(),
                (req % 256).toByte(),
                (crc / 256).toByte(),
                (crc % 256).toByte(),
                end.toByte(),
                (fileSize shr 24 and 0xFF).toByte(), (fileSize shr 16 and 0xFF).toByte(), (fileSize shr 8 and 0xFF).toByte(), (fileSize and 0xFF).toByte()
        )

        return BleOrderModel("发送弹幕图片传输包信息", orderSb, false)
    }

    /**
     * 发送传输类型及状态
     */
    @JvmStatic
    fun sendTransferState(state: Int, errorCode: Int, type: Int): BleOrderModel {
        // Uses the same 00 0D code as sendStyleNew, but the next byte is 0x02 instead of 0x01. It
        // is followed by type, state and errorCode, giving a length of 6.
        val orderSb = byteArrayOf(
                0xEA.toByte(),
                0x00,
                0x06,
                0x00,
                0x0D,
                0x02,
                type.toByte(),
                state.toByte(),
                errorCode.toByte()
        )
        return BleOrderModel("发送菜单背景状态", orderSb, false)
    }

    /**
     * 发送样式 0xAB 0x9C
     */
    @JvmStatic
    fun sendStyle(bean: CustomDialBean): BleOrderModel {
        // In this 0xAB frame, length 7 covers FF 9C and the five style bytes. R, G, B, font and
        // location are each truncated to one byte.
        val orderSb = byteArrayOf(
                0xAB.toByte(),
                0x00,
                0x07,
                0xFF.toByte(),
                0x9C.toByte(),
                bean.R.toByte(),
                bean.G.toByte(),
                bean.B.toByte(),
                bean.font.toByte(), bean.location.toByte()
        )
        return BleOrderModel("发送样式", orderSb, false)
    }

    /**
     * ai表盘样式
     */
    @JvmStatic
    fun sendStyleAi(bean: CustomDialBean): BleOrderModel {
        // Same as sendStyle with a trailing 1 added, so the length byte rises from 7 to 8.
        val orderSb = byteArrayOf(
                0xAB.toByte(),
                0x00,
                0x08,
                0xFF.toByte(),
                0x9C.toByte(),
                bean.R.toByte(),
                bean.G.toByte(),
                bean.B.toByte(),
                bean.font.toByte(), bean.location.toByte(),
                1
        )
        return BleOrderModel("Ai表盘样式", orderSb, false)
    }

    /**
     * 发送样式 新指令（颜色、字体、位置、功能）
     */
    @JvmStatic
    fun sendStyleNew(bean: CustomDialBean): BleOrderModel {

        // Length 9 counts 00 0D 01, the five style fields and functionType.
        val orderSb = byteArrayOf(
                0xEA.toByte(),
                0x00,
                0x09,
                0x00,
                0x0D,
                0x01,
                bean.R.toByte(),
                bean.G.toByte(),
                bean.B.toByte(),
                bean.font.toByte(),
                bean.location.toByte(),
                bean.functionType.toByte()
        )
        return BleOrderModel("自定义表盘 新样式", orderSb, false)

    }

    /**
     * 视频表盘样式
     */
    @JvmStatic
    fun sendStyleVideo(bean: CustomVideoBean): BleOrderModel {

        // Byte for byte the same layout as sendStyleNew, with the fields read from
        // CustomVideoBean.
        val orderSb = byteArrayOf(
                0xEA.toByte(),
                0x00,
                0x09,
                0x00,
                0x0D,
                0x01,
                bean.R.toByte(),
                bean.G.toByte(),
                bean.B.toByte(),
                bean.font.toByte(),
                bean.location.toByte(),
                bean.functionType.toByte()
        )
        return BleOrderModel("视频表盘样式", orderSb, false)

    }

    /**
     * 自定义表盘-背景图片个数
     */
    @JvmStatic
    fun sendMultipleWatchBitmapNum(watchBgNum: Int): BleOrderModel {
        // Length 4 covers FF AD 80 and the count; a count above 255 wraps to its low 8 bits.
        val orderSb = byteArrayOf(
                (0xAB).toByte(),
                (0x00).toByte(),
                (0x04).toByte(),
                (0xFF).toByte(),
                (0xAD).toByte(),
                (0x80).toByte(),
                watchBgNum.toByte()
        )


        return BleOrderModel("自定义表盘-背景图片个数", orderSb, false)

    }

    /**
     * 发送是否为拼图表盘
     */
    @JvmStatic
    fun sendCustomPuzzle(isPuzzle: Boolean): BleOrderModel {
        // The Boolean is sent as a single byte, 1 or 0; length 4 counts 00 08 00 and that flag.
        val orderSb = byteArrayOf(
                (0xEA).toByte(),
                (0x00).toByte(),
                (0x04).toByte(),
                (0x00).toByte(),
                (0x08).toByte(),
                (0x00).toByte(),
                (if (isPuzzle) 1 else 0).toByte(),
        )


        return BleOrderModel("发送是拼图表盘", orderSb, false)


    }

}
