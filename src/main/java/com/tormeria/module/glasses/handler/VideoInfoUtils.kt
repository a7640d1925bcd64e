/*
 * Uses FFprobeKit media information to find the first video stream of a file. It returns a Pair of
 * its total frame count and its whole-number frame rate, or null when there is no information or
 * no video stream.
 */
package com.tormeria.module.glasses.handler

import com.arthenica.ffmpegkit.FFprobeKit
import com.arthenica.ffmpegkit.MediaInformation
import com.arthenica.ffmpegkit.MediaInformationSession
import com.arthenica.ffmpegkit.StreamInformation

object VideoInfoUtils {

    /**
     * 计算每秒帧数（FPS）
     */
    private fun getFps(videoStream: StreamInformation): Double {
        // Frame rates come as "num/den" strings; for example "30000/1001" gives about 29.97.
        // avg_frame_rate is tried first and r_frame_rate second; a zero denominator falls through
        // to the next attempt.
        try {
            // 尝试获取平均帧率
            var fpsStr = videoStream.getStringProperty("avg_frame_rate")
            if (fpsStr != null) {
                var parts = fpsStr.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (parts.size == 2) {
                    val numerator = parts[0].toDouble()
                    val denominator = parts[1].toDouble()
                    if (denominator != 0.0) return numerator / denominator
                }
            }

            // 尝试获取真实帧率
            fpsStr = videoStream.getStringProperty("r_frame_rate")
            if (fpsStr != null) {
                val parts = fpsStr.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (parts.size == 2) {
                    val numerator = parts[0].toDouble()
                    val denominator = parts[1].toDouble()
                    if (denominator != 0.0) return numerator / denominator
                }
            }
        } catch (e: Exception) {
            // A parse exception in the first attempt skips the r_frame_rate attempt, so the result
            // is 0.0.
            e.printStackTrace()
        }
        return 0.0
    }

    fun getVideoInfo(videoPath: String): Pair<Int, Int>? {
        val mediaInfo: MediaInformationSession = FFprobeKit.getMediaInformation(videoPath)
        // No media information means null, before any stream is looked at.
        val mediaInformation: MediaInformation = mediaInfo.mediaInformation ?: return null
        val streams = mediaInformation.streams
        // Only the first stream whose type is "video" is used; later streams are never read.
        for (stream in streams) {
            if ("video".equals(stream.type, ignoreCase = true)) {
                // 获取fps
                val fps = getFps(stream).toInt()
                // 获取视频帧数
                val totalFrames = try {
                    // nb_frames is preferred; without it the frame count is duration times the
                    // truncated fps, for example 10.5 s at 29 gives 304. Any parse failure,
                    // including a missing duration, gives 0 frames.
                    val nbFrames = stream.getStringProperty("nb_frames")
                    if (nbFrames != null) {
                        nbFrames.toInt()
                    } else {
                        // 有些视频属性中没有 nb_frames，则通过时长和 fps计算
                        val duration = stream.getStringProperty("duration").toDouble()
                        (duration * fps).toInt()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }

                // Frame count comes first and fps second.
                return Pair( totalFrames, fps)
            }
        }
        return null
    }
}
