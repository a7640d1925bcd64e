/*
 * Builds the BLE command frames used to send a file to the device: one head frame with the file's
 * metadata, then block frames carrying its data. getHeadData packs the metadata. genFileHead puts
 * a 9-byte prefix starting with 0xA0 in front of it, holding the payload length and the payload's
 * CRC. genFileBlock builds a prefix starting with 0xA1 that holds the block and packet numbers.
 * Both builders read the MTU stored under "device_mtu" (default 256) and wrap the bytes in a
 * BleOrderModel.
 */
package com.tormeria.module.device.work.fileTrans

import com.blankj.utilcode.util.SPUtils
import com.tormeria.common.temp.BleUtil
import com.tormeria.commponent.module.ble.BleOrderModel

import java.io.File

/**
 * <p>文件传输</p>
 *
 */
object FileTransferOrder {

    /**
     * The payload is the type byte, a one-byte name length and the name, a one-byte type-string
     * length and the type string, the 4-byte file length, and the 2-byte file CRC; each one-byte
     * length keeps only the low 8 bits via toByte().
     */
    private fun getHeadData(file: File, type:String, fileType:Int = 0): ByteArray {
        var data = ByteArray(0)
        data = BleUtil.addBytes(data, byteArrayOf(fileType.toByte()))
        // 文件名
        val fileNameByte: ByteArray = file.name.toByteArray()
        data = BleUtil.addBytes(data, byteArrayOf(fileNameByte.size.toByte()))
        data = BleUtil.addBytes(data, fileNameByte)
        // 文件类型
        val typeByte: ByteArray = type.toByteArray()
        data = BleUtil.addBytes(data, byteArrayOf(typeByte.size.toByte()))
        data = BleUtil.addBytes(data, typeByte)
        // 文件长度
        val size = file.length()
        // The length is written big-endian from the low 32 bits; for example, 70000 (0x11170)
        // becomes 00 01 11 70.
        data = BleUtil.addBytes(
            data,
            byteArrayOf(
                (size and 0xFF000000 shr 24).toByte(),
                (size and 0x00FF0000 shr 16).toByte(),
                (size and 0x0000FF00 shr 8).toByte(),
                (size and 0x000000FF).toByte()
            )
        )
        // crc值
        val crCFile = BleUtil.crcFile(file)
        // The CRC is split into a high and a low byte; for example, 4660 gives 18 (0x12) and 52
        // (0x34).
        data = BleUtil.addBytes(data, byteArrayOf((crCFile / 256).toByte(), (crCFile % 256).toByte()))
        return data
    }

    //SetFileBlock
    fun genFileBlock(
        block: Int,
        pkg: Int,
        blockData: ByteArray,
        data: ByteArray
    ): BleOrderModel {
        // Block and packet numbers each take two big-endian bytes; for example, block 300 gives
        // high 1 and low 44.
        val blockHigh = block / 256
        val blockLow = block % 256
        val pkgHigh = pkg / 256
        val pkgLow = pkg % 256
        var dataCrc = byteArrayOf(0xA1.toByte(), blockHigh.toByte(), blockLow.toByte(), pkgHigh.toByte(), pkgLow.toByte())
        // Only packet 0 of a block also carries the size of the whole blockData and its CRC table
        // value, giving a 9-byte prefix; every other packet has only the 5-byte prefix before
        // data.
        if (pkg == 0) {
            val size = blockData.size
            dataCrc = BleUtil.addBytes(dataCrc, byteArrayOf((size / 256).toByte(), (size % 256).toByte()))
            val crCTable = BleUtil.crcTable(blockData)
            dataCrc = BleUtil.addBytes(dataCrc, byteArrayOf((crCTable / 256).toByte(), (crCTable % 256).toByte()))
        }
        val mtu = SPUtils.getInstance().getInt("device_mtu", 256)
        return BleOrderModel("文件传输文件数据", BleUtil.addBytes(dataCrc, data), false, mtu)
    }

    //SetFileHead
    fun genFileHead(file: File, type: String, fileType:Int = 0): BleOrderModel{
        val data = getHeadData(file, type, fileType)
        val lengthHigh = data.size / 256
        val lengthLow = data.size % 256
        val crCTable = BleUtil.crcTable(data)
        val crcHigh = crCTable / 256
        val crcLow = crCTable % 256
        // The four zero bytes sit where genFileBlock puts the block and packet numbers, so both
        // frame kinds share the same prefix layout.
        val dataCrc = byteArrayOf(0xA0.toByte(), 0, 0, 0, 0, lengthHigh.toByte(), lengthLow.toByte(), crcHigh.toByte(), crcLow.toByte())
        val mtu = SPUtils.getInstance().getInt("device_mtu", 256)
        return BleOrderModel("文件传输文件头", BleUtil.addBytes(dataCrc, data), false, mtu)
    }

}
