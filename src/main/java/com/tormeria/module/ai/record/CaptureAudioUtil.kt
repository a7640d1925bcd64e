/*
 * Records what other apps play, through a MediaProjection, as 16 kHz mono 16-bit PCM.
 * startRecordAudioCapture builds the AudioRecord and calls execute. execute launches a loop that
 * reads chunks, appends them to the given stream and passes them to the callback.
 * stopRecordAudioCapture clears the running flag and releases the recorder. Callback codes are 0
 * on start, 1 with each chunk, -1 when the loop throws and 2 on stop.
 */
package com.tormeria.module.ai.record

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioPlaybackCaptureConfiguration
import android.media.AudioRecord
import android.media.projection.MediaProjection
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import java.io.FileOutputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object CaptureAudioUtil {
    private var audioRecord: AudioRecord? = null
    private var callback: BaseCallback<ByteArray>? = null;

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.Q)
    fun startRecordAudioCapture(
        mediaProjection: MediaProjection,
        fileOutputStream: FileOutputStream,
        callback: BaseCallback<ByteArray>?
    ) {
        if (ContextCompat.checkSelfPermission(
                BaseApplication.getContext(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Returning here stores no callback and sends no event, so a caller without the
            // permission gets no event at all.
            LogUtils.i(TAG, "startRecordAudioCapture Permission Deny")
            return
        }
        this.callback = callback;
        // Only sound played with media, game or unknown usage is captured.
        val audioPlaybackCaptureConfiguration = AudioPlaybackCaptureConfiguration.Builder(mediaProjection)
            .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
            .addMatchingUsage(AudioAttributes.USAGE_GAME)
            .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
            .build();
        // At 16000 samples per second, one channel and 2 bytes per sample, the 1280-byte buffer
        // holds 640 samples, which is 40 ms of audio.
        audioRecord = AudioRecord.Builder()
            .setAudioFormat(AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(16000).setChannelMask(AudioFormat.CHANNEL_IN_MONO).build())
            .setBufferSizeInBytes(1280)
            .setAudioPlaybackCaptureConfig(audioPlaybackCaptureConfiguration)
            .build();
        execute(fileOutputStream)
    }

    internal var running = false
    internal val TAG = "CaptureAudioUtil"

    /**
     * On launch, elements of this context replace the matching elements of MainScope's context.
     */
    private val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob();
    private val scope: CoroutineScope = MainScope();
    private fun execute(fileOutputStream: FileOutputStream) {
        Log.d(TAG, "AudioRecord Start Recording")
        running = true
        callback?.callback(0, ByteArray(0));
        audioRecord?.startRecording()
        scope.launch(coroutineContext) {
            try {
                while (running) {
                    // Each pass makes a fresh array, so a callback may keep it. 1024 bytes are 512
                    // samples, or 32 ms; only the bytes the read returned are written and sent, and
                    // a read that returns none or an error code sends nothing.
                    val data = ByteArray(1024)
                    val size = audioRecord?.read(data, 0, 1024) ?: 0
                    if (size <= 0) continue
                    fileOutputStream.write(data, 0, size)
                    callback?.callback(1, data.copyOf(size));
                }
            } catch (e: Exception) {
                callback?.callback(-1, ByteArray(0));
                LogUtils.e(TAG, "execute err " + e.message)
            }
        }

    }

    @JvmStatic
    fun stopRecordAudioCapture() {
        callback?.callback(2, ByteArray(0));
        // Clearing the flag ends the read loop at its next check, and cancelling the scope cancels
        // the launched job.
        running = false;
        audioRecord?.stop()
        audioRecord?.release()
        audioRecord = null
        running = false;
        scope.cancel()
        audioRecord = null;
    }
}
