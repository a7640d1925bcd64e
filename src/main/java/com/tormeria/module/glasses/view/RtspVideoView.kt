/*
 * Plays an RTSP stream through BaseVideoView and tunes the underlying ijkplayer toward low
 * latency. The setOptions override reaches the IjkMediaPlayer inside IjkPlayer by reflection. It
 * sets transport, timeout, buffering, probing and decoding options, attaches error and prepared
 * listeners, and then installs proxyCallback. Callers choose the stream with setRtspIp and begin
 * playback with startRtsp. State changes are logged and forwarded to the listener passed to
 * setListener.
 */
package com.tormeria.module.glasses.view

import android.content.Context
import android.util.AttributeSet
import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.module.device.work.devNet.DevP2PMgr
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import xyz.doikki.videoplayer.ijk.IjkPlayer
import xyz.doikki.videoplayer.player.AbstractPlayer
import xyz.doikki.videoplayer.player.BaseVideoView

class RtspVideoView<P : AbstractPlayer> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : BaseVideoView<P>(context, attrs, defStyleAttr) {
    private val TAG = "RtspVideoView"

    // 自定义监听器（如果需要实现回调时）
    private var listener: OnStateChangeListener? = null
    /**
     * Reads the IjkPlayer's declared field mMediaPlayer by reflection; a non-Ijk player, a missing
     * field or a value of another type all yield null.
     */
    private fun getIjkPlayer(): IjkMediaPlayer? {
        return when (val player = mMediaPlayer) {
            is IjkPlayer -> {
                runCatching {
                    val field = player.javaClass.getDeclaredField("mMediaPlayer")
                    field.isAccessible = true
                    field.get(player) as? IjkMediaPlayer
                }.getOrNull()
            }
            else -> null
        }
    }
    /**
     * Logs play states, then forwards both kinds of change; nothing is forwarded while listener is
     * still null.
     */
    private val proxyCallback = object : OnStateChangeListener {
        override fun onPlayStateChanged(state: Int) {
            LogUtils.i(TAG, "onPlayStateChanged state: "+ state)
            listener?.onPlayStateChanged(state)
        }

        override fun onPlayerStateChanged(playerState: Int) {
            listener?.onPlayerStateChanged(playerState)
        }

    }

    fun setListener(listener: OnStateChangeListener) {
        // Read at callback time, so it may be set before or after playback starts.
        this.listener = listener
    }

    override fun setOptions() {
        super.setOptions()
        LogUtils.i(TAG, "setOptions type: ${mMediaPlayer?.javaClass?.name}")
        try {
            // This return leaves setOptions itself, so for a non-Ijk player proxyCallback is not
            // installed either; an exception, by contrast, is caught below and
            // setOnStateChangeListener still runs.
            val player = getIjkPlayer()?: return

            // 配置 RTSP 专用参数
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "rtsp_transport", "tcp")  // 优先 TCP 传输
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "timeout", 5000_000)      // 连接超时 5 秒
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "stimeout", 5000_000)     // RTSP 超时


            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "max_delay", 0)           // 最大延迟
            // 减少缓冲相关配置
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "packet-buffering", 0)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "framedrop",5)            // 丢帧
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "infbuf", 1)               // 无限缓冲区 // 实时流优化
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "mediacodec-auto-rotate",  // 自动旋转
                1)
            // ✅ 强化低延迟配置
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "nobuffer", 1)
            // 200 * 1024 = 204800 bytes.
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 200 * 1024L) // 200KB
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 2)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "an", 0)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48)


            // 优化解码参数（可选）
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "analyzeduration", 50)
            // Tiny probe limits of 50 µs of analysis and 512 bytes trade full stream detection for
            // a faster start.
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "probesize",512)
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "flush_packets", 1)
             // 启用非阻塞读取
             player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                 "fflags", "nobuffer")
            // 添加刷新包指令
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "fflags", "nobuffer+flush_packets")
           // Returning true marks the error as handled after handing it to the base view's
           // onError.
           player.setOnErrorListener(object : IMediaPlayer.OnErrorListener {
                override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
                    LogUtils.e(TAG, "playError what: $what, extra: $extra")
                    this@RtspVideoView.onError()
                    return true
                }
            })
            // Only logs audio stream metadata; every field is read null-safely, so a stream
            // without audio logs nulls.
            player.setOnPreparedListener(object : IMediaPlayer.OnPreparedListener {
                override fun onPrepared(mp: IMediaPlayer?) {
                    LogUtils.d(TAG,"播放器准备完成")
                    val info =player.mediaInfo
                    info?.let {
                        val codecInfo = info.mMeta.mAudioStream
                        LogUtils.d(TAG,"AudioInfo index: ${codecInfo?.mIndex}")
                        LogUtils.d(TAG,"AudioInfo codec: ${codecInfo?.mCodecName}")
                        LogUtils.d(TAG,"AudioInfo sample_rate: ${codecInfo?.mSampleRate}")
                        LogUtils.d(TAG,"AudioInfo bitrate: ${codecInfo?.mBitrate}")
                    }
                }
            })
        } catch (e:Exception){
            LogUtils.e(TAG, "setOptions error: ${e.message}")
        }
        setOnStateChangeListener(proxyCallback)
    }



    fun setRtspIp(ip: String) {
        LogUtils.i(TAG, "setRtspIp ip: "+ ip)
        setUrl("rtsp://$ip:554/vs0?aspect_ratio=16_9&type=0")
    }

    fun startRtsp(){
        // DevP2PMgr.setShowVideo is called first, then playback starts on the URL from setRtspIp.
        DevP2PMgr.setShowVideo()
        start()
    }

}
