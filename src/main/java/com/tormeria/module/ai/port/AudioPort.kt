/*
 * Plays one audio path at a time through a single ExoPlayer and reports to a BaseCallback<Int>
 * under two types: progress (position in ms) and state (1 playing, 0 not playing, 2 ended, -1
 * error). A main-looper Handler runs a progress poll that reschedules itself every 200 ms.
 * startPlay, seekPlay and resumePlay start the poll; pause, stop, completion, error and destroy
 * cancel it by clearing the handler. The player is built in init and released by destroy. stop and
 * destroy both drop the callback, so setCallback must be called again before new events are
 * wanted.
 */
package com.tormeria.module.ai.port

import android.os.Handler
import android.os.Looper

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils

/**
 * 播放指定音频，ExoPlayer实现方式
 */
class AudioPort {
    private val TAG = AudioPort::class.java.simpleName
    /**
     * This handler carries only the progress poll, so removeCallbacksAndMessages(null) is the one
     * way polling is stopped.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Null until setCallback is called, and reset to null by stop and destroy; events raised while
     * it is null are dropped.
     */
    private var callback: BaseCallback<Int>? = null
    private val player: ExoPlayer

    private fun initExoplayer(): ExoPlayer {
        return ExoPlayer.Builder(BaseApplication.getContext()).build().apply {
            addListener(object : Player.Listener{
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    // Reports 1 only while playback is actually advancing; pausing, buffering or
                    // reaching the end report 0.
                    callback?.callback(TYPE_PLAY_STATE, if (isPlaying) 1 else 0)
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    // On completion the poll is stopped first. Then a final progress equal to the
                    // full duration is sent, so listeners reach the end position, and state 2
                    // follows after it.
                    if (playbackState == Player.STATE_ENDED) {
                        LogUtils.i(TAG, "play completion")
                        handler.removeCallbacksAndMessages(null)
                        callback?.callback(TYPE_PLAY_PROGRESS, duration.toInt())
                        callback?.callback(TYPE_PLAY_STATE, 2)
                    }
                }

                // Any playback error stops polling and is reported as state -1.
                override fun onPlayerError(error: PlaybackException) {
                    LogUtils.i(TAG, "onPlayerError: ${error.message}")
                    handler.removeCallbacksAndMessages(null)
                    callback?.callback(TYPE_PLAY_STATE, -1)
                }
            })
        }
    }

    /**
     * 停止播放，清除回调与播放列表
     */
    fun stop() {
        LogUtils.d(TAG, "stop")
        try {
            // The callback is cleared before the player is stopped, so any state change caused by
            // stopping is not reported.
            this.callback = null
            handler.removeCallbacksAndMessages(null)
            player.stop()
            // With the media items cleared, resumePlay has nothing to play; playback needs a new
            // startPlay or seekPlay.
            player.clearMediaItems()
        } catch (e: Exception) {
            LogUtils.e(TAG, "stop error = ${e.message}")
        }
    }

    /**
     * 释放资源
     */
    fun destroy() {
        LogUtils.i(TAG, "destroy")
        this.callback = null
        handler.removeCallbacksAndMessages(null)
        // After release the player cannot be used again, so this instance is finished.
        player.stop()
        player.release()
    }

    /**
     * 获取音频总时长
     */
    fun getDuration(): Long {
        // Duration in ms, or ExoPlayer's C.TIME_UNSET while it is still unknown.
        return player.duration
    }

    /**
     * 播放器是否播放状态
     */
    fun isPlaying(): Boolean {
        return player.isPlaying
    }

    /**
     * 暂停播放
     */
    fun pausePlay(){
        // Cancelling the poll freezes reported progress; exceptions from pause are swallowed.
        handler.removeCallbacksAndMessages(null)
        try {
            player.pause()
        } catch (e: Exception) {

        }
    }

    /**
     * 恢复音频播放
     */
    fun resumePlay() {
        try {
            // Setting playWhenReady resumes a paused item. Polling restarts whether or not this
            // call threw.
            player.playWhenReady = true
        } catch (e: Exception) {

        }
        updateProgress()
    }

    /**
     * 播放进度调整
     */
    fun seek(p: Long) {
        // Only moves the position; a running poll reports the new position on its next tick.
        player.seekTo(p)
    }

    /**
     * 从指定进度开始播放，path为音频路径，p为起始进度
     */
    fun seekPlay(path: String, p: Long) {
        LogUtils.i(TAG, "seekPlay play: $path, p: $p")
        try {
            player.setMediaItem(MediaItem.fromUri(path))
            // Seeking before prepare sets the start position of the newly set item, with p in ms.
            player.seekTo(p)
            player.prepare()
            player.play()
        } catch (e: Exception) {
            LogUtils.e(TAG, "play error: ${e.message}")
            callback?.callback(TYPE_PLAY_STATE, -1)
        }
        // Polling starts whether or not the try block succeeded.
        updateProgress()
    }

    /**
     * 设置播放器监听回调
     */
    fun setCallback(callback: BaseCallback<Int>) {
        this.callback = callback
    }

    /**
     * 开启播放，传入指定音频路径（本地/网络）
     */
    fun startPlay(path: String) {
        LogUtils.i(TAG, "start play: $path")
        try {
            // Replaces any item already loaded; fromUri accepts either a local path or a network
            // URL.
            player.setMediaItem(MediaItem.fromUri(path))
            player.prepare()
            player.play()
        } catch (e: Exception) {
            LogUtils.e(TAG, "play error: ${e.message}")
            callback?.callback(TYPE_PLAY_STATE, -1)
        }
        updateProgress()
    }

    /**
     * 回调当前播放进度，并每200ms循环更新一次
     */
    fun updateProgress() {
        // Removing pending callbacks first keeps at most one poll scheduled, so startPlay followed
        // by resumePlay still yields one tick every 200 ms.
        handler.removeCallbacksAndMessages(null)
        // The position in ms is narrowed to Int, which holds up to about 24.8 days.
        callback?.callback(TYPE_PLAY_PROGRESS, player.currentPosition.toInt())
        handler.postDelayed({ updateProgress() }, 200L)
    }

    companion object {
        const val TYPE_PLAY_PROGRESS = 0
        const val TYPE_PLAY_STATE = 1
    }

    init {
        player = initExoplayer()
    }
}
