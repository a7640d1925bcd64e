/*
 * Packs images, video frames, books, ringtones, music and other files into zip archives and hands
 * them to LordanixWatchfaceService for transfer to the current watch, one session at a time. The
 * folder used inside each archive (dyn/ or ex/) often depends on the board version stored for the
 * current device. Each push method follows the same order: store the caller's callback in the
 * shared mCallback, post state 0, build the archive, then start the transfer, registering the
 * local broadcast receiver before the library can report. The receiver turns library broadcasts
 * into callbacks: state 1 for progress, then 2 or -1, then 3. After the final 3 it clears
 * mCallback, resets installing and installRinging, unregisters and stops the service.
 */
package com.tormeria.module.device.trans

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.blankj.utilcode.util.FileIOUtils
import com.lordanix.ezip.lordanixEzipUtil
import com.lordanix.watchfacelibrary.LordanixWatchfaceService
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.DeviceLocalSupports
import com.tormeria.common.utils.AppPath
import com.tormeria.common.utils.BitmapUtils
import com.tormeria.common.utils.FileUtils
import com.tormeria.common.utils.SicheUtils
import com.tormeria.common.utils.ToastUtils
import com.tormeria.common.utils.ZipUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.utils.ImageUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.device.DeviceToolsWrapper
import com.tormeria.commponent.module.device.work.CustomDialBean
import com.tormeria.commponent.module.device.work.CustomVideoBean

import java.io.File

/**
 * 思澈的传输逻辑在流程上一般是不怎么变的，用它的库的时候，
 * 主要就是根据不同的类型拼接不同的格式的压缩包路径，有dyn和ex，传的时候有发送传输相关的指令，
 * 还有就是压缩的时候注意一下路径，因为有些要传文件夹的
 */
object SicheTransferMgr {
    private val TAG = "SicheTransferMgr"

    /**
     * 是否正在安装
     */
    var installing = false

    /**
     * 是否正在安装个性化铃声
     */
    var installRinging = false

    /**
     * Every callback is posted through this main-looper handler, so callers always receive states
     * on the main thread and in the order they were posted; -1 posted before 3 is always delivered
     * first.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * There is a single slot shared by all transfers. Each start method overwrites it, so a
     * transfer started while another is running takes over every later report from the receiver.
     * The receiver sets it back to null after delivering 3.
     */
    var mCallback: BaseCallback<Int>? = null
    /**
     * This holds the last progress value seen and is used only to drop repeated progress
     * broadcasts. It starts at 0, so a first broadcast carrying 0 is not reported.
     */
    private var preProgress = 0 //本地保存的前次进度

    /**
     * The receiver handles two library actions on the same object: the final state of a transfer
     * and its progress. Any other action is only logged.
     */
    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.lordanix.watchfacelibrary.broadcast.BROADCAST_WATCHFACE_STATE" -> {
                    // Both extras default to -1 when they are missing. A missing state is
                    // therefore not 0 and takes the failure branch.
                    val watchfaceState = intent.getIntExtra("Lordanix.watchfacelibrary.broadcast.EXTRA_WATCHFACE_STATE", -1)
                    val watchfaceRsp = intent.getIntExtra("Lordanix.watchfacelibrary.broadcast.EXTRA_WATCHFACE_RESPONSE", -1)
                    LogUtils.i(TAG, "watchfaceState: $watchfaceState watchfaceRsp: $watchfaceRsp")
                    //0是成功，其他是失败
                    if (watchfaceState == 0) {
                        // A success always reports state 2 with data 100, whatever the last
                        // progress value was.
                        LogUtils.i(TAG, "文件传输成功")
                        mHandler.post {
                            mCallback?.callback(2, 100)
                        }
                    } else {
                        // The response code is checked only on failure. Responses 30, 33 and 37
                        // also show the siche_dial_install_tips toast; the toast is shown directly
                        // from the receiver, not through mHandler.
                        LogUtils.i(TAG, "文件传输失败： watchfaceState: $watchfaceState watchfaceRsp: $watchfaceRsp")
                        //空间不足
                        if (watchfaceRsp == 30 || watchfaceRsp == 33 || watchfaceRsp == 37) {
                            LogUtils.i(TAG, "文件传输失败： 空间不足")
                            ToastUtils.showToast(context.getString(R.string.siche_dial_install_tips))
                        }
                        // On failure, state -1 is reported with data 0.
                        mHandler.post {
                            mCallback?.callback(-1, 0)
                        }
                    }
                    // This post is queued after the 2 or -1 post above, so callers see the outcome
                    // before 3. Clearing mCallback inside the same block means it happens only
                    // after 3 has been delivered.
                    mHandler.post {
                        mCallback?.callback(3, 0)
                        mCallback = null
                    }
                    // Both flags are reset at once, before the posted callbacks run. A callback
                    // handling 2, -1 or 3 therefore already sees installing as false.
                    installing = false
                    installRinging = false
                    // Unregistering also stops LordanixWatchfaceService, so one state broadcast
                    // ends the whole session.
                    unregisterBroadcastReceiver()
                }

                "com.lordanix.watchfacelibrary.broadcast.BROADCAST_PROGRESS" -> {
                    val progress = intent.getIntExtra("Lordanix.watchfacelibrary.broadcast.EXTRA_WATCHFACE_PROGRESS", -1)
                    // Only a changed value is forwarded. For example, broadcasts of 10, 10 and 25
                    // give callbacks 1/10 and 1/25.
                    if (progress != preProgress) {
                        LogUtils.i(TAG, "文件传输进度： $progress")
                        mHandler.post {
                            mCallback?.callback(1, progress)
                        }
                    }
                    preProgress = progress
                }

                else -> LogUtils.w(TAG, "啥也不是--: " + intent.action)
            }
        }
    }

    /**
     * 思澈AI专辑表盘，多张图片打包传输
     *
     * @param bean               自定义表盘的信息
     */
    private fun multipleCustomDial(bean: CustomDialBean) {
        val deviceServiceImpl = ServiceManager.getDeviceService()
        // The stored device type for the current MAC is the board version. From it SicheUtils
        // derives the board type that selects the ezip encoding for every image.
        val boardVer = DeviceLocalSupports.getType(DeviceDao.getCurrentDeviceMac())
        val boardType = SicheUtils.getBoardType(boardVer)
        val TEMP_DIR = AppPath.getAppOTACache()
        val RES_DIR = "ex/resource/"
        var newDynPath = TEMP_DIR + RES_DIR
        // The staging folder is deleted first so that files left by an earlier transfer are not
        // packed into this archive.
        com.blankj.utilcode.util.FileUtils.delete(newDynPath)
        // 生成壁纸
        for (i in bean.pathsList.indices) {
            // Each entry of pathsList is cast to String and loaded. Image i becomes
            // ai_album_watch_<i>.bin; for example, three paths give files 0, 1 and 2.
            var bitmap = BitmapUtils.getBitmap(bean.pathsList[i] as String)
            bitmap = BitmapUtils.scale(bitmap, bean.resolution[0], bean.resolution[1])
            val dstPicPath = "ai_album_watch_$i.bin"
            // The scaled bitmap is re-encoded as PNG and then converted to rgb888 ezip before
            // being written into the staging folder.
            val originData = lordanixEzipUtil.pngToEzip(ImageUtils.convertBitMapPng(bitmap), "rgb888", 0, 1, boardType)
            val oriPicPath = FileUtils.createFileWithBytes(originData, newDynPath, dstPicPath)
            LogUtils.i(TAG, "创建的文件路径----$oriPicPath")

            // The thumbnail is scaled from the already-scaled full image. It is named
            // ai_album_watch_thum_<i>.bin, so every full image has a thumbnail with the same
            // index.
            if (bean.isThumb) {//需要缩略图
                val dstPicPathThum = "ai_album_watch_thum_$i.bin"
                //压缩图片
                bitmap =
                    BitmapUtils.scale(bitmap, bean.thumbResolution[0], bean.thumbResolution[1])
                val originDataThum =
                    lordanixEzipUtil.pngToEzip(ImageUtils.convertBitMapPng(bitmap), "rgb888", 0, 1, boardType)
                val oriPicPathThum =
                    FileUtils.createFileWithBytes(originDataThum, newDynPath, dstPicPathThum)
                LogUtils.i(TAG, "创建的文件路径----$oriPicPathThum")
            }
        }
        // The staged files are zipped under dyn/resource/ whatever the board version.
        // siCheCustomDial instead chooses that folder per board.
        val filePath = TEMP_DIR + "ex/album_bg.zip"
        try {
            ZipUtils.zipMoreFolder(newDynPath, filePath, "dyn/resource/")
        } catch (e: Exception) {
            // This path undoes the state set by startPushCustomDial: the receiver is removed (and
            // the service stopped) and installing is cleared. Through the wrapper callback, -1
            // also sends the failure state to the watch, and 3 deletes the ex cache.
            LogUtils.e(TAG, "siCheAvatar unzip error $e")
            unregisterBroadcastReceiver()
            installing = false
            // -1 and then 3 are posted on this failure path.
            mHandler.post { mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)}
            return
        }
        // The archive goes straight to the wrapper with task type 3. The receiver registered in
        // startPushCustomDial reports the result.
        DeviceToolsWrapper.startActionWatchfaceWrapper(
                BaseApplication.getContext(),
                filePath,
                deviceServiceImpl.getCurrentDeviceMac(),3
        )
    }


    /**
     * 向设备发送传输文件的状态，注意这个是传文件的时候，
     * 不是设置表盘为当前表盘，
     * 在AI分类表盘或者AI专辑的时候，需要在表盘传输前或者传输后再给手表发送一个状态
     * @param bean
     * @param isStart
     * @param isSuccess
     */
    fun sendTransferState(
        bean: CustomDialBean,
        isStart: Boolean,
        isSuccess: Boolean
    ) {
        // The AI-classify flag is tested before the album flag, so a bean with both flags set
        // sends only the classify variant, whose last argument is 1.
        if (bean.isAiClassify) {//AI分类表盘
            // First argument: 0 at start, 1 otherwise. Second argument: 0 on success, 1 on
            // failure.
            ServiceManager.getDeviceService().sendData(
                TransferOrder.sendTransferState(
                    if (isStart) 0 else 1,
                    if (isSuccess) 0 else 1,
                    1
                )
            )
            return
        }
        // Album dials send the same pair of values with last argument 2.
        if (bean.isAiAlbumType) {//AI专辑协议，往手表发送 --- 传输状态
            ServiceManager.getDeviceService().sendData(
                TransferOrder.sendTransferState(
                    if (isStart) 0 else 1,
                    if (isSuccess) 0 else 1,
                    2
                )
            )
            return
        }

        // Plain dials fold both flags into one value: start is 0 whatever isSuccess is, success is
        // 1 and failure is 2. For example, (false, false) sends 2.
        val state = if (isStart) {
            0L //开始
        } else {
            if (isSuccess) {
                1L //成功
            } else {
                2L //失败
            }
        }

        //这里是一般表盘发送状态
        ServiceManager.getDeviceService().sendData(TransferOrder.startSendPic(0, 0, 0, 0, state))
    }

    /**
     * 发送样式命令 ， 这个是在设置自定义表盘到watch界面的时候，需要发送的指令
     *
     * @param bean
     */
    private fun setStyle(bean: CustomDialBean) {
        LogUtils.i(TAG, "发送样式：bean: $bean")
        // The style command comes from the bean. isNewStyle picks between the two TransferOrder
        // builders. Its only caller is the state-2 branch of the startPushCustomDial wrapper, so
        // it is sent only after a successful transfer.
        val model = if (bean.isNewStyle) {
            TransferOrder.sendStyleNew(bean)
        }else{
            TransferOrder.sendStyle(bean)
        }
        ServiceManager.getDeviceService().sendData(model)
    }



    /**
     * 思澈自定义普通表盘（壁纸表盘）的传输
     *
     * @param bean               自定义表盘的信息
     * @param bitmap             缩放后的表盘背景图
     */
    private fun siCheCustomDial(bean: CustomDialBean, bitmap: Bitmap) {
        val deviceServiceImpl = ServiceManager.getDeviceService()
        val boardVer = DeviceLocalSupports.getType(DeviceDao.getCurrentDeviceMac())
        // newDyn decides the folder inside the archive below. boardType decides the ezip encoding.
        val newDyn = SicheUtils.isNewPath(boardVer)
        val boardType = SicheUtils.getBoardType(boardVer)
        val TEMP_DIR = AppPath.getAppOTACache()
        val EX_DIR = "ex/resource/"
        var newEXPath = TEMP_DIR + EX_DIR
        // The staging folder is cleared first so the archive holds only this dial's files.
        com.blankj.utilcode.util.FileUtils.delete(newEXPath)
        val originData =
            lordanixEzipUtil.pngToEzip(ImageUtils.convertBitMapPng(bitmap), "rgb888", 0, 1, boardType)
        // The file name decides which resource the watch receives: ai_clock_crop_bg.bin for
        // AI-classify dials, clock_bg.bin otherwise.
        var dstPicPath = if (bean.isAiClassify) "ai_clock_crop_bg.bin" else "clock_bg.bin"// AI分类 或普通
        val oriPicPath = FileUtils.createFileWithBytes(originData, newEXPath, dstPicPath)
        LogUtils.i(TAG, "创建的文件路径----$oriPicPath")

        //缩略图
        if (bean.isThumb) {
            // The thumbnail is scaled from the bitmap the caller passed in. Its name comes from
            // the main file name, for example clock_bg.bin becomes clock_bg_thum.bin.
            val thumbBitmap = BitmapUtils.scale(bitmap, bean.thumbResolution[0], bean.thumbResolution[1])
            val originDataThum =
                    lordanixEzipUtil.pngToEzip(ImageUtils.convertBitMapPng(thumbBitmap), "rgb888", 0, 1, boardType)
            val oriPicPathThum =
                    FileUtils.createFileWithBytes(originDataThum, newEXPath, dstPicPath.replace(".bin", "_thum.bin"))
            LogUtils.i(TAG, "创建的文件路径----$oriPicPathThum")
        }

        val filePath = TEMP_DIR + "ex/clock_bg.zip"
        try {
            // Boards on the new path and all AI-classify dials use dyn/resource/. For example, a
            // plain dial on an older board is packed under ex/resource/.
            ZipUtils.zipMoreFolder(
                    newEXPath,
                    filePath,
                    if (newDyn || bean.isAiClassify) "dyn/resource/" else EX_DIR
            )
        } catch (e: Exception) {
            // The failure handling matches multipleCustomDial: unregister, clear installing, then
            // post -1 and 3 so the wrapper tells the watch the transfer failed and deletes the ex
            // cache.
            LogUtils.e(TAG, "siCheAvatar unzip error")
            unregisterBroadcastReceiver()
            installing = false
            mHandler.post { mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)}
            return
        }

        DeviceToolsWrapper.startActionWatchfaceWrapper(
            BaseApplication.getContext(),
            filePath,
            deviceServiceImpl.getCurrentDeviceMac(),
                3
        )
    }

    /**
     * 思澈自定义视频表盘
     *
     * @param bean               自定义视频表盘的信息
     */
    private fun siCheCustomVideo(bean: CustomVideoBean) {
        val deviceServiceImpl = ServiceManager.getDeviceService()
        val boardVer = DeviceLocalSupports.getType(DeviceDao.getCurrentDeviceMac())
        val boardType = SicheUtils.getBoardType(boardVer)
        val TEMP_DIR = AppPath.getAppOTACache()
        val DYN_DIR = "dyn/"
        var newDynPath = TEMP_DIR + DYN_DIR
        val zipDir = TEMP_DIR + "zip/"
        // The zip output folder is created if it is missing, so that the archive can be written
        // into it.
        com.blankj.utilcode.util.FileUtils.createOrExistsDir(zipDir)
        val filePath = zipDir + "video_clock.zip"

        // The video file is copied byte for byte to dyn/video/video_clock.h264; only the cover
        // image is converted.
        val videoBytes = FileIOUtils.readFile2BytesByChannel(bean.videoPath)
        val dstVideoPath = "video_clock.h264"
        val oriVideoPath = FileUtils.createFileWithBytes(videoBytes, newDynPath+"video/", dstVideoPath)
        LogUtils.i(TAG, "创建视频的文件路径----$oriVideoPath")

        //调整封面图片的尺寸，然后格式转化，png，rgb888
        var bitmap = BitmapUtils.getBitmap(bean.imgPath)
        // The cover is scaled to the bean's resolution and stored as
        // dyn/resource/video_clock_thum.bin in rgb888 ezip form.
        bitmap = BitmapUtils.scale(bitmap, bean.resolution[0], bean.resolution[1])

        val originData =
            lordanixEzipUtil.pngToEzip(ImageUtils.convertBitMapPng(bitmap), "rgb888", 0, 1, boardType)
        val dstPicPath = "video_clock_thum.bin"
        val oriPicPath = FileUtils.createFileWithBytes(originData, newDynPath+"resource/", dstPicPath)
        LogUtils.i(TAG, "创建封面图片的文件路径----$oriPicPath")

        try {
            // This uses the blankj zipFile on the whole dyn staging folder, not the project's
            // ZipUtils with an explicit folder inside the archive like the other methods.
            com.blankj.utilcode.util.ZipUtils.zipFile(
                newDynPath,
                filePath
            )
        } catch (e: Exception) {
            // On failure the receiver is removed and installing cleared before -1 and 3 are posted
            // to the forwarding wrapper.
            LogUtils.e(TAG, "siCheCustomVideo unzip error ${e.message}")
            unregisterBroadcastReceiver()
            installing = false
            mHandler.post { mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)}
            return
        }

        DeviceToolsWrapper.startActionWatchfaceWrapper(BaseApplication.getContext(),
            filePath,
            deviceServiceImpl.getCurrentDeviceMac(),
            3
        )
    }

    /**
     * 广播注册
     *
     */
    private fun registerBroadcastReceiver() {
        // The filter lists exactly the two actions that mBroadcastReceiver handles.
        val filter = IntentFilter()
        filter.addAction("com.lordanix.watchfacelibrary.broadcast.BROADCAST_WATCHFACE_STATE")
        filter.addAction("com.lordanix.watchfacelibrary.broadcast.BROADCAST_PROGRESS")
        // Registration goes through LocalBroadcastManager, so only broadcasts sent through it
        // inside this process reach the receiver.
        val localBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getContext())
        localBroadcastManager.registerReceiver(mBroadcastReceiver, filter)
    }

    /**
     * 取消广播注册
     *
     */
    private fun unregisterBroadcastReceiver() {
        // Both steps share one try block and any exception is only logged. Callers on failure
        // paths therefore always go on to post -1 and 3.
        try {
            val context = BaseApplication.getContext()
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mBroadcastReceiver)
            // Stopping the service is part of every unregister, so this method ends the library
            // session as well as the listening.
            LordanixWatchfaceService.stopActionWatchface(context)
        } catch (e: Exception) {
            LogUtils.i(TAG, "unregisterBroadcastReceiver error")
        }
    }

    /**
     * 思澈拍照预览图打包
     * @param covertFilePath 预览图文件路径
     * @param dirName 缓存目录名
     * @param name 文件名
     * @return 压缩包路径，失败时为null
     */
    fun covertCameraPath(covertFilePath: String, dirName: String, name: String): String? {
        // This only builds an archive and returns its path. It does not touch mCallback, the flags
        // or the receiver.
        LogUtils.i(TAG, "思澈拍照预览图生成开始")
        val boardVer = DeviceLocalSupports.getType(DeviceDao.getCurrentDeviceMac())
        val newDyn = SicheUtils.isNewPath(boardVer)
        val fileName = "$name.jpg"
        val targetZip = AppPath.getAppOTACache() + "ex/" + name + ".zip"
        // The entry path depends on the board. For example, name p1 on a new-path board gives
        // archive ex/p1.zip with entry dyn/take_pic/p1.jpg.
        val zipPath = (if (newDyn) "dyn/take_pic/" else "ex/take_pic/") + fileName
        val TEMP_DIR = AppPath.getAppOTACache() + "ex/" + dirName + "/"
        // The preview file is copied byte for byte as <name>.jpg into the ex/<dirName>/ staging
        // folder.
        val targetFile = FileUtils.createFileWithBytes(FileIOUtils.readFile2BytesByChannel(covertFilePath), TEMP_DIR, fileName)
        LogUtils.i(TAG, "创建的文件路径----$targetFile")
        try {
            ZipUtils.ZipFolder(TEMP_DIR, targetZip, zipPath)
        } catch (e: Exception) {
            LogUtils.e(TAG, "思澈拍照预览图生成失败 unzip error")
            // A packing failure is reported only through the null return.
            return null
        }
        return targetZip
    }

    /**
     * 思澈AIGC表盘传输
     * @param bitmap 表盘背景图
     * @param thumbBitmap 缩略图，可为空
     * @param fileName 文件名
     * @param callback 回调
     */
    fun startPushAigcDial(bitmap: Bitmap, thumbBitmap: Bitmap?, fileName: String, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "思澈aigc表盘传输开始")
        // The caller's callback is stored as it is, without a wrapper. The receiver is registered
        // later by startTransfer, only once the archive exists.
        mCallback = callback
        mHandler.post { mCallback?.callback(0, 0) }
        installing = true

        val boardVer = DeviceLocalSupports.getType(DeviceDao.getCurrentDeviceMac())
        val newDyn = SicheUtils.isNewPath(boardVer)
        val boardType = SicheUtils.getBoardType(boardVer)
        val TEMP_DIR = AppPath.getAppOTACache()
        val RES_DIR = "ex/resource/"
        var newExPath = TEMP_DIR+RES_DIR
        // The staging folder is deleted so that only this dial's background and thumbnail are
        // packed.
        com.blankj.utilcode.util.FileUtils.delete(newExPath)

        //背景图
        val originData =
            lordanixEzipUtil.pngToEzip(ImageUtils.convertBitMapPng(bitmap), "rgb888", 0, 1, boardType)
        // The background is stored as <fileName>.bin in rgb888 ezip form. The optional thumbnail
        // becomes <fileName>_thum.bin.
        val oriPicPath = FileUtils.createFileWithBytes(originData, newExPath, fileName+".bin")
        LogUtils.i(TAG, "创建的文件路径----$oriPicPath")

        //缩略图
        if (thumbBitmap != null) {
            val originThumBytes =
                lordanixEzipUtil.pngToEzip(ImageUtils.convertBitMapPng(thumbBitmap), "rgb888", 0, 1, boardType)
            val oriPicPathThum = FileUtils.createFileWithBytes(originThumBytes, newExPath, "${fileName}_thum.bin")
            LogUtils.i(TAG, "创建的文件路径----$oriPicPathThum")
        }

        val targetZip = TEMP_DIR + "ex/" + fileName + ".zip"
        try {
            // Boards on the new path use dyn/resource/; others keep ex/resource/.
            ZipUtils.zipMoreFolder(newExPath,
                    targetZip, if (newDyn) "dyn/resource/" else RES_DIR)
        } catch (e: Exception) {
            // No unregister is needed here because startTransfer has not yet registered the
            // receiver.
            LogUtils.e(TAG, "思澈aigc表盘传输开始 unzip error")
            mHandler.post { mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)}
            installing = false
            return
        }

        // startTransfer checks that the archive exists, registers the receiver and starts task
        // type 3.
        startTransfer(targetZip, ServiceManager.getDeviceService().currentDeviceMac, 3)
    }

    /**
     * 微信图片头像
     * @param bitmap   用户头像
     * @param qrBitmap   二维码bitmap
     * @param callback  回调
     */
    fun startWxImg(bitmap: Bitmap, qrBitmap: Bitmap?, callback: BaseCallback<Int>) {
        // The caller's callback is wrapped in an object that forwards every state unchanged.
        mCallback = object : BaseCallback<Int>() {
            override fun callback(state: Int, data: Int) {
                callback.callback(state, data)
            }
        }
        // The receiver is registered before any file work. For this reason the zip failure path
        // below has to unregister it again.
        registerBroadcastReceiver()
        mHandler.post { mCallback?.callback(0, 0) }
        installing = true

        val boardVer = DeviceLocalSupports.getType(DeviceDao.getCurrentDeviceMac())
        val boardType = SicheUtils.getBoardType(boardVer)

        // This method stages in the reply cache, not the OTA cache. Deleting its whole ex folder
        // removes both the old staging files and the previous avatar.zip.
        val TEMP_DIR = AppPath.getWechatReplyCache()
        com.blankj.utilcode.util.FileUtils.delete(TEMP_DIR + "ex")
        var newExPath = TEMP_DIR + "ex/resource/"

        // Avatar and QR images are encoded as rgb565, unlike the rgb888 used for dial backgrounds.
        val headByte =
            lordanixEzipUtil.pngToEzip(ImageUtils.convertBitMapPng(bitmap), "rgb565", 0, 1, boardType)
        //user_img
        var oriPicPath = FileUtils.createFileWithBytes(headByte, newExPath, "user_img.bin")
        LogUtils.i(TAG, "startWxHeadImg bitmap w:${bitmap.width} h :${bitmap.height}")
        LogUtils.i(TAG, "startWxHeadImg 创建的文件路径----$oriPicPath,  lenth ${oriPicPath.length}")

        // The QR code is optional. Without it the archive holds only user_img.bin.
        if (qrBitmap != null) {
            //qr
            val qrByte =
                lordanixEzipUtil.pngToEzip(ImageUtils.convertBitMapPng(qrBitmap), "rgb565", 0, 1, boardType)
            oriPicPath = FileUtils.createFileWithBytes(qrByte, newExPath, "qr_code.bin")
            LogUtils.i(TAG, "startWxHeadImg qr_code w:${qrBitmap.width} h :${qrBitmap.height}")
            LogUtils.i(TAG, "startWxHeadImg qr_code 创建的文件路径----$oriPicPath,  lenth ${oriPicPath.length}")
        }

        val targetZip = TEMP_DIR + "ex/avatar.zip"

        try {
            // Entries go under dyn/wechat_msg/ whatever the board version.
            ZipUtils.zipMoreFolder(newExPath, targetZip, "dyn/wechat_msg/")
        } catch (e: Exception) {
            // This failure path unregisters, posts -1 and 3, and clears installing.
            LogUtils.e(TAG, "startWxHeadImg unzip error $e")
            unregisterBroadcastReceiver()
            mHandler.post { mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)}
            installing = false
            return
        }

        val deviceServiceImpl = ServiceManager.getDeviceService()

        DeviceToolsWrapper.startActionWatchfaceWrapper(
            BaseApplication.getContext(),
            targetZip,
            deviceServiceImpl.currentDeviceMac, 3
        )
    }

    /**
     * 微信图片表情包
     * @param imgEmos     表情包
     * @param fileName 文件名
     * @param callback  回调
     */
    fun startWxImgEmo(imgEmos: List<Bitmap>, fileName: List<String>, callback: BaseCallback<Int>) {
        // The wrapper forwards states unchanged. Every path below reports through it.
        mCallback = object : BaseCallback<Int>() {
            override fun callback(state: Int, data: Int) {
                callback.callback(state, data)
            }
        }
        registerBroadcastReceiver()
        mHandler.post { mCallback?.callback(0, 0) }
        installing = true

        val boardVer = DeviceLocalSupports.getType(DeviceDao.getCurrentDeviceMac())
        val boardType = SicheUtils.getBoardType(boardVer)

        val TEMP_DIR = AppPath.getWechatReplyCache()
        com.blankj.utilcode.util.FileUtils.delete(TEMP_DIR + "ex")
        var newExPath = TEMP_DIR + "ex/resource/"

        // Bitmap i is written as fileName[i].bin, so fileName needs at least as many entries as
        // imgEmos or the indexing throws.
        for (i in imgEmos.indices) {
            val bitmap = imgEmos[i]
            // Each image becomes an rgb565 ezip file in the shared staging folder.
            val emoByte =
                lordanixEzipUtil.pngToEzip(ImageUtils.convertBitMapPng(bitmap), "rgb565", 0, 1, boardType)
            val oriPicPath = FileUtils.createFileWithBytes(emoByte, newExPath, fileName[i] + ".bin")
            LogUtils.i(TAG, "startWxImgEmo index:$i bitmap w:${bitmap.width} h :${bitmap.height}")
            LogUtils.i(TAG, "startWxImgEmo 创建的文件路径----$oriPicPath,  lenth ${oriPicPath.length}")
        }

        val targetZip = TEMP_DIR + "ex/user_img.zip"

        try {
            // All images are packed under dyn/wechat_msg/img_meme/ in user_img.zip, whatever the
            // board version.
            ZipUtils.zipMoreFolder(newExPath, targetZip, "dyn/wechat_msg/img_meme/")
        } catch (e: Exception) {
            LogUtils.e(TAG, "startWxImgEmo unzip error $e")
            unregisterBroadcastReceiver()
            mHandler.post { mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)}
            installing = false
            return
        }

        val deviceServiceImpl = ServiceManager.getDeviceService()

        DeviceToolsWrapper.startActionWatchfaceWrapper(BaseApplication.getContext(),
            targetZip,
            deviceServiceImpl.getCurrentDeviceMac(), 3)
    }

    /**
     * 启动思澈传输工作
     *
     * @param zipFilePath         压缩文件路径
     * @param mac                 mac地址
     * @param type  启动的任务类型
     */
    private fun startTransfer(
        zipFilePath: String,
        mac: String,
        type: Int
    ) {
        // The transfer runs only if the archive exists as a regular file. Otherwise -1 and 3 are
        // reported and the library is never called.
        if (!com.blankj.utilcode.util.FileUtils.isFile(zipFilePath)) {
            // installRinging is also cleared here because startPushRing reaches this method with
            // both flags set.
            LogUtils.w(TAG, "startTransfer zipFilePath does not exist")
            installing = false
            installRinging = false
            mHandler.post { mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)}
            return
        }
        // Registration happens only after the file check has passed, so the early-return path
        // above has no receiver to remove.
        registerBroadcastReceiver()
        val versionCode = DeviceLocalSupports.getType(DeviceDao.getCurrentDeviceMac())
        // The flag passed to the library is true only when the stored device type of the current
        // device is 2.
        LordanixWatchfaceService.setUpdateFromPhone(versionCode == 2)
        //文件传输
        DeviceToolsWrapper.startActionWatchfaceWrapper(
            BaseApplication.getContext(),
            zipFilePath,
            mac,
            type
        )
    }

    /**
     * 本地相册图片（含缩略图）
     * @param bitmap   图片
     * @param thumbBitmap   缩略图
     * @param name   图片文件名
     * @param thumbName   缩略图文件名
     * @param callback  回调
     */
    fun startPushGallery(bitmap: Bitmap, thumbBitmap: Bitmap, name : String, thumbName : String,callback: BaseCallback<Int>) {
        // This method forwards states through a wrapper and registers the receiver before building
        // files, the same way as startWxImg.
        mCallback = object : BaseCallback<Int>() {
            override fun callback(state: Int, data: Int) {
                callback.callback(state, data)
            }
        }
        registerBroadcastReceiver()
        mHandler.post { mCallback?.callback(0, 0) }
        installing = true

        val boardVer = DeviceLocalSupports.getType(DeviceDao.getCurrentDeviceMac())
        val newDyn = SicheUtils.isNewPath(boardVer)
        val boardType = SicheUtils.getBoardType(boardVer)

        val TEMP_DIR = AppPath.getAppOTACache()
        var newEXPath = TEMP_DIR + "ex/resource/"
        // The staging folder is cleared so that the archive holds exactly this image and its
        // thumbnail.
        com.blankj.utilcode.util.FileUtils.delete(newEXPath)

        // Both the image and its required thumbnail are stored as rgb565 ezip, named <name>.bin
        // and <thumbName>.bin.
        val originData = lordanixEzipUtil.pngToEzip(ImageUtils.convertBitMapPng(bitmap), "rgb565", 0, 1, boardType)
        val dstPicPath = "$name.bin"
        val oriPicPath = FileUtils.createFileWithBytes(originData, newEXPath, dstPicPath)
        LogUtils.i(TAG, "创建的文件路径----$oriPicPath")

        // 缩略图
        val originDataThum = lordanixEzipUtil.pngToEzip(ImageUtils.convertBitMapPng(thumbBitmap), "rgb565", 0, 1, boardType)
        FileUtils.createFileWithBytes(originDataThum, newEXPath, "${thumbName}.bin")

        val filePath = TEMP_DIR + "ex/" + "$name.zip"
        try {
            // Boards on the new path get dyn/album_photo/; others get ex/resource/.
            ZipUtils.zipMoreFolder(newEXPath,
                    filePath, if (newDyn) "dyn/album_photo/" else "ex/resource/")
        } catch (e: Exception) {
            // This failure path unregisters the receiver it registered above, then posts -1 and 3.
            LogUtils.e(TAG, "siCheAvatar unzip error $e")
            unregisterBroadcastReceiver()
            installing = false
            mHandler.post { mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)}
            return
        }

        val deviceServiceImpl = ServiceManager.getDeviceService()

        // This method calls the wrapper directly rather than startTransfer, so the receiver
        // registered above is the only one listening.
        DeviceToolsWrapper.startActionWatchfaceWrapper(
            BaseApplication.getContext(),
            filePath,
            deviceServiceImpl.currentDeviceMac, 3
        )
    }


    /**
     * 本地相册图片
     * @param bitmap   图片
     * @param fileName  文件名
     * @param callback  回调
     */
    fun startPushGallery(bitmap: Bitmap, fileName: String, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "思澈本地相册传输开始")
        // The callback is stored directly. The receiver is registered in startTransfer, so the
        // failure path below does not unregister.
        mCallback = callback
        mHandler.post { mCallback?.callback(0, 0) }
        installing = true

        val boardVer = DeviceLocalSupports.getType(DeviceDao.getCurrentDeviceMac())
        val newDyn = SicheUtils.isNewPath(boardVer)
        val boardType = SicheUtils.getBoardType(boardVer)

        val originData = lordanixEzipUtil.pngToEzip(ImageUtils.convertBitMapPng(bitmap), "rgb565", 0, 1, boardType)
        val dstPicPath = "$fileName.bin"
        // The archive name keeps the .bin suffix. For example, fileName a gives archive
        // ex/a.bin.zip with entry dyn/album_photo/a.bin on a new-path board.
        val filePath = AppPath.getAppOTACache() + "ex/" + dstPicPath + ".zip"
        val zipPath = (if (newDyn) "dyn/album_photo/" else "ex/resource/") + dstPicPath
        val newEXPath = AppPath.getAppOTACache() + "ex/resource/"
        // The staging folder is emptied before the single image is written into it.
        com.blankj.utilcode.util.FileUtils.delete(newEXPath)
        val oriPicPath = FileUtils.createFileWithBytes(originData, newEXPath, dstPicPath)
        LogUtils.i(TAG, "创建的文件路径----$oriPicPath")

        try {
            // Unlike the five-argument overload, this passes one full entry path to ZipFolder
            // instead of a folder.
            ZipUtils.ZipFolder(newEXPath, filePath, zipPath)
        } catch (e: Exception) {
            LogUtils.e(TAG, "思澈aigc表盘传输开始 unzip error")
            mHandler.post { mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)}
            installing = false
            return
        }

        startTransfer(filePath, ServiceManager.getDeviceService().currentDeviceMac, 3)
    }

    /**
     *  思澈自定义表盘传输
     * @param bean          壁纸信息
     * @param callback      回调
     */
    fun startPushCustomDial(bean: CustomDialBean, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "思澈自定义表盘开始")

        // The wrapper turns lifecycle states into watch commands before forwarding each state to
        // the caller. 0 sends the start state, -1 the failure state, 2 the success state followed
        // by the style, and 3 deletes the whole ex cache folder.
        mCallback = object : BaseCallback<Int>() {
            override fun callback(state: Int, data: Int) {
                when (state) {
                    -1 -> {
                        sendTransferState(bean, false, false)
                    }

                    0 -> {
                        sendTransferState(bean, true, true)
                    }

                    2 -> {
                        // The success state is sent before the style, so the watch learns the
                        // transfer ended before it is told to apply the dial.
                        sendTransferState(bean, false, true) // 传输成功
                        setStyle(bean)//发送样式
                    }

                    3 -> {
                        // The cache is deleted only on 3, which every path, successful or not,
                        // posts last.
                        com.blankj.utilcode.util.FileUtils.delete(AppPath.getAppOTACache() + "ex")
                    }
                }
                callback.callback(state, data)
            }
        }
        registerBroadcastReceiver()
        // When this method runs on the main thread, this posted 0 is handled only after the method
        // returns. The start state then reaches the watch after the archive has been handed to the
        // library.
        mHandler.post { mCallback?.callback(0, 0) }
        installing = true

        // Album dials pack every path in pathsList. Other dials use only the first path, scaled to
        // the bean's resolution.
        if (bean.isAiAlbumType) {
            multipleCustomDial(bean)
            return
        } else {
            val original = BitmapUtils.getBitmap(bean.pathsList[0] as String)
            val bitmap = BitmapUtils.scale(original, bean.resolution[0], bean.resolution[1])!!
            siCheCustomDial(bean, bitmap)
        }
    }

    /**
     * 视频表盘传输
     * @param bean 自定义视频表盘的信息
     * @param callback 回调
     */
    fun startPushCustomVideoDial(bean: CustomVideoBean, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "思澈自定义视频表盘开始")
        // States are forwarded unchanged. Unlike the custom dial, no transfer-state or style
        // commands are sent to the watch.
        mCallback = object : BaseCallback<Int>() {
            override fun callback(state: Int, data: Int) {
                callback.callback(state, data)
            }
        }
        registerBroadcastReceiver()
        mHandler.post { mCallback?.callback(0, 0) }
        installing = true
        // siCheCustomVideo builds the archive and starts the transfer itself. The receiver
        // registered above reports the result.
        siCheCustomVideo(bean)
    }

    /**
     * 思澈电子书传输
     * @param path  文件路径
     * @param callback  回调
     */
    fun startPushEBook(path: String, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "思澈电子书文件开始")
        mCallback = callback
        mHandler.post { mCallback?.callback(0, 0) }
        installing = true

        val boardVer = DeviceLocalSupports.getType(DeviceDao.getCurrentDeviceMac())
        val newDyn = SicheUtils.isNewPath(boardVer)
        val deviceServiceImpl = ServiceManager.getDeviceService()
        // The book file itself is packed with its original name. For example, /x/book.txt becomes
        // book.zip in the ebook folder with entry dyn/ebook/book.txt on a new-path board.
        val targetFile = File(path)
        val fileNameNoExtension = com.blankj.utilcode.util.FileUtils.getFileNameNoExtension(path)
        val targetZip = AppPath.getEBookDir() + fileNameNoExtension + ".zip"
        val zipPath = (if (newDyn) "dyn/ebook/" else "ex/ebook/") + targetFile.name
        try {
            // Because the callback is stored directly and the receiver is registered only in
            // startTransfer, this failure path only posts -1 and 3 and clears installing.
            ZipUtils.ZipFolder(path, targetZip, zipPath)
        } catch (e: Exception) {
            LogUtils.e(TAG, "startPushEBook zip error = ${e.message}")
            mHandler.post { mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)}
            installing = false
            return
        }

        startTransfer(targetZip, deviceServiceImpl.currentDeviceMac, 3)
    }

    /**
     * 菜单壁纸
     * @param bitmap   壁纸
     * @param fileName   文件名
     * @param callback  回调
     */
    fun startPushMenuBg(bitmap: Bitmap, fileName: String, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "思澈菜单壁纸传输开始")
        mCallback = callback
        mHandler.post { mCallback?.callback(0, 0) }
        installing = true

        val boardVer = DeviceLocalSupports.getType(DeviceDao.getCurrentDeviceMac())
        val newDyn = SicheUtils.isNewPath(boardVer)
        val boardType = SicheUtils.getBoardType(boardVer)

        // The menu background is encoded as rgb888, like dial backgrounds.
        val originData =
            lordanixEzipUtil.pngToEzip(ImageUtils.convertBitMapPng(bitmap), "rgb888", 0, 1, boardType)
        val dstPicPath = "$fileName.bin"
        // As in the three-argument startPushGallery, the archive keeps the .bin suffix, for
        // example ex/menu.bin.zip.
        val filePath = AppPath.getAppOTACache() + "ex/" + dstPicPath + ".zip"
        // Boards on the new path use dyn/resource/<fileName>.bin; others use ex/resource/.
        val zipPath = (if (newDyn) "dyn/resource/" else "ex/resource/") + dstPicPath
        val newEXPath = AppPath.getAppOTACache() + "ex/resource/"
        com.blankj.utilcode.util.FileUtils.delete(newEXPath)
        val oriPicPath = FileUtils.createFileWithBytes(originData, newEXPath, dstPicPath)
        LogUtils.i(TAG, "创建的文件路径----$oriPicPath")

        try {
            ZipUtils.ZipFolder(newEXPath, filePath, zipPath)
        } catch (e: Exception) {
            LogUtils.e(TAG, "思澈菜单壁纸 unzip error")
            mHandler.post { mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)}
            installing = false
            return
        }

        startTransfer(filePath, ServiceManager.getDeviceService().currentDeviceMac, 3)
    }


    /**
     * 思澈个性化铃声
     * @param path  路径
     * @param callback  回调
     */
    fun startPushRing(path: String, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "思澈个性化铃声开始")
        val mac = DeviceDao.getCurrentDeviceMac()
        val boardVer = DeviceLocalSupports.getType(mac)
        val newDyn = SicheUtils.isNewPath(boardVer)
        mCallback = callback
        mHandler.post { mCallback?.callback(0, 0) }
        installing = true
        // installRinging is set only here. The receiver and startTransfer's early return both
        // clear it.
        installRinging = true

        val deviceServiceImpl = ServiceManager.getDeviceService()

        val targetZip = AppPath.getRingCacheDir() + "ringtone.zip"
        val targetRIng = AppPath.getRingCacheDir() + "ringtone.mp3"
        // The source is copied to the fixed name ringtone.mp3, so the archive entry is
        // ringtone.mp3 whatever the source file was called.
        com.blankj.utilcode.util.FileUtils.copy(path, targetRIng)
        // The entry sits under dyn/ringtone/ or ex/ringtone/ depending on the board.
        val zipPath = (if (newDyn) "dyn/ringtone/" else "ex/ringtone/") + "ringtone.mp3"

        try {
            ZipUtils.ZipFolder(targetRIng, targetZip, zipPath)
        } catch (e: Exception) {
            LogUtils.e(TAG, "startPushRing zip error = ${e.message}")
            mHandler.post { mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)}
            installing = false
            // Both flags are cleared on failure, because both were set above.
            installRinging = false
            return
        }

        startTransfer(targetZip, deviceServiceImpl.getCurrentDeviceMac(), 3)
    }

    /**
     * 思澈js app 安装
     * @param path zip路径
     */
    fun startPushApp(path: String, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "思澈js app传输开始")
        // The caller's file is used as the archive as it is, with no packing step. The existence
        // check in startTransfer is the only check before the transfer.
        mCallback = callback
        mHandler.post { mCallback?.callback(0, 0) }
        installing = true

        val deviceServiceImpl = ServiceManager.getDeviceService()
        // App installs use task type 5.
        startTransfer(path, deviceServiceImpl.currentDeviceMac, 5)
    }

    /**
     * 思澈音频传输
     * @param path  文件路径
     * @param callback  回调
     */
    fun startPushMusic(path: String, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "思澈本地音乐开始")
        mCallback = callback
        mHandler.post { mCallback?.callback(0, 0) }

        val deviceServiceImpl = ServiceManager.getDeviceService()
        val targetFile = File(path)
        val fileNameNoExtension = com.blankj.utilcode.util.FileUtils.getFileNameNoExtension(path)
        // The archive takes the music file's name without its extension and is written to the
        // local music folder.
        val targetPath =  AppPath.getLocalMusicDir() + fileNameNoExtension + ".zip"
        try {
            ZipUtils.ZipFolder(path, targetPath, "music/song/" + targetFile.name)
        } catch (e: Exception) {
            LogUtils.e(TAG, "startPush zip error")
            mHandler.post { mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)}
            return
        }

        // Music transfers use task type 4.
        startTransfer(targetPath, deviceServiceImpl.currentDeviceMac, 4)
    }

    /**
     * Func: 星历文件传输
     * @param path  文件路径
     * @param isOffline 是否为离线星历
     */
    fun startPushEphemeris(path: String, isOffline : Boolean, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "思澈星历文件")
        mCallback = callback
        mHandler.post { mCallback?.callback(0, 0) }
        installing = true

        val deviceServiceImpl = ServiceManager.getDeviceService()
        val TEMP_ZIP =  AppPath.getGpsDir() + "ephemeris.zip"
        //压缩更新包
        try {
            // The entry name depends only on isOffline, and both choices sit under dyn/gps/
            // whatever the board version.
            val zipPath = if (isOffline) "dyn/gps/offline.bin" else "dyn/gps/agnss.bin"
            // The ephemeris file is packed into ephemeris.zip in the GPS folder.
            ZipUtils.ZipFolder(path, TEMP_ZIP, zipPath)
        } catch (e: java.lang.Exception) {
            LogUtils.e(TAG, "startPushEphemeris zip error = ${e.message}")
            mHandler.post { mCallback?.callback(-1, 0)
                mCallback?.callback(3, 0)}
            installing = false
            return
        }

        //文件传输
        startTransfer(TEMP_ZIP, deviceServiceImpl.currentDeviceMac, 3)
    }

    /**
     * 实时图片打包
     * @param covertFilePath 图片文件路径
     * @param filePath 图片在压缩包中的路径
     * @return 压缩包路径，失败时为null
     */
    fun startPushPicture(covertFilePath: String, filePath: String): String? {
        LogUtils.i(TAG, "思澈传输实时图片开始")
        // filePath is the entry path inside the archive. For example, dyn/rt/img.bin gives
        // fileName img.bin, folder dyn/rt/, archive ex/img.zip and staging folder ex/dyn/rt/.
        val oldFileName = com.blankj.utilcode.util.FileUtils.getFileNameNoExtension(filePath)
        val fileName = com.blankj.utilcode.util.FileUtils.getFileName(filePath)!!
        val folder = filePath.replace(fileName, "")
        var targetZip = AppPath.getAppOTACache() + "ex/" + oldFileName + ".zip"
        val TEMP_DIR = AppPath.getAppOTACache() + "ex/" + folder
        // The staging folder is deleted first so that only this picture is packed.
        com.blankj.utilcode.util.FileUtils.delete(TEMP_DIR)
        val targetGarbage = FileUtils.createFileWithBytes(FileIOUtils.readFile2BytesByChannel(covertFilePath), TEMP_DIR, fileName)
        LogUtils.i(TAG, "创建的文件路径----$targetGarbage")
        try {
            // This method returns the archive path or null without starting a transfer. It does
            // not touch mCallback or the flags.
            ZipUtils.ZipFolder(TEMP_DIR, targetZip, filePath)
        } catch (e: java.lang.Exception) {
            LogUtils.e(TAG, "思澈传输实时图片失败 unzip error")
            return null
        }
        return targetZip
    }

}
