/*
 * Shows one photo from a path passed in the fragment arguments and plays a Lottie overlay while
 * GlassesFileProcessMgr is noise-reducing that same path. The listener registered in initData
 * forwards manager callbacks through a weak reference to the handle methods. Each handler posts to
 * the main looper, drops the event if the fragment is no longer added or the path is not mPath,
 * and then updates the overlay. On success the output path replaces mPath and the photo is
 * reloaded. onDestroyView unregisters the listener, empties the handler queue and detaches view
 * listeners.
 */
package com.tormeria.module.glasses.fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.tormeria.common.base.BaseFragment
import com.tormeria.common.base.NoViewModel
import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.module.device.glasses.GlassesFileProcessMgr
import com.tormeria.module.glasses.databinding.FragmentPreviewBinding
import java.lang.ref.WeakReference

/**
 * Preview album photo
 *
 */
class PreviewAlbumFragment : BaseFragment<NoViewModel, FragmentPreviewBinding>() {

    /**
     * Holds the image being shown. It starts as the argument path or an empty string, and becomes
     * the output path after a successful noise reduction, so later callbacks for the old path are
     * ignored.
     */
    private var mPath: String = ""
    /**
     * Callbacks post their view updates here so they run on the main thread; onDestroyView empties
     * its queue.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    private fun refreshImagePhoto() {
        // Loads the image at original size with no disk cache, so each call decodes the file at
        // mPath again.
        Glide.with(this)
            .load(mPath)
            .override(Target.SIZE_ORIGINAL)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(mBinding.photoView)
    }

    override fun initData() {
        super.initData()
        GlassesFileProcessMgr.registerListener(fileProcessListener)
    }

    override fun initViews() {
        super.initViews()
        mPath = arguments?.getString("path") ?: ""
        refreshImagePhoto()

        // Catches up with a task that was already running before this view was created, since its
        // started callback may have fired earlier.
        if (GlassesFileProcessMgr.isTaskInProgress(mPath)) {
            mBinding.ivUpgradeAnim.playAnimation()
            mBinding.ivUpgradeAnim.visibility = View.VISIBLE
        } else {
            mBinding.ivUpgradeAnim.cancelAnimation()
            mBinding.ivUpgradeAnim.visibility = View.GONE
        }

        mBinding.photoView.maximumScale = 3f
        // Each zoom or pan passes the displayed image bounds, and the overlay container is resized
        // and moved to match them.
        mBinding.photoView.setOnMatrixChangeListener { location ->
            location?.run {
                mBinding.imageContentContainer.layoutParams.width = width().toInt()
                mBinding.imageContentContainer.layoutParams.height = height().toInt()
                mBinding.imageContentContainer.x = left
                mBinding.imageContentContainer.y = top
                mBinding.imageContentContainer.requestLayout()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Glide.with(this).clear(mBinding.photoView)
        mBinding.ivUpgradeAnim.cancelAnimation()
        mBinding.ivUpgradeAnim.clearAnimation()
        mBinding.ivUpgradeAnim.removeAllAnimatorListeners()
        mBinding.ivUpgradeAnim.removeAllUpdateListeners()
        mBinding.ivUpgradeAnim.removeAllLottieOnCompositionLoadedListener()
        mBinding.photoView.setOnMatrixChangeListener(null)
        mBinding.photoView.setImageDrawable(null)
        mHandler.removeCallbacksAndMessages(null)
        GlassesFileProcessMgr.unregisterListener(fileProcessListener)
    }

    private val fileProcessListener = object : GlassesFileProcessMgr.GlassFileProcessListener {

        // Callbacks reach the fragment only through this reference and do nothing once it has been
        // cleared.
        private val weakFragment = WeakReference(this@PreviewAlbumFragment)

        override fun onNoiseReductionStarted(path: String) {
            LogUtils.d(TAG, "onNoiseReductionStarted: $path")
            weakFragment.get()?.handleNoiseReductionStarted(path)
        }

        override fun onNoiseReductionSuccess(path: String, outputPath: String) {
            LogUtils.d(TAG, "onNoiseReductionSuccess: $path ; outputPath: $outputPath")
            weakFragment.get()?.handleNoiseReductionSuccess(path, outputPath)
        }

        override fun onNoiseReductionFailed(path: String, error: String) {
            LogUtils.d(TAG, "onNoiseReductionFailed: $path ; error: $error")
            weakFragment.get()?.handleNoiseReductionFailed(path)
        }
    }

    fun handleNoiseReductionFailed(path: String) {
        mHandler.post {
            // A posted block can run after the fragment is detached, so it stops here before
            // touching the binding.
            if (!isAdded) return@post
            if (mPath != path) return@post
            mBinding.ivUpgradeAnim.cancelAnimation()
            mBinding.ivUpgradeAnim.visibility = View.GONE

        }
    }

    fun handleNoiseReductionStarted(path: String) {
        mHandler.post {
            if (!isAdded) return@post
            if (mPath != path) return@post
            if (!mBinding.ivUpgradeAnim.isAnimating) {
                mBinding.ivUpgradeAnim.playAnimation()
            }
            mBinding.ivUpgradeAnim.visibility = if (mPath == path) View.VISIBLE else View.GONE
        }
    }

    fun handleNoiseReductionSuccess(path: String, outputPath: String) {
        mHandler.post {
            if (!isAdded) return@post
            if (mPath != path) return@post
            // mPath is set before the reload so that refreshImagePhoto shows the output file.
            mPath = outputPath
            mBinding.ivUpgradeAnim.cancelAnimation()
            mBinding.ivUpgradeAnim.visibility = View.GONE
            refreshImagePhoto()
        }
    }
}
