/*
 * Shows a swipeable viewer for a list of glasses album photos and videos passed in as JSON, with
 * share, delete, save, noise-reduction, avatar-crop and video-stabilization actions for the page
 * in view. initData parses the intent extras into albumData and registers a file-processing
 * listener; initViews then binds the current page's buttons and builds the ViewPager2, whose page
 * callback keeps mPosition in sync and binds the buttons again. mPosition is the index that every
 * action, listener callback and observer reads. Results come back through the view model's
 * LiveData and the processing listener, and onDestroy releases the pager, timer, handler, dialog
 * and listener.
 */
package com.tormeria.module.glasses.activity.store

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.common.reflect.TypeToken
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DateUtils
import com.luck.picture.lib.utils.FileDirMap
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.DateUtil
import com.tormeria.common.utils.FileUtils
import com.tormeria.common.utils.RxTimerUtil
import com.tormeria.common.utils.ShareUtils
import com.tormeria.commonui.dialog.BaseCommonDialog
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commonui.utils.CustomToastUtil
import com.tormeria.commonui.utils.pictureselector.ImageFileCropEngine
import com.tormeria.commponent.module.device.glasses.DevFtpFileMgr
import com.tormeria.commponent.module.device.glasses.GlassesFileProcessMgr
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.adapter.GlassesAlbumViewPagerAdapter
import com.tormeria.module.glasses.bean.ImageItemBean
import com.tormeria.module.glasses.databinding.ActivityGlassesAlbumDetailsBinding
import com.tormeria.module.glasses.fragment.PreviewAlbumFragment
import com.tormeria.module.glasses.fragment.PreviewVideoFragment
import com.tormeria.module.glasses.viewmodel.GlassesAlbumViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * 详情
 */
class GlassesAlbumDetailsActivity : BaseActivity<GlassesAlbumViewModel, ActivityGlassesAlbumDetailsBinding>() {

    private var adapter: GlassesAlbumViewPagerAdapter? = null
    private val albumData: MutableList<ImageItemBean> = ArrayList()
    private var mDelDialog: BaseCommonDialog? = null
    /**
     * Index of the page in view, kept in step with the pager by onPageSelected and by the
     * slideshow loop in post(); each action and callback reads albumData through it.
     */
    private var mPosition = 0
    /**
     * Slideshow mode from the intent: hides the time and bottom bar, titles pages with commonKey
     * and advances pages every two seconds.
     */
    private var isAutoPlay = false
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Falls back to an empty string when the intent has no "mac" extra, so device lookups and
     * cache keys built from it still run.
     */
    private val mac: String by lazy {
        intent.getStringExtra("mac") ?: ""
    }
    private val rxTime = RxTimerUtil()
    private var outputFile: File? = null
    /**
     * While this is true, every button handler in initCurrent returns at once and swiping is
     * disabled.
     */
    private var isHandlerVideo = false// 是否正在处理视频
    /**
     * Set before cropping starts; onActivityResult only uploads a cropped file while this is true.
     */
    private var isSettingAvatar = false// 是否正在设置头像

    /**
     * An item with an empty name yields no fragment. Otherwise a video or image preview fragment
     * is built, and both get the same "path" and "name" arguments.
     */
    private fun buildFragment(bean: ImageItemBean): Fragment? {
        if (TextUtils.isEmpty(bean.name)) {
            LogUtils.w(TAG, "initFragment: ${bean.file}")
            return null
        }
        return if (bean.isVideo) {
            PreviewVideoFragment().apply {
                arguments = bundleOf("path" to bean.file, "name" to bean.name)
            }
        } else {
            PreviewAlbumFragment().apply {
                arguments = bundleOf("path" to bean.file, "name" to bean.name)
            }
        }
    }

    /**
     * Removes the file from disk, the shared list and the processing queue. If it was the last
     * item the screen closes; otherwise the pager page is removed and the pager is reselected on
     * the same index after layout, so the next item slides into that slot.
     */
    private fun del(bean: ImageItemBean) {
        FileUtils.delete(bean.file)
        albumData.remove(bean)
        GlassesFileProcessMgr.removeTask(bean.file)
        if (albumData.isEmpty()) {
            finish()
        } else {
            adapter?.removeItem(mPosition)
            mBinding.viewPager2.post {
                // 删除后回到删除位置
                mBinding.viewPager2.setCurrentItem(mPosition, false)
            }
        }
    }

    /**
     * Any earlier dialog is dismissed first, so at most one delete dialog is referenced. Only the
     * confirm button sets RESULT_OK and runs the callback; close and cancel just dismiss it.
     */
    private fun delDialog(onClick: () -> Unit) {
        val builder = BaseCommonDialog.Builder(context)
        mDelDialog?.dismiss()
        mDelDialog = builder.addContentViewRoot(com.tormeria.commonui.R.layout.dialog_common_tip2).setGravity(Gravity.CENTER)
            .setCancelTouchOut(false)
            .setBottomLayoutVisible(View.GONE).addViewOnclick(com.tormeria.commonui.R.id.iv_close) {
                // 关闭
                mDelDialog?.dismiss()
            }.addViewOnclick(com.tormeria.commonui.R.id.tv_dialog_cancel) {
                // 取消
                mDelDialog?.dismiss()
            }.addViewOnclick(com.tormeria.commonui.R.id.tv_dialog_confirm) {
                // 确定
                setResult(RESULT_OK)
                onClick()
                mDelDialog?.dismiss()
            }.builder()
        mDelDialog?.show()
    }

    /**
     * Callbacks can come from outside the main thread, so the success handlers switch to the UI
     * thread before touching albumData or views.
     */
    private val fileProcessListener = object : GlassesFileProcessMgr.GlassFileProcessListener {
        override fun onNoiseReductionStarted(path: String) {
            LogUtils.d(TAG, "onNoiseReductionStarted: $path")
        }

        override fun onNoiseReductionSuccess(path: String, outputPath: String) {
            LogUtils.d(TAG, "onNoiseReductionSuccess: $path ; outputPath: $outputPath")
            runOnUiThread {
                // A result only applies if its source path still matches the item now in view;
                // results for other items are dropped and their beans keep the old path.
                val bean = albumData[mPosition]
                if (path != bean.file) return@runOnUiThread
                // The bean now points at the denoised output, and the noise button is shown again
                // only if that new file still qualifies.
                bean.file = outputPath
                // 更新去噪可见
                mBinding.flNoise.visibility = if (GlassesFileProcessMgr.isShowNoise(outputPath)) View.VISIBLE else View.GONE
            }
        }

        override fun onNoiseReductionFailed(path: String, error: String) {
            LogUtils.d(TAG, "onNoiseReductionFailed: $path ; error: $error")
        }

        override fun onSteadyVideoStarted(path: String) {
            LogUtils.d(TAG, "onSteadyVideoStarted: $path")
        }

        override fun onSteadyVideoSuccess(path: String, outputPath: String) {
            LogUtils.d(TAG, "onSteadyVideoSuccess: $path ; outputPath: $outputPath")
            runOnUiThread {
                val bean = albumData[mPosition]
                if (path != bean.file) return@runOnUiThread
                // Only the path is swapped here; unlike noise reduction, no view is refreshed.
                bean.file = outputPath
            }
        }

        override fun onSteadyVideoFailed(path: String, error: String) {
            LogUtils.d(TAG, "onSteadyVideoFailed: $path ; error: $error")
        }
    }

    /**
     * 是否处理过
     */
    private fun isHandle(fileName: String): Boolean {
        // An item counts as processed when a file with the same name exists in the local video
        // handler directory; the stabilization icon and the stabilize click both depend on this
        // check.
        return com.blankj.utilcode.util.FileUtils.isFileExists(DevFtpFileMgr.LOCAL_VIDEO_HANDLER_DIR + "/" + fileName)
    }

    private fun refreshTitle() {
        if (isAutoPlay) {
            // createTime is divided by 1000 before formatting, so a millisecond value of
            // 1,700,000,000,000 is passed as 1,700,000,000.
            mBinding.titleBar.setTitleText(albumData[mPosition].commonKey)
            return
        }
        mBinding.titleBar.setTitleText(
            DateUtil.timestampConvertDate(
                albumData[mPosition].createTime / 1000, "yyyy-MM-dd"
            )
        )
    }

    /**
     * Runs on start and on every page change. The click handlers capture this page's bean, so they
     * must be bound again each time or they would act on the previous item.
     */
    private fun initCurrent() {
        val bean = albumData[mPosition]
        // 标签
        if (bean.isVideo) {
            // 是否进行过视频处理
            val head: Int =
                if (isHandle(bean.name)) R.drawable.ic_g_stabilizationed else R.drawable.ic_g_stabilization
            mBinding.ivHead.setBackgroundResource(head)
            val isGlasses2 = DeviceDao.getDevice(mac)?.isGlasses2 ?: false
            // Videos hide the head/stabilize button for devices flagged isGlasses2, and also when
            // no device is stored for this mac, since the flag then defaults to false.
            mBinding.flHead.visibility = if (isGlasses2) View.GONE else View.VISIBLE
        } else {
            mBinding.ivHead.setBackgroundResource(R.drawable.ic_setting_head)
            mBinding.flHead.visibility = View.VISIBLE
        }
        // 时间
        mBinding.tvDetailTime.text = DateUtil.timestampConvertDate(bean.createTime / 1000, "HH:mm:ss")
        refreshTitle()
        // 分享
        ClickUtils.applySingleDebouncing(mBinding.flShare) {
            if (isHandlerVideo) return@applySingleDebouncing
            LoadingDialog.showLoading(context)
            // Watermarking is on by default for each device unless the cached flag for this mac
            // says otherwise; the shared file comes back through waterMarkResult.
            val enable = CacheManager.getBoolean("Glasses_watermark_$mac", true)
            mViewModel.shareMediaList(context, arrayListOf(bean), enable)
        }
        // 删除
        ClickUtils.applySingleDebouncing(mBinding.flDel) {
            if (isHandlerVideo) return@applySingleDebouncing
            delDialog { del(bean) }
        }
        // 头像
        ClickUtils.applySingleDebouncing(mBinding.flHead) {
            if (isHandlerVideo) return@applySingleDebouncing
            if (!bean.isVideo) {
                // 图片设置头像
                isSettingAvatar = true
                settingAvatar(File(bean.file))
            } else {
                // 视频处理防抖
                if (isHandle(bean.name)) {
                    // 已经处理过
                    return@applySingleDebouncing
                }
                // Loading stays up until predictTimeLiveData reports the expected duration, and
                // then the progress overlay takes over.
                mViewModel.startHandlerVideo(bean.file)
                LoadingDialog.showLoading(context)
            }
        }
        // 下载
        ClickUtils.applySingleDebouncing(mBinding.flDownload) {
            if (isHandlerVideo) return@applySingleDebouncing
            // Saving runs on the IO dispatcher so copying large videos into the gallery does not
            // block the UI thread.
            GlobalScope.launch(Dispatchers.IO) {
                if (bean.isVideo) {
                    FileUtils.saveVideoToAlbum(BaseApplication.getContext(), bean.file)
                } else {
                    FileUtils.saveImgToAlbum(BaseApplication.getContext(), bean.file)
                }
                CustomToastUtil.show(context, getString(com.tormeria.commonui.R.string.save_success))
            }
        }
        // Noise reduction applies to images only; its button is shown when the manager says the
        // file qualifies.
        mBinding.flNoise.visibility =
            if (!bean.isVideo && GlassesFileProcessMgr.isShowNoise(bean.file)) View.VISIBLE else View.GONE
        mBinding.flNoise.setOnClickListener {
            if (isHandlerVideo) return@setOnClickListener
            LogUtils.w(TAG, "手动降噪: ${bean.file}")
            val dev = DeviceDao.getDevice(mac)
            // A missing device passes an empty code. Completion arrives through
            // fileProcessListener, which swaps in the output path.
            GlassesFileProcessMgr.setAiNoiseReduction(mac, dev?.code ?: "", bean.file, true)
        }
    }

    override fun initData() {
        super.initData()
        val listJson = intent.getStringExtra("listPath")
        // Position defaults to 0. Both an empty JSON extra and an empty parsed list close the
        // screen before the listener is registered.
        mPosition = intent.getIntExtra("position", 0)
        isAutoPlay = intent.getBooleanExtra("isAutoPlay", false)
        if (TextUtils.isEmpty(listJson)) {
            finish()
            return
        }
        val collection = GsonUtils.fromJson<Collection<ImageItemBean>>(
            listJson, object : TypeToken<List<ImageItemBean>>() {}.type
        )
        albumData.addAll(collection)
        if (CollectionUtils.isEmpty(albumData)) {
            finish()
            return
        }
        GlassesFileProcessMgr.registerListener(fileProcessListener)
    }

    override fun addObserve() {
        super.addObserve()
        // Shares the first file of the watermarking result once it is ready.
        mViewModel.waterMarkResult.observe(this) { result ->
            LoadingDialog.dismissLoading()
            // 可以去分享了
            ShareUtils.shareSystemFile(context, result.first())
        }
        // The emitted value is the predicted processing time in seconds, or -1, which
        // startHandlerVideo treats as 30 seconds.
        mViewModel.predictTimeLiveData.observe(this) {
            LoadingDialog.dismissLoading()
            startHandlerVideo(it)
            setResult(RESULT_OK)
        }
        // The overlay always stops first. A null result leaves the icon and path as they were;
        // otherwise the current bean and its video fragment switch to the stabilized file.
        mViewModel.handleVideoLiveData.observe(this) {
            stopHandlerVideo()
            if (it == null) return@observe
            mBinding.ivHead.setBackgroundResource(R.drawable.ic_g_stabilizationed)
            val ff = adapter?.getFragmentByPosition(mPosition)
            if (ff is PreviewVideoFragment) {
                albumData[mPosition].file = it
                ff.resetPath(it)
            }
        }
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { onBackPressed() }
        // The screen is already closing when initData found no items.
        if (albumData.isEmpty()) return
        initCurrent()
        initViewPager()
        if (isAutoPlay) {
            mBinding.tvDetailTime.visibility = View.GONE
            mBinding.clBottom.visibility = View.GONE
            mBinding.titleBar.setTitleText(albumData[mPosition].commonKey)
            post()
        } else {
            mBinding.titleBar.setTitleText(DateUtil.timestampConvertDate(albumData[mPosition].createTime / 1000, "yyyy-MM-dd"))
        }
    }

    private fun initViewPager() {
        LogUtils.d(TAG, "albumData size: ${albumData.size} ; mPosition: $mPosition")
        adapter = GlassesAlbumViewPagerAdapter(this, albumData)
        mBinding.viewPager2.adapter = adapter
        // One page is kept alive on each side, so fragments next to the current page can be looked
        // up by position.
        mBinding.viewPager2.offscreenPageLimit = 1
        mBinding.viewPager2.setCurrentItem(mPosition, false)
        mBinding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mPosition = position
                initCurrent()
            }
        })
    }

    /**
     * Loops forever until onDestroy clears the handler. It wraps to the start: with three items,
     * index 2 goes to 0.
     */
    private fun post() {
        mHandler.postDelayed({
            mPosition = if (mPosition + 1 >= albumData.size) 0 else mPosition + 1
            mBinding.viewPager2.setCurrentItem(mPosition)
            mBinding.viewPager2.setCurrentItem(mPosition, false)
            post()
        }, 2000L)
    }

    private fun settingAvatar(file: File) {
        val localMedia = LocalMedia().apply {
            path = file.absolutePath
        }

        val cutImages: ArrayList<String> = ArrayList()
        cutImages.add(localMedia.availablePath)

        var currentCutPath: String? = localMedia.availablePath
        val sourceUri: Uri
        // Content and http paths are parsed as URIs; any other path is treated as a local file.
        sourceUri = if (PictureMimeType.isContent(currentCutPath) || PictureMimeType.isHasHttp(currentCutPath)) {
            Uri.parse(currentCutPath)
        } else {
            Uri.fromFile(File(currentCutPath))
        }

        val fileName = DateUtils.getCreateFileName("CROP_") + ".jpg"
        val outputFile = File(File(FileDirMap.getFileDirPath(context, 1)).absolutePath, fileName)
        // Kept in a field so onActivityResult can find the cropped file after the crop screen
        // returns.
        this.outputFile = outputFile
        val destinationUri = Uri.fromFile(outputFile)
        // Crops to a 1:1 aspect, and the result is delivered through the current page's fragment.
        ImageFileCropEngine(true, 1, 1).onStartCrop(
            adapter?.getFragmentByPosition(mPosition), sourceUri, destinationUri, cutImages, 69
        )
    }

    private fun startHandlerVideo(s: Int) {
        isHandlerVideo = true
        // Locks swiping so mPosition cannot change while the result for this item is pending.
        mBinding.viewPager2.isUserInputEnabled = false
        mBinding.flVideoLoading.visibility = View.VISIBLE
        val total = if (s == -1) 30 else s
        rxTime.intervalRange(total * 1000L, 1000L) {
            if (!isHandlerVideo) return@intervalRange
            // Progress is the tick value over the predicted total: with total 30, a value of 15
            // shows 50%. It is capped at 99% so that 100% never shows before the result arrives.
            var i = it * 100F / total
            if (i.toInt() == 100) i = 99F
            mBinding.tvHandlerProgress.text = "${i.toInt()}%"
        }

        val ff = adapter?.getFragmentByPosition(mPosition)
        if (ff is PreviewVideoFragment) {
            ff.startHandlerVideo()
        }
    }

    /**
     * Reverses startHandlerVideo: clears the flag, restores swiping, hides the overlay, cancels
     * the timer and tells the current video fragment to stop.
     */
    private fun stopHandlerVideo() {
        isHandlerVideo = false
        mBinding.viewPager2.isUserInputEnabled = true
        mBinding.flVideoLoading.visibility = View.GONE
        rxTime.cancel()

        val ff = adapter?.getFragmentByPosition(mPosition)
        if (ff is PreviewVideoFragment) {
            ff.stopHandlerVideo()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.i(TAG, "onActivityResult: $requestCode $resultCode")
        // Uploads only if the crop actually wrote the output file; if it did not, isSettingAvatar
        // stays set.
        if (isSettingAvatar) outputFile?.let {
            if (it.exists() && it.isFile) {
                isSettingAvatar = false
                val path = it.absolutePath
                val fileName = com.blankj.utilcode.util.FileUtils.getFileName(outputFile)
                mViewModel.uploadAvatar(fileName, path)
            }
        }
    }

    override fun onDestroy() {
        // Detaching the adapter before clearing it releases the fragments, and removing handler
        // callbacks stops the slideshow loop from running after destroy.
        mBinding.viewPager2.adapter = null
        adapter?.clear()
        adapter = null
        mHandler.removeCallbacksAndMessages(null)
        mDelDialog?.dismiss()
        mDelDialog = null
        rxTime.cancel()
        super.onDestroy()
        // The listener is unregistered even when initData closed early without registering it.
        GlassesFileProcessMgr.unregisterListener(fileProcessListener)
    }
}
