/*
 * Pushes one or more images for a custom dial to the watch, one file at a time, each file cut into
 * numbered packages. startPush sends the file count and starts file 0. startTransfer scales and
 * encodes the image into totalBytes, and sendInfo sends one package header followed by its framed
 * content. The device's reply comes back through handlerAnswer, which sets pkgIndex and calls
 * sendInfo again. After the last package of the last file, the style and puzzle flag are sent and
 * completion is reported on the main thread.
 */
package com.tormeria.module.device.trans

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.bluetrum.abpartool.ParTool
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.DeviceLocalSupports
import com.tormeria.common.temp.BleUtil
import com.tormeria.common.utils.BitmapUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.device.work.CustomDialBean
import okhttp3.internal.toHexString

class NormalMTransfer {
    private val TAG = "NormalMTransfer"

    /**
     * Receives (code, percent) pairs: 1 while sending, 2 and 3 on success, -1 and 3 on failure. It
     * is always posted through handler, so callers run on the main looper.
     */
    private var mCallback: BaseCallback<Int>? = null

    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Packages of the current file, each a list of hex strings; replaced for every file.
     */
    private var totalBytes: MutableList<List<String>> = ArrayList()
    private var fileIndex: Int = 0
    private var fileCount: Int = 0
    private var pkgIndex: Int = 0
    private var currBytes: ByteArray = ByteArray(0)
    private var bean: CustomDialBean? = null
    /**
     * Percent already earned by finished files, added to the current file's share when fileCount
     * is above one.
     */
    private var rates = 0

    var installing: Boolean = false
    private var fileSize: Long = 0
    private var isCurrEnd = false

    private fun getShouldSend(split: List<List<String>>, req: Int): ByteArray {
        // Each hex string is parsed to 0..255 and narrowed to a byte, so "ff" becomes -1; req must
        // be a valid package index.
        val shouldSend = split[req].map { it.toInt(16).toByte() }
        return shouldSend.toByteArray()
    }

    private fun getSourceList(bitmap: Bitmap, width: Int, height: Int): List<List<String>> {
        // Requires a last-connected device MAC; otherwise the !! throws, and startTransfer catches
        // it.
        val type = DeviceLocalSupports.getType(DeviceDao.getLastDeviceMac()!!)
        LogUtils.i(TAG, "getSourceList type: $type")
        val watchArr: List<String>
        if (type == 9) {
            // Device type 9 takes the bitmap encoded by ParTool
            val process = ParTool.a(bitmap, true, false, false)
            fileSize = process?.size?.toLong() ?: 0L
            // Masking with 0xff turns signed bytes into 0..255 so getShouldSend can parse the text
            // back; fileSize here replaces the pixel-based estimate from startPush.
            watchArr = process!!.map { (it.toInt() and 0xff).toHexString() }
        } else {
            val bitPix = IntArray(width * height)
            bitmap.getPixels(bitPix, 0, width, 0, 0, width, height)
            watchArr = BitmapUtils.hexString_16_to_8(BitmapUtils.getHexPixels(bitPix, width, height))!!
        }
        // The encoded stream is split using 1024 as the size; each resulting list becomes one
        // package.
        return BitmapUtils.split(watchArr, 1024)
    }

    private fun handlerSendProgress() {
        if (fileCount == 1) {
            val progress = pkgIndex * 100 / totalBytes.size
            handler.post {
                mCallback?.callback(1, progress)
            }
        } else {
            // Each file owns 100/fileCount percent. Example: fileCount 2, 10 packages, pkgIndex 5
            // and rates 0 give 0 + 5*100/10/2 = 25.
            val progress = rates + pkgIndex * 100 / totalBytes.size / fileCount
            handler.post {
                mCallback?.callback(1, progress)
            }
            // On a file's last package, its share is banked into rates. Unless this was the last
            // file, the next file starts one second later from the main looper rather than on a
            // device reply.
            if (isCurrEnd) {
                rates += 100 / fileCount
                if (fileIndex < fileCount - 1) {
                    handler.postDelayed({ startTransfer(fileIndex + 1) }, 1000)
                }
            }
        }
    }

    private fun sendData(){
        var data = ByteArray(0)
        val dataSize = currBytes.size //数据大小
        val eachSize = 124
        val repeatSend: Int = dataSize / eachSize

        // Frame numbers continue across packages, each earlier package counted as a full one.
        // Example: a 1024-byte package gives 8 full 124-byte frames plus a 32-byte remainder, 9
        // frames, and package 2 starts numbering at 2*9 = 18.
        var newIndex = pkgIndex * ((totalBytes[0].size + eachSize - 1) / eachSize)
        for (j in 0 until repeatSend) {
            val contentArr = ByteArray(eachSize)
            System.arraycopy(currBytes, j * eachSize, contentArr, 0, contentArr.size)
            data = BleUtil.addBytes(data, TransferOrder.assemblyImageContent(newIndex, contentArr))
            newIndex++
        }
        val spareSize = dataSize % eachSize
        if (spareSize > 0) {
            val spareArr = ByteArray(spareSize)
            System.arraycopy(currBytes, repeatSend * eachSize, spareArr, 0, spareArr.size)
            data = BleUtil.addBytes(data, TransferOrder.assemblyImageContent(newIndex, spareArr))
        }
        LogUtils.i(
            TAG,
            "发送图片：totalPkgSize: ${totalBytes.size}, pkgIndex: $pkgIndex"
        )
        // All frames of the package are joined and sent in one call, right after the header from
        // sendInfo.
        ServiceManager.getDeviceService().sendData(TransferOrder.sendImageContent(data))
    }

    private fun sendInfo(){
        // Completion is detected only for the last file; for earlier files, running past the end
        // just returns, because handlerSendProgress starts the next file.
        if (fileIndex == fileCount - 1) {
            if (pkgIndex >= totalBytes.size) {
                LogUtils.i(TAG, "图片传输结束")
                setStyle()
                sendIsPuzzle()
                // clear runs before the callbacks, so installing is already false when code 3
                // reaches the listener.
                clear()
                handler.post {
                    mCallback?.callback(2, 100)
                }
                handler.post {
                    mCallback?.callback(3, 100)
                }
                return
            }
        }
        if (pkgIndex >= totalBytes.size) {
            return
        }
        isCurrEnd = pkgIndex + 1 == totalBytes.size
        val shouldSend = getShouldSend(totalBytes, pkgIndex)
        currBytes = shouldSend
        val dataSize = shouldSend.size
        // The header carries size, package index, CRC of the raw bytes, a last-package flag and
        // fileSize, and it must go out before the content frames.
        val crc = BleUtil.crcTable(shouldSend)
        val assembly =
            TransferOrder.startSendPic(dataSize, pkgIndex, crc, if (isCurrEnd) 1 else 0, fileSize)
        ServiceManager.getDeviceService().sendData(assembly)
        sendData()
        handlerSendProgress()
    }

    private fun sendIsPuzzle() {
        LogUtils.i(TAG, "发送 是否为拼图表盘: ${bean!!.isPuzzle}")
        ServiceManager.getDeviceService().sendData(TransferOrder.sendCustomPuzzle(bean!!.isPuzzle))
    }

    private fun setStyle() {
        LogUtils.i(TAG, "发送样式 bean: $bean")
        var assembly = if (bean!!.isAiClassify) {
            TransferOrder.sendStyleAi(bean!!)
        } else {
            if (bean!!.isNewStyle) {
                TransferOrder.sendStyleNew(bean!!)
            } else {
                TransferOrder.sendStyle(bean!!)
            }
        }
        ServiceManager.getDeviceService().sendData(assembly)
    }

    private fun startTransfer(i: Int) {
        fileIndex = i
        LogUtils.i(TAG, "开始发送图片 fileCount: $fileCount, fileIndex: $fileIndex")
        try {
            val path = bean!!.pathsList[fileIndex]

            val original = BitmapUtils.getBitmap(path)
            // resolution holds width then height; the bitmap is scaled to it before encoding.
            val resolution = bean!!.resolution[0]
            val scale =
                BitmapUtils.scale(original, resolution, bean!!.resolution[1])!!

            var sourceList = getSourceList(scale, scale.width, scale.height)

            totalBytes = sourceList.toMutableList()
            pkgIndex = 0
            sendInfo()
        } catch (e: Exception) {
            LogUtils.e(TAG, "startTransfer error")
            clear()
            handler.post {
                mCallback?.callback(-1, 0)
            }
            handler.post {
                mCallback?.callback(3, 0)
            }
        }
    }

    /**
     * Resets progress state for a later push; bean, fileCount and pkgIndex keep their values.
     */
    fun clear() {
        totalBytes = ArrayList<List<String>>()
        currBytes = ByteArray(0)
        installing = false
        rates = 0
        fileIndex = 0
    }

    /**
     * The device's acknowledged index becomes the next package to send, so the device paces the
     * transfer; an index at or past the end finishes the file.
     */
    fun handlerAnswer(index: Int) {
        LogUtils.i(TAG, "收到写入图片的回调 pkgIndex: $index")
        pkgIndex = index
        sendInfo()
    }

    fun startPush(bean: CustomDialBean, callback: BaseCallback<Int>) {
        this.mCallback = callback
        this.bean = bean
        // Size estimate at two bytes per pixel: 240x280 gives 134400. Type 9 devices overwrite it
        // with the encoded length.
        fileSize = (bean.resolution[0] * bean.resolution[1] * 2).toLong()
        this.fileCount = bean.pathsList.size
        this.installing = true
        LogUtils.i(TAG, "发送图片数量 = $fileCount")
        val sendMultipleWatchBitmapNum =
            TransferOrder.sendMultipleWatchBitmapNum(fileCount)
        // The image count goes to the device before the first header.
        ServiceManager.getDeviceService().sendData(sendMultipleWatchBitmapNum)
        startTransfer(0)
    }
}
