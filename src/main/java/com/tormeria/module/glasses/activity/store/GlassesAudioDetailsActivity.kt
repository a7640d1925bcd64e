/*
 * Shows one recording passed in through the intent and plays it through an audio port from the AI
 * module. initData reads the recording, and initViews fills the labels and wires the play button
 * and seek bar. The player's callback then drives the progress bar, the current-time label and the
 * play icon. The isStart flag, shared by the button and the callback, decides whether a tap starts
 * the file or resumes it, and onDestroy releases the player.
 */
package com.tormeria.module.glasses.activity.store

import android.widget.SeekBar
import com.blankj.utilcode.util.ClickUtils
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.SimpleCallback
import com.tormeria.common.utils.TimeUtils
import com.tormeria.commponent.module.device.glasses.GlassesFileSyncMgr
import com.tormeria.module.ai.port.AiPortFactory
import com.tormeria.module.ai.port.AudioPort
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.bean.AudioItemBean
import com.tormeria.module.glasses.databinding.ActivityAudioDetailsBinding
import com.tormeria.module.glasses.viewmodel.GlassesAlbumViewModel

class GlassesAudioDetailsActivity : BaseActivity<GlassesAlbumViewModel, ActivityAudioDetailsBinding>() {
    /**
     * Uses the name stored in the synced sound cache for the entry whose path equals the
     * recording's file, or the recording's own name when no entry matches.
     */
    private fun getName(item: AudioItemBean):String {
        val first = GlassesFileSyncMgr.getSoundCache().find { it->
            return@find it.path == item.file
        }
        return first?.name ?: item.name
    }

    private val play: AudioPort = AiPortFactory.createAudio()
    private var mAudio: AudioItemBean? = null
    /**
     * Becomes true once startPlay has run. The callback clears it on state 2, so the next tap
     * starts the file again instead of resuming.
     */
    private var isStart = false
    /**
     * Maps a 0–100 seek-bar value onto the player's duration: duration 200000 at progress 25 gives
     * seek(50000). Playback resumes first, so dragging while paused also restarts the sound.
     */
    private fun seekTo(progress: Int) {
        play.resumePlay()
        val duration = play.getDuration()
        if (duration > 0) {
            play.seek((duration) * progress / 100)
        }
    }

    // action 0: playback position in milliseconds, action 1: play state
    private val mAudioPlay = object : SimpleCallback<GlassesAudioDetailsActivity, Int>(this) {
        override fun onCallback(action: Int, second: Int) {
            when (action) {
                0 -> {
                    // Turns milliseconds into whole seconds and divides by the recording's
                    // duration; 45000 with a duration of 180 gives t = 45 and progress 25.
                    val t = (second / 1000).toLong()
                    val current = mAudio!!.duration
                    val progress = (t / current.toFloat() * 100).toInt()
                    mBinding.playSeekBar.progress = progress
                    // Positions of 3600 seconds or more use the format that includes hours.
                    mBinding.playCurrentTime.text = if (t >= 60 * 60) {
                        TimeUtils.formattedDuration(t)
                    } else {
                        TimeUtils.formattedMusicDuration(t.toInt())
                    }
                }

                1 -> {
                    if (second == 2) {
                        isStart = false
                    }
                    // Only state 1 shows the stop icon; any other state shows the play icon.
                    val drawRes = if (second == 1) {
                        R.drawable.ic_audio_stop
                    } else {
                        R.drawable.ic_audio_play
                    }
                    mBinding.ivAudioState.setBackgroundResource(drawRes)
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // A missing extra, or one that is not an AudioItemBean, closes the screen.
        val audioBean = intent.getSerializableExtra("audio_bean") as? AudioItemBean
        if (audioBean == null) {
            finish()
            return
        }
        mAudio = audioBean
    }

    override fun initViews() {
        super.initViews()
        // The screen is already closing when initData found no recording.
        if (mAudio == null) return
        play.setCallback(mAudioPlay)
        mBinding.titleBar.setCallBack {
            finish()
        }
        mAudio?.let {
            mBinding.tvName.text = getName(it)
        }
        mBinding.tvCalendar.text =
            com.blankj.utilcode.util.TimeUtils.millis2String(mAudio!!.createTime, "yyyy-MM-dd HH:mm:ss")
        val durationText = TimeUtils.formatMinutesToTime(mAudio!!.duration)
        mBinding.tvTime.text = durationText
        mBinding.playDurationTime.text = durationText
        mBinding.playCurrentTime.text = "00:00"
        // Debounced against double taps: pauses while playing, resumes if already started,
        // otherwise starts from the beginning.
        ClickUtils.applySingleDebouncing(mBinding.flPlayState) {
            if (play.isPlaying()) {
                play.pausePlay()
            } else {
                if (isStart) {
                    play.resumePlay()
                } else {
                    play.startPlay(mAudio!!.file)
                    isStart = true
                }
            }
        }
        mBinding.playSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The callback sets the progress itself during playback, and skipping those
                // changes keeps the bar from seeking to its own reported position.
                if (!fromUser) return
                seekTo(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        play.destroy()
    }
}
