/*
 * Turns bitmaps and local files into transfer files for the watch and pushes each one through
 * FileTransferMgr.startPushFile, relaying its status back to the caller. Most start methods put
 * the caller's listener into the single mCallback slot. They then hand FileTransferMgr the shared
 * `callback`, which forwards status types -1 (fail), 0 (start), 1 (progress), 2 (done) and 3 to
 * whatever mCallback holds at that moment. Multi-file flows run one file at a time. The custom
 * dial starts its next image from the completion event, while the emoji and ZK WeChat flows
 * suspend on suspendCoroutine bridges until each transfer reports -1 or 2.
 */
package com.tormeria.module.device.trans

import android.annotation.SuppressLint
import android.graphics.Bitmap
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThrowableUtils
import com.bluetrum.abpartool.ParTool
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.temp.event.DialEvent
import com.tormeria.common.utils.AppPath
import com.tormeria.common.utils.BitmapUtils
import com.tormeria.common.utils.NumberUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.work.CustomDialBean
import com.tormeria.module.device.work.fileTrans.FileTransferMgr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * As a Kotlin object this is a process-wide singleton, so mCallback and installing are shared by
 * every caller.
 */
@SuppressLint("StaticFieldLeak")
object FtpTransferMgr {
    /**
     * Only one slot exists, and every start method except handleWechatEmoImg overwrites it. Events
     * from a transfer still running are therefore delivered to whichever listener was set last.
     */
    private var mCallback: BaseCallback<Int>? = null
    private const val TAG = "FtpTransferMgr"
    /**
     * Set to true when startPushCustomDial or startPushDial begins, and reset to false only in
     * their fail branch or final success branch.
     */
    var installing = false
    // 持有进行中的回调
    internal val activeCallbacks = Collections.newSetFromMap<BaseCallback<*>>(ConcurrentHashMap())
    /**
     * Normalises status before forwarding. Type 1 keeps its progress value, type 2 is always
     * reported as 100, and -1, 0 and 3 are reported with 0. Any other type is dropped, so callers
     * of the wrapping methods never see codes outside -1..3.
     */
    private val callback: BaseCallback<Int> = object : BaseCallback<Int>() {
        override fun callback(type: Int, progress: Int) {
            when (type) {
                -1 -> {
                    mCallback?.callback(-1, 0)
                }

                0 -> {
                    mCallback?.callback(0, 0)
                }

                1 -> {
                    mCallback?.callback(1, progress)
                }

                2 -> {
                    mCallback?.callback(2, 100)
                }

                3 -> {
                    mCallback?.callback(3, 0)
                }

                else -> {}
            }
        }
    }

    /**
     * 处理图片并推送至手表
     *
     * @param img         图片
     * @param name        名称
     */
    suspend fun handleWechatEmoImg(img: Bitmap?, name: String?): Int = suspendCoroutine { cont ->
        val callback = object : BaseCallback<Int>() {
            // Guards against a second terminal event, because resuming the same continuation twice
            // throws IllegalStateException.
            var flag = false

            override fun callback(type: Int, progress: Int) {
                // Only -1 and 2 end the wait, so the suspend function returns only one of those
                // two values. Progress and start events are ignored.
                if (flag || (type != -1 && type != 2)) return

                flag = true
                activeCallbacks.remove(this)
                cont.resume(type)
            }
        }
        // 将当前回调加入集合，防止被GC
        activeCallbacks.add(callback)

        //保存到本地
        val picPath = AppPath.getAppImageCache().plus(name)
        // `name` is appended straight to the cache directory path, so it must already carry its
        // extension (startWechatEmoImg passes names[i] + ".bin"). This bridge goes to
        // FileTransferMgr directly and bypasses mCallback.
        FileIOUtils.writeFileFromBytesByStream(picPath, ParTool.a(img, true, false, false))
        //创建ftp
        FileTransferMgr.startPushFile(picPath, "wechat_reply_emo_img", callback)
    }

    /**
     * 推送保存的图片文件至手表
     *
     * @param list        图片文件list
     * @param index       index
     * @param w           w
     * @param h           h
     * @param isDesktop   isDesktop
     * @param isRotate    isRotate
     */
    fun pushCustom(list: MutableList<String>, index: Int, w: Int, h: Int, isDesktop: Boolean, isRotate: Boolean) {
        // Pushes one image of a list. Callers advance `index` themselves from the completion
        // event, because this method returns as soon as the transfer starts.
        LogUtils.i(TAG, "pushCustom total: " + list.size + ", index: " + index + " ; isRotate: " + isRotate)
        try {
            // An out-of-range index or an unreadable image throws here and ends up in the catch
            // blocks, which report -1.
            var bitmap = if (isDesktop)
                BitmapUtils.scale(BitmapUtils.getBitmap(list.get(index)), w, h)
            else
                BitmapUtils.scale(BitmapUtils.getBitmap(list.get(index)), w, h)
            // Rotation by 90 degrees applies only when both isDesktop and isRotate are true.
            if (isDesktop && isRotate) bitmap = BitmapUtils.rotateBitmap(bitmap, 90f)

            // Index 0 maps to clock_bg.bin and index 2 to clock_bg_2.bin. The same name is used
            // for the local cache file.
            val fileName = if (index == 0) "clock_bg.bin" else "clock_bg_" + index + ".bin"
            val picPath = AppPath.getAppImageCache().plus(fileName)

            FileIOUtils.writeFileFromBytesByStream(picPath, ParTool.a(bitmap, true, false, false))

            // Status goes through the shared callback, so it reaches the aggregator that
            // startPushCustomDial stored in mCallback.
            FileTransferMgr.startPushFile(picPath, "custom_watchface", callback)
        } catch (e: Exception) {
            LogUtils.e(TAG, "pushCustom error: " + ThrowableUtils.getFullStackTrace(e))
            // A local failure is reported like a transfer failure, so the dial flow's -1 branch
            // cleans up in both cases. Error is caught too, for example OutOfMemoryError while
            // decoding or scaling.
            callback.callback(-1, 0)
        } catch (e: Error) {
            LogUtils.e(TAG, "pushCustom error: " + ThrowableUtils.getFullStackTrace(e))
            callback.callback(-1, 0)
        }
    }

    /**
     * 发送表盘传输中
     */
     fun sendTransferState(bean: CustomDialBean, isStart: Boolean, isSuccess: Boolean) {
        // Mode 0 means started, 1 finished successfully and 2 failed. When isStart is true,
        // isSuccess is not looked at.
        var mode = 2L
        if (isStart) {
            mode = 0L
        } else if (isSuccess) mode = 1L

        // The four leading arguments are always 0; only the mode varies.
        ServiceManager.getDeviceService().sendData(
            TransferOrder.startSendPic(
                0,
                0,
                0,
                0,
                mode.toLong()
            )
        )
    }

    /**
     * Uses the same 0/1/2 mode mapping as sendTransferState, but builds the command with
     * sendDialReq. It is used by startPushDial.
     */
    fun sendTransferState2(isStart: Boolean, isSuccess: Boolean) {
        var mode = 2
        if (isStart) {
            mode = 0
        } else if (isSuccess) {
            mode = 1
        }
        ServiceManager.getDeviceService().sendData(
            BleOrderManager.getWatchService().sendDialReq(
                0,
                0,
                0,
                0,
                mode
            )
        )
    }

    /**
     * 设置样式
     *
     * @param bean        CustomDialBean
     */
    fun setStyle(bean: CustomDialBean) {
        LogUtils.i(TAG, "发送样式：bean: $bean")
        // isNewStyle selects which of the two style encodings is sent. Called only after the last
        // custom dial image succeeds.
        var data = if (bean.isNewStyle) TransferOrder.sendStyleNew(bean)
        else TransferOrder.sendStyle(bean)
        ServiceManager.getDeviceService().sendData(data)
    }

    /**
     * 开始推送微信信息
     *
     * @param bitmap      bitmap
     * @param b           b
     * @param callback    callback
     */
    private fun startWechatInfo(bitmap: Bitmap, b: Boolean, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "startWechatInfo b: " + b + " bitmap w: " + bitmap.width + " h: " + bitmap.height)
        // In startZKWxImg this is the suspend bridge, so the shared callback relays -1 or 2 into
        // it to end the wait.
        mCallback = callback
        // With b true the file is the personal image (the QR code in startZKWxImg); otherwise it
        // is the avatar. The local name keeps ".bin" while the remote name drops it.
        val name = if (b) "wechat_reply_personal.bin" else "wechat_reply_avatar.bin"
        val fileName = if (b) "wechat_reply_personal" else "wechat_reply_avatar"
        val picPath = AppPath.getAppImageCache().plus(name)

        FileIOUtils.writeFileFromBytesByStream(picPath, ParTool.a(bitmap, true, false, false))
        FileTransferMgr.startPushFile(picPath, fileName, this.callback)
    }


    /**
     * 开启高速
     *
     * @param b           b
     */
    fun switch_(b: Boolean) {
        // The dial flows send true when the first start event arrives and false on failure or
        // final success.
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().switchSpeed(b))
    }

    /**
     * Writes the same local file, clock_bg.bin, to the same remote name as index 0 of a custom
     * dial, so it replaces that background.
     */
    fun startPushAiDial(bitmap: Bitmap, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "startPushAiDial")
        mCallback = callback
        //保存到本地
        val filePath = AppPath.getAppImageCache().plus("clock_bg.bin")
        FileIOUtils.writeFileFromBytesByStream(filePath, ParTool.a(bitmap, true, false, false))
        //启动ftp传输
        FileTransferMgr.startPushFile(filePath, "custom_watchface", this.callback)
    }

    /**
     * pushCamera
     *
     * @param index       index
     * @param path        path
     */
    fun startPushCamera(index: Int, path: String, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "startPushCamera index: $index")
        mCallback = callback
        //保存到本地
        val picPath = AppPath.getAppImageCache().plus("picture_$index.jpg")
        // The file is sent as it is, without conversion. The boolean result of copy is not
        // checked, so a failed copy surfaces only if the transfer itself fails.
        FileUtils.copy(path, picPath)
        //启动ftp传输
        FileTransferMgr.startPushFile(picPath, "camera_preview", this.callback)
    }

    /**
     * 自定义表盘传输
     *
     * @param bean        bean
     * @param callback    callback
     */
    fun startPushCustomDial(bean: CustomDialBean, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "startPushCustomDial")
        installing = true
        // With an empty pathsList, a count of 0 is announced and pushCustom then fails on index 0.
        // That reports -1 and runs the fail branch below.
        val size = bean.pathsList.size
        ServiceManager.getDeviceService().sendData(
            TransferOrder.sendMultipleWatchBitmapNum(
                size
            )
        )
        val w = bean.resolution[0]
        val h = bean.resolution[1]
        // Each image's share of the overall progress; for example, 3 images give 1/3 each.
        val progress = 1f / size
        // Captured and mutated by the callback below, so it always points to the image currently
        // being transferred.
        var currIndex = 0
        mCallback = object : BaseCallback<Int>() {
            override fun callback(type: Int, progress1: Int) {
                when (type) {
                    1 -> {
                        // Example: with 4 images (share 0.25), currIndex 2 and file progress 50,
                        // (0.5*0.25 + 2*0.25)*100 = 62.5, which is reported as 62.
                        val proitem = (progress1 / 100f * progress +
                                currIndex * progress) * 100
                        callback.callback(1, proitem.toInt())
                    }
                    0 -> {
                        // Start events of later images are ignored, so the speed switch and the
                        // start state are sent only once per dial.
                        if (currIndex == 0) {
                            switch_(true)
                            sendTransferState(bean,true, true)
                            callback.callback(0, progress1)
                        }
                    }
                    -1 -> {
                        // A failure on any image ends the whole dial; no further images are
                        // pushed.
                        LogUtils.i(TAG, "pushCustomDial fail")
                        installing = false
                        sendTransferState(bean, false, false)
                        switch_(false)
                        callback.callback(-1, progress1)
                    }
                    2 -> {
                        // Only the last image's completion finishes the dial. The caller then
                        // receives 2 followed by 3, both with 100.
                        if (currIndex == size - 1) {
                            LogUtils.i(TAG, "pushCustomDial success")
                            installing = false
                            sendTransferState(bean,false, true)
                            setStyle(bean)
                            switch_(false)
                            //ui
                            callback.callback(2, 100)
                            callback.callback(3, 100)
                        } else {
                            // Advancing here chains the images strictly one after another, since
                            // the next push starts only after the previous one reports 2.
                            currIndex++
                            pushCustom(bean.pathsList, currIndex, w, h, bean.isDesktop, bean.isRotate)
                        }
                    }
                }
            }
        }
        // mCallback must already hold the aggregator before this first push, because failures can
        // be reported synchronously from the catch blocks.
        pushCustom(bean.pathsList, currIndex, w, h, bean.isDesktop, bean.isRotate)
    }

    /**
     * Has no caller listener. Results are posted as DialEvent on the EventBus instead, and type 3
     * is not posted at all.
     */
    fun startPushDial(filePath: String) {
        LogUtils.i(TAG, "startPushDial")
        installing = true
        mCallback = object : BaseCallback<Int>() {
            override fun callback(type: Int, progress: Int) {
                when (type) {
                    -1 -> {
                        LogUtils.i(TAG, "pushDial fail")
                        installing = false
                        sendTransferState2(false, false)
                        switch_(false)
                        EventBus.getDefault().post(DialEvent(type))
                    }

                    0 -> {
                        switch_(true)
                        sendTransferState2(true, true)
                    }

                    2 -> {
                        LogUtils.i(TAG, "pushDial success")
                        installing = false
                        sendTransferState2(false, true)
                        switch_(false)
                        EventBus.getDefault().post(DialEvent(2))
                    }

                    1 -> {
                        EventBus.getDefault().post(
                            DialEvent(
                                1,
                                progress
                            )
                        )
                    }
                }
            }
        }
        // With no parameter named `callback` in scope, this resolves to the shared forwarding
        // property, which then calls the object stored just above.
        FileTransferMgr.startPushFile(filePath, "watchface", callback)
    }

    /**
     * push电子书
     *
     * @param filePath    filePath
     * @param callback    callback
     */
    fun startPushEBook(filePath: String, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "startPushEBook")
        // Wrapping adds nothing beyond the shared callback's filtering: the caller sees only types
        // -1..3, and completion always arrives as 2 with 100.
        mCallback = object : BaseCallback<Int>() {
            override fun callback(type: Int, progress: Int) {
                callback.callback(type, progress)
            }
        }
        FileTransferMgr.startPushFile(filePath, "ebook", this.callback)
    }

    // 相册
    fun startPushGallery(bitmap: Bitmap, name: String, callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "startPushGallery")
        mCallback = callback
        //保存到本地
        val picPath = AppPath.getAppOTACache().plus(name)
        FileIOUtils.writeFileFromBytesByStream(picPath, ParTool.a(bitmap, true, false, false))
        //创建ftp
        FileTransferMgr.startPushFile(picPath, "photo_album", this.callback)
    }

    /**
     * Uses the same wrapping and filtering as startPushEBook; only the remote name differs.
     */
    fun startPushMusic(filePath: String, callback: BaseCallback<Int>){
        LogUtils.i(TAG, "startPushMusic")
        mCallback = object : BaseCallback<Int>() {
            override fun callback(type: Int, progress: Int) {
                callback.callback(type, progress)
            }
        }
        FileTransferMgr.startPushFile(filePath, "local_music", this.callback)
    }

    /**
     * pushNavi
     *
     */
    fun startPushNavi(index: Int, path: String, callback: BaseCallback<Int>){
        LogUtils.i(TAG, "startPushNavi index: $index")
        mCallback = callback

        //保存到本地
        val picPath = AppPath.getAppImageCache().plus("map_$index.jpg")

        // Like startPushCamera, this copies the file unchanged and does not check the copy result.
        FileUtils.copy(path, picPath)
        //创建ftp
        FileTransferMgr.startPushFile(picPath, "baidu_navigation", this.callback)
    }

    /**
     * 传输噪音播放信息
     *
     * @param filePath    filePath
     * @param callback    callback
     */
     fun startPushNoiseMusic(filePath: String, callback: BaseCallback<Int>) {
        // The caller sees only the shared callback's -1..3 codes, with completion reported as 2
        // with 100.
        LogUtils.i(TAG, "startPushNoiseMusic")
        mCallback = object : BaseCallback<Int>() {
            override fun callback(type: Int, progress: Int) {
                callback.callback(type, progress)
            }
        }
        FileTransferMgr.startPushFile(
            filePath,
            "audio_whitenoise",
            this.callback
        )
    }

    /**
     * push铃声
     *
     * @param filePath    filePath
     * @param callback    callback
     */
    fun startPushRing(filePath: String, callback: BaseCallback<Int>){
        // Uses the same forwarding pattern as startPushNoiseMusic, under the remote name
        // "personalized_ringtone".
        LogUtils.i(TAG, "startPushRing")
        mCallback = object : BaseCallback<Int>() {
            override fun callback(type: Int, progress: Int) {
                callback.callback(type, progress)
            }
        }
        FileTransferMgr.startPushFile(filePath, "personalized_ringtone", this.callback)
    }

    /**
     * 发送微信消息图片
     *
     * @param imgEmos     图片列表
     * @param names       表情名称
     * @param callback    回调
     */
    fun startWechatEmoImg(imgEmos: MutableList<Bitmap>, names: MutableList<String>, callback: BaseCallback<Int>) {
        mCallback = callback
        // The loop runs on the IO dispatcher, and each handleWechatEmoImg call suspends until that
        // image ends, so images go one at a time. Every caller notification is switched to the
        // main thread.
        GlobalScope.launch(Dispatchers.IO) {
            //1000 : loading ---> ZKEmoMsgActivity
            withContext(Dispatchers.Main) {
                callback.callback(1000, 0)
            }
            // names is indexed in step with imgEmos, so it must have at least as many entries.
            for (i in 0..<imgEmos.size) {
                LogUtils.i(TAG, "startWechatEmoImg  bitmap w: " + imgEmos[i].getWidth() + " h: " + imgEmos[i].getHeight())
                val imageMd5 = names[i] + ".bin"
                val type = handleWechatEmoImg(imgEmos[i], imageMd5)
                // For 3 images that all succeed, the caller receives 1001, 1001, 1003. A failure
                // gives 1002 and the loop carries on, so if the last image fails, no 1003 is sent.
                val state = if (i == imgEmos.size - 1) 1003 else 1001
                val emoIndex = NumberUtils.parseInt(names[i])
                if (type == -1) {
                    //1002  failed ---> ZKEmoMsgActivity
                    withContext(Dispatchers.Main) {
                        callback.callback(1002, emoIndex)
                    }
                } else if (type == 2) {
                    //1001   成功，最后一张为 1003  EmoMessageFragment
                    withContext(Dispatchers.Main) {
                        callback.callback(state, emoIndex)
                    }
                }
            }
        }
    }

    /**
     * 启动中科微信
     *
     * @param headBitmap  headBitmap
     * @param qrBitmap    qrBitmap
     * @param callback    callback
     */
    fun startZKWxImg(headBitmap: Bitmap, qrBitmap: Bitmap?, callback: BaseCallback<Int>) {
        // Status codes go to the caller on the IO thread, not on Main: 0 when started, 1003 when
        // the avatar fails or an exception is thrown, 1001 when the QR code is missing or fails,
        // and 1002 on success.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                //对应开始进入
                callback.callback(0, 0)

                // The avatar is always sent first (b false), and the QR code only after the avatar
                // has completed.
                var result = startZKWxImg(headBitmap, false)
                // 挂起，等待 Callback
                if (result == -1) {
                    callback.callback(1003, 0)
                    return@launch
                }
                //未获取到二维码图片
                if (null == qrBitmap) {
                    callback.callback(1001, 0)
                    return@launch
                }
                result = startZKWxImg(qrBitmap, true)
                if (result == -1) {
                    //异常修改为发送失败
                    callback.callback(1001, 0)
                    return@launch
                }
                // The bridge resumes only with -1 or 2, so after the -1 check above this branch is
                // always taken.
                if (result == 2) {
                    callback.callback(1002, 0)
                }
            } catch (e: Exception) {
                LogUtils.i(TAG, "error: $e")
                callback.callback(1003, 0)
            }
        }
    }

    /**
     * 启动中科微信
     *
     *
     * @param bitmap      bitmap
     * @param b           isQR
     * @return Int
     */
    private suspend fun startZKWxImg(bitmap: Bitmap, b: Boolean): Int = suspendCoroutine { cont ->
        val callback = object : BaseCallback<Int>() {
            // Ensures the continuation is resumed at most once, even if several terminal events
            // arrive.
            var flag = false

            override fun callback(type: Int, progress: Int) {
                // Start and progress events are ignored; the bridge waits for failure (-1) or
                // completion (2).
                if (flag || (type != -1 && type != 2)) return

                flag = true
                activeCallbacks.remove(this)
                cont.resume(type)
            }
        }
        // 将当前回调加入集合，防止被GC
        activeCallbacks.add(callback)
        // startWechatInfo stores this bridge in mCallback. Completion therefore arrives through
        // the shared callback as type 2 with progress 100.
        startWechatInfo(bitmap, b, callback)
    }
}
