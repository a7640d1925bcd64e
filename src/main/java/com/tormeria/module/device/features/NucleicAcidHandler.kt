/*
 * Sends a bitmap to a watch over BLE in chunks. sendNucleicAcidCodeHead turns the pixels into hex
 * byte strings through BitmapUtils and splits them into chunks. It keeps those chunks in
 * sourceList and their total byte count in packSize, then sends chunk 0. For each chunk,
 * sendImageD5 sends a header and then has sendImageD6 send the bytes in MTU-sized slices. Later
 * chunks are sent by calling sendImageD5 with the next index, which needs sourceList to be set
 * first.
 */
package com.tormeria.module.device.features

import android.graphics.Bitmap
import com.blankj.utilcode.util.SPUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.temp.BleUtil
import com.tormeria.common.utils.BitmapUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.DeviceManagerService

class NucleicAcidHandler private constructor() {
    /**
     * Parses each hex string of chunk req in base 16 into one byte, so "ff" becomes -1; a non-hex
     * string throws NumberFormatException.
     */
    private fun getShouldSend(split: List<List<String>>, req: Int): ByteArray {
        var str = split[req].toTypedArray()
        var pxArr = ByteArray(str.size)
        for (k in str.indices) {
            pxArr[k] = str[k].toInt(16).toByte()
        }
        return pxArr
    }

    /**
     * Null until sendNucleicAcidCodeHead runs, and sendImageD5 throws through !! before that.
     */
    private var sourceList: List<List<String>>? = null
    private var packSize = 0


    private fun getSourceList(bitmap: Bitmap, width: Int, height: Int): List<List<String>> {
        var pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val imageTOhexStringBuilder = BitmapUtils.getHexPixels(pixels, width, height)
        var hexPixels: List<String> = BitmapUtils.hexString_16_to_8(imageTOhexStringBuilder)

        // Chunks of 1024 * 4 = 4096 hex strings, so a full chunk becomes 4096 bytes.
        return BitmapUtils.split(
            hexPixels,
            1024 * 4
        )

    }
    private val mService: DeviceManagerService = ServiceManager.getDeviceService()

    private fun sendImageD6(currentBytes: ByteArray) {
        var wholeLength = currentBytes.size

        //数据一包包发送
        var sendLength = 0 //已发送长度
        // Slice payload is the stored MTU minus 6 bytes, e.g. MTU 247 gives 241.
        val sliceLength =
            SPUtils.getInstance().getInt("device_mtu") - 6 //分包长度
        // Example: a 4096-byte chunk with slice length 241 gives 16 full slices (3856 bytes) and a
        // 240-byte remainder.
        val count: Int = wholeLength / sliceLength


        for (i in 0 until count) {
            var sendByte = ByteArray(sliceLength)
            System.arraycopy(
                currentBytes,
                sendLength,
                sendByte,
                0,
                sendByte.size
            )

            val data = BleOrderManager.getWatchService().sendNucleicAcidCodeData(i, sendByte)
            mService.sendData(data)
            //增加发送长度的偏移
            sendLength += sendByte.size
        }
        var remain: Int = wholeLength - sendLength
        if (remain > 0) {
            var sendByte = ByteArray(remain)
            System.arraycopy(
                currentBytes,
                sendLength,
                sendByte,
                0,
                sendByte.size
            )
            // The remainder takes index count, continuing after the full slices.
            val data = BleOrderManager.getWatchService().sendNucleicAcidCodeData(count, sendByte)
            mService.sendData(data)
        }
    }


    var status = 0
    fun sendImageD5(index: Int) {
        val shouldSend = getShouldSend(sourceList!!, index)
        val crc16 = BleUtil.crcTable(shouldSend)
        // Status is 1 only for the final chunk, e.g. index 2 of 3 chunks.
        status = if (index + 1 == sourceList!!.size) 1 else 0
        LogUtils.i(TAG, "当前块号 " + (index + 1) + " status = " + status)

        // The header goes out before its slices; its CRC covers the whole chunk, not each slice.
        val D5 = BleOrderManager.getWatchService().sendNucleicAcidCodeHead(shouldSend.size, index, crc16, status, packSize)
        mService.sendData(D5)
        sendImageD6(shouldSend)

    }

    fun sendNucleicAcidCodeHead(bitmap: Bitmap) {
        val width = bitmap.width
        val height = bitmap.height
        sourceList = getSourceList(bitmap, width, height)
        // Reset before summing, or a second bitmap would add onto the previous total.
        packSize = 0
        for (i in sourceList!!.indices) {
            val shouldSend = getShouldSend(sourceList!!, i)
            packSize += shouldSend.size
        }
        LogUtils.i(TAG, "packSize = $packSize ;")
        sendImageD5(0)
    }

    companion object {
        const val TAG = "NucleicAcidHandler"
        val instance: NucleicAcidHandler
            get() = SingletonHolder.instance
    }

    private object SingletonHolder {
        val instance = NucleicAcidHandler()
    }

}
