package com.tormeria.commponent.module.device

import android.graphics.Bitmap
import com.alibaba.android.arouter.facade.template.IProvider
import com.tormeria.common.base.BaseCallback
import com.tormeria.commponent.module.device.work.CustomDialBean
import com.tormeria.commponent.module.device.work.CustomVideoBean

/**
 * Provider resolved through ARouter that pushes files to the device. Where documented, callbacks
 * report -1 fail, 0 start, 1 progress, 2 success and 3 complete, as in DeviceTransfer.
 */
interface DeviceTransferService : IProvider {

    /**
     * 发送图片文件
     * @param covertFilePath String
     * @param filePath String
     * @return String
     */
    fun startPushPicture(covertFilePath: String, filePath: String): String?

    /**
     * 设置表盘文件
     * @param mac String
     * @param bleName String
     * @param filePath String
     */
    fun startPushDial(
        mac: String, bleName: String, filePath: String, obj: Any
    )

    /**
     * 设置logo
     * @param bitmap Bitmap
     * @param fileName String
     * @param callback 进度回调函数
     *                  -1：失败 0:开始 1:进度 2:成功 3:完成
     */
    fun startPushMenuBg(bitmap: Bitmap, fileName: String, callback: BaseCallback<Int>)


    /**
     * 设置歌曲
     * @param path String
     * @param callback BaseCallback<Int>?
     */
    fun startPushMusic(
        path: String, callback: BaseCallback<Int>
    )

    /**
     * 设置电子书
     * @param path String
     * @param callback 进度回调函数
     *                  -1：失败 0:开始 1:进度 2:成功 3:完成
     */
    fun startPushEBook(path: String, callback: BaseCallback<Int>)

    /**
     * 发送相册
     * @param bitmap Bitmap
     * @param thumbBitmap Bitmap
     * @param fileName String
     * @param thumbFileName String
     */
    fun startPushGallery(
        bitmap: Bitmap,
        thumbBitmap: Bitmap,
        fileName: String,
        thumbFileName: String,
        callback: BaseCallback<Int>
    )

    /**
     * Like the other push calls, progress goes to a nullable BaseCallback<Int>, so null means no
     * progress reports.
     */
    fun startPushCustomDial(bean: CustomDialBean, callback: BaseCallback<Int>)

    fun startPushRing(path: String, callback: BaseCallback<Int>)
    /**
     * Unlike startPushGallery, this takes no separate thumbnail file name.
     */
    fun startPushAigcDial(
        bitmap: Bitmap,
        thumbBitmap: Bitmap?,
        fileName: String,
        callback: BaseCallback<Int>
    )

    /**
     * Takes its parameters in a CustomVideoBean, as startPushCustomDial does with CustomDialBean.
     */
    fun startPushCustomVideoDial(bean: CustomVideoBean, callback: BaseCallback<Int>)

    fun startPushApp(path: String, callback: BaseCallback<Int>)

    fun startPushBarrage(path: String, callback: BaseCallback<Int>)

    /**
     * 初始化导航参数
     * @param imgNum Int
     * @param filePath String
     */
    fun initNaviParams(imgNum: Int, filePath: String)

    /**
     * 发送导航图片
     * @param index Int
     * @param path String
     */
    fun startPushNavi(
        index: Int, path: String, callback: BaseCallback<Int>
    )

    /**
     * 停止发送导航
     */
    fun stopPushNavi(isDevice: Boolean)

    /**
     * 开关屏导航
     */
    fun pausePushNavi()

    /**
     * 转换相机图片
     * @param covertFilePath String
     * @param dirName String
     * @param name String
     * @return String
     */
    fun covertCameraPath(covertFilePath: String, dirName: String, name: String): String?

    /**
     * 发送相机图片
     * @param index Int
     * @param path String
     */
    fun startPushCamera(index: Int, path: String, callback: BaseCallback<Int>)

    /**
     * 停止发送相机数据
     */
    fun stopPushCamera()

    /**
     * 成果回复图片
     * @param headBitmap Bitmap
     * @param qrBitmap Bitmap
     */
    fun startWxImg(headBitmap: Bitmap, qrBitmap: Bitmap?, callback: BaseCallback<Int>)

    /**
     * 成果回复表情文件
     * @param imgEmos MutableList<Bitmap>
     * @param fileName MutableList<String>
     */
    fun startWxImgEmo(
        imgEmos: MutableList<Bitmap>, fileName: MutableList<String>, callback: BaseCallback<Int>
    )

    /**
     * 是否正在安装铃声
     */
    fun isInstallRinging(): Boolean


    /**
     * 是否文件传输
     */
    fun isFtping(): Boolean

    /**
     * 正在安装
     * @return Boolean
     */
    fun isInstalling(): Boolean


    /**
     * type is a String while fileType is an Int. Both are passed separately with the path.
     */
    fun startPushCustomFile(
        path: String, type: String, fileType: Int, callback: BaseCallback<Int>
    )
    /**
     * Same callback shape as startPushMusic.
     */
    fun startPushNoiseMusic(path: String, callback: BaseCallback<Int>)

}
