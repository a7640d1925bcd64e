/*
 * Records PCM audio with AudioRecord and hands each block it reads to a RecordListener. start
 * checks permission and buffer size, creates and starts the recorder, then queues a read loop on
 * recordingThread. stop changes the state and releases the old recorder on that same executor. The
 * volatile state is shared with the loop, and state changes and errors reach the listener through
 * a main-looper Handler.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * recordingThread runs both the blocking read loop and the release after stop. With the default
 * single-thread executor, the release waits until the loop has returned.
 */
class AudioRecorder(private val recordingThread: ExecutorService = Executors.newSingleThreadExecutor()) {
    private var recorder: AudioRecord? = null
    private var bufferSize = 0
    private var listener: RecordListener? = null
    @Volatile private var state: RecordState = RecordState.STOPPED
    private val handler = Handler(Looper.getMainLooper())
    private var config: Config = Config()

    interface RecordListener {
        fun onRecordData(data: ByteArray, size: Int)
        fun onStateChanged(state: RecordState)
        fun onError(message: String)
    }

    data class Config(
        val sampleRate: Int = 16000,
        val timeInterval: Int = 40,
        val audioSource: Int = MediaRecorder.AudioSource.MIC,
        val channelConfig: Int = AudioFormat.CHANNEL_IN_MONO,
        val audioFormat: Int = AudioFormat.ENCODING_PCM_16BIT,
    )

    enum class RecordState {
        STOPPED,
        RECORDING,
        PAUSED
    }

    private fun notifyStateChanged(newState: RecordState) {
        listener?.onStateChanged(newState)
    }

    private fun notifyPermissionDenied(listener: RecordListener) {
        listener.onError("无录音权限")
    }

    private fun notifyInvalidParams(listener: RecordListener) {
        listener.onError("无效的录音参数")
    }

    private fun notifyInitFailed(listener: RecordListener){
        listener.onError("AudioRecord 初始化失败")
    }

    /**
     * Reads blocks of size bytes until state becomes STOPPED or recorder no longer holds the
     * instance captured at entry. While PAUSED, reads continue but the data is discarded.
     */
    private fun readLoop(size: Int) {
        val bs = ByteArray(size)
        val rec = recorder
        while (state != RecordState.STOPPED && recorder === rec) {
            val readN = rec?.read(bs, 0, size) ?: 0
            if (state == RecordState.RECORDING && readN > 0){
                // A fresh copy is sent because bs is reused by the next read; readN gives how many
                // leading bytes are valid.
                listener?.onRecordData(bs.copyOf(), readN)
            }
        }
    }

    private fun startReadLoop(){
        readLoop(bufferSize)
    }

    /**
     * A repeated state is ignored, so listeners see only real transitions, each delivered on the
     * main thread.
     */
    private fun setState(newState: RecordState) {
        if (state == newState) return
        state = newState
        handler.post { notifyStateChanged(newState) }
    }

    fun getState(): RecordState = state

    fun pause() {
        if (state != RecordState.RECORDING) return
        setState(RecordState.PAUSED)
    }

    fun resume() {
        if (state != RecordState.PAUSED) return
        setState(RecordState.RECORDING)
    }

    /**
     * Acts only from STOPPED. A null config keeps the previous one, so settings persist across
     * calls.
     */
    fun start(context: Context, config: Config?, listener: RecordListener) {
        if (state != RecordState.STOPPED) return
        this.listener = listener
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Each early error is posted to the main thread and leaves state STOPPED, so start can
            // be called again.
            handler.post { notifyPermissionDenied (listener) }
            return
        }
        if (config != null) {
            this.config = config
        }
        // With the defaults of 16000 Hz, mono and 16-bit, this is the device minimum in bytes, and
        // it is also the size of each read.
        bufferSize = AudioRecord.getMinBufferSize(
            this.config.sampleRate,
            this.config.channelConfig,
            this.config.audioFormat
        )
        if (bufferSize == AudioRecord.ERROR_BAD_VALUE) {
            handler.post { notifyInvalidParams(listener) }
            return
        }

        recorder = AudioRecord(
            this.config.audioSource,
            this.config.sampleRate,
            this.config.channelConfig,
            this.config.audioFormat,
            bufferSize,
        )
        // A recorder that failed to initialize is released and dropped, so neither stop nor the
        // loop ever uses it.
        if (recorder?.state != AudioRecord.STATE_INITIALIZED) {
            recorder?.release()
            recorder = null
            handler.post { notifyInitFailed(listener) }
            return
        }
        recorder?.startRecording()
        setState(RecordState.RECORDING)
        // State is set to RECORDING before the loop is queued; otherwise the loop would see
        // STOPPED and exit at once.
        recordingThread.execute { startReadLoop() }
    }

    fun stop() {
        if (state == RecordState.STOPPED) return
        setState(RecordState.STOPPED)
        // Setting STOPPED and clearing recorder both end the loop, while the old instance is
        // stopped and released on the executor rather than on the caller's thread.
        val old = recorder
        recorder = null
        old?.let {
            recordingThread.execute {
                if (it.state == AudioRecord.STATE_INITIALIZED) {
                    try {
                        it.stop()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                it.release()
            }
        }
    }

}
