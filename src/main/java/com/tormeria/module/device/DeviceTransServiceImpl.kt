/*
 * Routes watch file-transfer requests from the DeviceTransferService interface to one of several
 * transfer managers, chosen on each call from the device's capabilities. Most methods first check
 * DeviceDao.isSupport(123) and, if it holds, hand the job to the Siche managers. Otherwise they
 * read the last connected MAC from DeviceDao and ask DeviceLocalSupports whether it supports file
 * transfer, some also requiring device type 9, before using the ZK or FTP managers. The class
 * keeps no state of its own: transfer and install status live in the managers, and the query
 * methods read their flags directly.
 */
package com.tormeria.module.device

import android.content.Context
import android.graphics.Bitmap

import com.alibaba.android.arouter.facade.annotation.Route
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.DeviceLocalSupports
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.DeviceTransferService
import com.tormeria.commponent.module.device.work.CustomDialBean
import com.tormeria.commponent.module.device.work.CustomVideoBean
import com.tormeria.commponent.module.device.work.DialUtil
import com.tormeria.module.device.dial.NordicDialUtil
import com.tormeria.module.device.trans.FtpTransferMgr
import com.tormeria.module.device.trans.NormalTransferMgr
import com.tormeria.module.device.trans.SichePictureTransfer
import com.tormeria.module.device.trans.SicheTransferMgr
import com.tormeria.module.device.trans.ZKNaviTransfer
import com.tormeria.module.device.work.fileTrans.FileTransferMgr

/**
 * ARouter registers this class under /device/transfer/api, so callers obtain it through the
 * router.
 */
@Route(path = "/device/transfer/api")
class DeviceTransServiceImpl : DeviceTransferService {

    override fun init(context: Context?) {
    }

    /**
     * On the non-Siche path the last-device MAC must be non-null, or the !! throws
     * NullPointerException. If the device is not type 9 with file transfer, nothing starts and
     * callback is never invoked.
     */
    override fun startPushNavi(index: Int, path: String, callback: BaseCallback<Int>) {
        if (DeviceDao.isSupport(123)) {
            // The first argument is the only difference from startPushCamera, which passes 1001 to
            // this same transfer.
            SichePictureTransfer.startTransfer(
                1002,
                index,
                path,
                callback
            )
        } else {
            val mac = DeviceDao.getLastDeviceMac()!!
            val deviceType = DeviceLocalSupports.getType(mac)
            val isFileTrans = DeviceLocalSupports.isSupportFileTrans(mac)
            if (deviceType == 9 && isFileTrans) {
                ZKNaviTransfer.startTransfer(index, path, callback)
            }
        }
    }

    /**
     * Uses the same branch test as startPushNavi, so for unchanged device state it prepares the
     * same manager that startPushNavi later drives.
     */
    override fun initNaviParams(imgNum: Int, filePath: String) {
        if (DeviceDao.isSupport(123)) {
            SichePictureTransfer.initImgParams(filePath)
        } else {
            val mac = DeviceDao.getLastDeviceMac()!!
            val deviceType = DeviceLocalSupports.getType(mac)
            val isFileTrans = DeviceLocalSupports.isSupportFileTrans(mac)
            if (deviceType == 9 && isFileTrans) {
                ZKNaviTransfer.init()
            }
        }
    }

    override fun pausePushNavi() {
        if (DeviceDao.isSupport(123)) {
            SichePictureTransfer.onPauseTransfer()
        } else {
            val mac = DeviceDao.getLastDeviceMac()!!
            val deviceType = DeviceLocalSupports.getType(mac)
            val isFileTrans = DeviceLocalSupports.isSupportFileTrans(mac)
            if (deviceType == 9 && isFileTrans) {
                ZKNaviTransfer.onPauseTransfer()
            }
        }
    }

    /**
     * isDevice reaches only ZKNaviTransfer; the Siche path stops without it.
     */
    override fun stopPushNavi(isDevice: Boolean) {
        if (DeviceDao.isSupport(123)) {
            SichePictureTransfer.onStopTransfer()
        } else {
            val mac = DeviceDao.getLastDeviceMac()!!
            val deviceType = DeviceLocalSupports.getType(mac)
            val isFileTrans = DeviceLocalSupports.isSupportFileTrans(mac)
            if (deviceType == 9 && isFileTrans) {
                ZKNaviTransfer.onStopTransfer(isDevice)
            }
        }
    }

    /**
     * Reads only FileTransferMgr's flag, so pushes running in FtpTransferMgr or the Siche managers
     * are not reported here.
     */
    override fun isFtping(): Boolean {
        return FileTransferMgr.isTransIng
    }

    /**
     * Siche devices share one SichePictureTransfer between camera and navigation, so this also
     * ends a navigation push. Other devices get two BLE orders, preview off and then the speed
     * switch off, without the type-9 test used by startPushCamera.
     */
    override fun stopPushCamera() {
        if (DeviceDao.isSupport(123)) {
            SichePictureTransfer.onStopTransfer()
        } else {
            ServiceManager.getDeviceService()
                .sendData(BleOrderManager.getWatchService().sendCameraPreviewState(false))
            ServiceManager.getDeviceService()
                .sendData(BleOrderManager.getWatchService().switchSpeed(false))
        }
    }

    /**
     * True if any manager reports an install. The checks short-circuit left to right, so later
     * managers are not queried once one returns true.
     */
    override fun isInstalling(): Boolean {
        return SicheTransferMgr.installing
                || NormalTransferMgr.installing()
                || DialUtil.getInstance().isStart
                || NordicDialUtil.getInstance().isInstalling
                || FtpTransferMgr.installing
    }

    override fun isInstallRinging(): Boolean {
        return SicheTransferMgr.installRinging
    }

    /**
     * Unlike most methods here, every branch starts a push: devices failing both tests fall back
     * to NormalTransferMgr.
     */
    override fun startPushCustomDial(bean: CustomDialBean, callback: BaseCallback<Int>) {
        if (DeviceDao.isSupport(123)) {
            SicheTransferMgr.startPushCustomDial(bean, callback)
        } else {
            val mac = DeviceDao.getLastDeviceMac()!!
            val deviceType = DeviceLocalSupports.getType(mac)
            val isFileTrans = DeviceLocalSupports.isSupportFileTrans(mac)
            if (deviceType == 9 && isFileTrans) {
                FtpTransferMgr.startPushCustomDial(bean, callback)
            } else {
                NormalTransferMgr.startPush(bean, callback)
            }
        }
    }

    override fun startPushCustomVideoDial(
        bean: CustomVideoBean,
        callback: BaseCallback<Int>
    ) {
        // Only Siche devices are handled; on any other device the call returns without invoking
        // callback.
        if (DeviceDao.isSupport(123)) {
            SicheTransferMgr.startPushCustomVideoDial(bean, callback)
        }
    }

    /**
     * Works on the given mac rather than DeviceDao's last device, and skips the isSupport(123)
     * check. Devices without FTP support fall back to NordicDialUtil, which also receives the BLE
     * name.
     */
    override fun startPushDial(mac: String, bleName: String, filePath: String, obj: Any) {
        val deviceType = DeviceLocalSupports.getType(mac)
        val isFileTrans = DeviceLocalSupports.isSupportFileTrans(mac)
        if (deviceType == 9 && isFileTrans) {
            FtpTransferMgr.startPushDial(filePath)
        } else {
            NordicDialUtil.getInstance().start(mac, bleName, filePath)
        }
    }

    /**
     * Menu background, app, picture and camera-path calls go straight to SicheTransferMgr with no
     * capability check.
     */
    override fun startPushMenuBg(bitmap: Bitmap, fileName: String, callback: BaseCallback<Int>) {
        SicheTransferMgr.startPushMenuBg(bitmap, fileName, callback)
    }

    override fun startPushApp(path: String, callback: BaseCallback<Int>) {
        SicheTransferMgr.startPushApp(path, callback)
    }

    /**
     * Ring, music, e-book, AIGC dial and noise music need only file-transfer support on the FTP
     * path; device type is not checked.
     */
    override fun startPushRing(path: String, callback: BaseCallback<Int>) {
        if (DeviceDao.isSupport(123)) {
            SicheTransferMgr.startPushRing(path, callback)
        } else {
            val mac = DeviceDao.getLastDeviceMac()!!
            val isFileTrans = DeviceLocalSupports.isSupportFileTrans(mac)
            if (isFileTrans) {
                FtpTransferMgr.startPushRing(path, callback)
            }
        }
    }

    override fun startPushGallery(
        bitmap: Bitmap,
        thumbBitmap: Bitmap,
        fileName: String,
        thumbFileName: String,
        callback: BaseCallback<Int>
    ) {
        // The FTP path receives only the full image and its file name; the thumbnail pair is used
        // only by the Siche manager.
        if (DeviceDao.isSupport(123)) {
            SicheTransferMgr.startPushGallery(bitmap, thumbBitmap, fileName, thumbFileName, callback)
        } else {
            val mac = DeviceDao.getLastDeviceMac()!!
            val deviceType = DeviceLocalSupports.getType(mac)
            val isFileTrans = DeviceLocalSupports.isSupportFileTrans(mac)
            if (deviceType == 9 && isFileTrans) {
                FtpTransferMgr.startPushGallery(bitmap, fileName, callback)
            }
        }
    }

    /**
     * Non-Siche devices go straight to FtpTransferMgr without reading the MAC, so neither a
     * capability test nor a null-MAC failure applies here.
     */
    override fun startWxImg(headBitmap: Bitmap, qrBitmap: Bitmap?, callback: BaseCallback<Int>) {
        if (DeviceDao.isSupport(123)) {
            SicheTransferMgr.startWxImg(headBitmap, qrBitmap, callback)
        } else {
            FtpTransferMgr.startZKWxImg(headBitmap, qrBitmap, callback)
        }
    }

    override fun startWxImgEmo(
        imgEmos: MutableList<Bitmap>,
        fileName: MutableList<String>,
        callback: BaseCallback<Int>
    ) {
        if (DeviceDao.isSupport(123)) {
            SicheTransferMgr.startWxImgEmo(imgEmos, fileName, callback)
        } else {
            FtpTransferMgr.startWechatEmoImg(imgEmos, fileName, callback)
        }
    }

    override fun startPushPicture(covertFilePath: String, filePath: String): String? {
        return SicheTransferMgr.startPushPicture(covertFilePath, filePath)
    }

    override fun covertCameraPath(
        covertFilePath: String,
        dirName: String,
        name: String
    ): String? {
        return SicheTransferMgr.covertCameraPath(covertFilePath, dirName, name)
    }

    /**
     * On FTP devices the preview-on order is queued before the file push starts; stopPushCamera
     * sends the matching preview-off.
     */
    override fun startPushCamera(index: Int, path: String, callback: BaseCallback<Int>) {
        if (DeviceDao.isSupport(123)) {
            SichePictureTransfer.startTransfer(
                1001,
                index,
                path,
                callback
            )
        } else {
            val mac = DeviceDao.getLastDeviceMac()!!
            val deviceType: Int = DeviceLocalSupports.getType(mac)
            val isFileTrans = DeviceLocalSupports.isSupportFileTrans(mac)
            if (deviceType == 9 && isFileTrans) {
                ServiceManager.getDeviceService()
                    .sendData(BleOrderManager.getWatchService().sendCameraPreviewState(true))
                FtpTransferMgr.startPushCamera(index, path, callback)
            }
        }
    }

    override fun startPushMusic(path: String, callback: BaseCallback<Int>) {
        if (DeviceDao.isSupport(123)) {
            SicheTransferMgr.startPushMusic(path, callback)
        } else {
            val mac = DeviceDao.getLastDeviceMac()!!
            val isFileTrans = DeviceLocalSupports.isSupportFileTrans(mac)
            if (isFileTrans) {
                FtpTransferMgr.startPushMusic(path, callback)
            }
        }
    }

    override fun startPushEBook(path: String, callback: BaseCallback<Int>) {
        if (DeviceDao.isSupport(123)) {
            SicheTransferMgr.startPushEBook(path, callback)
        } else {
            val mac = DeviceDao.getLastDeviceMac()!!
            val isFileTrans = DeviceLocalSupports.isSupportFileTrans(mac)
            if (isFileTrans) {
                FtpTransferMgr.startPushEBook(path, callback)
            }
        }
    }

    override fun startPushAigcDial(
        bitmap: Bitmap,
        thumbBitmap: Bitmap?,
        fileName: String,
        callback: BaseCallback<Int>
    ) {
        // The FTP path gets only bitmap; thumbBitmap and fileName are used only by the Siche
        // manager.
        if (DeviceDao.isSupport(123)) {
            SicheTransferMgr.startPushAigcDial(bitmap, thumbBitmap, fileName, callback)
        } else {
            val mac = DeviceDao.getLastDeviceMac()!!
            val isFileTrans = DeviceLocalSupports.isSupportFileTrans(mac)
            if (isFileTrans) {
                FtpTransferMgr.startPushAiDial(bitmap, callback)
            }
        }
    }

    /**
     * Skips all capability checks and hands the typed file straight to FileTransferMgr, whose
     * isTransIng flag is what isFtping reports.
     */
    override fun startPushCustomFile(
        path: String,
        type: String,
        fileType: Int,
        callback: BaseCallback<Int>
    ) {
        FileTransferMgr.startPushFile(path, type, fileType, callback)
    }

    /**
     * On Siche devices noise music goes through the same startPushMusic call as ordinary music;
     * only the FTP path treats it separately.
     */
    override fun startPushNoiseMusic(path: String, callback: BaseCallback<Int>) {
        if (DeviceDao.isSupport(123)) {
            SicheTransferMgr.startPushMusic(path, callback)
        } else {
            val mac = DeviceDao.getLastDeviceMac()!!
            val isFileTrans = DeviceLocalSupports.isSupportFileTrans(mac)
            if (isFileTrans) {
                FtpTransferMgr.startPushNoiseMusic(path, callback)
            }
        }
    }

    /**
     * Calls FileTransferMgr's overload without a fileType argument and tags the file with a fixed
     * type string.
     */
    override fun startPushBarrage(path: String, callback: BaseCallback<Int>) {
        val fileType = "bullet_screen"
        FileTransferMgr.startPushFile(path, fileType, callback)
    }
}
