package com.tormeria.common.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import com.blankj.utilcode.util.Utils

/**
 * 音频焦点：register 时申请焦点（录音/对话），焦点变化转给回调；unregister 时放弃焦点
 */
object AudioFocusUtils {
    private val callbacks = LinkedHashMap<AudioFocusCallback, Any>()

    private fun audioManager(): AudioManager =
        Utils.getApp().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @JvmStatic
    @Synchronized
    fun register(callback: AudioFocusCallback) {
        if (callbacks.containsKey(callback)) return
        val listener = AudioManager.OnAudioFocusChangeListener { change ->
            when (change) {
                AudioManager.AUDIOFOCUS_GAIN -> callback.getGainFocus()
                AudioManager.AUDIOFOCUS_LOSS,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> callback.audioFocusLoss()
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> callback.audioFocusLossCanDuck()
            }
        }
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                )
                .setOnAudioFocusChangeListener(listener)
                .build()
            callbacks[callback] = request
            audioManager().requestAudioFocus(request)
        } else {
            callbacks[callback] = listener
            @Suppress("DEPRECATION")
            audioManager().requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        }
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            callback.getGainFocus()
        }
    }

    @JvmStatic
    @Synchronized
    fun unregister(callback: AudioFocusCallback) {
        val handle = callbacks.remove(callback) ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && handle is AudioFocusRequest) {
            audioManager().abandonAudioFocusRequest(handle)
        } else if (handle is AudioManager.OnAudioFocusChangeListener) {
            @Suppress("DEPRECATION")
            audioManager().abandonAudioFocus(handle)
        }
    }
}
