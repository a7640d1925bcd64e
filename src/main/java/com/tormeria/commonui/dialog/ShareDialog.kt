/*
 * Shows a bottom share sheet that sends one piece of content, text, an image path or a video path,
 * to WeChat chat, WeChat Moments, QQ or the system share chooser, depending on the button tapped
 * and the numeric type passed to the constructor. initData must run first because it creates the
 * WeChat API handle and the QQ instance that every share path uses. Image and video shares on
 * newer WeChat and Android versions first copy the content into a private shareData folder and
 * pass a FileProvider content URI instead of a raw path. Each share path dismisses the dialog, and
 * onStop unregisters the WeChat refresh receiver if a WeChat tap registered it.
 */
package com.tormeria.commonui.dialog

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.Window
import androidx.core.content.FileProvider
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXGameVideoFileObject
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tormeria.common.Constants
import com.tormeria.common.log.LogUtils
import com.tormeria.common.utils.BitmapUtils
import com.tormeria.common.utils.ShareUtils
import com.tormeria.common.utils.StringUtils
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.databinding.DialogShareBinding
import com.tormeria.commonui.utils.Util
import com.tencent.tauth.UiError as QqUiError
import com.tencent.tauth.IUiListener as QqUiListener
import com.tencent.tauth.DefaultUiListener as QqUiListenerAdapter
import com.tencent.tauth.Tencent as TencentApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Files

/**
 *@Description 分享弹框
 */
class ShareDialog constructor(context: Context, type: Int?, content: String?) :
    BaseDialog<DialogShareBinding>(context, R.style.BaseDialog) {

    /**
     * Log tag passed to every LogUtils call in this class.
     */
    private val TAG = "ShareDialog"
    /**
     * The share methods act on the values 1, 2 and 4; any other value reaches no branch, so a tap
     * only dismisses the dialog.
     */
    private val type: Int? = type      //分享的类型 1：微信分享文字  ，2：微信分享图片 ,  4 微信文件分享
    private val content: String? = content     //分享的类容


    /**
     * Assigned in initData; it is lateinit, so any share method called before initData throws.
     */
    private lateinit var createWXAPI: IWXAPI
    lateinit var mTencent: TencentApi
    /**
     * Pixel cap of 2,764,800 that extractThumbNail compares against when choosing its sample size.
     */
    private val MAX_DECODE_PICTURE_SIZE: Int = 1920 * 1440
    override fun initData() {
        super.initData()

        //微信
        val appid = Constants.APP_ID_WX
        // Builds the WeChat handle and registers the app id; the receiver below repeats
        // registerApp whenever WeChat broadcasts its refresh action.
        createWXAPI = WXAPIFactory.createWXAPI(context, appid, true)
        createWXAPI.registerApp(appid)

        //QQ
        TencentApi.setPermissionGranted(true)
        // The authority built here is the same packageName + ".wechatShare" string that getFileUri
        // passes to FileProvider.
        mTencent = TencentApi.createInstance(Constants.QQ_LOGIN_APP_ID, mContext,context.packageName + ".wechatShare");
    }

    override fun initViews() {
        super.initViews()

        // Both WeChat buttons share one path and differ only in the scene constant: chat session
        // versus Moments timeline.
        mBinding.llWechat.setOnClickListener {
            shareWechat(type, content, SendMessageToWX.Req.WXSceneSession);
        }

        mBinding.llWechatPyq.setOnClickListener {
            shareWechat(type, content, SendMessageToWX.Req.WXSceneTimeline);
        }

        mBinding.llQq.setOnClickListener {
            shareQQ(type, content);
        }

        mBinding.llOther.setOnClickListener {
            shareOther(type, content);
        }

        mBinding.llCancel.setOnClickListener {
            dismiss();
            ToastUtils.showToast("取消")
        }

        // Video shares hide the QQ button, because shareQQ would only show a toast for type 4.
        if (type == 4) {
            mBinding.llQq.visibility = View.GONE;
        }

    }


    /**
     * 微信分享
     */
    private fun shareWechat(type: Int?, content: String?, shareType: Int) {
        //微信分享
        val filter = IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
        // Registered on every WeChat tap; the flag set next is what lets onStop unregister it.
        context.registerReceiver(
            receiver,
            filter, Context.RECEIVER_EXPORTED);
        receiverRegistered = true

        //分享 朋友圈
        if (shareType == SendMessageToWX.Req.WXSceneTimeline) {
            // Moments sharing needs WeChat to report a support level at or above this threshold;
            // returning here skips dismiss, so the dialog stays open after the toast.
            val wxSdkVersion = createWXAPI.wxAppSupportAPI
            if (wxSdkVersion < 553779201) {
                ToastUtils.showToast("当前微信版本过低 不支持分享朋友圈")
                return
            }
        }

        // Routes by content type: 1 text, 2 image, 4 video; the dialog is dismissed afterwards
        // whichever branch runs.
        if (type == 1) {
            //分享文字
            shareText(content, shareType)
        } else if (type == 2) {
            //分享图片
            shareImage(content, shareType)
        } else if (type == 4) {//分享视频
            shareMp4(content, shareType)
        }
        dismiss()
    }


    /**
     * qq分享
     */
    private fun shareQQ(type: Int?, content: String?) {
        // When the QQ SDK reports sharing unsupported, no content branch runs; the dialog is still
        // dismissed below.
        if (!TencentApi.isShareSupported(context)) {
            ToastUtils.showToast("不支持分享QQ消息")
        } else if (type == 1) {//分享文字
            shareQQText(content)
        } else if (type == 2) {//分享图片
            shareQQImage(content)
        } else if (type == 4) {//分享视频
            ToastUtils.showToast("抱歉 QQ不支持分享视频消息")
        }
        dismiss()
    }

    /**
     * Hands the content to ShareUtils for the system chooser, again keyed on the type codes 1, 2
     * and 4.
     */
    private fun shareOther(type: Int?, content: String?) {
        when (type) {
            1//分享文字
            -> {
                ShareUtils.shareSystemTextUrl(context, "Wearfit", content);
            }
            2 -> {//分享图片
                ShareUtils.shareSystemImage(context, content);
            }
            4//分享 文件
            -> {
                ShareUtils.shareSystemFile(context, content)
            }
            else -> {}
        }
        dismiss()
    }

    /**
     * 分享图片
     */
    private fun shareImage(imgPath: String?, wxScene: Int) {
        //高版本的需要判断
        if (checkVersionValid() && checkAndroidNotBelowN()) {
            // On the newer path the bitmap is loaded through BitmapUtils and written to a private
            // file, and WeChat gets a content URI rather than imgPath.
            val bitmap: Bitmap? = BitmapUtils.getBitmap(imgPath)
            //保存图片
            sendImageToWechatOs11(bitmap, wxScene)
            return
        }

        val msg = WXMediaMessage()
        val wxObj = WXImageObject()
        // The older path gives WeChat the raw file path; if the file cannot be decoded, the method
        // returns without sending anything.
        wxObj.imagePath = imgPath // 这里一定要设置本地图片文件地址
        val bitmap: Bitmap = BitmapFactory.decodeFile(imgPath) ?: return
        msg.mediaObject = wxObj

        //缩略图
        val thumbBmp = Bitmap.createScaledBitmap(bitmap, 150,
            150, true)
        bitmap.recycle()
        // bmpToByteArray is told to recycle the thumbnail after encoding, so both bitmaps are
        // released before the request is sent.
        msg.thumbData = bmpToByteArray(thumbBmp, true) // 设置缩略图

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("Img")
        req.message = msg
        req.scene = wxScene
        createWXAPI?.sendReq(req)
    }

    /**
     * Chooses between the content-URI path and the raw-path path using the same two version checks
     * as shareImage.
     */
    private fun shareMp4(videoPath: String?, wxSceneSession: Int) {
        //高版本的需要判断
        if (checkVersionValid() && checkAndroidNotBelowN()) {
            sendVideoToWechatOs11(videoPath, wxSceneSession)
            return
        }


        val msg = WXMediaMessage() // 创建一个多媒体消息对象
        /* 创建游戏视频文件对象 */
        val wxObj = WXGameVideoFileObject()
        wxObj.filePath = videoPath // 设置视频文件的路径
        // extractVideoThumbNail can return null for an empty path or an unreadable video, in which
        // case no thumbnail is set.
        msg.setThumbImage(extractVideoThumbNail(videoPath))
        msg.title = StringUtils.getString(R.string.app_name) //显示内容
        msg.description = StringUtils.getString(R.string.app_name) + " Sport"
        msg.mediaObject = wxObj
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("Video")
        req.message = msg
        req.scene = wxSceneSession
        createWXAPI?.sendReq(req)

    }

    /**
     * The text is used both as the message body and as its description; the mediaTagName is the
     * app name.
     */
    private fun shareText(sharedText: String?, wxScene: Int) {
        val msg = WXMediaMessage()
        val textObj = WXTextObject()
        textObj.text = sharedText
        msg.mediaObject = textObj
        msg.description = sharedText
        msg.mediaTagName = StringUtils.getString(R.string.app_name)
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("Text")
        req.message = msg
        req.scene = wxScene
        createWXAPI?.sendReq(req)
    }


    /**
     * The QQ call is posted to the main dispatcher; mContext is cast to Activity, so the dialog
     * must be built with an Activity context.
     */
    private fun doShareToQQ(params: Bundle, iUiListener: QqUiListener) {
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                mTencent!!.shareToQQ(mContext as Activity, params, iUiListener)
            }

        }
    }

    /**
     * Every callback only logs its result; none of them shows anything to the user or changes the
     * dialog.
     */
    private val qqShareListener: QqUiListener = object : QqUiListenerAdapter() {
        override fun onCancel() {
            LogUtils.e(TAG, "QQ分享 onCancel")

        }

        override fun onComplete(value: Any?) {
            LogUtils.e(TAG, "QQ分享 onComplete 结果 =  $value")

        }

        override fun onError(error: QqUiError?) {
            LogUtils.e(TAG, "QQ分享 onError 结果 =  $error")

        }

        override fun onWarning(code: Int) {
            LogUtils.e(TAG, "QQ分享 onWarning 结果 =  $code")
        }
    }

    /**
     * Prevents unregisterReceiver in onStop from running when no WeChat tap has registered the
     * receiver.
     */
    private var receiverRegistered = false

    /* 监听微信的刷新接口 */
    private val receiver = object : BroadcastReceiver() {
        // Re-registers the app id each time WeChat broadcasts its refresh action.
        override fun onReceive(context: Context?, intent: Intent?) {
            createWXAPI.registerApp(Constants.APP_ID_WX)
        }
    }


    /**
     * Empty or null paths return before any Bundle is built; the two branches differ only in which
     * local path goes into imageLocalUrl.
     */
    private fun shareQQImage(imgPath: String?) {
        if (TextUtils.isEmpty(imgPath)) return
        if (checkAndroidNotBelowN()) {
            val uri: Uri = Uri.fromFile(File(imgPath!!))
            val externalFilesDir: File? = mContext.getExternalFilesDir("Images")
            val curTime: Long= System.currentTimeMillis()!!
            // For example, at 1000 ms this becomes the external Images folder plus
            // "/tmp/shareImage1000"; the path returned by Util.getPath is what QQ receives.
            val curPath: String = externalFilesDir.toString() + "/tmp/shareImage" + curTime
            val path = Util.getPath(mContext, uri, curPath)
            val params = Bundle()
            // The req_type and cflag values are passed to the QQ SDK unchanged; text shares below
            // use req_type 1 instead of 5.
            params.putInt("req_type", 5)
            params.putString("imageLocalUrl", path)
            params.putString(
                "appName",
                StringUtils.getString(R.string.app_name)
            )
            params.putInt("cflag", 2)
            doShareToQQ(params, qqShareListener)
        } else {
            val params = Bundle()
            params.putInt("req_type", 5)
            params.putString("imageLocalUrl", imgPath)
            params.putString(
                "appName",
                StringUtils.getString(R.string.app_name)
            )
            params.putInt("cflag", 2)
            doShareToQQ(params, qqShareListener)
        }
    }

    /**
     * Title and appName come from the app name string, and the summary carries the caller's text;
     * the target and image URLs are fixed constants.
     */
    private fun shareQQText(shareContext: String?) {
        val params = Bundle()
        params.putInt(
            "req_type",
            1
        )
        params.putString(
            "title",
            StringUtils.getString(R.string.app_name)
        )
        params.putString("summary", shareContext)
        params.putString("targetUrl", "https://www.baidu.com/")
        params.putString(
            "imageUrl",
            "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif"
        )
        params.putString(
            "appName",
            StringUtils.getString(R.string.app_name)
        )
        params.putInt("cflag", 2)
        doShareToQQ(params, qqShareListener)
    }


    /**
     * android 11 以上先保存图片，再通过 FileProvider 分享
     */
    private fun sendImageToWechatOs11(bitmap: Bitmap?, wxScene: Int) {
        // A null bitmap sends nothing. If saving fails, getFileUri returns null and the image
        // object is given a null path.
        if (bitmap == null) return
        val file: File? = bitmapSaveFile(context, bitmap)
        val fileUri: String? = getFileUri(context, file)
        val wxObj = WXImageObject()
        wxObj.setImagePath(fileUri)

        val msg = WXMediaMessage(wxObj)
        //缩略图
        val thumbBmp = Bitmap.createScaledBitmap(bitmap,  150, 150, true);
        // The source bitmap is recycled right after scaling, so it cannot be used again after this
        // line.
        bitmap.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);


        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("Img")
        req.message = msg
        req.scene = wxScene
        createWXAPI?.sendReq(req)
    }

    /**
     * Encodes as PNG, which ignores the quality argument. The bytes are taken after the optional
     * recycle, which is fine because compress has already written them into the stream.
     */
    private fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Prefixes the current time in milliseconds with the given tag, for example "Img" followed by
     * the millis, or just the millis when the tag is null.
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }


    /**
     * 按指定尺寸提取缩略图
     */
    private fun extractThumbNail(
        path: String?, height: Int, width: Int, crop: Boolean
    ): Bitmap? {
        // First decode reads only the bounds into options.outWidth and outHeight; with
        // inJustDecodeBounds set it returns null, so the recycle call does nothing.
        var bitmap: Bitmap? = null
        val options = BitmapFactory.Options()

        try {
            // 设置这个标志，将允许你读取图像边界和类型而不分配内存
            options.inJustDecodeBounds = true
            bitmap = BitmapFactory.decodeFile(path, options)
            bitmap?.recycle()

            LogUtils.d(TAG, "extractThumbNail: round=" + width + "x" + height + ", crop=" + crop)
            // Example: a 4000x3000 source with width and height of 150 gives beX 26.67 and beY 20.
            val beY = (options.outHeight * 1.0 / height)
            val beX = (options.outWidth * 1.0 / width)
            LogUtils.d(TAG, "extractThumbNail: extract beX = " + beX + ", beY = " + beY)
            // Without crop the larger ratio wins so the whole image fits; with crop the smaller
            // ratio wins so the result covers the box. The 4000x3000 case gives a sample of 26
            // without crop and 20 with crop.
            options.inSampleSize = (if (if (crop) beY > beX else beY < beX)
                beX
            else
                beY).toInt()
            if (options.inSampleSize <= 1) {
                options.inSampleSize = 1
            }

            // 像素数超过上限时增大采样率
            while (options.outHeight * options.outWidth / options.inSampleSize > MAX_DECODE_PICTURE_SIZE) {
                options.inSampleSize++
            }

            val newHeight: Int
            val newWidth: Int
            // Picks the same axis as the sample size and keeps the aspect ratio: for 4000x3000
            // without crop it gives 150x112, and with crop it gives 200x150.
            if (if (crop) beY > beX else beY < beX) {
                newHeight = (width * 1.0 * options.outHeight / options.outWidth).toInt()
                newWidth = width
            } else {
                newWidth = (height * 1.0 * options.outWidth / options.outHeight).toInt()
                newHeight = height
            }
            options.inJustDecodeBounds = false

            LogUtils.d(
                TAG, "bitmap required size=" + newWidth + "x" + newHeight
                        + ", orig=" + options.outWidth + "x" + options.outHeight + ", sample=" + options.inSampleSize
            )
            // Second decode with inJustDecodeBounds cleared allocates the subsampled bitmap; a
            // null result ends the method with null.
            bitmap = BitmapFactory.decodeFile(path, options)
            if (bitmap == null) {
                LogUtils.d(TAG, "bitmap decode failed")
                return null
            }
            LogUtils.d(TAG, "bitmap decoded size=" + bitmap.width + "x" + bitmap.height)
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
            bitmap.recycle()
            // Centers the crop with shifted halves: for 200x150 the offset is (200 - 150) >> 1 =
            // 25 on x and 0 on y, giving exactly width x height.
            if (crop) {
                val cropedBitmap = Bitmap.createBitmap(
                    scaledBitmap, (scaledBitmap.width - width) shr 1,
                    (scaledBitmap.height - height) shr 1, width, height
                )
                if (cropedBitmap == null) {
                    return scaledBitmap
                }

                scaledBitmap.recycle()
                LogUtils.d(TAG, "bitmap croped size=" + cropedBitmap.width + "x" + cropedBitmap.height)
                return cropedBitmap
            }
            return scaledBitmap
        } catch (e: OutOfMemoryError) {
            LogUtils.d(TAG, "decode bitmap failed: " + e.message)
        }
        return null
    }

    /**
     * Takes a mini-kind frame from the video, then center-crops it to 150x150; the recycle option
     * frees the intermediate frame.
     */
    private fun extractVideoThumbNail(path: String?): Bitmap? {
        if (path.isNullOrEmpty()) return null
        val frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND)
            ?: return null
        return ThumbnailUtils.extractThumbnail(frame, 150, 150, ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
    }

    /**
     * 检查微信版本是否满足要求
     */
    private fun checkVersionValid(): Boolean {
        // The same threshold logic as the Moments check, but with a higher support level, used to
        // choose the content-URI paths.
        val wxSdkVersion = createWXAPI.wxAppSupportAPI
        if (wxSdkVersion >= 654314752) {
            return true
        }
        return false
    }

    /**
     * android 11 以上分享
     */
    private fun checkAndroidNotBelowN(): kotlin.Boolean {
        // True when the device runs API level R or higher; both content-URI paths also need
        // checkVersionValid to pass.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }


    /**
     * Copies the video into shareData, passes its content URI as the file path, and builds the
     * thumbnail from the copied file's absolute path.
     */
    private fun sendVideoToWechatOs11(videoPath: String?, wxSceneSession: Int) {
        if (TextUtils.isEmpty(videoPath)) return
        val file: File? = videoSaveFile(context, File(videoPath!!))
        val fileUri: String? = getFileUri(context, file)


        val wxObj = WXImageObject()
        wxObj.setImagePath(fileUri)


        val msg = WXMediaMessage() // 创建一个多媒体消息对象
        /* 创建游戏视频文件对象 */
        val videoObj = WXGameVideoFileObject()
        videoObj.filePath = fileUri // 设置视频文件的路径
        msg.setThumbImage(extractVideoThumbNail(file?.absolutePath))
        msg.title = StringUtils.getString(R.string.app_name) //显示内容
        msg.description = StringUtils.getString(R.string.app_name) + " Sport"
        msg.mediaObject = videoObj

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("Video")
        req.message = msg
        req.scene = wxSceneSession
        createWXAPI?.sendReq(req)
    }


    /**
     * Writes the bitmap as a JPEG at quality 100 under external files/shareData with a
     * millisecond-stamped name.
     */
    private fun bitmapSaveFile(mContext: Context, bitmap: Bitmap): File? {
        var bos: BufferedOutputStream? = null
        try {
            val imgName = "img_" + System.currentTimeMillis() + ".jpg"


            //保存至私有目录
            val dir = File(
                mContext.getExternalFilesDir(null),
                "shareData"
            )

            //判断文件夹如果不存在的话，就创建这路径
            if (!dir.exists()) {
                dir.mkdirs()
            } else {
                // Deletes every plain file already in shareData, so only the latest shared image
                // or video is kept there; both save methods clear the same folder.
                val files = dir.listFiles()
                for (file in files) {
                    if (file.isFile) {
                        file.delete()
                    }
                }
            }
            //创建文件
            val target = File(dir, imgName)
            //保存文件
            val fstream = FileOutputStream(target)
            bos = BufferedOutputStream(fstream)
            // The buffered stream is flushed before the File is returned; the finally block closes
            // it on both the success and failure paths.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            bos.flush()

            return target
        } catch (e: Exception) {
            // Any exception during setup or writing is logged and leads to a null return.
            LogUtils.e(TAG, "Failed to close OutputStream." + e.message)
        } finally {
            try {
                bos?.close()
            } catch (e: IOException) {
                LogUtils.e(TAG, "Failed to close OutputStream.")
            }
        }
        return null
    }

    /**
     * Returns null when the source is missing, not a regular file or unreadable; otherwise it
     * copies the source into shareData and returns the copy.
     */
    private fun videoSaveFile(mContext: Context, filepath: File): File? {
        try {
            if (!filepath.exists()) {
                LogUtils.i(TAG, "file is not exist.")
                return null
            }
            if (!filepath.isFile) {
                LogUtils.i(TAG, "Not a file.")
                return null
            }
            if (!filepath.canRead()) {
                LogUtils.i(TAG, "file is not readable.")
                return null
            }
            // The name is stamped with the current time, and the copy below uses REPLACE_EXISTING,
            // so an existing file with the same name would be overwritten.
            val videoName = "video_" + System.currentTimeMillis() + ".mp4"


            //保存至私有目录
            val dir = File(
                mContext.getExternalFilesDir(null),
                "shareData"
            )

            //判断文件夹如果不存在的话，就创建这路径
            if (!dir.exists()) {
                dir.mkdirs()
            } else {
                val files = dir.listFiles()
                for (file in files) {
                    if (file.isFile) {
                        file.delete()
                    }
                }
            }
            //创建文件
            val target = File(dir, videoName)
            //保存文件
            Files.copy(filepath.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return target
        } catch (e: Exception) {
            LogUtils.e(TAG, "Failed to close OutputStream." + e.message)
        } finally {
            // Runs on every path, including the successful return, so this log line appears on
            // every call.
            LogUtils.e(TAG, "Okl")
        }
        return null

    }


    /**
     * Returns null for a null or missing file. Otherwise it builds a content URI under the
     * .wechatShare authority and returns its string form.
     */
    private fun getFileUri(mContext: Context, file: File?): String? {
        if (file == null || !file.exists()) {
            return null
        }
        //通过 FileProvider 生成 content uri，并授权微信和QQ读取
        val contentUri = FileProvider.getUriForFile(
            mContext,
            mContext.packageName + ".wechatShare",
            file
        )
        // Read access is granted explicitly to the WeChat and QQ packages, because they receive
        // this URI through the SDK rather than through an Intent carrying grant flags.
        mContext.grantUriPermission(
            "com.tencent.mm", contentUri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )

        mContext.grantUriPermission(
            "com.tencent.mobileqq", contentUri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )

        return contentUri.toString()
    }

    override fun onStart() {
        super.onStart()
        // Docks the window at the bottom with no animation, full screen width, its own height and
        // a transparent background so the layout's shape shows.
        val dialogWindow: Window? = this!!.window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        dialogWindow.setWindowAnimations(0)
        val dm = DisplayMetrics()
        dialogWindow.windowManager.defaultDisplay.getMetrics(dm) // 获取屏幕尺寸
        dialogWindow.setLayout(dm.widthPixels, dialogWindow.attributes.height)
        dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Unregisters only when a WeChat tap registered the receiver, then clears the flag so a later
     * stop does not unregister it again.
     */
    override fun onStop() {
        super.onStop()
        if (receiverRegistered) {
            context.unregisterReceiver(receiver)
            receiverRegistered = false
        }
    }

}
