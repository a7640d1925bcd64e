/*
 * Plays a local video file full screen, with a cover frame, a play/pause button, a seek bar and
 * time labels. The view model supplies the total-duration label. The player's state callbacks
 * drive everything else: the first callback with a known duration sets the seek bar's maximum, and
 * a 100 ms debounced refresh then syncs the play icon and starts or stops a 50 ms progress loop.
 * The isComplete and pausedByLifecycle flags carry state between that callback, the button and the
 * lifecycle methods.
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
import com.tormeria.module.glasses.databinding.ActivityGFHorizontalPlayBinding
import com.tormeria.module.glasses.viewmodel.GlassesFilmViewModel
import java.io.File
import xyz.doikki.videoplayer.player.VideoView

class GFHorizontalPlayActivity : BaseActivity<GlassesFilmViewModel, ActivityGFHorizontalPlayBinding>() {
    private val videoPath by lazy { intent.getStringExtra("videPath") ?: "" }
    private var isComplete = false
    private var totalDuration = 0
    private var isPlaying = false
    private val handler = Handler(Looper.getMainLooper())
    private val playSateHandler = Handler(Looper.getMainLooper())
    private val progressTask = Runnable { computeProgress() }
    private var pausedByLifecycle = false

    override fun addObserve() {
        super.addObserve()
        // A null duration is ignored, so the label keeps its previous text.
        mViewModel.durationLiveData.observe(this) {
            it?.let {
                mBinding.tvPlayTotal.text = TimeUtils.formatMinutesToTime(it)
            }
        }
    }

    override val isNormalPortrait: Boolean get() {
        return false
    }

    override fun initViews() {
        super.initViews()
        setStatusBarColor(false)
        //首帧封面图
        Glide.with(context)
            .load(videoPath).frame(0L).into(mBinding.ivFirstMask);
        mBinding.ivExpand.setOnClickListener { finish() }
        mBinding.playSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                seekTo(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
        mBinding.videoView.setUrl(UriUtils.file2Uri(File(videoPath)).toString())
        mBinding.videoView.setOnStateChangeListener(object : xyz.doikki.videoplayer.player.BaseVideoView.OnStateChangeListener {
            override fun onPlayStateChanged(playStatus: Int) {
                LogUtils.i(TAG, "onPlayStateChanged state: $playStatus")
                // 5: playback completed
                if (playStatus == 5) {
                    handlePlayCompletion()
                }
                // The duration is read only while it is still 0. If the player does not know it
                // yet, the next state change tries again.
                if (totalDuration == 0) {
                    totalDuration = mBinding.videoView.duration.toInt()
                    mBinding.playSeekBar.max = totalDuration
                }
                // Each state change cancels the previous pending refresh, so a burst of changes
                // within 100 ms leads to a single refresh.
                playSateHandler.removeCallbacksAndMessages(null)
                playSateHandler.postDelayed({
                    isPlaying = mBinding.videoView.isPlaying
                    refreshPlayState()
                }, 100)
            }

            override fun onPlayerStateChanged(playerState: Int) {

            }
        })

        mBinding.ivPlay.setOnClickListener {
            if (mBinding.videoView.isPlaying) {
                mBinding.videoView.pause()
            } else {
                // A finished video is released before start(), so pressing play after the end
                // begins a new playback instead of acting on the completed one.
                if (isComplete) {
                    isComplete = false
                    mBinding.videoView.release()
                }
                mBinding.videoView.start()
                mBinding.ivFirstMask.visibility = View.GONE
            }
        }

        // The cover is sized to a 16:9 box as tall as the window. The division happens before the
        // multiplication, so a height of 1080 gives 120 * 16 = 1920, while 1000 gives 111 * 16 =
        // 1776.
        handler.post {
            val windowHeight = UIHelper.getWindowHeight(context)
            val targetWidth = windowHeight / 9 * 16
            UIHelper.setViewSize(mBinding.ivFirstMask, targetWidth, windowHeight)
        }
    }

    override fun loadData() {
        super.loadData()
        mViewModel.getVideoDuration(videoPath)
    }

    override fun onPause() {
        super.onPause()
        // The flag is set only when the video was actually playing. onResume then restarts only
        // videos the lifecycle paused, and leaves user-paused ones alone.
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
        // Both handlers are cleared so that no posted refresh or progress task touches the player
        // or binding after destruction.
        mBinding.videoView.release()
        handler.removeCallbacksAndMessages(null)
        playSateHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The label gets whole seconds (currentPosition / 1000), while the seek bar gets milliseconds
     * to match a maximum set from the duration. The method reschedules itself every 50 ms until
     * refreshPlayState clears the handler.
     */
    private fun computeProgress() {
        val currentTime = (mBinding.videoView.currentPosition / 1000).toInt()
        mBinding.tvPlayCurrent.text = TimeUtils.formatMinutesToTime(currentTime)
        mBinding.playSeekBar.progress = mBinding.videoView.currentPosition.toInt()
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(progressTask, 50)
    }

    private fun handlePlayCompletion() {
        // Repeated completion callbacks are ignored. The flag is cleared only when play is pressed
        // again.
        if (isComplete) {
            return
        }
        LogUtils.i(TAG, "PlayCompletion")
        isComplete = true
    }

    private fun refreshPlayState() {
        if (isPlaying) {
            mBinding.ivFirstMask.visibility = View.GONE
            mBinding.ivPlay.setBackgroundResource(R.drawable.ic_g_film_stop_w)
            // Starts the progress loop. computeProgress removes pending callbacks before each
            // repost, so only one loop runs at a time.
            handler.postDelayed(progressTask, 50)
        } else {
            mBinding.ivPlay.setBackgroundResource(R.drawable.ic_g_film_play_w)
            handler.removeCallbacksAndMessages(null)
        }
    }

    private fun seekTo(p: Int) {
        // resume() is called first, so dragging the bar while paused also resumes playback. The
        // seek is skipped until the player reports a positive duration.
        mBinding.videoView.resume()
        if (mBinding.videoView.duration > 0) {
            mBinding.videoView.seekTo(p.toLong())
        }
    }

}
