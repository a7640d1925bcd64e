/*
 * Plays one locally stored video in a player view, showing a cover image until playback starts and
 * a seek bar while it plays. initViews reads the path and name from the arguments, wires the
 * cover, seek bar and tap handlers, then sizes the view from the video's metadata off the main
 * thread. Player events drive the UI: Playing hides the cover and starts a 50 ms loop that copies
 * the position into the seek bar, and EndReached brings the cover back. A GlassesFileProcessMgr
 * listener shows a loading animation while the current path is being stabilised and switches mPath
 * to the output file on success. startHandlerVideo and stopHandlerVideo toggle a flag that blocks
 * taps and disables the seek bar.
 */
package com.tormeria.module.glasses.fragment

import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.FileUtils
import com.tormeria.common.base.BaseFragment
import com.tormeria.common.base.NoViewModel
import com.tormeria.common.log.LogUtils
import com.tormeria.common.utils.NumberUtils
import com.tormeria.commonui.utils.ImageUtil
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commponent.module.device.glasses.DevFtpFileMgr
import com.tormeria.commponent.module.device.glasses.GlassesFileProcessMgr
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.databinding.FragmentPreviewVideoBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.videolan.libvlc.MediaPlayer
import java.lang.ref.WeakReference

/**
 * 预览视频
 */
class PreviewVideoFragment : BaseFragment<NoViewModel, FragmentPreviewVideoBinding>() {
    /**
     * Main-thread handler shared by the progress loop, the sizing result and the stabilisation
     * callbacks; onDestroyView clears it.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Holds only the delayed play-state check posted on Playing, so that check can be cleared
     * without touching the progress loop.
     */
    private val playSateHandler = Handler(Looper.getMainLooper())
    private var isPlaying = false
    /**
     * Zero means the duration has not been read yet; the first Playing event fills it in and uses
     * it as the seek bar's max.
     */
    private var totalDuration = 0
    private val progressTask = Runnable {
        computeProgress()
    }
    /**
     * Starts true so the first tap loads mPath and starts from the beginning; handlePlayCompletion
     * sets it back so a tap after the end also reloads.
     */
    private var isComplete = true
    private var mPath = ""
    private var fileName = ""
    
    // 协程作用域
    private val fragmentScope = CoroutineScope(Dispatchers.Main + Job())
    
    // 文件处理监听器
    private val fileProcessListener = object : GlassesFileProcessMgr.GlassFileProcessListener {
        // Held weakly so the manager's registration does not keep the fragment alive; once the
        // fragment is gone, the callbacks only log.
        private val weakFragment = WeakReference(this@PreviewVideoFragment)
        
        override fun onSteadyVideoSuccess(path: String, outputPath: String) {
            LogUtils.d(TAG, "onSteadyVideoSuccess: $path ; outputPath: $outputPath")
            weakFragment.get()?.handleSteadyVideoSuccess(path, outputPath)
        }
        
        override fun onSteadyVideoFailed(path: String, error: String) {
            LogUtils.d(TAG, "onSteadyVideoFailed: $path ; error: $error")
            weakFragment.get()?.handleSteadyVideoFailed(path)
        }
        
        override fun onSteadyVideoStarted(path: String) {
            LogUtils.d(TAG, "onSteadyVideoStarted: $path")
            weakFragment.get()?.handleSteadyVideoStarted(path)
        }
    }

    private val proxyCallback = MediaPlayer.EventListener { event ->
        when (event.type) {
            MediaPlayer.Event.Opening -> LogUtils.i(TAG, "打开流")
            MediaPlayer.Event.Playing -> {
                LogUtils.i(TAG, "播放中")
                mBinding.ivPlay.visibility = View.GONE
                mBinding.ivVideoCover.visibility = View.GONE
                mBinding.videoView.visibility = View.VISIBLE
                mBinding.ivMute.visibility = View.VISIBLE
                mBinding.playSeekBar.visibility = View.VISIBLE
                // Only the first Playing event reads the total, so later resumes keep the same
                // seek bar range.
                if (totalDuration == 0) {
                    totalDuration = mBinding.videoView.getTotal().toInt()
                    mBinding.playSeekBar.max = totalDuration
                }
                // Dropping the pending check first means several Playing events within 100 ms lead
                // to a single refreshPlayState call.
                playSateHandler.removeCallbacksAndMessages(null)
                playSateHandler.postDelayed({
                    isPlaying = mBinding.videoView.isPlaying()
                    refreshPlayState()
                }, 100)
            }

            MediaPlayer.Event.Paused -> LogUtils.i(TAG, "暂停")
            MediaPlayer.Event.EndReached -> {
                LogUtils.i(TAG, "播放结束")
                handlePlayCompletion()
            }

            MediaPlayer.Event.EncounteredError -> LogUtils.i(TAG, "播放错误: ${event.type}")
            else -> {}
        }
    }

    /**
     * The loop ends on its own once the player stops. Removing the callback before reposting keeps
     * exactly one copy pending, even when refreshPlayState has already posted one.
     */
    private fun computeProgress() {
        if (!mBinding.videoView.isPlaying()) {
            return
        }
        // These writes come from code, so onProgressChanged gets fromUser false and does not seek
        // back.
        val progress = mBinding.videoView.getCurrent()
        mBinding.playSeekBar.progress = progress.toInt()
        handler.removeCallbacks(progressTask)
        handler.postDelayed(progressTask, 50)
    }

    private fun handlePlayCompletion() {
        LogUtils.i(TAG, "PlayCompletion")
        // Also lets the next tap call setPath again, so a stabilised output set into mPath in the
        // meantime gets picked up.
        isComplete = true
        mBinding.ivVideoCover.visibility = View.VISIBLE
        mBinding.ivPlay.visibility = View.VISIBLE
        mBinding.videoView.visibility = View.GONE
        mBinding.ivMute.visibility = View.GONE
        mBinding.playSeekBar.visibility = View.GONE
        mBinding.playSeekBar.progress = 0
    }

    private fun initVideo(fileName: String) {
        mBinding.videoView.initPlayer(mContext)

        // For example, "clip.mp4" becomes "clip.jpg". A name without a dot is kept whole, so
        // "clip" also becomes "clip.jpg".
        val covername = fileName.substringBeforeLast(".") + ".jpg"

        val coverPath = DevFtpFileMgr.LOCAL_VIDEO_COVER + "/" + covername
        if (FileUtils.isFile(coverPath)) {
            ImageUtil.load(mBinding.ivVideoCover, coverPath)
        }

        mBinding.playSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            // Mute state at the start of a drag, so stopping the drag only unmutes if the drag
            // itself did the muting.
            var isMute = false
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                seekTo(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // 静音操作
                isMute = mBinding.videoView.isMute()
                if (!isMute) {
                    mBinding.videoView.setMute(true)
                }
                // Stopping playback during a drag also ends computeProgress's loop, so polling
                // does not move the thumb under the finger.
                mBinding.videoView.stopPlay()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (!isMute) {
                    mBinding.videoView.setMute(false)
                }
                mBinding.videoView.resumPlay()
            }
        })

        // 静音
        mBinding.ivMute.setOnClickListener {
            // Set by startHandlerVideo; while it is on, taps on the mute icon and on the video
            // area do nothing.
            if(isHandlerVideo){
                return@setOnClickListener
            }
            mBinding.videoView.setMute(!mBinding.videoView.isMute())
            mBinding.ivMute.background =
                ContextCompat.getDrawable(
                    mContext,
                    if (mBinding.videoView.isMute()) R.drawable.ic_mute_close else R.drawable.ic_mute_open
                )
        }

        mBinding.flVideo.setOnClickListener {
            if(isHandlerVideo){
                return@setOnClickListener
            }
            // A tap while playing pauses and shows the play icon; otherwise it starts or resumes.
            if (mBinding.videoView.isPlaying()) {
                mBinding.videoView.stopPlay()
                mBinding.ivPlay.visibility = View.VISIBLE
                return@setOnClickListener
            }
            // A fresh start reloads mPath, which may now point at the stabilised file; otherwise
            // playback resumes from where it paused.
            if (isComplete) {
                isComplete = false
                mBinding.videoView.setPath(mPath)
                mBinding.videoView.startPlay()
            } else {
                mBinding.videoView.resumPlay()
            }
        }
        mBinding.videoView.setListener(proxyCallback)
        // Uses the mPath that initViews set just before calling initVideo.
        videoScale(mPath)  //设置视频展示的大小
    }

    private fun refreshPlayState() {
        // isPlaying is only updated by the delayed check in the Playing branch.
        if (this.isPlaying) {
            mBinding.ivPlay.visibility = View.GONE
            handler.postDelayed(progressTask, 50)
        } else {
            handler.removeCallbacks(progressTask)
        }
    }

    private fun seekTo(p: Int) {
        // Before any media reports a length, the seek is skipped, but the play icon is still
        // hidden.
        if (mBinding.videoView.getTotal() > 0) {
            mBinding.videoView.seekTo(p.toLong())
        }
        mBinding.ivPlay.visibility = View.GONE
    }

    /**
     * Sets the view to window width and keeps the video's aspect ratio, using integer division.
     * For example, 1920×1080 on a 1080 px wide window gives a height of 1080*1080/1920 = 607.
     */
    private fun videoScale(path: String) {
        fragmentScope.launch(Dispatchers.IO) {
            var retriever: MediaMetadataRetriever? = null
            try {
                retriever = MediaMetadataRetriever()
                retriever.setDataSource(path)
                val videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                val videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                var width = NumberUtils.parseInt(videoWidth)
                var height = NumberUtils.parseInt(videoHeight)
                // Falls back to 16:9 if either dimension parses to 0, which also keeps the
                // division below from dividing by zero.
                if(width == 0 || height == 0){
                    width = 16
                    height = 9
                }

                LogUtils.i(TAG, "videoScale width: $width, height: $height")
                val windowW = UIHelper.getWindowWidth(mContext)
                val viewH = (height * windowW / width)
                
                // 在主线程中更新UI
                handler.post {
                    // The IO job can finish after the fragment is detached; isAdded keeps it from
                    // touching views then.
                    if (isAdded) {
                        mBinding.videoView.setSize(windowW, viewH)
                        UIHelper.setViewSize(mBinding.videoView, windowW, viewH)
                    }
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "videoScale error: ", e)
            } finally {
                // Release runs in finally so the retriever is freed on both success and error
                // paths, and a failing release is only logged.
                try {
                    retriever?.release()
                } catch (e: Exception) {
                    LogUtils.e(TAG, "retriever release error: ", e)
                }
            }
        }
    }

    /**
     * Only startHandlerVideo and stopHandlerVideo change this flag.
     */
    private var isHandlerVideo = false
    
    /**
     * Registration here pairs with unregisterListener in onDestroyView.
     */
    override fun initData() {
        super.initData()
        // 注册文件处理监听器
        GlassesFileProcessMgr.registerListener(fileProcessListener)
    }
    
    override fun initViews() {
        super.initViews()
        // 获取视频路径
        mPath = arguments?.getString("path") ?: ""
        fileName = arguments?.getString("name") ?: ""
        // 初始化视频播放器
        initVideo(fileName)
        // 初始化加载动画状态
        if (GlassesFileProcessMgr.isTaskInProgress(mPath)) {
            // 文件正在处理中，显示加载动画
            mBinding.ivUpgradeAnim.playAnimation()
            // The animation state comes from the manager directly, so a task that was already
            // running before this view existed still shows the animation.
            mBinding.ivUpgradeAnim.visibility = View.VISIBLE
        } else {
            // 文件未处理或已处理完成，隐藏加载动画
            mBinding.ivUpgradeAnim.cancelAnimation()
            mBinding.ivUpgradeAnim.visibility = View.GONE
        }
    }
    
    /**
     * 处理视频防抖失败
     */
    fun handleSteadyVideoFailed(path: String) {
        // Posts to the main handler so view changes happen on the main thread. The path check
        // ignores results for other files and anything that arrives after detachment.
        handler.post {
            if (isAdded && mPath == path) {
                mBinding.ivUpgradeAnim.cancelAnimation()
                mBinding.ivUpgradeAnim.visibility = View.GONE
            }
        }
    }
    
    /**
     * 处理视频防抖开始
     */
    fun handleSteadyVideoStarted(path: String) {
        // The isAnimating check keeps a repeated start event from restarting the animation from
        // its first frame.
        handler.post {
            if (isAdded && mPath == path) {
                // 启动加载动画
                if (!mBinding.ivUpgradeAnim.isAnimating) {
                    mBinding.ivUpgradeAnim.playAnimation()
                }
                mBinding.ivUpgradeAnim.visibility = if (mPath == path) View.VISIBLE else View.GONE
            }
        }
    }
    
    /**
     * 处理视频防抖成功
     */
    fun handleSteadyVideoSuccess(path: String, outputPath: String) {

        handler.post {
            if (isAdded && mPath == path) {
                // 更新文件路径为防抖后的文件
                mPath = outputPath
                // 取消加载动画
                mBinding.ivUpgradeAnim.cancelAnimation()
                mBinding.ivUpgradeAnim.visibility = View.GONE
            }
        }
    }
    
    override fun onDestroyView() {
        // 取消协程作用域中的任务
        fragmentScope.coroutineContext.cancelChildren()
        
        // 清理视频播放器资源
        mBinding.videoView.setListener(null)
        mBinding.videoView.releasePlayer()
        
        // 清理Handler
        handler.removeCallbacksAndMessages(null)
        playSateHandler.removeCallbacksAndMessages(null)
        
        // 清理Bitmap引用
        mBinding.ivVideoCover.setImageDrawable(null)
        
        // 清理加载动画
        mBinding.ivUpgradeAnim.cancelAnimation()
        mBinding.ivUpgradeAnim.clearAnimation()
        
        // 清理LottieAnimationView相关资源
        // 移除所有回调和监听器
        mBinding.ivUpgradeAnim.removeAllAnimatorListeners()
        mBinding.ivUpgradeAnim.removeAllUpdateListeners()
        mBinding.ivUpgradeAnim.removeAllLottieOnCompositionLoadedListener()

        // 移除所有待处理的消息
        handler.removeCallbacksAndMessages(null)

        // 清理监听器
        GlassesFileProcessMgr.unregisterListener(fileProcessListener)
        
        super.onDestroyView()
    }
    
    override fun onPause() {
        super.onPause()
        // Forwards the fragment's pause and resume to the player view.
        mBinding.videoView.onPause()
    }
    
    override fun onResume() {
        super.onResume()
        mBinding.videoView.onResume()
    }

    /**
     * 重置视频路径并刷新视频状态
     */
    fun resetPath(path: String) {
        // Unlike handleSteadyVideoSuccess, this also hands the path to the player view right away
        // and resets the visible progress.
        mPath = path
        mBinding.videoView.setPath(path)
        // 重置播放状态
        mBinding.ivPlay.visibility = View.VISIBLE
        mBinding.playSeekBar.progress = 0
    }

    fun startHandlerVideo(){
        // Hides the play icon and freezes seeking until stopHandlerVideo runs; stopHandlerVideo
        // re-enables the seek bar but leaves the play icon hidden.
        isHandlerVideo = true
        // 隐藏播放按钮并禁用进度条
        mBinding.ivPlay.visibility = View.GONE
        mBinding.playSeekBar.isEnabled = false
    }

    fun stopHandlerVideo(){
        isHandlerVideo = false
        mBinding.playSeekBar.isEnabled = true
    }
}
