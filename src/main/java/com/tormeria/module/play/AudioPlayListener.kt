package com.tormeria.module.play

import androidx.annotation.MainThread
import com.tormeria.module.play.models.AudioEntity

/**
 * Listener of AudioPlayManager; every callback is posted on the main thread.
 */
interface AudioPlayListener {

    @MainThread
    fun onMusicPlayStateChange(isPlay: Boolean, entity: AudioEntity?)

    @MainThread
    fun onProgressChange(progress: Int, duration: Int)

}
