/*
 * Plays one local video file at full window width with a 16:9 frame, and offers a play/pause
 * button, a mute toggle and a seek bar. The player's state listener drives the screen. It sets the
 * seek bar range from the duration once. After a 100 ms debounce it reads whether the player is
 * playing, then either starts or stops a 50 ms tick that copies the current position into the seek
 * bar and the time label. Until the first start, the file's first frame, loaded with Glide, covers
 * the player. Lifecycle callbacks resume only playback that onPause itself paused, and destroy
 * releases the player and clears both handlers.
 */
package com.tormeria.module.glasses.activity.filmEdit

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.Glide
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.log.LogUtils
import com.tormeria.common.utils.TimeUtils
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.databinding.ActivityGFVerticalPlayBinding
import com.tormeria.module.glasses.viewmodel.GlassesFilmViewModel
import java.io.File
import xyz.doikki.videoplayer.player.VideoView

/**
 * 视频播放页面
 */
class GFVerticalPlayActivity : BaseActivity<GlassesFilmViewModel, ActivityGFVerticalPlayBinding>() {
    /**
     * The extra key "videPath" must match the key GlassesFilmEditHomeActivity puts in its bundle;
     * a missing extra becomes an empty path.
     */
    private val videoPath by lazy { intent.getStringExtra("videPath") ?: "" }
    private var isPlaying: Boolean = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept separate from handler so the debounced state read can be cancelled without touching the
     * progress tick.
     */
    private val playSateHandler = Handler(Looper.getMainLooper())
    private val progressTask = Runnable { computeProgress() }
    /**
     * Duration in milliseconds, read once from the player; it stays 0 and is read again on the
     * next state change while the player still reports no duration.
     */
    private var totalDuration: Int = 0
    private var isComplete:Boolean = false
    /**
     * Set only when onPause paused a playing video, so onResume never restarts a video the user
     * paused.
     */
    private var pausedByLifecycle: Boolean = false

    private fun computeProgress() {
        // Position is in milliseconds: 65,400 ms becomes 65 seconds for the label, while the seek
        // bar gets the raw milliseconds so it matches its max.
        val currentSecond: Int = (mBinding.videoView.currentPosition / 1000).toInt()
        mBinding.tvPlayCurrent.text = TimeUtils.formatMinutesToTime(currentSecond)
        // 计算进度
        mBinding.playSeekBar.progress = mBinding.videoView.currentPosition.toInt()
        // Clearing pending callbacks before reposting keeps a single 50 ms tick chain running
        // instead of stacking several.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(progressTask, 50)
    }

    override fun addObserve() {
        super.addObserve()
        // 视频时长
        mViewModel.durationLiveData.observe(this) {
            if (it != null) {
                // 视频时长
                mBinding.tvPlayTotal.text = TimeUtils.formatMinutesToTime(it)
            }
        }
    }

    override fun initViews() {
        super.initViews()
        // 顶部状态栏
        UIHelper.setViewSize(mBinding.statusBarLayout.statusBar, -1, UIHelper.getStatusBarHeight())
        mBinding.flClose.setOnClickListener {
            finish()
        }
        Glide.with(context).load(videoPath).frame(0).into(mBinding.ivFirstMask);
        // 静音设置
        mBinding.ivMute.setOnClickListener {
            mBinding.videoView.isMute = !mBinding.videoView.isMute
            mBinding.ivMute.setBackgroundResource(
                if (mBinding.videoView.isMute) {
                    R.drawable.ic_g_f_mute_close
                } else {
                    R.drawable.ic_g_f_mute_open
                }
            )
        }
        // 拖动
        mBinding.playSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                seekTo(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // 视频播放
        mBinding.videoView.setUrl(UriUtils.file2Uri(File(videoPath)).toString())
        mBinding.videoView.setOnStateChangeListener(object : xyz.doikki.videoplayer.player.BaseVideoView.OnStateChangeListener {
            override fun onPlayStateChanged(playState: Int) {
                LogUtils.i(TAG, "onPlayStateChanged state: $playState")
                when (playState) {
                    VideoView.STATE_PLAYBACK_COMPLETED -> {
                        // 播放完成
                        handlePlayCompletion()
                    }
                }
                // The seek bar max uses the same milliseconds that computeProgress writes as
                // progress.
                if(totalDuration == 0) {
                    totalDuration = mBinding.videoView.duration.toInt()
                    mBinding.playSeekBar.max = totalDuration
                }
                // A burst of state changes within 100 ms leads to one refresh, and isPlaying is
                // read only after the player has settled.
                playSateHandler.removeCallbacksAndMessages(null)
                playSateHandler.postDelayed({
                    isPlaying = mBinding.videoView.isPlaying
                    refreshPlayState()
                }, 100)
            }

            override fun onPlayerStateChanged(playerState: Int) {

            }
        })
        // 播放
        mBinding.ivPlay.setOnClickListener {
            if (mBinding.videoView.isPlaying) {
                mBinding.videoView.pause()
                return@setOnClickListener
            }
            // After completion the player is released before start is called again; clearing the
            // flag makes this happen once per finish.
            if(isComplete) {
                isComplete = false
                mBinding.videoView.release()
            }
            mBinding.videoView.start()
            mBinding.ivFirstMask.visibility = View.GONE
        }
        handler.post {
            val width = UIHelper.getWindowWidth(context)
            // Integer division happens first: a 1080 px wide window gives 1080 / 16 = 67, times 9
            // = 603 px high.
            val height = width / 16 * 9
            UIHelper.setViewSize(mBinding.videoView, width, height)
            UIHelper.setViewSize(mBinding.ivFirstMask, width, height)
        }
    }

    private fun handlePlayCompletion() {
        // Completion may be reported more than once, so the flag makes the log and state change
        // happen once until the play button clears it.
        if (isComplete) return
        LogUtils.i(TAG,"PlayCompletion")
        isComplete = true
    }

    private fun refreshPlayState() {
        if (isPlaying) {
            // 正在播放
            mBinding.ivFirstMask.visibility = View.GONE
            mBinding.ivPlay.setBackgroundResource(R.drawable.ic_g_film_stop)
            handler.postDelayed(progressTask, 50)
        } else {
            // 暂停
            mBinding.ivPlay.setBackgroundResource(R.drawable.ic_g_film_play)
            handler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Only user drags reach this method; the seek is skipped while the player reports no duration
     * yet.
     */
    private fun seekTo(position: Int) {
        mBinding.videoView.resume()
        if (mBinding.videoView.duration > 0) {
            mBinding.videoView.seekTo(position.toLong())
        }
    }

    override fun loadData() {
        super.loadData()
        mViewModel.getVideoDuration(videoPath)
    }

    override fun onPause() {
        super.onPause()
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

    override fun onDestroy() {
        super.onDestroy()
        mBinding.videoView.release()
        // Both handlers are cleared so no queued tick or state refresh touches the views after
        // destroy.
        handler.removeCallbacksAndMessages(null)
        playSateHandler.removeCallbacksAndMessages(null)
    }
}
