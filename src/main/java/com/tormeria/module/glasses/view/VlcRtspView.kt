/*
 * Plays an RTSP camera stream inside a VLC video layout. Callers run initPlayer, then setRtspUrl,
 * then startPlay. The isPlay flag records that playback was requested, so onPause can stop and
 * detach the surface and onResume can attach and restart it. releasePlayer frees everything and
 * clears the flag, so initPlayer must run again before any later use.
 */
package com.tormeria.module.glasses.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import com.tormeria.common.log.LogUtils

import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout

class VlcRtspView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : VLCVideoLayout(context, attrs, defStyleAttr) {

    private val TAG = "VlcRtspView"
    private var libVLC: LibVLC? = null
    private var mediaPlayer: MediaPlayer? = null
    private var isPlay=false

    /**
     * Any exception is only logged, so the player may stay null and the later safe calls on it
     * then do nothing.
     */
    fun initPlayer(context: Context) {
        try {
            // 配置VLC选项
            val options = arrayListOf<String>().apply {
                // Forces RTSP over TCP instead of UDP; the two caching values are in milliseconds.
                add("--rtsp-tcp")
                add("--network-caching=500")    // 合理的缓存配置
                add("--live-caching=500")
                add("--rtsp-frame-buffer-size=100000")
            }

            libVLC = LibVLC(context, options)
            mediaPlayer = MediaPlayer(libVLC).apply {
                setEventListener(proxyCallback)
            }
            // Draws video into this layout; onPause detaches the surface and onResume attaches it
            // again.
            mediaPlayer?.attachViews(this, null, false, false)
            LogUtils.i(TAG, "播放器初始化成功")
        } catch (e: Exception) {
            LogUtils.e(TAG, "播放器初始化失败: ", e)
        }
    }

    fun onPause() {
        if(isPlay) {
            mediaPlayer?.stop()
            mediaPlayer?.detachViews()
        }
    }
    fun onResume(){
        // Restarts only when playback was requested before the pause and the player is not already
        // running.
        if (mediaPlayer!=null && isPlay && !mediaPlayer!!.isPlaying) {
            mediaPlayer?.attachViews(this, null, false, false)
            mediaPlayer?.play()
        }
    }


    /**
     * Property initialisers run at construction, so this exists before initPlayer registers it; it
     * only logs, and unlisted event types are ignored.
     */
    private val proxyCallback = MediaPlayer.EventListener { event: MediaPlayer.Event ->
        when (event.type) {
            MediaPlayer.Event.Opening -> {
                LogUtils.i(TAG, "打开流")
            }
            MediaPlayer.Event.Playing -> {
                LogUtils.i(TAG, "播放中")
            }
            MediaPlayer.Event.Paused -> {
                LogUtils.i(TAG, "暂停")
            }
            MediaPlayer.Event.Stopped -> {
                LogUtils.i(TAG, "停止")
            }
            MediaPlayer.Event.EndReached -> {
                LogUtils.i(TAG, "播放结束")
            }
            MediaPlayer.Event.EncounteredError -> {
                LogUtils.i(TAG, "播放错误: ${event.type}")
            }
        }
    }

    /**
     * The player is released before the LibVLC instance it was built from.
     */
    fun releasePlayer() {
        LogUtils.i(TAG, "releasePlayer")
        isPlay=false
        mediaPlayer?.let {
            it.stop()
            it.detachViews()
            it.release()
            mediaPlayer = null
        }
        libVLC?.let {
            it.release()
            libVLC = null
        }
    }

    fun setMute(mute: Boolean) {
        // Unmuting always sets volume 100, not the level in use before muting.
        mediaPlayer?.setVolume(if (mute) 0 else 100)
    }

    fun setRtspUrl(ip: String) {
        LogUtils.i(TAG, "setRtspUrl: "+ip)
        // 构建RTSP URL
        val rtspUrl = "rtsp://${ip}:554/vs0?aspect_ratio=16_9&type=1"
        // 创建媒体对象
        val media = Media(libVLC, Uri.parse(rtspUrl))
        // 设置媒体
        mediaPlayer?.media = media
        // The player keeps its own hold on the media, so the local reference is dropped at once.
        media.release()
    }

    fun startPlay() {
        LogUtils.i(TAG, "startPlay")
        mediaPlayer?.play()
        isPlay = true
    }

    fun stopPlay() {
        mediaPlayer?.stop()
        isPlay = false
    }
}
