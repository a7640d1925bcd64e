/*
 * Lets the user scrub through a video's frames on a horizontal strip and export the frame under
 * the strip's centre as a PNG. loadData asks the view model for the duration and for frame 0. The
 * duration observer then builds the adapter with one item per duration unit, padded by half-window
 * header and footer spacers so that the first and last frames can reach the centre. When scrolling
 * stops, the centred adapter position is turned into a frame index and requested. Each bitmap that
 * arrives is shown and kept for the export button, which saves it and returns its path as the
 * activity result.
 */
package com.tormeria.module.glasses.activity.filmEdit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.utils.AppPath
import com.tormeria.common.utils.BitmapUtils
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.module.glasses.adapter.GlassesVideoFrameAdapter
import com.tormeria.module.glasses.databinding.ActivityGlassesVideoFrameBinding
import com.tormeria.module.glasses.viewmodel.GlassesFilmViewModel
import kotlin.math.abs

class GlassesVideoFrameActivity : BaseActivity<GlassesFilmViewModel, ActivityGlassesVideoFrameBinding>() {

    /**
     * Read from the "videPath" extra, with the key spelled exactly as written here, so callers
     * must use that same key.
     */
    private val videoPath: String by lazy {
        intent.getStringExtra("videPath") ?: ""
    }
    /**
     * The directory is created on first access, which happens at the first export.
     */
    private val frameDir: String by lazy {
        val path: String = AppPath.getGlassesDir() + "frame/"
        FileUtils.createOrExistsDir(path)
        return@lazy path
    }
    private lateinit var adapter: GlassesVideoFrameAdapter
    private var selectBitmap: Bitmap? = null

    private fun buildSpaceView(width: Int): View {
        val view = View(context)
        // -2 is WRAP_CONTENT, so only the width given by the caller is fixed.
        view.layoutParams = LinearLayout.LayoutParams(width, -2)
        return view
    }

    /**
     * Returns the adapter position of the child that spans the horizontal centre, and failing
     * that, the child whose centre is nearest to it. For example, with a width of 1080 the centre
     * is 540, and a child laid out over 500..620 is returned at once. The method returns 0 for a
     * non-linear or vertical layout, or for a list that is not measured yet.
     */
    private fun doFindCenterView(recyclerView: RecyclerView): Int {
        val rvLayoutManager = recyclerView.layoutManager
        val layoutManager = if (rvLayoutManager is LinearLayoutManager) {
            rvLayoutManager
        } else {
            return 0
        }
        if (layoutManager.orientation != RecyclerView.HORIZONTAL) {
            return 0
        }
        if (recyclerView.width == 0) {
            return 0
        }
        val recyclerCenterX = recyclerView.width / 2
        val childCount = layoutManager.childCount
        var targetView: View? = null
        var targetDx = Int.MAX_VALUE
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            val targetViewCenterX = child.left + child.width / 2
            val dx = targetViewCenterX - recyclerCenterX
            val absDx = abs(dx)
            if (child.left <= recyclerCenterX && child.right >= recyclerCenterX) {
                return layoutManager.getPosition(child)
            } else if (absDx < targetDx) {
                targetView = child
                targetDx = absDx
            }
        }
        return layoutManager.getPosition(targetView!!)
    }

    private fun initRecycleView() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        layoutManager.initialPrefetchItemCount = 10
        mBinding.rvFrame.layoutManager = layoutManager
        mBinding.rvFrame.setHasFixedSize(true)
        mBinding.rvFrame.itemAnimator = null
        mBinding.rvFrame.setItemViewCacheSize(20)
        mBinding.rvFrame.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    var position = doFindCenterView(mBinding.rvFrame)
                    // Positions 0 and itemCount-1 are the spacers, so they are clamped onto the
                    // first and last frame. With a duration of 5, itemCount is 7, so position 6
                    // becomes 5, which is frame 4 after the shift below.
                    if (position == 0) {
                        position = 1
                    }
                    if (position == adapter.itemCount - 1) {
                        position = adapter.itemCount - 2
                    }
                    // The header space view occupies position 0, so the frame index is shifted by one
                    mViewModel.getFrameByPosition(videoPath, position - 1)
                }
            }
        })
    }

    override fun addObserve() {
        super.addObserve()
        // A null duration marks a failed parse. The loading dialog is dismissed in both cases.
        mViewModel.durationLiveData.observe(this,  Observer { duration ->
            LoadingDialog.dismissLoading()
            if (duration == null) {
                ToastUtils.showToast("视频解析失败请重试")
                return@Observer
            }
            // Half the window width on each side lets the centre line reach the first and last
            // items.
            val space = UIHelper.getWindowWidth(context) / 2
            adapter = GlassesVideoFrameAdapter(videoPath)
            adapter.addHeaderView(buildSpaceView(space), orientation = LinearLayout.HORIZONTAL)
            adapter.addFooterView(buildSpaceView(space), orientation = LinearLayout.HORIZONTAL)
            // Items are the values 0 until duration, so a duration of 0 leaves only the two
            // spacers.
            adapter.setNewInstance((0 until duration).toMutableList())
            mBinding.rvFrame.adapter = adapter
        })
        mViewModel.selectedLiveData.observe(this, Observer {  bitmap ->
            if (bitmap == null) {
                return@Observer
            }
            selectBitmap = bitmap
            Glide.with(context).load(bitmap).into(mBinding.ivFrame)
        })
    }

    override fun initViews() {
        super.initViews()
        UIHelper.setViewSize(mBinding.statusBarLayout.statusBar, -1, UIHelper.getStatusBarHeight())
        mBinding.flClose.setOnClickListener {
            finish()
        }
        initRecycleView()
        mBinding.tvExport.setOnClickListener {
            if (selectBitmap == null) {
                return@setOnClickListener
            }
            // The millisecond timestamp names the file, so each export writes a new file rather
            // than overwriting one.
            val path: String = frameDir + System.currentTimeMillis() + ".png"
            BitmapUtils.saveBitmapPng(selectBitmap, path)
            val intent = Intent()
            intent.putExtra("framePath", path)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun loadData() {
        super.loadData()
        LoadingDialog.showLoading(context)
        mViewModel.getVideoDuration(videoPath)
        // Frame 0 is requested up front so the preview has an image before the user scrolls.
        mViewModel.getFrameByPosition(videoPath, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops this activity's reference to the selected bitmap.
        selectBitmap = null
    }
}
