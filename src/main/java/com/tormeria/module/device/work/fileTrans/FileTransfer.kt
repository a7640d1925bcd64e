/*
 * Sends a local file to the device in 4096-byte blocks, splitting each block into packets sized to
 * the MTU and sending one block per device acknowledgement. FileTransferMgr creates the instance,
 * calls startSend once the device accepts the file head, and calls handlerNextBlock on each
 * acknowledgement with code 0. It also calls callSuccess or callFail when the device reports the
 * end. Each sent block arms a 12-second timeout that ends the transfer as failed. The callback
 * receives 1 with a progress value, 2 on success or -1 on failure, followed by 3 after either end.
 */
package com.tormeria.module.device.work.fileTrans

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import com.tormeria.commponent.ServiceManager
import java.io.File
import java.io.RandomAccessFile
import java.lang.ref.WeakReference
import kotlin.math.min

/**
 * The callback is held weakly, so if the receiver has been collected, the notifications are
 * skipped.
 */
class FileTransfer(val file: File, val callback: WeakReference<BaseCallback<Int>>) {

    private val TAG = "FileTransferMgr"
    private val blockSize = 1024 * 4    // 块大小
    /**
     * blockCount is set by startSend, and callProgress divides by it, so startSend must run before
     * any progress or next-block call.
     */
    private var blockCount = 0
    private val handler = Handler(Looper.getMainLooper())
    /**
     * isStart makes handlerNextBlock ignore acknowledgements that arrive after success, failure or
     * timeout.
     */
    private var isStart = false

    /**
     * Runs on the main looper when no reply arrives in time. It reports -1 then 3 and clears the
     * manager's transfer flag.
     */
    private val timeout = object : Runnable {
        override fun run() {
            LogUtils.i(TAG, "transfer timeout")
            isStart = false
            callback.get()?.callback(-1, 0)
            callback.get()?.callback(3, 0)
            FileTransferMgr.transferFail()
        }
    }

    private fun callProgress(blockIndex: Int) {
        // Progress is blocks sent out of the total. Block 3 of 12 gives 25.
        val progress = (((blockIndex) * 100) / blockCount)
        handler.post {
            callback.get()?.callback(1, progress)
        }
    }

    private fun sendFileByBlock(blockIndex: Int) {
        // Past the last block nothing is sent and no new timeout is armed. The end is then
        // reported by the device's code 3 response.
        if (blockIndex == blockCount) {
            // 文件传输结束
            return
        }

        var currentBlockSize = blockSize
        // The last block takes the remainder. A 10000-byte file gives blocks of 4096, 4096 and
        // 1808.
        if (blockIndex == blockCount - 1 && file.length() % blockSize > 0) {
            currentBlockSize = (file.length() % blockSize).toInt()
        }
        val byte = ByteArray(currentBlockSize)
        // The file is opened for each block and read at offset blockSize * blockIndex.
        val accessFile = RandomAccessFile(file, "r")
        accessFile.seek((blockSize * blockIndex).toLong());
        accessFile.read(byte, 0, currentBlockSize)
        accessFile.close()
        val deviceMtu = SPUtils.getInstance().getInt("device_mtu", 256)
        val mac = DeviceDao.getLastDeviceMac()
        // The packet size is the smaller of the global MTU and the MTU stored for the last device,
        // with 256 as the default for each.
        val mtu = min(deviceMtu, SPUtils.getInstance().getInt("device_mtu_$mac", 256))
        val pkgList = splitBytes(byte, mtu)

        // Each packet is built from the block index, the packet index, the whole block and that
        // packet's own bytes, and all packets are sent back to back.
        pkgList.forEachIndexed { pkgIndex, bytesSize ->
            LogUtils.i(TAG, "sendFileByBlock blockIndex: $blockIndex, pkgIndex: $pkgIndex, bytesSize:${bytesSize.size}")
            val order = FileTransferOrder.genFileBlock(blockIndex, pkgIndex, byte, bytesSize)
            ServiceManager.getDeviceService().sendData(order)
        }

        // 超时机制，文件传输等待设备回复的超时时间
        handler.postDelayed(timeout, 12000)

    }

    // 发送不成功
    fun callFail() {
        // Clearing isStart and the pending timeout keeps a late reply or timer from reporting a
        // second result.
        isStart = false
        handler.removeCallbacks(timeout)
        handler.post {
            callback.get()?.callback(-1, 0)
            callback.get()?.callback(3, 0)
        }
    }

    // 发送成功
    fun callSuccess() {
        isStart = false
        handler.removeCallbacks(timeout)
        handler.post {
            callback.get()?.callback(2, 100)
            callback.get()?.callback(3, 0)
        }
    }

    fun startSend() {
        // Ceiling division: 10000 bytes gives 2 full blocks plus 1 partial block, so 3 blocks.
        blockCount = (file.length() / blockSize).toInt()
        if (file.length() % blockSize > 0) {
            blockCount++
        }
        LogUtils.i(TAG, "startSend blockCount: ${blockCount}")
        isStart = true
        sendFileByBlock(0)
        callProgress(0)
    }

    fun handlerNextBlock(blockIndex: Int) {
        if (!isStart) {
            return
        }
        // blockIndex is the block the device just acknowledged. Its timeout is cancelled and the
        // following block is sent.
        handler.removeCallbacks(timeout)
        sendFileByBlock(blockIndex + 1)
        callProgress(blockIndex + 1)
    }

    private fun splitBytes(bytes: ByteArray, mtu: Int): List<ByteArray> {
        // 9 bytes per packet are kept for the header. With an MTU of 256, a 4096-byte block
        // becomes 16 packets of 247 bytes plus a 144-byte tail, so 17 packets.
        val maxClipSize = mtu - 9
        if (bytes.size <= maxClipSize) {
            return listOf(bytes)
        }

        val snList = mutableListOf<ByteArray>()
        val entireSnCount = bytes.size / maxClipSize
        for (i in 0 until entireSnCount) {
            val pkgBytes = ByteArray(maxClipSize)
            System.arraycopy(bytes, i*maxClipSize, pkgBytes, 0, maxClipSize)
            snList.add(pkgBytes)
        }

        // 最后不完成的
        val lastSn = bytes.size % maxClipSize
        if (lastSn > 0) {
            val pkgBytes = ByteArray(lastSn)
            System.arraycopy(bytes, (entireSnCount)*maxClipSize, pkgBytes, 0, pkgBytes.size)
            snList.add(pkgBytes)
        }

        return snList.toList()
    }

}
