/*
 * Plays 16 kHz mono PCM through one shared AudioTrack in stream mode, fed from a local file, a
 * float TTS buffer or a 16-bit byte TTS buffer. initAudioTrack builds and starts a track only when
 * none exists, reports the start state and begins a 500 ms poll on the main looper that releases
 * the track once it reports stopped. stopAudioTrack releases the track, reports completion, and
 * clears both the listener and any pending polls. Because of that, registerListener must be called
 * again before each playback whose states are wanted.
 */
package com.tormeria.commponent.module.ai

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.FileUtils
import com.tormeria.common.log.LogUtils
import java.io.FileInputStream

object AudioTrackMgr {
    private const val TAG = "AudioTrackMgr"

    /**
     * Null means no track is active; initAudioTrack and stopAudioTrack both use this to decide
     * whether there is anything to build or release.
     */
    private var mAudioTrack: AudioTrack? = null
    private var mListener: OnAudioPlayListener? = null
    private const val streamType = AudioManager.STREAM_MUSIC
    private const val sampleRateInHz = 16000
    private const val channelConfig = AudioFormat.CHANNEL_OUT_MONO
    private var audioFormat = AudioFormat.ENCODING_PCM_16BIT
    /**
     * Computed once, from the initial 16-bit format, when the object loads, and then passed to
     * every track whatever format initAudioTrack is later given.
     */
    private val bufferSizeInBytes =
        AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat)
    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * 播放状态
     */
    private const val PLAY_START_STATE = 0
    private const val PLAY_ERROR_STATE = 1
    private const val PLAY_COMPLETE_STATE = 2
    private const val PLAY_ING_STATE = 3
    /**
     * Returns at once if a track exists, so consecutive float TTS calls keep writing into the same
     * track, and the start state and poll are set up only once per track.
     */
    private fun initAudioTrack(audioFormat: Int) {
        if (mAudioTrack != null) return
        this.audioFormat = audioFormat
        mAudioTrack = AudioTrack(
            streamType,
            sampleRateInHz,
            channelConfig,
            audioFormat,
            bufferSizeInBytes,
            AudioTrack.MODE_STREAM
        )
        mAudioTrack?.play()
        mListener?.onPlayState(PLAY_START_STATE)
        listenerOnComplete()
    }

    /**
     * 监听播放完成
     */
    private fun listenerOnComplete() {
        // Checks every 500 ms and keeps rescheduling itself until the track reports
        // PLAYSTATE_STOPPED; stopAudioTrack removes any pending check when it clears the track.
        mHandler.postDelayed({
            if (mAudioTrack != null && mAudioTrack?.playState == AudioTrack.PLAYSTATE_STOPPED) {
                stopAudioTrack()
            } else {
                listenerOnComplete()
            }
        }, 500)
    }

    fun isPlaying(): Boolean {
        return mAudioTrack != null && mAudioTrack?.playState == AudioTrack.PLAYSTATE_PLAYING
    }

    fun registerListener(listener: OnAudioPlayListener) {
        mListener = listener
    }

    /**
     * 播放本地文件
     */
    fun startFilePlay(audioFile: String?) {
        // A missing path, or one that is not a file, only ends any current playback.
        if (!FileUtils.isFile(audioFile)) {
            stopAudioTrack()
            return
        }
        val buffer = ByteArray(2048)
        try {
            initAudioTrack(AudioFormat.ENCODING_PCM_16BIT)
            FileInputStream(audioFile).use { input ->
                var readSize: Int
                var isFirst = false
                // Reads 2048-byte chunks until read returns -1 at end of file and writes each one
                // to the stream track; the playing state is reported once, after the first chunk.
                while (input.read(buffer).also { readSize = it } > 0) {
                    mAudioTrack?.write(buffer, 0, readSize)
                    if (!isFirst) {
                        isFirst = true
                        mListener?.onPlayState(PLAY_ING_STATE)
                    }
                }
            }
            // Releases the track once the last chunk is written, which reports completion.
            stopAudioTrack()
        } catch (e: Exception) {
            mListener?.onPlayState(PLAY_ERROR_STATE)
            LogUtils.d(TAG, "startFilePlay", e)
            stopAudioTrack()
        }
    }

    /**
     * 播放tts语音内容
     *
     * @param dataArray 浮点数组
     */
    fun startPlayTts(dataArray: FloatArray?) {
        if (dataArray == null || dataArray.isEmpty()) {
            stopAudioTrack()
            return
        }
        try {
            initAudioTrack(AudioFormat.ENCODING_PCM_FLOAT)
            // WRITE_BLOCKING returns only after the whole buffer is queued or an error occurs;
            // either of the two error codes ends playback.
            val writeResult = mAudioTrack?.write(dataArray, 0, dataArray.size, AudioTrack.WRITE_BLOCKING)
            if (writeResult == AudioTrack.ERROR_INVALID_OPERATION || writeResult == AudioTrack.ERROR_BAD_VALUE) {
                LogUtils.d(TAG, "writeResult error = $writeResult")
                stopAudioTrack()
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "write audioTrack error = " + e.message)

            mListener?.onPlayState(PLAY_ERROR_STATE)
            stopAudioTrack()
        }
    }

    /**
     * 播放tts语音内容
     *
     * @param dataArray 字节数组
     */
    fun startPlayTts(dataArray: ByteArray?) {
        // Any existing track is released and dropped first, so each byte-array call plays on a
        // fresh track, unlike the float overload.
        mAudioTrack?.release()
        if (dataArray == null || dataArray.isEmpty()) {
            stopAudioTrack()
            return
        }
        mAudioTrack = null
        try {
            initAudioTrack(AudioFormat.ENCODING_PCM_16BIT)
            val writeResult = mAudioTrack?.write(dataArray, 0, dataArray.size)
            if (writeResult == AudioTrack.ERROR_INVALID_OPERATION || writeResult == AudioTrack.ERROR_BAD_VALUE) {
                LogUtils.d(TAG, "writeResult error = $writeResult")

                stopAudioTrack()
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "write audioTrack error = " + e.message)
            mListener?.onPlayState(PLAY_ERROR_STATE)
            stopAudioTrack()
        }
    }

    /**
     * 停止播放
     */
    fun stopAudioTrack() {
        // When no track is active there is nothing to release, and no state is reported.
        if (mAudioTrack == null) return
        try {
            mAudioTrack?.release()
            mListener?.onPlayState(PLAY_COMPLETE_STATE)
        } catch (e: Exception) {
            LogUtils.e(TAG, "stopAudioTrack error " + e.message)
            mListener?.onPlayState(PLAY_ERROR_STATE)
        } finally {
            // Runs even if release throws: the listener is cleared, so callers must register
            // again, and the pending completion poll is cancelled.
            mAudioTrack = null
            mListener = null
            mHandler.removeCallbacksAndMessages(null)
        }
    }

    interface OnAudioPlayListener {
        /**
         * @param sate PLAY_START_STATE
         * @param sate PLAY_ERROR_STATE
         * @param sate PLAY_COMPLETE_STATE
         */
        fun onPlayState(sate: Int)
    }
}
