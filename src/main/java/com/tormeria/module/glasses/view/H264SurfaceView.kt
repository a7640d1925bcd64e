/*
 * Decodes raw H.264 frames with a MediaCodec decoder and renders them straight onto this view's
 * surface. The decoder is built when the surface is created, and it is stopped and released when
 * the surface is destroyed. postFrame feeds frames only while isCodecConfigured is true. Both
 * postFrame and surfaceDestroyed lock on this view, so no frame is decoded while the codec is
 * being stopped or released.
 */
package com.tormeria.module.glasses.view

import android.content.Context
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.tormeria.common.log.LogUtils

/**
 * @Description: 使用MediaCodec硬件进行h264解码
 */
class H264SurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = -1) :
    SurfaceView(context, attrs, defStyle), SurfaceHolder.Callback {

    private val TAG = "H264SurfaceView"

    /**
     * Set in initDecoder against holder.surface and null until then, so decodeFrame returns early
     * before the first surfaceCreated.
     */
    private var codec: MediaCodec? = null

    /**
     * Volatile so the unlocked check in postFrame sees writes made by the surface callbacks on
     * another thread; it becomes true only after configure and start return without throwing.
     */
    @Volatile
    private var isCodecConfigured = false

    init {
        // Ties decoder setup and teardown to the surface lifecycle callbacks below.
        holder.addCallback(this)
    }

    /** 将帧数据提交给硬件解码器 */
    private fun decodeFrame(frameData: ByteArray) {
        // Local copy gives a non-null codec for the rest of the method.
        val codec = codec ?: return

        // 喂数据
        val index = codec.dequeueInputBuffer(20_000)
        // The timeout is 20_000 µs, i.e. 20 ms; a negative index means no input buffer freed in
        // time, and this frame is dropped rather than retried.
        if (index >= 0) {
            val buf = codec.getInputBuffer(index)
            // clear resets position and limit so put writes the frame from offset 0, matching the
            // offset 0 and size given to queueInputBuffer; a frame larger than the buffer throws
            // and is logged by postFrame.
            buf?.clear()
            buf?.put(frameData)

            codec.queueInputBuffer(
                index,
                0,
                frameData.size,
                System.currentTimeMillis(),
                0
            )
        }

        // 取解码结果
        val info = MediaCodec.BufferInfo()
        // Waits up to 10 ms; negative INFO_ codes such as try-again or format-changed end the loop
        // below.
        var outIndex = codec.dequeueOutputBuffer(info, 10_000)
        var count = 0          // 安全计数器

        // 循环释放所有可用帧，但最多 5 次，防止死循环
        while (outIndex >= 0 && count < 5) {
            // Passing true renders the buffer to the surface given in configure, false just
            // returns it to the codec.
            if (info.size > 0) {
                // 有数据才渲染
                codec.releaseOutputBuffer(outIndex, true)
            } else {
                // 纯配置帧/EOS，直接丢弃
                codec.releaseOutputBuffer(outIndex, false)
            }
            outIndex = codec.dequeueOutputBuffer(info, 10_000)
            // At most five output buffers are released per call, so one postFrame cannot spin
            // indefinitely on output.
            count++
        }
    }

    /** 初始化并配置硬件解码器 */
    private fun initDecoder() {
        val mime = "video/avc"
        // Fixed 1280x720 AVC format; the size from surfaceChanged is not used here.
        val width = 1280
        val height = 720
        val format = MediaFormat.createVideoFormat(mime, width, height).apply {
            setInteger(MediaFormat.KEY_BIT_RATE, 2_000_000)
            setInteger(MediaFormat.KEY_FRAME_RATE, 20)
            setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
            )
            setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
        }

        // Picks the first decoder whose name contains lowercase "h264" and starts with "OMX" but
        // not "OMX.google"; if none matches, the Google OMX H.264 decoder named below is used.
        val codecName = MediaCodecList(MediaCodecList.ALL_CODECS)
            .codecInfos
            .firstOrNull {
                !it.isEncoder &&
                        it.name.contains("h264") &&
                        (it.name.startsWith("OMX") && !it.name.startsWith("OMX.google"))
            }?.name

        // An unknown name makes createByCodecName throw; surfaceCreated logs it and
        // isCodecConfigured stays false, so postFrame ignores frames.
        codec = MediaCodec.createByCodecName(codecName ?: "OMX.google.h264.decoder")

        codec?.apply {
            // holder.surface is valid here because this runs from surfaceCreated.
            configure(format, holder.surface, null, 0)
            start()
        }
        isCodecConfigured = true
    }

    /** 接收一帧 H.264 裸流数据并解码 */
    fun postFrame(frameData: ByteArray) {
        // Fast unlocked exit when no decoder exists; the flag is checked again inside the lock
        // because surfaceDestroyed may clear it in between.
        if (!isCodecConfigured) return
        try {
            synchronized(this) {
                if (isCodecConfigured) decodeFrame(frameData)
            }
        } catch (e: Exception) {
            // Any decode failure drops only this frame; later frames still reach the decoder.
            LogUtils.e(TAG, "decodeFrame error: ", e)
        }
    }

    /* ---------- SurfaceHolder.Callback ---------- */
    override fun surfaceCreated(holder: SurfaceHolder) {
        LogUtils.i(TAG, "surfaceCreated")
        try {
            initDecoder()
        } catch (e: Exception) {
            LogUtils.e(TAG, "startDecoder error: ", e)
        }
    }

    /**
     * No-op: the decoder keeps the format set in initDecoder when the surface size changes.
     */
    override fun surfaceChanged(
        holder: SurfaceHolder,
        format: Int,
        width: Int,
        height: Int
    ) {
         // 需要时可在此重设 MediaFormat
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        LogUtils.i(TAG, "surfaceDestroyed")
        // Clearing the flag under the same lock as postFrame guarantees no decode runs during or
        // after stop and release.
        synchronized(this) {
            isCodecConfigured = false
            codec?.apply {
                stop()
                release()
            }
        }
    }
}
