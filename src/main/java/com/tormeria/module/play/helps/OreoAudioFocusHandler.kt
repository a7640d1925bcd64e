/*
 * Requests and releases full media focus for music playback. requestAudioFocus builds a request
 * that carries the caller's listener and stores it. abandonAudioFocus passes back that stored
 * request, so it only has an effect after requestAudioFocus has run. A second request replaces the
 * stored one, and only the latest is abandoned.
 */
package com.tormeria.module.play.helps

import android.annotation.TargetApi
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

/**
 * 音频焦点管理，适用于 Android 8.0 及以上（AudioFocusRequest）
 */
@TargetApi(Build.VERSION_CODES.O)
class OreoAudioFocusHandler(val context: Context) {

    private var audioFocusRequest: AudioFocusRequest? = null

    private var audioManager: AudioManager? =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager


    fun requestAudioFocus(audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener) {
        val audioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(
            AudioAttributes.CONTENT_TYPE_MUSIC
        ).build()
        audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setOnAudioFocusChangeListener(
            audioFocusChangeListener
        ).setAudioAttributes(audioAttributes).build()
        audioManager?.requestAudioFocus(audioFocusRequest!!)
    }


    fun abandonAudioFocus() {
        // Does nothing if focus was never requested.
        audioFocusRequest?.let {
            audioManager?.abandonAudioFocusRequest(it)
        }
    }
}
