/*
 * Takes one frame from a video file at a given second and scales it down to a maximum width,
 * keeping the aspect ratio. It returns null on any failure.
 */
package com.tormeria.module.glasses.handler

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.tormeria.common.log.LogUtils
import java.io.ByteArrayOutputStream

object VideoFrameExtractor {

    private const val TAG = "FrameExtractor"

    // 将Bitmap转换为ByteArray（JPEG格式，质量80%）
    private fun bitmapToJpeg(bitmap: Bitmap, quality: Int = 80): ByteArray {
        // use closes the stream after compress has written the JPEG bytes into it.
        return ByteArrayOutputStream().use { stream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
            stream.toByteArray()
        }
    }

    // 压缩帧函数
    private fun compressFrame(frame: Bitmap, maxWidth: Int): Bitmap {
        // Narrower frames are returned unchanged, never upscaled.
        if (frame.width <= maxWidth) return frame
        val ratio = frame.height.toFloat() / frame.width
        // For a 1920x1080 frame and maxWidth 360, the ratio is 0.5625 and the height is 202,
        // truncated from 202.5.
        val height = (maxWidth * ratio).toInt()
        return Bitmap.createScaledBitmap(frame, maxWidth, height, true)
    }

    fun extractFrame(
        videoPath: String,
        position: Int,
        maxWidth: Int = 360
    ): Bitmap? {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoPath)

            // 获取视频总时长（毫秒）
            val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull() ?: 0L

            // 计算实际时间点（微秒），不能超过总时长
            val timeUs = position * 1000000L
            // The position is in seconds and is clamped to the duration; if the duration is
            // missing it becomes 0, so the clamp asks for the frame at time 0.
            val safeTimeUs = timeUs.coerceAtMost(durationMs * 1000)


            // 提取指定时间帧（单位微秒，精度更高）
            val frame = retriever.getFrameAtTime(
                safeTimeUs,
                MediaMetadataRetriever.OPTION_CLOSEST  // 精准匹配
            ) ?: return null

            return compressFrame(frame, maxWidth) // 使用压缩函数

        } catch (e: Exception) {
            LogUtils.e(TAG, "MediaMetadataRetriever failed to extract frame at $position: ${e.message}")
            return null
        } finally {
            // Runs on every exit, whether a frame, null or an exception.
            retriever.release() // 确保资源释放
        }
    }

}
