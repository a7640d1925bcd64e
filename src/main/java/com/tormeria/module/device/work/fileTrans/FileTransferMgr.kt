/*
 * Handles file traffic with the device: it dispatches each incoming packet by its first byte and
 * holds the current outgoing transfer, incoming file and incoming stream. Sending starts at
 * startPushFile, which checks the file, creates a FileTransfer, arms a 30-second head timeout and
 * sends the file head. A 0xB0 head response then starts or fails the send, and 0xB1 block
 * responses advance, finish or fail it. Receiving starts when a verified 0xA0 head creates a
 * FileReceive that later 0xA1 packets feed; 0xA2 and 0xA4 do the same for stream data. Each start
 * replaces the previous object of its kind, and isTransIng is set on a send and cleared on each
 * ending path.
 */
package com.tormeria.module.device.work.fileTrans

import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.temp.BleUtil
import com.tormeria.common.utils.AppPath
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.EventType
import com.tormeria.module.device.work.DeviceEventMgr
import java.io.File
import java.lang.ref.WeakReference

// 文件传输管理者
object FileTransferMgr {

    private val TAG = "FileTransferMgr"

    private var trans: FileTransfer? = null

    private var receive: FileReceive? = null

    private var streamReceive: StreamFileReceive? = null

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Cancelled as soon as any 0xB0 head response arrives. If it fires, it fails the current send.
     */
    private var headOrderTimeout = Runnable {
        // 设备在30秒内没有给响应，取消存在的传输任务
        LogUtils.e(TAG, "headOrderTimeout")
        isTransIng = false
        trans?.callFail()
    }

    /**
     * Set true when a send starts and false on head rejection, block failure, success and either
     * timeout.
     */
    var isTransIng = false

    fun startPushFile(path: String, type: String, callback: BaseCallback<Int>) {
        startPushFile(path, type, 0, callback)
    }

    fun startPushFile(path: String, type: String, fileType: Int, callback: BaseCallback<Int>) {
        isTransIng = true
        // Code 0 is reported before any check. A missing or empty file is then reported as -1
        // followed by 3, and no head is sent.
        callback.callback(0, 0)
        // 传送手环文件开始
        val file = File(path)
        if (!file.exists() || file.length() == 0L) {
            LogUtils.w(TAG, "startPushFile file not exists or length == 0")
            isTransIng = false
            callback.callback(-1, 0)
            callback.callback(3, 0)
            return
        }
        val fileHeadOrder = FileTransferOrder.genFileHead(file, type, fileType)
        trans = FileTransfer(file, WeakReference(callback))
        // The timeout is armed before the head goes out, so a reply that arrives quickly still
        // finds it and cancels it.
        handler.postDelayed(headOrderTimeout, 30000)
        ServiceManager.getDeviceService().sendData(fileHeadOrder)
    }

    // 传送设备数据
    fun parseDeviceData(bytes: ByteArray) {
        // The first value selects the packet kind: 0xB0/0xB1 are replies to our send, 0xA0–0xA4
        // are uploads from the device, and 0xE0 is device log text.
        val datas = BleUtil.bytesToArrayList(bytes)
        when (datas[0]) {
            0xB0 -> {
                // The length check guarantees that datas[3], the response code, exists.
                if (bytes.size < 4) {
                    return
                }
                handler.removeCallbacks(headOrderTimeout)
                // 文件头响应
                val response = datas[3]
                val resStr = getHeadResStr(response)
                LogUtils.i(TAG, "文件头传输响应：${response}->${resStr}")
                // Code 0 starts block sending. Any other code (1 is cancel, the rest are errors)
                // ends the send.
                when(response) {
                    0 -> {
                        trans?.startSend()
                    }
                    else -> {
                        isTransIng = false
                        trans?.callFail()
                    }
                }
            }
            0xB1 -> {
                if (bytes.size < 4) {
                    return
                }
                // 文件数据传输响应
                fileDataRespHandler(datas)
            }
            0xA0 -> {
                // 文件头数据上传
                receiveFileHeadHandler(bytes, datas)
            }
            0xA1 -> {
                // 文件数据上传
                receive?.receiveFileDataHandler(bytes, datas)
            }
            0xA2 -> {
                // 流式数据上传开始
                receiveStreamInfo(bytes)
            }
            0xA4 -> {
                // 流式数据上传
                streamReceive?.receiveFileDataHandler(bytes)
            }
            0xE0 -> {
                // Everything after the command byte is logged as text.
                LogUtils.i(TAG, "[device_log] ${String(BleUtil.subBytes(bytes, 1, bytes.size - 1))}")
            }
        }
    }

    private fun receiveStreamInfo(bytes: ByteArray) {
        // Stream header layout: 4-byte id at offset 1, 2-byte type at 5, 2-byte package size at 7
        // and 4-byte file size at 9, so 13 bytes in all.
        val streamId = BleUtil.bytesToInt(BleUtil.subBytes(bytes, 1, 4))
        val type = BleUtil.bytesToInt(BleUtil.subBytes(bytes, 5, 2))
        val packageSize = BleUtil.bytesToInt(BleUtil.subBytes(bytes, 7, 2))
        val fileSize = BleUtil.bytesToInt(BleUtil.subBytes(bytes, 9, 4))

        LogUtils.i(TAG, "收到流式数据开始 streamId: $streamId, type: $type, packageSize: $packageSize, fileSize: $fileSize")
        // The previous stream receiver is cleared before it is replaced, so only one stream is
        // received at a time.
        streamReceive?.clear()
        streamReceive = StreamFileReceive(streamId, type, packageSize, fileSize)
        // 回复接收流式传输可用
        ServiceManager.getDeviceService().sendData(
            BleOrderManager.getWatchService().sendStreamCtrl(streamId, 1)
        )
        DeviceEventMgr.sendSync(EventType.TYPE_RECEIVE_STREAM_START, type,
            bundleOf("streamId" to streamId, "packageSize" to packageSize, "fileSize" to fileSize, "filePath" to streamReceive?.getFilePath())
        )
    }

    private fun receiveFileHeadHandler(bytes: ByteArray, datas: List<Int>) {
        // Head layout: the content size is at 5–6 and the CRC at 7–8, and the CRC covers
        // contentSize bytes from offset 9. The file type is at 9, the name length at 10 and the
        // name from 11. The description length follows the name, then the description. The last 6
        // bytes are the 4-byte file length and the 2-byte file CRC.
        val contentSize = datas[5] * 256 + datas[6]
        val crc = datas[7] * 256 + datas[8]
        val fileType = datas[9]
        var fileNameSize = datas[10]
        val fileName = if (fileNameSize > 0) {
            String(bytes.copyOfRange(11, 11 + fileNameSize))
        } else {
            ""
        }
        // For a 5-byte name at 11–15, the description length is read at 16 and the description
        // starts at 17.
        var fileDescSize = datas[fileNameSize + 11]
        val fileDesc = if (fileDescSize > 0) {
            String(bytes.copyOfRange(1 + 11 + fileNameSize, 1 + 11 + fileNameSize + fileDescSize))
        } else {
            ""
        }
        val currCrc = BleUtil.crcTable(BleUtil.subBytes(bytes, 9, contentSize))
        if (currCrc != crc) {
            LogUtils.i(TAG, "文件头数据 crc 不匹配")
            ServiceManager.getDeviceService().sendData(
                BleOrderManager.getWatchService().sendFileReceiveHeadResp(1)
            )
            return
        }
        // The file length is the four bytes just before the trailing 2-byte file CRC.
        val fileSize = bytes[bytes.size - 6]
        val fileSize1 = bytes[bytes.size - 5]
        val fileSize2 = bytes[bytes.size - 4]
        val fileSize3 = bytes[bytes.size - 3]
        val fileLength = BleUtil.bytesToInt(byteArrayOf(fileSize, fileSize1, fileSize2, fileSize3))
        val fileCrc = datas[datas.size - 2] * 256 + datas[datas.size - 1]
        LogUtils.i(TAG, "文件类型: $fileType, 文件名: $fileName, 文件描述: $fileDesc, 文件长度: $fileLength")
        // A zero length is refused with code 1; FileReceive divides by this length when computing
        // progress.
        if (fileLength == 0) {
            LogUtils.i(TAG, "文件长度为0")
            ServiceManager.getDeviceService().sendData(
                BleOrderManager.getWatchService().sendFileReceiveHeadResp(1)
            )
            return
        }
        // The description becomes a subdirectory and the name a file name, both taken from the
        // packet. A value such as "../x" that resolves outside the receive directory is refused
        // with code 1.
        if (!isInsideReceiveDir(fileDesc, fileName)) {
            LogUtils.w(TAG, "文件路径不在接收目录内")
            ServiceManager.getDeviceService().sendData(
                BleOrderManager.getWatchService().sendFileReceiveHeadResp(1)
            )
            return
        }
        // The previous receiver is replaced, and the description is passed as the subdirectory
        // type.
        receive = FileReceive(fileName, fileDesc, fileLength.toLong(), fileCrc)
        // 回复接收文件数据传输
        ServiceManager.getDeviceService().sendData(
            BleOrderManager.getWatchService().sendFileReceiveHeadResp(0)
        )

        // Event value 0 announces the start, with the description and name joined by an
        // underscore.
        DeviceEventMgr.send(EventType.TYPE_RECEIVE_FILE, 0, "$fileDesc" + "_" + "$fileName")

        // 根据文件描述打开对应的页面
        openTransferPage(fileDesc)
    }


    private fun isInsideReceiveDir(fileType: String, fileName: String): Boolean {
        // Canonical paths resolve "." and "..". Requiring a separator after the base path keeps a
        // sibling folder that shares the base name as a prefix from matching.
        val baseDir = File(AppPath.getReceiveFileDir()).canonicalFile
        val target = File(AppPath.getReceiveFileDir() + fileType + "/" + fileName).canonicalFile
        return target.path.startsWith(baseDir.path + File.separator)
    }

    private fun getHeadResStr(it: Int): String {
        return when (it) {
            0 -> "成功"
            1 -> "取消"
            else -> "错误"
        }
    }

    private fun fileDataRespHandler(datas: List<Int>) {
        // The block index is two bytes. Response 0 means send the next block, 3 means the file is
        // done, and any other code ends the send as failed.
        val blockIndex = datas[1] * 256 + datas[2]
        val response = datas[3]
        LogUtils.i(TAG, "文件数据传输响应 blockIndex: ${blockIndex}, response: $response")
        when (response) {
            0 -> {
                trans?.handlerNextBlock(blockIndex)
            }
            3 -> {
                isTransIng = false
                trans?.callSuccess()
            }
            else -> {
                isTransIng = false
                trans?.callFail()
            }
        }
    }

    private fun openTransferPage(fileDesc: String) {
        // Only "voice_memo" opens a page, and only while the app is in the foreground and has a
        // top activity.
        when(fileDesc) {
            "voice_memo" -> {
                // 语音备忘录
                LogUtils.i(TAG, "openTransferPage memo")
                if (AppUtils.isAppForeground()) {
                    ActivityUtils.getTopActivity()?.let {
                        Navigator.start(it, "/devicePage/receiveMemorandum")
                    }
                }
            }
        }
    }

    /**
     * Called by FileTransfer's block timeout, and only clears the transfer flag.
     */
    fun transferFail() {
        LogUtils.e(TAG, "transferFail")
        isTransIng = false
    }
}
