/*
 * Collects a device log sent as BLE notification packets, saves it to siche.log and reports
 * progress through DeviceEventMgr under TYPE_SICHE_LOG. Once notifications are enabled, the
 * handler is asked to request the log. Each packet then passes through handleData: a start reply
 * creates a LogBean with the expected byte count, data replies add indexed chunks to it, and an
 * end reply starts writeFile. writeFile sorts the chunks, appends them to the file on an IO
 * coroutine, and then reports 100 on the main thread. The bean and preProgress hold the state of
 * one transfer, and any error reports -1 and drops the bean.
 */
package com.tormeria.module.device.work.channel.siche

import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.temp.BleUtil
import com.tormeria.common.utils.AppPath
import com.tormeria.commponent.module.device.EventType
import com.tormeria.module.device.lib.callback.BleNotifyCallback
import com.tormeria.module.device.lib.exception.BleException
import com.tormeria.module.device.work.DeviceEventMgr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.ArrayList

class SicheLogNotify(val mHandler: SicheLogHandler) : BleNotifyCallback() {
    private val TAG = "SicheLog"

    private var bean: LogBean? = null

    var preProgress = -1

    private fun handleData(data: ByteArray) {
        val arrays = BleUtil.bytesToArrayList(data)
        if (arrays.size < 4) {
            LogUtils.e(TAG, "reply length error: ${arrays.size}")
            return
        }
        val cmd = arrays[0] as? Int
        // Reply command 3; byte 4 selects start (2), data chunk (3) or end (4) of the log transfer
        if (cmd == 3) {
            val childCmd = arrays[4] as? Int
            if (childCmd == 2) {
                // The announced length fills every byte from offset 5 to the end of the packet.
                val sizeBytes = BleUtil.subBytes(data, 5, data.size - 5)
                val size = BleUtil.byteArrayToIntX(sizeBytes)
                LogUtils.i(TAG, "transfer start length: $size")
                // An empty log finishes at once with 100 and no bean, so any later chunks are
                // rejected below.
                if (size == 0) {
                    DeviceEventMgr.send(EventType.TYPE_SICHE_LOG, 0, 100)
                } else {
                    // Resetting to -1 means the first chunk always reports its progress, even when
                    // that progress is 0.
                    preProgress = -1
                    bean = LogBean(totalLen = size)
                }
            } else if (childCmd == 3) {
                // A chunk that arrives with no start reply before it, or after clear, is logged
                // and dropped.
                if (bean == null) {
                    LogUtils.e(TAG, "transfer bean is null")
                    return
                }
                // A 4-byte chunk index follows the sub-command, and the payload runs from offset 9
                // to the end.
                val index = BleUtil.byteArrayToIntX(BleUtil.subBytes(data, 5, 4))
                val logBytes = BleUtil.subBytes(data, 9, data.size - 9)
                bean!!.list.add(LogListBean(index, logBytes, logBytes.size))
                val progress = bean!!.getCurrProgress()
                if (progress != preProgress) {
                    LogUtils.i(TAG, "transfer currProgress: $progress")
                    // Progress stops at 95 so that 100 is only sent after the file is written. For
                    // example, 512 of 1024 bytes reports 50.
                    DeviceEventMgr.send(EventType.TYPE_SICHE_LOG, 0, if (progress < 95) progress else 95)
                }
                preProgress = progress
            } else if (childCmd == 4) {
                LogUtils.i(TAG, "transfer end")
                try {
                    writeFile()
                } catch (e: Exception) {
                    LogUtils.i(TAG, "writeFile error: ${e.message}")
                    DeviceEventMgr.send(EventType.TYPE_SICHE_LOG, -1)
                    clear()
                }
            }
        }
    }

    private fun writeFile() {
        LogUtils.i(TAG, "start write file")
        if (bean != null) {
            // The file work runs off the calling thread. The chunks are copied before the coroutine
            // starts, and clear only happens after the write finishes.
            val current = bean!!
            val list = ArrayList<LogListBean>()
            list.addAll(current.list)
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val file = File(AppPath.getAppLogDir(), "siche.log")
                    FileUtils.createOrExistsFile(file)
                    var bytes = byteArrayOf()
                    if (list.size > 1) {
                        // Sorting by index puts the payloads back in index order, whatever order they
                        // arrived in.
                        list.sortBy { it.index }
                    }
                    for (item in list) {
                        bytes = BleUtil.addBytes(bytes, item.datas)
                    }
                    // The write appends, so each transfer adds to any existing siche.log rather than
                    // replacing it.
                    val result = FileIOUtils.writeFileFromBytesByChannel(file, bytes, true)
                    LogUtils.i(TAG, "write file result: $result")
                    withContext(Dispatchers.Main) {
                        if (result) {
                            DeviceEventMgr.send(EventType.TYPE_SICHE_LOG, 0, 100)
                        } else {
                            DeviceEventMgr.send(EventType.TYPE_SICHE_LOG, -1)
                        }
                        if (bean === current) clear()
                    }
                } catch (e: Exception) {
                    LogUtils.i(TAG, "writeFile error: ${e.message}")
                    withContext(Dispatchers.Main) {
                        DeviceEventMgr.send(EventType.TYPE_SICHE_LOG, -1)
                        if (bean === current) clear()
                    }
                }
            }
        } else {
            LogUtils.i(TAG, "write file bean == null")
            DeviceEventMgr.send(EventType.TYPE_SICHE_LOG, -1)
            clear()
        }
    }

    /**
     * Drops the current transfer. Later data chunks are ignored until a new start reply arrives.
     */
    fun clear() {
        bean = null
    }

    /**
     * Any exception while parsing, such as a packet too short for the offsets read, reports -1 and
     * ends the transfer.
     */
    override fun onCharacteristicChanged(data: ByteArray) {
        try {
            handleData(data)
        } catch (e: Exception) {
            LogUtils.e(TAG, "handleData error: ${e.message}")
            DeviceEventMgr.send(EventType.TYPE_SICHE_LOG, -1)
            clear()
        }
    }

    override fun onNotifyFailure(mac: String?, exception: BleException?) {
        LogUtils.i(TAG, "onNotifyFailure")
    }

    /**
     * Notifications are enabled before the log request is sent, so the replies to that request can
     * be received.
     */
    override fun onNotifySuccess(mac: String?) {
        LogUtils.i(TAG, "onNotifySuccess")
        mHandler.sendGetLogOrder()
    }

    /**
     * Holds one transfer: the byte count announced at start and the chunks received so far.
     */
    private data class LogBean(
        var totalLen: Int = 0,
    ) {
        val list: MutableList<LogListBean> = ArrayList()

        fun getCurrProgress(): Int {
            if (CollectionUtils.isEmpty(list)) return 0
            var currLen = 0
            list.forEach {
                currLen += it.size
            }
            // The percentage is based on the payload bytes received, and the Long math avoids
            // overflow on large logs. For example, 300 of 1200 bytes gives 25. totalLen is never 0
            // here because a bean is only made for a nonzero size.
            return (currLen.toLong() * 100 / totalLen).toInt()
        }
    }

    /**
     * A single data chunk, with the index used for ordering, its payload and the payload length
     * that counts toward progress.
     */
    private data class LogListBean(
        var index: Int = 0,
        var datas: ByteArray = byteArrayOf(),
        var size: Int = 0,
    )
}
