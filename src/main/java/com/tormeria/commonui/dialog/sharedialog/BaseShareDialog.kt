/*
 * Builds a bottom-sheet share dialog that sends one BaseShareContent to WeChat (chat or moments),
 * QQ or the system share sheet, choosing text, image, video or link handling from content.type.
 * Callers add platform rows with the add…Item methods; each click runs an optional callback, runs
 * the share and then dismisses the dialog. initData creates the WeChat and QQ API objects that
 * every share path uses. onStart registers a broadcast receiver that dismiss unregisters. Image
 * and video files are staged in a shared "shareData" folder and exposed through a FileProvider URI
 * on API 30 and later when WeChat passes a fixed support-level threshold; otherwise raw file paths
 * are sent.
 */
package com.tormeria.commonui.dialog.sharedialog

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXGameVideoFileObject
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tormeria.common.Constants
import com.tormeria.common.log.LogUtils
import com.tormeria.common.utils.BitmapUtils
import com.tormeria.common.utils.ShareUtils
import com.tormeria.common.utils.StringUtils
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.databinding.DialogBaseShareBinding
import com.tormeria.commonui.dialog.BaseDialog
import com.tormeria.commonui.utils.Util
import com.tormeria.commonui.utils.extractThumbNail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.tencent.tauth.UiError as QqUiError
import com.tencent.tauth.IUiListener as QqUiListener
import com.tencent.tauth.DefaultUiListener as QqUiListenerAdapter
import com.tencent.tauth.Tencent as TencentApi
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import kotlin.coroutines.CoroutineContext
import com.google.android.material.R as MaterialR

/**
 * 分享弹窗
 */
abstract class BaseShareDialog(
    context: Context,
    private val content: BaseShareContent
) : BaseDialog<DialogBaseShareBinding>(context, R.style.BaseDialog),
    CoroutineScope {
    /**
     * Parent job for coroutines started on this scope; onDetachedFromWindow cancels its children
     * but never the job itself, so the scope stays usable if the dialog is shown again.
     */
    private val job = SupervisorJob()
    /**
     * Assigned in initData; any share or broadcast that reaches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var createWXAPI: IWXAPI
    /**
     * Receives the WeChat refresh broadcast registered in onStart and registers the app with
     * WeChat again through the same API object.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            createWXAPI.registerApp(Constants.APP_ID_WX)
        }
    }
    /**
     * Assigned in initData; every QQ share goes through this instance.
     */
    private lateinit var mTencent: TencentApi
    /**
     * Only logs the QQ result for each callback; the user sees no feedback from here.
     */
    private var qqShareListener: QqUiListener = object : QqUiListenerAdapter() {
        override fun onCancel() {
            LogUtils.e(TAG, "QQ分享 onCancel")
        }

        override fun onComplete(value: Any?) {
            LogUtils.e(TAG, "QQ分享 onComplete 结果 =  ${value}")
        }

        override fun onError(error: QqUiError?) {
            LogUtils.e(TAG, "QQ分享 onError 结果 =  ${error}")
        }

        override fun onWarning(code: Int) {
            LogUtils.e(TAG, "QQ分享 onWarning 结果 =  ${code}")
        }
    }

    /**
     * 添加通用分享item
     */
    private fun addShareItem(
        parentView: LinearLayoutCompat,
        @StringRes typeDesc: Int,
        @DrawableRes typeIcon: Int,
        onClickListener: View.OnClickListener
    ) {
        // Each item is a fresh view bound to its label, icon and click handler.
        val child = BaseShareItemView(context).apply {
            initItem(typeDesc, typeIcon, onClickListener)
        }
        val layoutParams = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        )
        // Only items after the first get a 16dp start margin, so a row of three items has two gaps
        // and no leading space.
        if (parentView.childCount > 0) {
            layoutParams.marginStart = parentView.resources.getDimensionPixelSize(R.dimen.dp_16)
        }
        child.layoutParams = layoutParams
        // The second row and its divider start out hidden, so the first item added to that row
        // makes both visible.
        if (parentView == mBinding.layoutBaseShareDialogSecond) {
            mBinding.layoutBaseShareDialogSecond.visibility = View.VISIBLE
            mBinding.viewBaseShareDialogDivide.visibility = View.VISIBLE
        }
        parentView.addView(child)
    }

    private fun bitmapSaveFile(mContext: Context, bitmap: Bitmap): File? {
        try {
            // A millisecond timestamp keeps successive file names distinct.
            val fileName = "img_" + "${System.currentTimeMillis()}.jpg"
            // Returns null when app-specific external storage is unavailable.
            val dir = mContext.getExternalFilesDir(null) ?: return null
            val subDir = File(dir, "shareData")
            if (!subDir.exists()) {
                subDir.mkdirs()
            } else {
                // The folder is emptied before each save, so only the newest staged file survives.
                // Images and videos share this folder, so staging either one deletes the other.
                subDir.listFiles()!!.forEach { if (it.isFile) it.delete() }
            }
            val file = File(subDir, fileName)
            BufferedOutputStream(FileOutputStream(file)).use {
                // JPEG at quality 100; the stream is closed by use even if compress fails.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
            return file
        } catch (e: Exception) {
            // Any I/O failure yields null, which getFileUri then turns into a null URI.
            LogUtils.e(TAG, "Failed to close OutputStream." + e.message)
            return null
        }
    }

    private fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        return output.use {
            // PNG is lossless, so the quality argument has no effect here.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
            // Recycling is done only after compress has copied the pixels, so the returned bytes
            // are unaffected.
            if (needRecycle) {
                bmp.recycle()
            }
            output.toByteArray()
        }
    }

    private fun buildTransaction(type: String?): String {
        // Produces the type followed by the current millis, for example "Img" at 12345 gives
        // "Img12345"; a null type yields just the millis.
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.R)
    private fun checkAndroidNotBelowN(): Boolean {
        // True on API 30 and above; combined with checkVersionValid it selects the FileProvider
        // path for images and video.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    private fun checkVersionValid(): Boolean {
        // WeChat must report a support level at or above this fixed threshold for the URI-based
        // sharing path to be used.
        return createWXAPI.wxAppSupportAPI >= 654314752
    }

    private fun doShareToQQ(params: Bundle, iUiListener: QqUiListener) {
        // Requires the dialog's mContext to be an Activity; any other context makes the cast
        // throw.
        mTencent.shareToQQ(
            mContext as Activity,
            params,
            iUiListener
        )
    }

    private fun doShareToWX(
        msg: WXMediaMessage?,
        transaction: String?,
        targetScene: Int
    ) {
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction(transaction)
        req.message = msg
        req.scene = targetScene
        // The request goes to WeChat asynchronously; nothing here waits for or reads the result.
        createWXAPI.sendReq(req)
    }

    private fun getFileUri(context: Context, file: File?): String? {
        // A null or missing file yields null, which is then passed on as the image or video path.
        if (file == null || !file.exists()) return null
        // The authority must match a FileProvider declared for the app that covers the shareData
        // folder, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(
            context,
            context.packageName + ".wechatShare",
            file
        )
        // Read access is granted to both the WeChat and QQ packages so either app can open the
        // content URI.
        context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.grantUriPermission(
            "com.tencent.mobileqq",
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        return uri.toString()
    }

    private fun isWeChatInstalled(context: Context): Boolean {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which is the
            // only case reported as not installed.
            context.packageManager.getPackageInfo("com.tencent.mm", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        return true
    }

    private fun sendImageToWechatOs11(bitmap: Bitmap?, targetScene: Int) {
        if (bitmap == null) return
        // The full bitmap must be written to disk before it is recycled below.
        val file = bitmapSaveFile(context, bitmap)
        val segmentUri = getFileUri(context, file)
        val imgObj = WXImageObject()
        imgObj.setImagePath(segmentUri)
        val msg = WXMediaMessage(imgObj)
        // A fixed 150x150 thumbnail is used; aspect ratio is not kept.
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
        bitmap.recycle()
        // bmpToByteArray recycles the scaled copy, so after this line neither bitmap may be used.
        msg.thumbData = bmpToByteArray(scaledBitmap, true)
        msg.title = content.title
        msg.description = content.description
        msg.mediaTagName = "${StringUtils.getString(R.string.app_name)} Sport"
        doShareToWX(msg, "Img", targetScene)
    }

    private suspend fun sendVideoToWechatOs11(path: String?, targetScene: Int) {
        if (TextUtils.isEmpty(path)) return
        // path is non-empty here, so the !! cannot fail. The video is copied into shareData so a
        // content URI can be issued for it.
        val file = videoSaveFile(context, File(path!!))
        val segmentUri = getFileUri(context, file)
        val imgObj = WXImageObject()
        imgObj.setImagePath(segmentUri)
        val msg = WXMediaMessage()
        val video = WXGameVideoFileObject()
        video.filePath = segmentUri
        // Thumbnail extraction reads the video file, so it runs on the IO dispatcher and then
        // resumes on Main to send the request.
        val extractThumbNail = withContext(Dispatchers.IO) {
            extractThumbNail(context, file?.absolutePath, 150, 150, true)
        }
        msg.setThumbImage(extractThumbNail)
        msg.title = content.title
        msg.description = content.description
        msg.mediaTagName = "${StringUtils.getString(R.string.app_name)} Sport"
        msg.mediaObject = video
        doShareToWX(msg, "Video", targetScene)
    }

    private fun shareImage(targetScene: Int) {
        val path = content.imagePath
        // On API 30+ with a new enough WeChat, the image is staged and shared by URI instead of by
        // raw path.
        if (checkVersionValid() && checkAndroidNotBelowN()) {
            sendImageToWechatOs11(BitmapUtils.getBitmap(path), targetScene)
            return
        }
        val msg = WXMediaMessage()
        val imageObject = WXImageObject()
        imageObject.imagePath = path
        // An undecodable or missing file ends the share silently, without a toast.
        val bitmap = BitmapFactory.decodeFile(path) ?: return
        msg.mediaObject = imageObject
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
        bitmap.recycle()
        msg.thumbData = bmpToByteArray(scaledBitmap, true)
        msg.title = content.title
        msg.description = content.description
        doShareToWX(msg, "Img", targetScene)
    }

    private suspend fun shareMp4(targetScene: Int) {
        val path = content.videoPath
        // Same version gate as shareImage. The legacy branch below sends the original file path
        // and takes the thumbnail from it directly.
        if (checkVersionValid() && checkAndroidNotBelowN()) {
            sendVideoToWechatOs11(path, targetScene)
            return
        }

        val msg = WXMediaMessage()
        val video = WXGameVideoFileObject()
        video.filePath = path
        val extractThumbNail = withContext(Dispatchers.IO) {
            extractThumbNail(context, path, 150, 150, true)
        }
        msg.setThumbImage(extractThumbNail)

        msg.title = content.title
        msg.description = content.description
        msg.mediaTagName = "${StringUtils.getString(R.string.app_name)} Sport"
        msg.mediaObject = video
        doShareToWX(msg, "Video", targetScene)
    }

    private fun shareOther() {
        // Types 1 and 5 both share text, differing only in whether title or url is sent. Type 2
        // shares the image, 4 shares the video file, and any other type does nothing.
        when (content.type) {
            1 -> {// 文本
                ShareUtils.shareSystemTextUrl(context, "Wearfit", content.title)
            }
            2 -> {// 图片
                ShareUtils.shareSystemImage(context, content.imagePath)
            }
            4 -> {// 视频
                ShareUtils.shareSystemFile(context, content.videoPath)
            }
            5 -> {// 文本分享URL
                ShareUtils.shareSystemTextUrl(context, "Wearfit", content.url)
            }
        }
    }

    private fun shareQQ() {
        // Stops with a toast when the QQ SDK reports that sharing is unsupported on this device.
        if (!TencentApi.isShareSupported(context)) {
            ToastUtils.showToast("不支持分享QQ消息")
            return
        }
        // Only types 1, 2 and 4 are handled; any other type returns without feedback.
        when (content.type) {
            1 -> {
                shareQQText()
            }
            2 -> {
                shareQQImage()
            }
            4 -> {
                ToastUtils.showToast("抱歉 QQ不支持分享视频消息")
            }
        }
    }

    private fun shareQQImage() {
        val path = content.imagePath
        if (TextUtils.isEmpty(path)) return
        // On API 30+ the image is first copied by Util.getPath to a timestamped path under the
        // app's "Images/tmp" folder, and that copy's path is sent.
        if (checkAndroidNotBelowN()) {
            val uri = Uri.fromFile(File(path!!))
            val dir = mContext.getExternalFilesDir("Images").toString()
            // This local path shadows the content path above; only the converted file path goes
            // into the bundle.
            val path = dir + "/tmp/shareImage" + System.currentTimeMillis()
            val convertedFilePath = Util.getPath(mContext, uri, path)
            val params = Bundle().apply {
                putInt("req_type", 5)
                putString("imageLocalUrl", convertedFilePath)
                putString(
                    "appName",
                    context.getString(R.string.app_name)
                )
                putInt("cflag", 2)
            }
            doShareToQQ(params, qqShareListener)
        } else {
            // Both branches build the same bundle and differ only in the file path put under
            // imageLocalUrl.
            val params = Bundle().apply {
                putInt("req_type", 5)
                putString("imageLocalUrl", path)
                putString(
                    "appName",
                    context.getString(R.string.app_name)
                )
                putInt("cflag", 2)
            }
            doShareToQQ(params, qqShareListener)
        }
    }

    private fun shareQQText() {
        // Sends title, description, target URL and thumbnail URL together in a single QQ request.
        val params = Bundle().apply {
            putInt("req_type", 1)
            putString("title", content.title)
            putString("summary", content.description)
            putString("targetUrl", content.url)
            putString("imageUrl", content.thumbUrl)
            putString(
                "appName",
                context.getString(R.string.app_name)
            )
            putInt("cflag", 2)
        }
        doShareToQQ(params, qqShareListener)
    }

    private fun shareText(targetScene: Int) {
        val textObj = WXTextObject()
        // The description becomes the shared text body and is also set as the message description.
        textObj.text = content.description
        val msg = WXMediaMessage()
        msg.mediaObject = textObj
        msg.title = content.title
        msg.description = content.description
        msg.mediaTagName = context.getString(R.string.app_name)
        doShareToWX(msg, "Text", targetScene)
    }

    private fun shareUrl(targetScene: Int) {
        val wxWebPageObject = WXWebpageObject()
        wxWebPageObject.webpageUrl = content.url
        val msg = WXMediaMessage()
        msg.mediaObject = wxWebPageObject
        msg.title = content.title
        msg.description = content.description
        msg.mediaTagName = context.getString(R.string.app_name)
        val thumbData = msg.thumbData
        // The thumbnail comes from content.thumbBitmap, which the SDK compresses into the message.
        msg.setThumbImage(content.thumbBitmap)
        doShareToWX(msg, "Web", targetScene)
    }

    /**
     * 复制视频到分享目录
     */
    private fun videoSaveFile(context: Context, srcFile: File): File? {
        try {
            // Each failed check logs and returns null, which leads to a null URI downstream.
            if (!srcFile.exists()) {
                LogUtils.i(TAG, "file is not exist.")
                return null
            }
            if (!srcFile.isFile) {
                LogUtils.i(TAG, "Not a file.")
                return null
            }
            if (!srcFile.canRead()) {
                LogUtils.i(TAG, "file is not readable.")
                return null
            }
            val fileName = "video_" + "${System.currentTimeMillis()}.mp4"
            val dir = File(context.getExternalFilesDir(null), "shareData")
            if (!dir.exists()) {
                dir.mkdirs()
            } else {
                // Clears earlier staged files, including any image saved by bitmapSaveFile, before
                // the copy.
                dir.listFiles()!!.forEach { if (it.isFile) it.delete() }
            }
            val newFile = File(dir, fileName)
            // REPLACE_EXISTING covers a name clash within the same millisecond.
            Files.copy(srcFile.toPath(), newFile.toPath(), StandardCopyOption.REPLACE_EXISTING)
            return newFile
        } catch (e: Exception) {
            LogUtils.e(TAG, "Failed to close OutputStream." + e.message)
        } finally {
            LogUtils.e(TAG, "Okl")
        }
        return null
    }

    /**
     * 添加通用分享item
     *
     * @param typeDesc     平台名称
     * @param typeIcon     平台Icon
     * @param onClick 回调接口
     */
    fun addCustomItem(
        container: LinearLayoutCompat,
        @StringRes typeDesc: Int,
        @DrawableRes typeIcon: Int,
        onClick: View.OnClickListener
    ) {
        // The container may be either row; passing the second row reveals it and the divider.
        addShareItem(container, typeDesc, typeIcon, onClick)
    }

    /**
     * 添加其他分享Item
     */
    fun addOtherItem(beforeSystemClick: (() -> Unit)? = null) {
        addShareItem(
            mBinding.layoutBaseShareDialogFirst,
            R.string.text_video_detail_share_other,
            R.drawable.ic_video_detail_share_other,
            {
                // The optional hook runs before the share, and dismiss runs after it.
                beforeSystemClick?.invoke()
                shareOther()
                dismiss()
            }
        )
    }

    /**
     * 添加微信分享Item
     */
    fun addWechatItem(beforeWechatClick: (() -> Unit)? = null) {
        addShareItem(
            parentView = mBinding.layoutBaseShareDialogFirst,
            typeDesc = R.string.wechat,
            typeIcon = R.drawable.share_wechat_icon,
            {
                beforeWechatClick?.invoke()
                // Sends to a WeChat chat session.
                shareWechat(SendMessageToWX.Req.WXSceneSession)
                dismiss()
            }
        )
    }

    /**
     * 添加微信朋友圈分享Item
     */
    fun addWechatMomentsItem(beforeFriendClick: (() -> Unit)? = null) {
        addShareItem(
            parentView = mBinding.layoutBaseShareDialogFirst,
            typeDesc = R.string.text_video_detail_share_moment,
            typeIcon = R.drawable.share_pyq_icon,
            {
                beforeFriendClick?.invoke()
                // Sends to WeChat moments, which shareWechat gates on a version threshold.
                shareWechat(SendMessageToWX.Req.WXSceneTimeline)
                dismiss()
            }
        )
    }


    override fun dismiss() {
        // Unregistering fails when the receiver is not registered, for example on a second dismiss
        // or if onStart never ran, so the exception is caught and dismissal continues.
        try {
            context.applicationContext.unregisterReceiver(receiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.dismiss()
    }

    /**
     * 生命周期绑定协程
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * The API objects must exist before any item is clicked or the refresh broadcast arrives,
     * since both use the lateinit fields.
     */
    override fun initData() {
        super.initData()
        // 初始化微信分享
        createWXAPI =
            WXAPIFactory.createWXAPI(context, Constants.APP_ID_WX, true)
        // registerApp is also repeated by the receiver when WeChat broadcasts a refresh.
        createWXAPI.registerApp(Constants.APP_ID_WX)

        // 初始化QQ分享
        TencentApi.setPermissionGranted(true)
        // Uses the same authority as the FileProvider in getFileUri.
        mTencent = TencentApi.createInstance(
            Constants.QQ_LOGIN_APP_ID,
            mContext,
            "${context.packageName}.wechatShare"
        )
    }

    override fun initViews() {
        super.initViews()
        mBinding.apply {
            ivBaseShareDialogClose.setOnClickListener { dismiss() }
            // Both rows are emptied here, so share items must be added after initViews runs or
            // they are removed.
            layoutBaseShareDialogFirst.removeAllViews()
            layoutBaseShareDialogSecond.removeAllViews()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels coroutines that are children of job only. The video share is launched with
        // NonCancellable and is not a child, so it continues after dismiss.
        job.cancelChildren()
    }

    override fun onStart() {
        super.onStart()
        val window = window ?: return
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(MaterialR.style.Animation_Design_BottomSheetDialog)
        // Full screen width with wrap-content height, anchored to the bottom with a transparent
        // background.
        window.setLayout(context.resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Registered on the application context and exported so broadcasts sent by WeChat can
        // reach it; dismiss unregisters it.
        val intentFilter = IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
        // API 33+ uses the platform call with the export flag; older versions go through
        // ContextCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.applicationContext.registerReceiver(
                receiver, intentFilter,
                ContextCompat.RECEIVER_EXPORTED
            )
        } else {
            ContextCompat.registerReceiver(
                context.applicationContext,
                receiver,
                intentFilter,
                ContextCompat.RECEIVER_EXPORTED
            )
        }
    }

    /**
     * 微信分享
     */
    fun shareWechat(targetScene: Int) {
        // 判断微信是否已经安装
        if (!isWeChatInstalled(context)) {
            ToastUtils.showToast(context.getString(R.string.string_video_share_wechat_uninstall))
            return
        }
        // 判断当前微信版本是否支持分享到朋友圈
        if (targetScene == SendMessageToWX.Req.WXSceneTimeline) {
            // 微信版本号判断
            val wxSdkVersion = createWXAPI.wxAppSupportAPI
            // Moments need a WeChat support level at or above this fixed threshold; lower levels
            // get a toast and no share.
            val supportTimeline = wxSdkVersion >= 553779201
            if (!supportTimeline) {
                ToastUtils.showToast(
                    context.getString(R.string.string_video_share_wechat_version_low)
                )
                return
            }
        }
        when (content.type) {
            1 -> {
                shareText(targetScene)
            }
            2 -> {// 分享图片
                shareImage(targetScene)
            }
            4 -> {// 分享视频
                // launch returns at once and the caller then dismisses the dialog. NonCancellable
                // detaches this coroutine from job, so the detach-time cancelChildren does not
                // stop the video share.
                launch(NonCancellable) { shareMp4(targetScene) }
            }
            5 -> {// 文本分享URL
                shareUrl(targetScene)
            }
        }
    }

    companion object {
        /**
         * Log tag used by every log call in this class.
         */
        private const val TAG = "BaseShareDialog"
    }
}
