/*
 * Rebuilds a file that the device uploads in blocks, each block arriving as one or more packets,
 * and appends each verified block to a local file. FileTransferMgr creates one instance per
 * accepted file head and passes every 0xA1 packet to receiveFileDataHandler. Between calls the
 * instance keeps the current block buffer, that block's length and CRC from its first packet, and
 * a running byte total. When a block is complete it is CRC-checked and then written or dropped,
 * and the device gets a response code: 0 for next block, 1 for a bad block, 2 for a bad file, 3
 * for done.
 */
package com.tormeria.module.device.work.fileTrans

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.temp.BleUtil
import com.tormeria.common.utils.AppPath
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.EventType
import com.tormeria.module.device.work.DeviceEventMgr
import java.io.File

/**
 * fileLength is the expected total byte count and drives both the progress percentage and the
 * completion test. fileCrc is compared with the CRC of the finished file.
 */
class FileReceive(fileName: String, fileType: String, private val fileLength: Long, private val fileCrc: Int) {

    private val TAG = "FileTransferMgr"
    private var filePath = ""
    private var currBlockBytes = byteArrayOf()
    private var blockCrc = 0
    private var blockLength = 0
    private var currTotalLength = 0L

    init {
        filePath = AppPath.getReceiveFileDir() + fileType + "/" + fileName
        // Later writes append, so any older file at this path is deleted first; otherwise its
        // bytes would come before the new data.
        FileUtils.createFileByDeleteOldFile(filePath)
        LogUtils.i(TAG, "receiveFile type: $fileType path: $filePath")
    }

    fun receiveFileDataHandler(bytes: ByteArray, datas: List<Int>) {
        // Header layout: datas[1..2] is the block number and datas[3..4] the package number, both
        // big-endian. For example, datas[1]=1 and datas[2]=2 give block 258.
        val blockNo = datas[1] * 256 + datas[2]
        val packageNo = datas[3] * 256 + datas[4]
        var index = 5
        // Only package 0 of a block carries the block length and CRC, so its payload starts at 9
        // instead of 5. Later packages reuse these stored values.
        if (packageNo == 0) {
            blockLength = datas[5] * 256 + datas[6]
            blockCrc = datas[7] * 256 + datas[8]
            LogUtils.i(TAG, "receiveFile fileLength: $fileLength, blockLength: $blockLength")
            index = 9
        }

        // The payload is everything after the header. A 200-byte packet with packageNo 0 yields
        // 191 payload bytes.
        val currDataBytes = ByteArray((bytes.size - index))
        System.arraycopy(bytes, index, currDataBytes, 0, currDataBytes.size)
        currBlockBytes = BleUtil.addBytes(currBlockBytes, currDataBytes)
        currTotalLength += (bytes.size - index)

        LogUtils.i(TAG, "receiveFile blockNo: $blockNo, packageNo: $packageNo, currTotalLength: $currTotalLength, currDataBytes:${currDataBytes.size}")
        // The total includes bytes of the block that is not yet verified. With 2048 of 8192 bytes
        // received, progress is 25. FileTransferMgr refuses a zero file length, so this division
        // has a nonzero divisor.
        DeviceEventMgr.send(EventType.TYPE_RECEIVE_FILE, 1, currTotalLength * 100 / fileLength)

        // The block is checked only once the buffer reaches the length announced in package 0.
        if (currBlockBytes.size < blockLength) {
            return
        }
        // 校验错误
        val crc = BleUtil.crcTable(currBlockBytes)
        // On a mismatch the device is asked to resend this block (code 1). The block's bytes are
        // taken back out of the total and the buffer is cleared, so the resent block starts clean
        // and is not counted twice.
        if (crc != blockCrc) {
            LogUtils.w(TAG, "receiveFile 块数据CRC校验失败 crc: $crc, blockCrc: $blockCrc")
            ServiceManager.getDeviceService().sendData(
                BleOrderManager.getWatchService().sendFileReceiveDataResp(blockNo, 1)
            )
            currTotalLength -= currBlockBytes.size
            currBlockBytes = byteArrayOf()
            return
        }
        FileIOUtils.writeFileFromBytesByChannel(
            File(filePath),
            currBlockBytes,
            true,
            true
        )
        currBlockBytes = byteArrayOf()

        // The transfer ends when the verified byte count equals the announced length. The whole
        // written file is then CRC-checked.
        if (currTotalLength == fileLength) {
            val crc2 = BleUtil.crcFilePath(filePath)
            // A file CRC failure is reported with block 0 and code 2, and an event with value -1
            // carries the path.
            if (fileCrc != crc2) {
                LogUtils.i(TAG, "receiveFile end crc 校验失败")
                // 文件crc校验不通过
                ServiceManager.getDeviceService().sendData(
                    BleOrderManager.getWatchService().sendFileReceiveDataResp(0, 2)
                )
                DeviceEventMgr.send(EventType.TYPE_RECEIVE_FILE, -1, filePath)
                return
            }
            LogUtils.i(TAG, "receiveFile success length: $fileLength, path: $filePath")
            // 传输完成，发送成功的response
            ServiceManager.getDeviceService().sendData(
                BleOrderManager.getWatchService().sendFileReceiveDataResp(0, 3)
            )
            DeviceEventMgr.send(EventType.TYPE_RECEIVE_FILE, 2, filePath)
            return
        }
        // 发送blockNo对应的块数据传输完成
        ServiceManager.getDeviceService().sendData(
            BleOrderManager.getWatchService().sendFileReceiveDataResp(blockNo, 0)
        )
    }

}
