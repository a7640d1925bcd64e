/*
 * Previews a recorded film video, lets the user pick a topic from five tabbed categories to
 * rebuild the film, choose a cover frame, and export the result. The GlassesFilmBean from the
 * intent supplies savePath and topic; loadData asks the view model for the duration and first
 * frame, and the observers put them on screen. Picking a topic or exporting pauses playback, shows
 * the checkout dialog and calls the view model; the observed result either reloads the player
 * through refreshInfo or closes the screen. Player state changes trigger a 100 ms debounced
 * refresh that switches the play icon and starts or stops a 50 ms progress loop on handler.
 */
package com.tormeria.module.glasses.activity.filmEdit

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.log.LogUtils
import com.tormeria.common.utils.AppPath
import com.tormeria.common.utils.TimeUtils
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commonui.viewHolder.GridLayoutItemDecoration
import com.tormeria.commponent.Navigator
import com.tormeria.module.glasses.adapter.GlassesFilmTopicAdapter
import com.tormeria.module.glasses.bean.GlassesFilmBean
import com.tormeria.module.glasses.databinding.ActivityGlassesFilmTopicBinding
import com.tormeria.module.glasses.dialog.GlassesFilmCheckoutDialog
import com.tormeria.module.glasses.viewmodel.GlassesFilmViewModel
import java.io.File
import xyz.doikki.videoplayer.player.VideoView

class GlassesFilmTopicActivity : BaseActivity<GlassesFilmViewModel, ActivityGlassesFilmTopicBinding>() {
    /**
     * Set in initData and read by initViews and loadData, so initData has to run before them.
     */
    private lateinit var bean: GlassesFilmBean
    private val checkoutDialog by lazy { GlassesFilmCheckoutDialog(context) }
    private val topicAdapter = GlassesFilmTopicAdapter()
    /**
     * Carries both the first sizing post and the progress loop, so
     * removeCallbacksAndMessages(null) on it cancels both at once.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set when playback completes; the next play tap releases the player before calling start
     * again.
     */
    private var isComplete = false
    /**
     * Empty until a cover frame is picked; export passes null instead of the empty string.
     */
    private var framePath: String = ""
    private var isPlaying = false
    /**
     * Kept apart from handler so that clearing the progress loop does not drop a pending
     * play-state read, and the reverse.
     */
    private val playSateHandler = Handler(Looper.getMainLooper())
    /**
     * True only when onPause itself paused a playing video, so onResume does not restart a video
     * the user paused.
     */
    private var pausedByLifecycle = false
    override fun addObserve() {
        super.addObserve()
        // A null duration is ignored; otherwise the value is passed to formatMinutesToTime for the
        // total label.
        mViewModel.durationLiveData.observe(this) {
            it?.let {
                mBinding.tvPlayTotal.text = TimeUtils.formatMinutesToTime(it)
            }
        }
        mViewModel.selectedLiveData.observe(this) {
            it?.let {
                // The same frame goes into both the cover image and the mask laid over the player.
                Glide.with(context).load(it).into(mBinding.ivFirstImg)
                Glide.with(context).load(it).into(mBinding.ivFirstMask)
            }
        }
        // The pair holds a result code and a bean; only code 0 with a non-null bean counts as
        // success and reloads the player, anything else shows a failure toast and closes the
        // screen.
        mViewModel.filmEditResult.observe(this) { p ->
            val resultCode = p.first
            val rBean = p.second
            checkoutDialog.dismiss()
            if (resultCode == 0 && rBean != null) {
                refreshInfo()
            } else {
                ToastUtils.showToast(getString(R.string.jacket_m_g_fail))
                finish()
            }
        }
        // On success the extracted frames under the glasses "frame/" folder are deleted before
        // closing; on failure the screen stays open so export can be retried.
        mViewModel.exportResult.observe(this) {
            checkoutDialog.dismiss()
            if (it) {
                ToastUtils.showToast(getString(R.string.jacket_m_export) + getString(R.string.tip_22_0119_01))
                val framesPath = "${AppPath.getGlassesDir()}frame/"
                FileUtils.deleteFilesInDir(framesPath)
                finish()
            } else {
                ToastUtils.showToast(getString(R.string.string_export_file_fail))
            }
        }
    }

    override fun initData() {
        super.initData()
        val bean = intent.getSerializableExtra("glasses_film_bean")
        // The cast throws if the extra is missing or is not a GlassesFilmBean.
        this.bean = bean as GlassesFilmBean
    }

    override fun initViews() {
        super.initViews()
        UIHelper.setViewSize(mBinding.statusBarLayout.statusBar, -1, UIHelper.getStatusBarHeight())
        mBinding.flClose.setOnClickListener {
            finish()
        }
        initPlay()
        initTab()
        initTopic()
        mBinding.ivFirstImg.setOnClickListener {
            val bundle = bundleOf("videPath" to bean.savePath)
            val intent = Intent(context, GlassesVideoFrameActivity::class.java)
            intent.putExtras(bundle)
            // Request code 999 is the one onActivityResult checks for the picked frame path.
            startActivityForResult(intent, 999)
        }
        mBinding.tvExport.setOnClickListener {
            checkoutDialog.show()
            handler.removeCallbacksAndMessages(null)
            mBinding.videoView.pause()
            mViewModel.exportVideo(bean, framePath.ifEmpty { null })
        }
        mBinding.flEx.setOnClickListener {
            mBinding.videoView.pause()
            val bundle = bundleOf("videPath" to bean.savePath)
            Navigator.start(context, GFHorizontalPlayActivity::class.java, bundle)
        }
        // Height is 9 * (width / 16) with integer division first, so a 1080 px window gives 1080 /
        // 16 = 67 and a height of 603, not 607.5.
        handler.post {
            val windowWidth = UIHelper.getWindowWidth(context)
            val width = 9 * (windowWidth / 16)
            UIHelper.setViewSize(mBinding.videoView, windowWidth, width)
            mBinding.videoView.start()
        }
    }

    override fun loadData() {
        super.loadData()
        mViewModel.getVideoDuration(bean.savePath)
        mViewModel.getFrameByPosition(bean.savePath, 0)
    }

    private fun initPlay() {
        mBinding.videoView.setUrl(UriUtils.file2Uri(File(bean.savePath)).toString())
        mBinding.videoView.setOnStateChangeListener(object : xyz.doikki.videoplayer.player.BaseVideoView.OnStateChangeListener {
            override fun onPlayStateChanged(state: Int) {
                LogUtils.i(TAG, "onPlayStateChanged state: $state")
                // Completion only sets a flag here; the icon and the progress loop follow from the
                // delayed read below.
                if (state == VideoView.STATE_PLAYBACK_COMPLETED) handlePlayCompletion()
                // Any earlier pending read is dropped, so a burst of state changes within 100 ms
                // ends in a single refresh.
                playSateHandler.removeCallbacksAndMessages(null)
                playSateHandler.postDelayed({
                    isPlaying = mBinding.videoView.isPlaying()
                    refreshPlayState()
                }, 100)
            }

            override fun onPlayerStateChanged(playerState: Int) {

            }
        })
        mBinding.ivPlay.setOnClickListener {
            if (mBinding.videoView.isPlaying()) {
                mBinding.videoView.pause()
            } else {
                if (isComplete) {
                    isComplete = false
                    mBinding.videoView.release()
                }
                mBinding.videoView.start()
                mBinding.ivFirstMask.visibility = View.GONE
            }
        }
    }

    private fun handlePlayCompletion() {
        if (isComplete) return
        LogUtils.i(TAG, "PlayCompletion")
        isComplete = true
    }

    private fun refreshPlayState() {
        if (isPlaying) {
            mBinding.ivFirstMask.visibility = View.GONE
            mBinding.ivPlay.setBackgroundResource(com.tormeria.module.glasses.R.drawable.ic_g_film_stop)
            // Starts the progress loop, which reschedules itself until handler is cleared.
            handler.postDelayed(progressTask, 50)
        } else {
            mBinding.ivPlay.setBackgroundResource(com.tormeria.module.glasses.R.drawable.ic_g_film_play)
            // Clearing handler here is what stops the progress loop when playback pauses or ends.
            handler.removeCallbacksAndMessages(null)
        }
    }

    private fun initTab() {
        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().also {
            it.setText(getString(R.string.glasses2_film_topic_title1))
        }, true)
        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().also {
            it.setText(getString(R.string.glasses2_film_topic_title2))
        })
        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().also {
            it.setText(getString(R.string.glasses2_film_topic_title3))
        })
        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().also {
            it.setText(getString(R.string.glasses2_film_topic_title4))
        })
        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().also {
            it.setText(getString(R.string.glasses2_film_topic_title5))
        })
        // Each tab gets a TextView as its custom view; updateTabView casts customView to TextView,
        // so this must run before the selection listener fires.
        for (i in 0 until mBinding.tabLayout.tabCount) {
            val tab = mBinding.tabLayout.getTabAt(i)
            tab?.setCustomView(TextView(context))
            updateTabView(tab!!, tab.isSelected)
        }
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabView(tab, tab.isSelected)
                val i = tab.position
                // The tab position, 0 to 4, is passed to the adapter together with the current
                // topic.
                topicAdapter.setClassification(i, bean.topic)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabView(tab, tab.isSelected)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    private fun updateTabView(tab: TabLayout.Tab, isSelect: Boolean) {
        val tv = tab.customView as TextView
        tv.gravity = Gravity.CENTER
        tv.text = tab.text
        // Selected tabs use 20sp text in a darker colour, unselected tabs use 16sp in a lighter
        // one.
        tv.textSize = if (isSelect) 20f else 16f
        tv.setTextColor(Color.parseColor(if (isSelect) "#333333" else "#666666"))
    }

    private fun initTopic() {
        mBinding.rvTopic.layoutManager = GridLayoutManager(context, 4)
        mBinding.rvTopic.adapter = topicAdapter
        // Four columns with 12 dp spacing, matching the GridLayoutManager span count above.
        mBinding.rvTopic.addItemDecoration(GridLayoutItemDecoration(4, UIHelper.dp2px(12f), false))
        topicAdapter.setClassification(0, bean.topic)
        topicAdapter.setOnItemClickListener(FilmTopicItemClickListener(this))
    }

    /**
     * Public so that FilmTopicItemClickListener, which receives this activity, can reach it. It
     * stops the progress loop and playback, stores the clicked topic in the bean and starts the
     * rebuild, whose result comes back through filmEditResult.
     */
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            checkoutDialog.show()
            handler.removeCallbacksAndMessages(null)
            mBinding.videoView.pause()
            handler.removeCallbacksAndMessages(null)
            mBinding.videoView.pause()
            bean.topic = topicAdapter.getItem(position)
            mViewModel.startBuildFilmEdit(bean)
    }

    private val progressTask = Runnable {
        computeProgress()
    }

    private fun computeProgress() {
        // currentPosition is in milliseconds and is cut to whole seconds, e.g. 65400 ms becomes
        // 65.
        val pos: Int = (mBinding.videoView.currentPosition / 1000).toInt()
        mBinding.tvPlayCurrent.text = TimeUtils.formatMinutesToTime(pos)
        // Removing pending tasks before reposting keeps at most one progress task queued.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(progressTask, 50)
    }

    /**
     * Runs after a successful rebuild: the player is released and pointed at bean.savePath again,
     * duration and first frame are fetched again, and the adapter is refreshed for the tab that is
     * currently selected.
     */
    private fun refreshInfo() {
        mBinding.videoView.release()
        mViewModel.getVideoDuration(bean.savePath)
        mViewModel.getFrameByPosition(bean.savePath, 0)
        mBinding.videoView.setUrl(UriUtils.file2Uri(File(bean.savePath)).toString())
        val position = mBinding.tabLayout.selectedTabPosition
        topicAdapter.setClassification(position, bean.topic)
        mBinding.videoView.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the frame picker (999) with RESULT_OK are used; the returned path is
        // kept for export and shown as the cover.
        if (resultCode == Activity.RESULT_OK && requestCode == 999) {
            if (data != null) {
                data.getStringExtra("framePath")?.let {
                    framePath = it
                    Glide.with(context).load(File(framePath)).into(mBinding.ivFirstImg)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses only when the video is actually playing, so the flag records a pause this method
        // caused.
        if (mBinding.videoView.isPlaying) {
            pausedByLifecycle = true
            mBinding.videoView.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (pausedByLifecycle) {
            pausedByLifecycle = false
            mBinding.videoView.resume()
        }
    }

    /**
     * Releases the player and clears both handlers so no delayed task touches the views after the
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mBinding.videoView.release()
        handler.removeCallbacksAndMessages(null)
        playSateHandler.removeCallbacksAndMessages(null)
    }
}
