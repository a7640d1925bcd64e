/*
 * Receives one device stream, identified by streamId, and handles its packets according to
 * fileType. receiveFileDataHandler strips an 8-byte header and reads the status from byte 7. Types
 * 1 and 3 only forward data as events. Type 2 appends to a .jpg, watches for a 15 s silence and
 * checks the total size against fileSize on the final packet. Type 16 appends to an .opus file and
 * forwards the data, and type 17 only appends to an .opus file. The channel fc, receiveSize,
 * isCompleted and the main-thread handler are the state shared between calls; clear() cancels any
 * pending timeout.
 */
package com.tormeria.module.device.work.fileTrans

import android.os.Handler
import android.os.Looper

import com.blankj.utilcode.util.CloseUtils
import com.blankj.utilcode.util.FileUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.temp.BleUtil
import com.tormeria.common.utils.AppPath
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.EventType
import com.tormeria.module.device.work.DeviceEventMgr

import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

class StreamFileReceive(val streamId: Int, private val fileType: Int, private val packetSize: Int,
                        private val fileSize: Int) {

    private val TAG = "FileTransferMgr"
    private val PRINT_INTERVAL = 5000L
    private val CHECK_INTERVAL = 2000L
    private val handler = Handler(Looper.getMainLooper())

    private var filePath: String = ""
    /**
     * Only types 2, 16 and 17 assign this in init, so a write or close on fc for any other
     * fileType would throw UninitializedPropertyAccessException.
     */
    private lateinit var fc: FileChannel
    /**
     * Only the type 2 path adds to this total.
     */
    private var receiveSize = 0
    private var printTime: Long = 0L
    private var checkTime: Long = 0L
    /**
     * Set once type 2 ends through success, failure or timeout; after that, type 2 packets are
     * dropped.
     */
    private var isCompleted = false

    /**
     * Each file is named after the current millisecond and opened in append mode.
     */
    init {
        if (fileType == 2) {
            filePath =
                    AppPath.getReceiveFileDir() + "stream/take_photo/" + System.currentTimeMillis() + ".jpg"
            FileUtils.createOrExistsFile(filePath)
            fc = FileOutputStream(File(filePath), true).channel
        } else if (fileType == 16) {
            filePath = AppPath.getReceiveFileDir() + "stream/call_record/" + System.currentTimeMillis() + ".opus"
            FileUtils.createOrExistsFile(filePath)
            fc = FileOutputStream(File(filePath), true).channel
            fc.force(true)
        } else if (fileType == 17) {
            filePath = AppPath.getReceiveFileDir() + "stream/audio_record/" + System.currentTimeMillis() + ".opus"
            FileUtils.createOrExistsFile(filePath)
            fc = FileOutputStream(File(filePath), true).channel
            fc.force(true)
        }
    }

    fun getFilePath() = filePath

    /**
     * Status 0 appends and forwards a middle packet, 1 marks the final packet, and any other value
     * is a failure. Final bytes are counted before the check, so with fileSize 1000 and 900
     * already received, a final packet of 100 succeeds; a final packet of 50 gives 950, sends
     * control 5 and reports failure without writing it.
     */
    private fun handleAiImg(status: Int, bytes: ByteArray) {
        if (status == 0) {
            writeFile(bytes)
            DeviceEventMgr.sendSync(EventType.TYPE_RECEIVE_STREAM, fileType, bytes)
            receiveSize += bytes.size
        } else if (status == 1) {
            isCompleted = true
            handler.removeCallbacksAndMessages(null)
            receiveSize += bytes.size
            if (receiveSize == fileSize) {
                LogUtils.i(
                        TAG,
                        "stream receive file success path: ${filePath}"
                )
                writeFile(bytes)
                DeviceEventMgr.sendSync(EventType.TYPE_RECEIVE_STREAM, fileType, bytes)
                DeviceEventMgr.sendSync(
                        EventType.TYPE_RECEIVE_STREAM_END,
                        fileType,
                        filePath
                )
                BleOrderManager.getWatchService().sendStreamCtrl(streamId, 2)
                fc.force(true)
                CloseUtils.closeIO(fc)
            } else {
                LogUtils.i(
                        TAG,
                        "stream receive file  receiveSize:" + receiveSize + "  receiveSize != fileSize"
                )
                BleOrderManager.getWatchService().sendStreamCtrl(streamId, 5)
                CloseUtils.closeIO(fc)
                DeviceEventMgr.sendSync(
                        EventType.TYPE_RECEIVE_STREAM_FAIL,
                        fileType,
                        filePath
                )
            }
        } else {
            handler.removeCallbacksAndMessages(null)
            isCompleted = true
            LogUtils.i(TAG, "stream receive file fail")
            BleOrderManager.getWatchService().sendStreamCtrl(streamId, 2)
            CloseUtils.closeIO(fc)
            DeviceEventMgr.sendSync(EventType.TYPE_RECEIVE_STREAM_FAIL, fileType, filePath)
        }
    }

    private fun handleAudioAll(bytes: ByteArray) {
        DeviceEventMgr.sendSync(EventType.TYPE_RECEIVE_STREAM, fileType, bytes)
    }

    /**
     * groupBy on index / packetSize cuts oversized or short data into consecutive chunks; for
     * example, with packetSize 160, 400 bytes give chunks of 160, 160 and 80.
     */
    private fun handleAudioStream(bytes: ByteArray) {
        if (bytes.size == packetSize) {
            DeviceEventMgr.sendSync(EventType.TYPE_RECEIVE_STREAM, fileType, bytes)
        } else {
            // split into packetSize-long chunks
            val byteList: List<List<Byte>> =
                    bytes.withIndex().groupBy { it.index / packetSize }.map { it.value.map { it.value } }
            byteList.forEach {
                DeviceEventMgr.sendSync(
                        EventType.TYPE_RECEIVE_STREAM,
                        fileType,
                        it.toByteArray()
                )
            }
        }
    }

    /**
     * Removes every pending callback, replacing any earlier timeout; if no re-arm comes within 15
     * s, the transfer is marked completed, control 5 is sent, the channel is closed and a failure
     * event is sent.
     */
    private fun setReceiveTime() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            LogUtils.i(TAG, "stream receive file timeout")
            isCompleted = true
            BleOrderManager.getWatchService().sendStreamCtrl(streamId, 5)
            CloseUtils.closeIO(fc)
            DeviceEventMgr.sendSync(EventType.TYPE_RECEIVE_STREAM_FAIL, fileType, filePath)
        }, 15000L)
    }

    private fun writeFile(bytes: ByteArray) {
        // Moving to the current end before each write keeps the data appended in arrival order.
        fc.position(fc.size())
        fc.write(ByteBuffer.wrap(bytes))
    }

    fun clear() = handler.removeCallbacksAndMessages(null)

    /**
     * Packets shorter than 8 bytes are ignored; bytes 1–4 are logged as the streamId, 5–6 as the
     * index, byte 7 is the status, and the payload starts at byte 8 (possibly empty).
     */
    fun receiveFileDataHandler(bytes: ByteArray) {
        if (bytes.size < 8) return
        val status: Int = bytes[7].toInt()
        val data = ByteArray(bytes.size - 8)
        val time = System.currentTimeMillis()
        // Progress is logged at most once every PRINT_INTERVAL (5 s).
        if (time - printTime > PRINT_INTERVAL) {
            printTime = time
            LogUtils.i(
                    TAG,
                    "stream receive streamId:" + BleUtil.bytesToInt(BleUtil.subBytes(bytes, 1, 4)) + ", " +
                            "index:" + BleUtil.bytesToInt(BleUtil.subBytes(bytes, 5, 2)) + ", dataBytes: " + data.size
            )
        }
        if (data.size > 0) System.arraycopy(bytes, 8, data, 0, data.size)
        when (fileType) {
            1 -> {
                handleAudioStream(data)
            }

            3 -> {
                handleAudioAll(data)
            }

            2 -> {
                if (isCompleted) {
                    LogUtils.i(TAG, "receiveFileDataHandler isCompleted")
                    return
                }
                // The timeout is re-armed at most once per CHECK_INTERVAL (2 s), so the failure
                // fires between about 13 and 15 s after the last packet.
                if (time - checkTime > CHECK_INTERVAL) {
                    checkTime = time
                    setReceiveTime()
                }
                handleAiImg(status, data)
            }

            // Any non-zero status closes the channel, which has no size check or timeout; a copy
            // of the data is forwarded after it is written.
            16 -> {
                if (status == 0) {
                    writeFile(data)
                    handleAudioAll(data.copyOf(data.size))
                }
                if (status != 0) {
                    LogUtils.i(TAG, "receive call end")
                    CloseUtils.closeIO(fc)
                }
            }
            17 -> {
                if (status == 0) {
                    writeFile(data)
                }
                if (status != 0) {
                    LogUtils.i(TAG, "receive audio record end")
                    // Unlike type 16, the data is forced to storage before the channel is closed.
                    fc.force(true)
                    CloseUtils.closeIO(fc)
                }
            }
        }
    }

}
