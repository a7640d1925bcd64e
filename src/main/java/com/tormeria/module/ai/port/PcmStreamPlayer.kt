package com.tormeria.module.ai.port

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import com.tormeria.common.log.LogUtils
import java.util.concurrent.Executors

/**
 * Plays streamed 16 kHz mono 16-bit PCM chunks in arrival order on one worker thread. onEnd runs
 * on that thread once every chunk written before end() has been played.
 */
internal class PcmStreamPlayer(private val onEnd: () -> Unit) {
    private val TAG = "PcmStreamPlayer"
    private val executor = Executors.newSingleThreadExecutor()
    private var track: AudioTrack? = null
    private var framesWritten = 0
    @Volatile
    private var generation = 0
    @Volatile
    var isPlaying = false
        private set
    @Volatile
    var isMute = false

    fun write(pcm: ByteArray) {
        if (pcm.isEmpty()) return
        val gen = generation
        isPlaying = true
        executor.execute {
            if (gen != generation || isMute) return@execute
            try {
                val t = track ?: createTrack().also { track = it }
                val n = t.write(pcm, 0, pcm.size)
                if (n > 0) framesWritten += n / 2
            } catch (e: Exception) {
                LogUtils.e(TAG, "write error ${e.message}")
            }
        }
    }

    /**
     * Marks the end of the stream: after the queued chunks, the track is released and onEnd runs.
     */
    fun end() {
        val gen = generation
        executor.execute {
            if (gen != generation) return@execute
            drain(gen)
            if (gen != generation) return@execute
            release()
            isPlaying = false
            onEnd()
        }
    }

    /**
     * Drops queued chunks and stops at once; onEnd is not called.
     */
    fun stop() {
        generation++
        isPlaying = false
        executor.execute { release() }
    }

    private fun createTrack(): AudioTrack {
        val size = AudioTrack.getMinBufferSize(
            16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT
        ).coerceAtLeast(3200)
        return AudioTrack(
            AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM
        ).also { it.play() }
    }

    private fun drain(gen: Int) {
        try {
            val t = track ?: return
            // A stopped stream track still plays what it holds, but its head position reads 0
            // then, so the wait is timed from the frames not yet played (16 per ms).
            var left = (framesWritten - t.playbackHeadPosition) / 16L
            t.stop()
            while (left > 0 && gen == generation) {
                Thread.sleep(10)
                left -= 10
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "drain error ${e.message}")
        }
    }

    private fun release() {
        try {
            track?.stop()
            track?.release()
        } catch (e: Exception) {
            LogUtils.e(TAG, "release error ${e.message}")
        }
        track = null
        framesWritten = 0
    }
}
