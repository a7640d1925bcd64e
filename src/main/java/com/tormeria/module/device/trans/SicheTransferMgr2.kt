/*
 * Builds zip packages for the current watch and pushes them over SFWatchfaceFilePushManager. The
 * packages carry converted images, e-books, ringtones, music, ephemeris data or app bundles. Most
 * start methods store the caller's BaseCallback in the shared mCallback, post code 0, set
 * installing and then write files into a cache directory. They zip those files under an entry path
 * chosen by SicheUtils.isNewPath for the device type and hand the zip to startTransfer. The shared
 * callback object then posts 1 with a percentage, 2 on success or -1 on failure, and then 3, after
 * which mCallback is cleared. Because mCallback and the flags are single shared state, a new push
 * started before 3 arrives replaces the previous listener.
 */
package com.tormeria.module.device.trans

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.lordanix.ezip.lordanixEzipUtil
import com.lordanix.siflireadersdk.error.SFError
import com.lordanix.watchfacesdk.manager.SFWatchfaceFilePushManager
import com.lordanix.watchfacesdk.manager.SFWatchfaceFilePushManagerCallback
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.DeviceLocalSupports
import com.tormeria.common.utils.AppPath
import com.tormeria.common.utils.BitmapUtils
import com.tormeria.common.utils.FileUtils
import com.tormeria.common.utils.SicheUtils
import com.tormeria.common.utils.ZipUtils
import com.tormeria.commonui.utils.ImageUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.device.work.CustomDialBean
import java.io.File

object SicheTransferMgr2 {

    private val TAG = "SicheTransferMgr"

    /**
     * Every listener call is posted to the main looper, so listeners run on the UI thread
     * whichever thread the push manager reports on; posting also keeps code order, for example 2
     * before 3.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Current listener for the running push. It is cleared in onComplete and on the zip-failure
     * paths of multipleCustomDial and siCheCustomDial, so late posted calls after code 3 reach
     * nobody.
     */
    var mCallback: BaseCallback<Int>? = null
    /**
     * 是否安装中
     */
    var installing: Boolean = false
    /**
     * 是否安装铃声中
     */
    var installRinging: Boolean = false

    /**
     * 思澈单独处理
     */
    private fun multipleCustomDial(bean: CustomDialBean) {
        val deviceService = ServiceManager.getDeviceService()
        val mac = DeviceDao.getCurrentDeviceMac()
        val boardType = SicheUtils.getBoardType(DeviceLocalSupports.getType(mac))
        val dirPath = AppPath.getAppOTACache() + "ex/resource/"
        // The resource directory is wiped first, so the zip holds only the images written by this
        // call.
        com.blankj.utilcode.util.FileUtils.delete(dirPath)

        // Each path is scaled to resolution[0] by resolution[1] and written as
        // ai_album_watch_<index>.bin; for example three paths give ai_album_watch_0.bin,
        // ai_album_watch_1.bin and ai_album_watch_2.bin.
        for (i in 0 until bean.pathsList.size) {
            val bitmap = BitmapUtils.scale(
                BitmapUtils.getBitmap(bean.pathsList[i]!!),
                bean.resolution[0],
                bean.resolution[1]
            )

            val file = "ai_album_watch_${i}.bin"
            var data = ImageUtils.convertBitMapPng(bitmap)
            // The PNG bytes are re-encoded as eZIP in rgb888 for the board type of the current
            // device.
            data = lordanixEzipUtil.pngToEzip(data, "rgb888", 0, 1, boardType)
            LogUtils.i(TAG, "创建的文件路径----" + FileUtils.createFileWithBytes(data, dirPath, file))
        }

        val fileName = "album_bg"
        val filePath = AppPath.getAppOTACache() + "ex/$fileName.zip"
        try {
            //打包覆盖资源
            ZipUtils.zipMoreFolder(dirPath, filePath, "/dyn/resource/")
        } catch (e: Exception) {
            LogUtils.e(TAG, "siCheAvatar unzip error $e")
            installing = false
            // On a packing failure -1 is posted, followed by the terminal code 3.
            mHandler.post {
                mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)
                mCallback = null
            }
            return
        }
        // Push type 3 is used here, as for the other image and file packages.
        val address = deviceService.currentDeviceMac
        startTransfer(filePath, address, 3)
    }

    /**
     * Reports start or end of a transfer to the device in one of three formats. isAiClassify is
     * checked first, so a bean with both AI flags uses last argument 1. For AI beans the first
     * argument is 0 at start and 1 at end, and the second is 0 on success and 1 on failure.
     * Otherwise startSendPic gets a single state: 0 at start, 1 on success, 2 on failure. For
     * example isStart=false and isSuccess=false yields 2L.
     */
    internal fun sendTransferState(bean: CustomDialBean, isStart: Boolean, isSuccess: Boolean) {
        if (bean.isAiClassify) {
            ServiceManager.getDeviceService().sendData(
                TransferOrder.sendTransferState(
                    if (isStart) 0 else 1,
                    if (isSuccess) 0 else 1,
                    1
                )
            )
        } else if (bean.isAiAlbumType) {
            ServiceManager.getDeviceService().sendData(
                TransferOrder.sendTransferState(
                    if (isStart) 0 else 1,
                    if (isSuccess) 0 else 1,
                    2
                )
            )
        } else {
            ServiceManager.getDeviceService().sendData(
                TransferOrder.startSendPic(
                    0, 0, 0, 0,
                    if (isStart) 0L else if (isSuccess) 1L else 2L
                )
            )
        }
    }

    /**
     * Sends the dial style after a successful custom dial push, using the new style command when
     * bean.isNewStyle is set.
     */
    internal fun setStyle(bean: CustomDialBean) {
        LogUtils.i(TAG, "发送样式：bean: $bean")
        val orderModel =
            if (bean.isNewStyle) TransferOrder.sendStyleNew(bean) else TransferOrder.sendStyle(bean)
        ServiceManager.getDeviceService().sendData(orderModel)
    }

    /**
     * Converts one prepared bitmap to clock_bg.bin, zips it and pushes it. Failures are reported
     * the same way as in multipleCustomDial.
     */
    private fun siCheCustomDial(bean: CustomDialBean, bitmap: Bitmap) {
        val deviceService = ServiceManager.getDeviceService()
        val mac = DeviceDao.getCurrentDeviceMac()
        val type = DeviceLocalSupports.getType(mac)
        val isNewPath = SicheUtils.isNewPath(type)

        val boardType = SicheUtils.getBoardType(type)
        val dirPath = AppPath.getAppOTACache() + "ex/resource/"
        com.blankj.utilcode.util.FileUtils.delete(dirPath)
        val fileName = "clock_bg"
        var data = ImageUtils.convertBitMapPng(bitmap)
        data = lordanixEzipUtil.pngToEzip(data, "rgb888", 0, 1, boardType)
        val filePath = AppPath.getAppOTACache() + "ex/$fileName.zip"
        val file = "ex/resource/$fileName.bin"

        // The zip entry path depends on the device: dyn/resource/clock_bg.bin on new-path devices,
        // ex/resource/clock_bg.bin otherwise. AI classify dials override both with an absolute
        // path to ai_clock_crop_bg.bin.
        var deviceRes = if (isNewPath) "dyn/resource/$fileName.bin" else file

        if (bean.isAiClassify)
            deviceRes = "/dyn/resource/ai_clock_crop_bg.bin"

        // The bin is written into the resource directory that ZipFolder packs next, so this write
        // must come before the zip step.
        LogUtils.i(TAG, "创建的文件路径----" + FileUtils.createFileWithBytes(data, dirPath, "$fileName.bin"))
        try {
            ZipUtils.ZipFolder(dirPath, filePath, deviceRes)
        } catch (e: Exception) {
            LogUtils.e(TAG, "siCheAvatar unzip error")
            installing = false
            mHandler.post {
                mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)
                mCallback = null
            }
            return
        }
        val address = deviceService.currentDeviceMac
        startTransfer(filePath, address, 3)
    }

    /**
     * 思澈文件推送回调，在主线程转发进度与结果
     */
    private val callback = object : SFWatchfaceFilePushManagerCallback {
        // Last percentage seen, kept so that only changed values are posted to the listener; it is
        // not reset between pushes.
        private var preProgress = 0
        override fun onManagerStatusChanged(status: Int) {
            LogUtils.i(TAG, "status: $status")
        }

        override fun onProgress(curr: Long, total: Long) {
            // Integer percent of bytes sent; for example curr 512 and total 2048 give 25. A total
            // of zero or less yields 0 and avoids dividing by zero.
            val progress = if (total > 0) {
                ((curr.toDouble() / total) * 100).toInt()
            } else {
                0
            }
            if (progress != preProgress) {
                LogUtils.i(TAG, "文件传输进度： $progress")
                mHandler.post { mCallback?.callback(1, progress) }
            }
            preProgress = progress
        }

        // Posts 2 with 100 on success or -1 on failure, then posts 3 and clears mCallback in a
        // separate runnable. The same main-thread Handler runs that runnable after the result
        // call.
        override fun onComplete(success: Boolean, error: SFError?) {
            if (success) {
                LogUtils.i(TAG, "文件传输成功")
                mHandler.post { mCallback?.callback(2, 100) }
            } else {
                LogUtils.i(
                    TAG,
                    "文件传输失败 code: ${error?.code}, msg: ${error?.msg}, deviceCode: ${error?.deviceErrorCode}"
                )
                mHandler.post { mCallback?.callback(-1, 0) }
            }

            mHandler.post {
                mCallback?.callback(3, 0)
                mCallback = null
            }
            // The flags are cleared right away on the reporting thread, before the posted listener
            // calls have run.
            installing = false
            installRinging = false
        }
    }

    /**
     * The device type is read from the stored current MAC rather than from the mac argument;
     * high-speed mode is on only when that type equals 2. The shared callback is set again before
     * every push. withByteAlign stays false unless the caller passes true, as music and ringtone
     * pushes do.
     */
    private fun startTransfer(
        zipFilePath: String,
        mac: String,
        type: Int,
        withByteAlign: Boolean = false
    ) {
        val deviceMac = DeviceDao.getCurrentDeviceMac()
        val deviceType: Int = DeviceLocalSupports.getType(deviceMac)
        SFWatchfaceFilePushManager.getInstance().run {
            setCallback(callback)
            setUseHighSpeedMode(deviceType == 2)
            pushWatchfaceFile(mac, type, zipFilePath, withByteAlign)
        }
    }

    /**
     * Pushes a generated dial image as an rgb888 eZIP bin. For fileName "dial1" the zip is
     * ex/dial1.bin.zip in the OTA cache, with entry dyn/resource/dial1.bin on new-path devices or
     * ex/resource/dial1.bin otherwise.
     */
    fun startPushAigcDial(bitmap: Bitmap, fileName: String, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "思澈aigc表盘传输开始")
        mCallback = callback
        mHandler.post { mCallback?.callback(0, 0) }
        installing = true
        val mac = DeviceDao.getCurrentDeviceMac()
        val type = DeviceLocalSupports.getType(mac)
        val isNewPath = SicheUtils.isNewPath(type)
        val boardType = SicheUtils.getBoardType(type)
        val dirPath = AppPath.getAppOTACache() + "ex/resource/"
        com.blankj.utilcode.util.FileUtils.delete(dirPath)
        var data = ImageUtils.convertBitMapPng(bitmap)
        data = lordanixEzipUtil.pngToEzip(data, "rgb888", 0, 1, boardType)
        val filePath = AppPath.getAppOTACache() + "ex/$fileName.bin" + ".zip"
        val file = "ex/resource/$fileName.bin"
        val deviceRes = if (isNewPath) "dyn/resource/$fileName.bin" else file
        LogUtils.i(
            TAG,
            "创建的文件路径----" + FileUtils.createFileWithBytes(data, dirPath, "$fileName.bin")
        )
        try {
            ZipUtils.ZipFolder(dirPath, filePath, deviceRes)
        } catch (e: Exception) {
            // On zip failure this path posts -1 and 3 and clears installing.
            LogUtils.e(TAG, "思澈aigc表盘传输开始 unzip error")
            mHandler.post {
                mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)
            }
            installing = false
            return
        }
        val address = ServiceManager.getDeviceService().currentDeviceMac
        startTransfer(filePath, address, 3)
    }

    /**
     * 传输表盘app
     */
    fun startPushApp(path: String, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "思澈js app传输开始")
        mCallback = callback
        mHandler.post { mCallback?.callback(0, 0) }
        installing = true
        val deviceService = ServiceManager.getDeviceService()
        val address = deviceService.currentDeviceMac
        startTransfer(path, address, 5)
    }

    /**
     * 传输拍照
     */
    fun startPushCameraPhoto(data: ByteArray?, dirName: String, name: String): String? {
        LogUtils.i(TAG, "思澈拍照预览图生成开始")
        val mac = DeviceDao.getCurrentDeviceMac()
        val type = DeviceLocalSupports.getType(mac)
        val isNewPath = SicheUtils.isNewPath(type)
        val bleDataArray = data
        var fileName = name
        fileName = "$fileName.jpg"
        val dirPath = AppPath.getAppOTACache() + "ex/$dirName/"
        val filePath = AppPath.getAppOTACache() + "ex/$name.zip"
        val file = "ex/take_pic/$fileName"
        val deviceRes = if (isNewPath) "dyn/take_pic/$fileName" else file
        LogUtils.i(
            TAG,
            "创建的文件路径----" + FileUtils.createFileWithBytes(bleDataArray, dirPath, fileName)
        )
        return try {
            ZipUtils.ZipFolder(dirPath, filePath, deviceRes)
            filePath
        } catch (e: Exception) {
            LogUtils.e(TAG, "思澈拍照预览图生成失败 unzip error")
            null
        }
    }

    /**
     * 传输自定义表盘
     */
    fun startPushCustomDial(bean: CustomDialBean, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "思澈自定义表盘开始")
        mCallback = object : BaseCallback<Int>() {
            override fun callback(code: Int, t: Int) {
                when (code) {
                    0 -> sendTransferState(bean, true, true)
                    1 -> {}
                    2 -> {
                        sendTransferState(bean, false, true)
                        setStyle(bean)
                    }
                    -1 -> sendTransferState(bean, false, false)
                    3 -> {
                        com.blankj.utilcode.util.FileUtils.delete(AppPath.getAppOTACache() + "ex")
                    }
                }
                callback.callback(code, t)
            }
        }
        // Posting 0 through the wrapper is what sends the start state to the device.
        mHandler.post { mCallback?.callback(0, 0) }
        installing = true
        // AI album beans send every image in pathsList; all other beans use only the first path,
        // scaled and converted in siCheCustomDial.
        if (bean.isAiAlbumType) {
            multipleCustomDial(bean)
            return
        } else {
            // The !! here throws if scaling returns null, and no callback codes past the initial 0
            // are posted in that case.
            val bitmap = BitmapUtils.scale(
                BitmapUtils.getBitmap(bean.pathsList[0]!!),
                bean.resolution[0],
                bean.resolution[1]
            )!!
            siCheCustomDial(bean, bitmap)
        }
    }

    /**
     * Zips the e-book file itself. For path ".../book.txt" the zip is book.zip in the e-book
     * directory, with entry dyn/ebook/book.txt on new-path devices or ex/ebook/book.txt otherwise.
     */
    fun startPushEBook(path: String, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "思澈电子书文件开始")
        mCallback = callback
        mHandler.post { mCallback?.callback(0, 0) }
        installing = true
        val mac = DeviceDao.getCurrentDeviceMac()
        val type = DeviceLocalSupports.getType(mac)
        val isNewPath = SicheUtils.isNewPath(type)
        val deviceService = ServiceManager.getDeviceService()

        val file = File(path)
        val filename = com.blankj.utilcode.util.FileUtils.getFileNameNoExtension(path)
        val pathName = file.name
        val targetFile = AppPath.getEBookDir() + "$filename.zip"
        val devicePath: String = if (isNewPath) "dyn/ebook/$pathName" else "ex/ebook/$pathName"

        try {
            ZipUtils.ZipFolder(path, targetFile, devicePath)
        } catch (e: Exception) {
            LogUtils.e(TAG, "startPushEBook zip error = ${e.message}")
            mHandler.post {
                mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)
            }
            installing = false
            return
        }

        val address = deviceService.currentDeviceMac
        startTransfer(targetFile, address, 3)
    }

    /**
     * The zip entry is always dyn/gps/agnss.bin, whatever the device path layout; the zip file is
     * overwritten at the same name on each call.
     */
    fun startPushEphemeris(path: String, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "思澈星历文件")
        mCallback = callback
        mHandler.post { mCallback?.callback(0, 0) }
        installing = true
        val deviceService = ServiceManager.getDeviceService()
        val targetFile = AppPath.getGpsDir() + "ephemeris.zip"
        try {
            ZipUtils.ZipFolder(path, targetFile, "dyn/gps/agnss.bin")
        } catch (e: Exception) {
            LogUtils.e(TAG, "startPushEphemeris zip error = ${e.message}")
            mHandler.post {
                mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)
            }
            installing = false
            return
        }

        val address = deviceService.currentDeviceMac
        startTransfer(targetFile, address, 3)
    }

    /**
     * Same flow as startPushEphemeris, but with its own zip name and the entry
     * dyn/gps/offline.bin.
     */
    fun startPushEphemerisOffline(path: String, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "思澈星历文件")
        mCallback = callback
        mHandler.post { mCallback?.callback(0, 0) }
        installing = true
        val deviceService = ServiceManager.getDeviceService()
        val targetFile = AppPath.getGpsDir() + "ephemerisOffline.zip"
        try {
            ZipUtils.ZipFolder(path, targetFile, "dyn/gps/offline.bin")
        } catch (e: Exception) {
            LogUtils.e(TAG, "startPushEphemerisOffline zip error = ${e.message}")
            mHandler.post {
                mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)
            }
            installing = false
            return
        }

        val address = deviceService.currentDeviceMac
        startTransfer(targetFile, address, 3)
    }

    /**
     * Local album photos are encoded as rgb565 rather than rgb888, and on new-path devices they go
     * under dyn/album_photo/ instead of dyn/resource/.
     */
    fun startPushGallery(bitmap: Bitmap, fileName: String, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "思澈本地相册传输开始")
        mCallback = callback
        mHandler.post { mCallback?.callback(0, 0) }
        installing = true
        val mac = DeviceDao.getCurrentDeviceMac()
        val type = DeviceLocalSupports.getType(mac)
        val isNewPath = SicheUtils.isNewPath(type)

        val boardType = SicheUtils.getBoardType(type)
        val dirPath = AppPath.getAppOTACache() + "ex/resource/"
        com.blankj.utilcode.util.FileUtils.delete(dirPath)
        var data = ImageUtils.convertBitMapPng(bitmap)
        data = lordanixEzipUtil.pngToEzip(data, "rgb565", 0, 1, boardType)
        val filePath = AppPath.getAppOTACache() + "ex/$fileName.bin" + ".zip"
        val file = "ex/resource/$fileName.bin"
        val deviceRes = if (isNewPath) "dyn/album_photo/$fileName.bin" else file
        LogUtils.i(
            TAG,
            "创建的文件路径----" + FileUtils.createFileWithBytes(data, dirPath, "$fileName.bin")
        )
        try {
            ZipUtils.ZipFolder(dirPath, filePath, deviceRes)
        } catch (e: Exception) {
            LogUtils.e(TAG, "思澈aigc表盘传输开始 unzip error")
            mHandler.post {
                mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)
            }
            installing = false
            return
        }
        val address = ServiceManager.getDeviceService().currentDeviceMac
        startTransfer(filePath, address, 3)
    }

    /**
     * 传输菜单壁纸
     */
    fun startPushMenuBg(bitmap: Bitmap, fileName: String, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "思澈菜单壁纸传输开始")
        mCallback = callback
        mHandler.post { mCallback?.callback(0, 0) }
        installing = true
        val mac = DeviceDao.getCurrentDeviceMac()
        val type = DeviceLocalSupports.getType(mac)
        val isNewPath = SicheUtils.isNewPath(type)
        val boardType = SicheUtils.getBoardType(type)
        val dirPath = AppPath.getAppOTACache() + "ex/resource/"
        com.blankj.utilcode.util.FileUtils.delete(dirPath)
        var data = ImageUtils.convertBitMapPng(bitmap)
        data = lordanixEzipUtil.pngToEzip(data, "rgb888", 0, 1, boardType)
        val filePath = AppPath.getAppOTACache() + "ex/$fileName.bin" + ".zip"
        val file = "ex/resource/$fileName.bin"
        val deviceRes = if (isNewPath) "dyn/resource/$fileName.bin" else file
        LogUtils.i(
            TAG,
            "创建的文件路径----" + FileUtils.createFileWithBytes(data, dirPath, "$fileName.bin")
        )
        try {
            ZipUtils.ZipFolder(dirPath, filePath, deviceRes)
        } catch (e: Exception) {
            LogUtils.e(TAG, "思澈菜单壁纸 unzip error")
            mHandler.post {
                mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)
            }
            installing = false
            return
        }

        val deviceService = ServiceManager.getDeviceService()
        val address = deviceService.currentDeviceMac
        startTransfer(filePath, address, 3)
    }


    /**
     * Music uses push type 4 with byte alignment and a fixed entry folder music/song/ that keeps
     * the original file name. This method does not set installing.
     */
    fun startPushMusic(path: String, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "思澈本地音乐开始")
        mCallback = callback
        mHandler.post { mCallback?.callback(0, 0) }

        val deviceService = ServiceManager.getDeviceService()

        val file = File(path)
        val filename = com.blankj.utilcode.util.FileUtils.getFileNameNoExtension(path)
        val targetFile = AppPath.getLocalMusicDir() + filename + ".zip"
        val devicePath = "music/song/" + file.name

        try {
            ZipUtils.ZipFolder(path, targetFile, devicePath)
        } catch (e: Exception) {
            LogUtils.e(TAG, "startPush zip error")
            mHandler.post {
                mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)
            }
            return
        }

        val address = deviceService.currentDeviceMac
        startTransfer(targetFile, address, 4, true)
    }

    /**
     * filePath is the path the file should have on the device; it is mirrored under the ex cache
     * folder and also used as the zip entry. For "/dyn/pic/a.png" the bytes go to
     * ex/dyn/pic/a.png, the zip is ex/a.zip, and the method returns that zip path or null on
     * failure without starting a transfer.
     */
    fun startPushPicture(data: ByteArray?, filePath: String): String? {
        LogUtils.i(TAG, "思澈传输实时图片开始")

        val path = filePath
        val bleDataArray = data

        val name = com.blankj.utilcode.util.FileUtils.getFileNameNoExtension(path)
        val fileName = com.blankj.utilcode.util.FileUtils.getFileName(path)!!
        val dirPath = AppPath.getAppOTACache() + "ex" + path.replace(fileName, "")
        val zipPath = AppPath.getAppOTACache() + "ex/$name.zip"
        LogUtils.i(
            TAG,
            "创建的文件路径----" + FileUtils.createFileWithBytes(bleDataArray, dirPath, fileName)
        )
        return try {
            ZipUtils.ZipFolder(dirPath, zipPath, path)
            zipPath
        } catch (e: Exception) {
            LogUtils.e(TAG, "思澈传输实时图片失败 unzip error")
            null
        }
    }

    /**
     * The source is first copied to a fixed ringtone.mp3 in the ring cache, so the device always
     * receives the same file name whatever the input is called. Push type 3 is used with byte
     * alignment.
     */
    fun startPushRing(path: String, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "思澈个性化铃声开始")
        val mac = DeviceDao.getCurrentDeviceMac()
        val type = DeviceLocalSupports.getType(mac)
        val isNewPath = SicheUtils.isNewPath(type)
        mCallback = callback
        mHandler.post { mCallback?.callback(0, 0) }
        installing = true
        installRinging = true
        val deviceService = ServiceManager.getDeviceService()

        val targetFile = AppPath.getRingCacheDir() + "ringtone.zip"
        com.blankj.utilcode.util.FileUtils.copy(path, AppPath.getRingCacheDir() + "ringtone.mp3")

        val devicePath = if (isNewPath) "dyn/ringtone/ringtone.mp3" else "ex/ringtone/ringtone.mp3"

        try {
            ZipUtils.ZipFolder(
                AppPath.getRingCacheDir() + "ringtone.mp3",
                targetFile,
                devicePath
            )
        } catch (e: Exception) {
            LogUtils.e(TAG, "startPushRing zip error = ${e.message}")
            mHandler.post {
                mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)
            }
            installing = false
            installRinging = false
            return
        }
        val address = deviceService.currentDeviceMac
        startTransfer(targetFile, address, 3, true)
    }

    /**
     * Writes a full-size image and a thumbnail, both as rgb565 eZIP bins, into the cleared
     * resource directory. zipMoreFolder then packs both under dyn/album_photo/ on new-path devices
     * or ex/resource/ otherwise, in one zip named after name.
     */
    fun startPushGallery(
        bitmap: Bitmap,
        thumbBitmap: Bitmap,
        name: String,
        thumbName: String,
        callback: BaseCallback<Int>
    ) {
        mCallback = callback
        mHandler.post { mCallback?.callback(0, 0) }
        installing = true
        val mac = DeviceDao.getCurrentDeviceMac()
        val type = DeviceLocalSupports.getType(mac)
        val isNewPath = SicheUtils.isNewPath(type)
        val boardType = SicheUtils.getBoardType(type)
        val dirPath = AppPath.getAppOTACache() + "ex/resource/"
        com.blankj.utilcode.util.FileUtils.delete(dirPath)
        //大图
        val bigName = "$name.bin"
        var data = ImageUtils.convertBitMapPng(bitmap)
        data = lordanixEzipUtil.pngToEzip(data, "rgb565", 0, 1, boardType)
        val path = FileUtils.createFileWithBytes(data, dirPath, bigName)
        LogUtils.i(TAG, "创建的文件路径----$path")
        //小图
        val thumbFileName = "$thumbName.bin"
        data = ImageUtils.convertBitMapPng(thumbBitmap)
        data = lordanixEzipUtil.pngToEzip(data, "rgb565", 0, 1, boardType)
        FileUtils.createFileWithBytes(data, dirPath, thumbFileName)
        val filePath = AppPath.getAppOTACache() + "ex/$name.zip"
        val deviceRes = if (isNewPath) "dyn/album_photo/" else "ex/resource/"
        try {
            //打包覆盖资源
            ZipUtils.zipMoreFolder(dirPath, filePath, deviceRes)
        } catch (e: Exception) {
            LogUtils.e(TAG, "siCheAvatar unzip error $e")
            mHandler.post {
                mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)
            }
            installing = false
            return
        }
        val address = ServiceManager.getDeviceService().currentDeviceMac
        startTransfer(filePath, address, 3)
    }

}
