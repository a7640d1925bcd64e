/*
 * Wraps a LibVLC MediaPlayer that draws into this VLCVideoLayout. initPlayer must run first,
 * because it creates the LibVLC instance and the player and attaches this layout. Player calls are
 * skipped while mediaPlayer is null. isPlay, isPause and isMute record state so onResume can
 * reattach, restart playback and reapply volume after onPause. releasePlayer frees both native
 * objects, so initPlayer is needed again before reuse.
 */
package com.tormeria.module.glasses.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.tormeria.common.log.LogUtils
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout

// 基于 LibVLC  + VLCVideoLayout 的播放器, 非Android 官方api
class VlcPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : VLCVideoLayout(context, attrs, defStyleAttr) {
    private val TAG = "VlcPlayerView"

    private var mediaPlayer: MediaPlayer? = null
    private var libVLC: LibVLC? = null

    private var windowWidth = 0
    private var windowHeight = 0

    private var isPause = false
    private var isMute = false

    private var isPlay: Boolean = false


    fun initPlayer(context: Context) {
        try {
            libVLC = LibVLC(context)
            mediaPlayer = MediaPlayer(libVLC).apply {
                // Attaches this layout with no display manager, no subtitle surface and no
                // TextureView.
                attachViews(this@VlcPlayerView,null,false,false)
            }
            LogUtils.i(TAG, "播放器初始化成功")
        } catch (e: Exception) {
            // If LibVLC was created but the player constructor threw, libVLC stays set while
            // mediaPlayer is null.
            LogUtils.e(TAG, "播放器初始化失败: ", e)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setBackgroundColor(Color.WHITE)
        // A size from setSize takes effect only if given before attach and only when both sides
        // are positive.
        if (windowWidth > 0 && windowHeight > 0) {
            // 窗口宽高赋值
            val lp = layoutParams
            lp.height = windowHeight
            lp.width = windowWidth
            layoutParams = lp
        }
    }

    fun setMute(value: Boolean) {
        isMute = value
        setPlayMute(value)
    }

    private fun setPlayMute(isMute: Boolean) {
        // Volume 0 mutes and 100 restores normal level.
        mediaPlayer?.setVolume(if (isMute) {
            0
        } else {
            100
        })
    }

    fun setListener(listener: MediaPlayer.EventListener?) {
        mediaPlayer?.setEventListener(listener)
    }

    fun setPath(path: String) {
        LogUtils.i(TAG, "setPath: $path")
        val media = Media(libVLC, path)
        mediaPlayer?.setMedia(media)
        // Releases only this local reference after setMedia has handed the media to the player.
        media.release()
    }

    fun startPlay() {
        LogUtils.i(TAG, "startPlay")
        // Rewinds to 0 before playing, unlike resumPlay, which continues from the current time.
        mediaPlayer?.setTime(0)
        mediaPlayer?.play()
        isPlay = true
    }

    fun seekTo(time: Long) {
        mediaPlayer?.setTime(time)
    }

    fun resumPlay() {
        LogUtils.i(TAG, "resumPlay")
        mediaPlayer?.play()
        isPlay = true
    }

    fun stopPlay() {
        // Only pauses, keeping the position for resumPlay; isPlay false tells onResume not to
        // restart.
        mediaPlayer?.pause()
        isPlay = false
    }

    fun releasePlayer() {
        LogUtils.i(TAG, "releasePlayer")
        isPlay = false
        // Player is stopped, detached and released before the LibVLC instance it was built from.
        mediaPlayer?.stop()
        mediaPlayer?.detachViews()
        mediaPlayer?.release()
        mediaPlayer = null
        libVLC?.release()
        libVLC = null
    }

    /**
     * Length and time come straight from the player, or 0 when it does not exist.
     */
    fun getTotal(): Long {
        return if (mediaPlayer != null) {
            mediaPlayer!!.length
        } else {
            0
        }
    }

    fun getCurrent(): Long {
        return if (mediaPlayer != null) {
            mediaPlayer!!.time
        } else {
            0
        }
    }

    fun setSize(width: Int, height: Int) {
        // Only stored; applied on the next onAttachedToWindow.
        windowWidth = width
        windowHeight = height
    }

    fun onPause() {
        // isPlay is left as it was, so onResume can decide whether to play again.
        isPause = true
        mediaPlayer?.stop()
        mediaPlayer?.detachViews()
    }

    fun onResume() {
        // Without a prior onPause this is a no-op, so a repeated resume does not reattach the view
        // twice.
        if (!isPause) {
            return
        }
        isPause = false
        mediaPlayer?.attachViews(this,null,false,false)
        if (isPlay) {
            mediaPlayer?.play()
        }
        // Reapplies the stored mute choice to the restarted player.
        setPlayMute(isMute)
    }

    fun isPlaying():Boolean {
        return mediaPlayer?.isPlaying == true
    }

    fun isMute():Boolean{
        return isMute
    }

}
